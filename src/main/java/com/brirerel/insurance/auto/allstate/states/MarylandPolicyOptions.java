/*
 * Builds the Maryland set of YourChoiceAuto policy options with the same constructor sequence as
 * other states: discounts, coverage choices, rating groups, packages, constraints, then a
 * six-month term. All of this state lives in the superclass and is filled through its add methods.
 * This state differs from Maine: it uses 15 rating groups, adds a separate PD coverage, an HG
 * deductible list and a VA coverage with named codes, and declares HH and HS mutually exclusive.
 * Its constraints also pair AA with BB and SS with PD as mutual requirements, and cap both SS and
 * PD by AA.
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

/**
 * Allstate policy options for Maryland.
 */
public class MarylandPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * The steps run in a fixed sequence, and only setRatingGroups clears its collection before
     * adding. The term is set last.
     */
    public MarylandPolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setPolicyMonths(6);
    }

    /**
     * The same three packages are registered, with the true argument passed only for ALLSTATE.
     */
    private void setYourChoiceAuto() {
        this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Indemnity Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // "8" falls inside the "1" to "15" range that setRatingGroups builds. Lowering the loop
        // bound below 8 would leave this default without a matching group.
        return "8";
    }

    @Override
    public String getFipsState() {
        // This is Maryland's two-digit FIPS state code, returned as a string.
        return "24";
    }

    /**
     * The discounts differ from Maine's: GOOD_DRIVER, SENIOR_ADULT, ABOUT_ME and DRIVE_WISE appear
     * here. The boolean argument is passed on some entries only.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.GOOD_DRIVER, true);
        addDiscount(Discount.SENIOR_ADULT);
        addDiscount(Discount.FARM);
        addDiscount(Discount.SAFE_DRIVING_CLUB);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.ABOUT_ME);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.PREFERRED_PACKAGE, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT, true);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.ESMART);
        addDiscount(Discount.DRIVE_WISE, true);
    }

    // rating groups "1" through "15"
    private void setRatingGroups() {
        // Clearing first makes the list exactly the loop's output, whatever it held before.
        ratingGroups.clear();
        // The bounds are inclusive, giving 15 entries "1" to "15" without padding.
        for (int i = 1; i <= 15; ++i) {
            ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * Every coverage registered here has exactly one choice passed with true, except CC, which has
     * none.
     */
    private void setValidLimits() {
        // AA pairs start lower than in Maine, at 30000/60000. In each pair the first figure is at
        // most the second.
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 60000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));

        // BB ceilings rise from 15000 to 500000, with the flag on 100000.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

        // The SS pairs repeat the AA list exactly, including which entry is flagged. Under the AA
        // bound, every AA choice therefore has an equal SS choice.
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 60000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

        // PD repeats BB's eight ceilings and BB's flagged 100000.
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(15000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000), true);
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(400000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(500000));
        // CC has just two entries, NOT_DESIRED and 5000, and neither carries the flag.
        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));

        // DD flags "$500" rather than NOT_DESIRED.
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
        addCoverageChoice(Coverage.DD, new Deductible("$1250"));
        addCoverageChoice(Coverage.DD, new Deductible("$1500"));
        addCoverageChoice(Coverage.DD, new Deductible("$2000"));

        // Here HH flags NOT_DESIRED, whereas Maine flags a "$100" deductible. Each of HH's
        // thirteen deductible labels runs from "$0" to "$2000".
        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.HH, new Deductible("$0"));
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"));
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$200"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"));
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$600"));
        addCoverageChoice(Coverage.HH, new Deductible("$750"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));
        addCoverageChoice(Coverage.HH, new Deductible("$1250"));
        addCoverageChoice(Coverage.HH, new Deductible("$1500"));
        addCoverageChoice(Coverage.HH, new Deductible("$2000"));

        // HG offers the same NOT_DESIRED entry and the same thirteen deductible labels as HH, with
        // the same flag.
        addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.HG, new Deductible("$0"));
        addCoverageChoice(Coverage.HG, new Deductible("$50"));
        addCoverageChoice(Coverage.HG, new Deductible("$100"));
        addCoverageChoice(Coverage.HG, new Deductible("$150"));
        addCoverageChoice(Coverage.HG, new Deductible("$200"));
        addCoverageChoice(Coverage.HG, new Deductible("$250"));
        addCoverageChoice(Coverage.HG, new Deductible("$500"));
        addCoverageChoice(Coverage.HG, new Deductible("$600"));
        addCoverageChoice(Coverage.HG, new Deductible("$750"));
        addCoverageChoice(Coverage.HG, new Deductible("$1000"));
        addCoverageChoice(Coverage.HG, new Deductible("$1250"));
        addCoverageChoice(Coverage.HG, new Deductible("$1500"));
        addCoverageChoice(Coverage.HG, new Deductible("$2000"));

        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(25));
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(50));

        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        // VA has no NOT_DESIRED entry, only the two NamedCoverageLimit codes, and the first one is
        // flagged.
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"), true);
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA02"));

        // ZA starts at 500 here, with no 250 entry as in Maine.
        addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
    }

    /**
     * HH and HS are mutually exclusive, and several later constraints use requiresOneOf with that
     * same pair. As a result, ZZ, ZA and UU can be satisfied by whichever one of the two is
     * present.
     */
    private void addConstraints() {
        addConstraint(new MutexConstraint(Coverage.HH, Coverage.HS));
        // AA and BB require each other, so a valid selection has both or neither.
        addConstraint(new InterdependentConstraint(Coverage.BB).requires(Coverage.AA));
        addConstraint(new InterdependentConstraint(Coverage.AA).requires(Coverage.BB));
        addConstraint(new InterdependentConstraint(Coverage.ZZ).requiresOneOf(Coverage.HH, Coverage.HS));
        addConstraint(new InterdependentConstraint(Coverage.ZA).requiresOneOf(Coverage.HH, Coverage.HS));
        // Both conditions attach to a single constraint object, so UU needs DD and also at least
        // one of HH or HS.
        addConstraint(new InterdependentConstraint(Coverage.UU).requires(Coverage.DD).requiresOneOf(Coverage.HH, Coverage.HS));

        // SS and PD require each other in the same two-way pattern as AA and BB.
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.PD));
        addConstraint(new InterdependentConstraint(Coverage.PD).requires(Coverage.SS));

        // SS and PD may not exceed the liability limit
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
        // SS and PD are each capped separately by AA, and each bound is paired with its own
        // requirement on AA.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new InterdependentConstraint(Coverage.PD).requires(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.AA));
    }
}
