/*
 * Builds the fixed menu of choices for one state's auto policy. The constructor fills inherited
 * collections with discounts, coverage choices, rating groups and packages, then adds rules
 * between coverages, and finally calls setMinAge(20) and setPolicyMonths(6). Each coverage gets
 * exactly one choice flagged true, and the rules are added only after every coverage they name has
 * its choices. The structure matches the Virginia class, but the company name, the code, the fifty
 * rating groups, several coverages and the mutex pair differ.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.NamedCoverageLimit;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAuto;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAutoPolicyOptions;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;

public class WashingtonPolicyOptions extends YourChoiceAutoPolicyOptions {

    public WashingtonPolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        // The scalar settings come last; no earlier step in this class reads them.
        setMinAge(20);
        setPolicyMonths(6);
    }

    /**
     * Three packages are added; only the first is passed true, and the rest use the one-argument
     * overload.
     */
    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        // A fixed string returned for every instance; it differs from the Virginia class's value.
        return "Allstate Fire and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // The same default as Virginia, and it lies inside the "1" to "50" range built by
        // setRatingGroups.
        return "4";
    }

    @Override
    public String getFipsState() {
        // A constant code returned as text, distinct from the Virginia class's value.
        return "53";
    }

    /**
     * Registers sixteen discounts: twelve are passed true, two (DRIVE_WISE and ESMART) are passed
     * false, and two use the overload without a flag.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.PRIOR_INSURANCE_CARRIER, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT, true);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.DRIVE_WISE, false);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.SAFE_DRIVING_CLUB);
        addDiscount(Discount.ESMART, false);
    }

    private void setRatingGroups() {
        // Clearing first leaves exactly fifty entries, regardless of what the superclass held.
        ratingGroups.clear();
        for (int x = 1; x <= 50; ++x) {
            // Each int becomes text by concatenation, for example x = 50 gives "50". The entries
            // are added in ascending order.
            ratingGroups.add(x + "");
        }
    }

    /**
     * One call appends one allowed value for a coverage; exactly one value per coverage is passed
     * true.
     */
    private void setValidLimits() {
        // These seven split-limit pairs match Virginia's AA list and reappear for SS, which
        // addConstraints bounds by AA.
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));

        // The lowest BB amount here is 10000; PD below repeats all six BB amounts.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

        // Unlike Virginia, SS also offers NOT_DESIRED, ahead of the same seven pairs as AA.
        addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));

        // PD gains a NOT_DESIRED choice here, while its numeric amounts mirror BB.
        addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));

        // CC has five choices, and the flagged one is its top amount, 5000.
        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);

        // This DD list has no "$0" entry, unlike HH below and Virginia's DD; its flagged value is
        // "$500".
        addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.DD, new Deductible("$50"));
        addCoverageChoice(Coverage.DD, new Deductible("$100"));
        addCoverageChoice(Coverage.DD, new Deductible("$150"));
        addCoverageChoice(Coverage.DD, new Deductible("$200"));
        addCoverageChoice(Coverage.DD, new Deductible("$250"));
        addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
        addCoverageChoice(Coverage.DD, new Deductible("$600"));
        addCoverageChoice(Coverage.DD, new Deductible("$750"));
        addCoverageChoice(Coverage.DD, new Deductible("$1000"));

        // HH lists "$0" through "$1000" but skips "$200"; its flagged value is "$100".
        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.HH, new Deductible("$0"));
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"), true);
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"));
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$600"));
        addCoverageChoice(Coverage.HH, new Deductible("$750"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));

        // HG offers only NOT_DESIRED or a "$0" deductible, and it is paired with HH in the mutex
        // rule below.
        addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.HG, new Deductible("$0"));

        // JJ's single amount is 100, double the 50 offered in Virginia.
        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        // UU and ZA carry the same amounts as Virginia's UU2 and ZA2, and the constraints below
        // refer to these names.
        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        // NamedCoverageLimit identifies a choice by a string label instead of an amount.
        addCoverageChoice(Coverage.VA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"));
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA02"));

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

        // CM and CW each flag NOT_DESIRED and offer two amounts.
        addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

        addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));
    }

    private void addConstraints() {
        // ZZ and ZA each require HH; every coverage named in these rules has a NOT_DESIRED choice.
        addConstraint(new InterdependentConstraint(Coverage.ZZ).
                requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.ZA).
                requires(Coverage.HH));
        // requiresOneOf lets either HH or DD satisfy UU.
        addConstraint(new InterdependentConstraint(Coverage.UU).
                requiresOneOf(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.SS).
                requires(Coverage.AA));
        // Each bound pairs coverages with the same numeric amounts, so any choice of the bounded
        // coverage has an equal value in the bounding one.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));
        // Here the mutex pairs HH with HG, where Virginia pairs PD with DD; PD and DD carry no
        // mutual-exclusion rule in this state.
        addConstraint(new MutexConstraint(Coverage.HH, Coverage.HG));
    }
}
