/*
 * Builds a fixed Missouri configuration on top of the Your Choice Auto policy options. The
 * constructor runs the superclass setup and then fills inherited state: discounts, per-coverage
 * choices, rating groups "1" to "50", three packages and cross-coverage constraints, ending with a
 * six-month term. Every setter only calls inherited add methods or edits the inherited
 * ratingGroups list, so all state lives in the superclass, and the three getters return constant
 * strings. addConstraints runs after setValidLimits, so each coverage it names already has its
 * choices registered.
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
 * The Missouri State Policy Options affect what coverages and their available
 * limits/deductibles and what discounts and packages are offered by Allstate
 */
public class MissouriPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * super() must run first because setRatingGroups then clears whatever the superclass put in
     * ratingGroups before adding its own 50 entries; moving it earlier would undo nothing here but
     * would let superclass entries mix in.
     */
    public MissouriPolicyOptions() {
        super();
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setPolicyMonths(6);
    }

    /**
     * add your choice auto packages
     */
    private void setYourChoiceAuto() {
        // ALLSTATE is the only package passed the true flag; GOLD and PLATINUM use the
        // one-argument overload.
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
        // Returned as a string so it compares with the ratingGroups entries; "30" lies within the
        // "1" to "50" range that setRatingGroups builds.
        return "30";
    }

    @Override
    public String getFipsState() {
        // State code returned as a two-digit string rather than a number.
        return "29";
    }

    /**
     * Registers 19 discounts: 15 pass the true flag, while GOOD_HANDS_PEOPLE, FARM, SMART_STUDENT
     * and AUTO_LIFE use the single-argument form.
     */
    private void setAvailableDiscounts() {
        this.addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
        this.addDiscount(Discount.SAFE_DRIVING_CLUB, true);

        this.addDiscount(Discount.MULTIPLE_POLICY, true);
        this.addDiscount(Discount.NEW_CAR, true);
        this.addDiscount(Discount.GOOD_HANDS_PEOPLE);
        this.addDiscount(Discount.FARM);
        this.addDiscount(Discount.PASSIVE_RESTRAINT, true);
        this.addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        this.addDiscount(Discount.FULL_PAY, true);
        this.addDiscount(Discount.RESPONSIBLE_PAYER, true);
        this.addDiscount(Discount.EASY_PAY_PLAN, true);
        this.addDiscount(Discount.EARLY_SIGNING, true);
        this.addDiscount(Discount.HOMEOWNERSHIP, true);
        this.addDiscount(Discount.DRIVE_WISE, true);
        this.addDiscount(Discount.ESMART, true);
        this.addDiscount(Discount.SMART_STUDENT);
        this.addDiscount(Discount.AUTO_LIFE);
        this.addDiscount(Discount.EBILL, true);
        this.addDiscount(Discount.EPOLICY, true);
    }

    private void setRatingGroups() {
        // Clearing first drops entries left by the superclass constructor, so the list ends as
        // exactly "1" through "50" in ascending order with no duplicates.
        this.ratingGroups.clear();
        for (int i = 1; i <= 50; i++) {
            // Integer.toString gives plain decimal strings, e.g. i = 7 yields "7", not "07".
            this.ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * Exactly one choice per coverage is passed the true flag. AA, BB and SS are the only
     * coverages here with no NOT_DESIRED entry.
     */
    private void setValidLimits() {

        // In every AA pair the second amount is at least the first; the list is not sorted by the
        // first amount, e.g. (300000, 300000) comes before (250000, 500000).
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

        addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

        // NOT_DESIRED is listed first, but the flagged CC choice is 1000.
        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

        addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        // Deductibles are dollar-formatted strings, not numbers, and carry no thousands separator,
        // e.g. "$1000".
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

        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        // Unlike DD, HH offers "$0"; its flagged choice is "$250" where DD's is "$500".
        addCoverageChoice(Coverage.HH, new Deductible("$0"));
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"));
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"), true);
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$600"));
        addCoverageChoice(Coverage.HH, new Deductible("$750"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));
        addCoverageChoice(Coverage.HH, new Deductible("$1250"));
        addCoverageChoice(Coverage.HH, new Deductible("$1500"));
        addCoverageChoice(Coverage.HH, new Deductible("$2000"));

        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        // NC has only these two choices, with NOT_DESIRED flagged.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        // SS repeats the nine AA pairs in the same order, so any SS choice has an equal AA pair
        // under the max(AA) bound; its flagged pair (50000, 100000) sits under AA's flagged
        // (100000, 300000) on both amounts.
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));

        // SU is the AA list plus a leading NOT_DESIRED, and its flagged pair (50000, 100000)
        // equals SS's flagged pair and is under AA's, so the flagged choices meet both max bounds
        // set in addConstraints.
        addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000), true);
        addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 500000));

        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        // UU amounts are small values from 10 to 100, well below the limits used for AA, SS and
        // SU.
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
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
     * Links coverages: ZZ and ZA each name HH, NC names both HH and DD, UU names either of them,
     * and SU names SS which names AA; SS is bounded by AA and SU by both AA and SS.
     */
    private void addConstraints() {

        addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));

        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));

        // requiresAll lists both HH and DD, whereas UU below uses requiresOneOf with the same two
        // coverages.
        addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));

        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));

        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));

        // Pairs with the requires rule above, so SS is both linked to AA and capped by it.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

        addConstraint(new InterdependentConstraint(Coverage.SU).requires(Coverage.SS));

        addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));

        // SU carries two separate max bounds, one against AA and one against SS, each registered
        // as its own constraint.
        addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.SS));

    }

}
