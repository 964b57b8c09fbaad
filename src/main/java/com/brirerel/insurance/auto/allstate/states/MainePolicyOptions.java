/*
 * Builds the Maine set of YourChoiceAuto policy options by filling collections held in the
 * superclass: discounts, allowed choices per coverage, rating groups, packages and coverage
 * constraints. The constructor is the only caller of the private setup methods, and it runs them
 * once, in a fixed sequence, before setting a six-month term. Three overrides return fixed strings
 * for the company name, the default rating group and the FIPS state code. The constraints make
 * several optional coverages depend on HH, DD, AA or BB. They also chain bounds so that SU is
 * capped by SS and SS is capped by AA.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAuto;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAutoPolicyOptions;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;

/**
 * Allstate policy options for Maine.
 */
public class MainePolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * Each setup step adds to inherited state. Only setRatingGroups clears its collection first,
     * so only that step discards entries the superclass may already hold. The term of six months
     * is set last.
     */
    public MainePolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setPolicyMonths(6);
    }

    /**
     * Three packages are registered, and only ALLSTATE is passed the extra true argument.
     */
    private void setYourChoiceAuto() {
        this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Fire and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // This value has to be one of the strings built by setRatingGroups. The groups run "1" to
        // "50" with no zero padding, so "8" is present, but "08" would not match.
        return "8";
    }

    @Override
    public String getFipsState() {
        // This is Maine's two-digit state code under the FIPS standard, kept as a string.
        return "23";
    }

    /**
     * Discounts are registered in this order. The boolean argument is given only on some of them,
     * and the others use the single-argument form.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.FARM);
        addDiscount(Discount.PASSIVE_RESTRAINT);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.PREFERRED_PACKAGE, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.ESMART);
        addDiscount(Discount.EBILL, true);
        addDiscount(Discount.EPOLICY, true);
    }

    // rating groups "1" through "50"
    private void setRatingGroups() {
        // Clearing first means the list ends up holding exactly the loop's values, whatever was in
        // ratingGroups before this call.
        ratingGroups.clear();
        // The bounds are inclusive, giving 50 entries "1", "2", …, "50" in increasing order.
        // Integer.toString adds no leading zeros.
        for (int i = 1; i <= 50; ++i) {
            ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * Choices are registered per coverage, in the order listed. Every coverage in this method
     * except NC passes true on exactly one of its choices.
     */
    private void setValidLimits() {
        // In every AA pair the first figure never exceeds the second. The second figure never
        // decreases down the list, while the first does not always increase: 300000/300000 comes
        // before 250000/500000.
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 1000000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(1000000, 1000000));

        // BB choices are single ceilings, rising from 25000 to 1000000, and the flag sits on
        // 50000.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(750000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(1000000));

        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

        // CM is the first of several coverages (CW, JJ, UU, ZA, ZZ) whose NOT_DESIRED entry comes
        // first and carries the flag.
        addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

        addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));

        // DD lists NOT_DESIRED first, but the flag sits on "$500", not on NOT_DESIRED. Each
        // Deductible is given a label string that includes the dollar sign.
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

        // Unlike DD, HH offers "$0" and has no "$200", and its flag sits on "$100".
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
        addCoverageChoice(Coverage.HH, new Deductible("$1250"));
        addCoverageChoice(Coverage.HH, new Deductible("$1500"));
        addCoverageChoice(Coverage.HH, new Deductible("$2000"));

        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        // NC offers only DESIRED and NOT_DESIRED, and neither is flagged, which makes it the one
        // coverage here with no flagged choice.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED);

        // The SS pairs match the AA pairs one for one, so whatever AA is chosen, an equal SS
        // choice exists under the bound added in addConstraints. For example, with AA at
        // 50000/100000, the flagged SS choice of 100000/300000 lies above AA.
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 1000000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(1000000, 1000000));

        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
    }

    /**
     * Each constraint is built fluently and then registered. A coverage can appear in several
     * constraints, such as SS with both a requirement and a bound.
     */
    private void addConstraints() {

        // "if you have these, you must have these"
        addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
        // ZZ and ZA each depend on HH alone. NC uses requiresAll to name both HH and DD, and UU
        // uses requiresOneOf to accept either HH or DD.
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));

        // SS gets two separate constraints: one requiring AA and one naming AA as its maximum.
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

        // SU is tied to SS the same way SS is tied to AA, which forms the chain SU ≤ SS ≤ AA.
        addConstraint(new InterdependentConstraint(Coverage.SU).requires(Coverage.SS));
        addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.SS));

        // CW and CM each use requiresAll with AA and BB, so naming only one of the two would not
        // satisfy them.
        addConstraint(new InterdependentConstraint(Coverage.CW).requiresAll(Coverage.AA, Coverage.BB));
        addConstraint(new InterdependentConstraint(Coverage.CM).requiresAll(Coverage.AA, Coverage.BB));
    }

}
