/*
 * Builds the auto policy option set for the state whose code getFipsState returns as "10". It does
 * this by filling state inherited from YourChoiceAutoPolicyOptions. The constructor calls private
 * setup methods in turn: discounts, per-coverage limit and deductible choices, rating groups,
 * coverage constraints and packages. It then fixes a minimum age of 20 and a six-month term. All
 * registration goes through inherited add* methods and the inherited ratingGroups list, so this
 * class itself only supplies the constants its three overrides return. The default rating group
 * "06" is one of the zero-padded strings that the rating-group setup adds.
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
import com.brirerel.insurance.constraint.MutexConstraint;

public class DelawarePolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * Java runs the superclass constructor first, so each step here adds onto whatever the
     * superclass already holds. The exception is setRatingGroups, which clears the list before
     * adding.
     */
    public DelawarePolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        addConstraints();
        setYourChoiceAuto();
        setMinAge(20);
        setPolicyMonths(6);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Property and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // Zero-padded to two digits so it equals the "06" entry setRatingGroups adds; an unpadded
        // "6" would match none of the sixteen groups.
        return "06";
    }

    @Override
    public String getFipsState() {
        // Returned as a String rather than an int, which keeps the code's two-digit text form.
        return "10";
    }

    /**
     * Registers three packages; only the first is passed with true, and the other two use the
     * one-argument overload.
     */
    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    /**
     * Builds the offered discount set; the inline comments group the entries by what they apply to
     * (policy, driver, vehicle, payment plan, combo).
     */
    private void setAvailableDiscounts() {
        // policy
        addDiscount(Discount.MULTIPLE_POLICY, true);

        // driver
        addDiscount(Discount.NEW_CAR, true);
        // The only discount in this list registered with an explicit false; every other
        // two-argument call passes true.
        addDiscount(Discount.TRAVELINK, false);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.SENIOR_ADULT, true);

        // vehicle
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);

        // payment plan
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);

        // combo
        addDiscount(Discount.PREFERRED_PACKAGE, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT, true);

        // These three go through the one-argument addDiscount, so their flag is whatever that
        // overload supplies.
        addDiscount(Discount.DRIVE_WISE);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.ESMART);
    }

    /**
     * Leaves exactly sixteen zero-padded codes, "01" through "16". clear() first drops any entries
     * already present, including any a superclass constructor may have added.
     */
    private void setRatingGroups() {
        ratingGroups.clear();
        ratingGroups.add("01");
        ratingGroups.add("02");
        ratingGroups.add("03");
        ratingGroups.add("04");
        ratingGroups.add("05");
        ratingGroups.add("06");
        ratingGroups.add("07");
        ratingGroups.add("08");
        ratingGroups.add("09");
        ratingGroups.add("10");
        ratingGroups.add("11");
        ratingGroups.add("12");
        ratingGroups.add("13");
        ratingGroups.add("14");
        ratingGroups.add("15");
        ratingGroups.add("16");

    }

    /**
     * Each coverage's allowed choices are registered in the listed order, and in every coverage
     * exactly one call passes true. Coverages with a NOT_DESIRED entry offer declining as a
     * choice; AA, BB and CC list only limits.
     */
    private void setValidLimits() {

        // Split limits take two amounts, e.g. 100000/300000, which is the flagged AA choice; the
        // AA list runs from 15000/30000 up to 200000/300000.
        addCoverageChoice(Coverage.AA, new CoverageLimit(15000, 30000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(15000, 40000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));

        // Single-amount limits use CoverageLimitMax; 50_000 is the flagged BB choice.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(10_000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25_000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50_000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100_000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200_000));

        // SS adds NOT_DESIRED to a list of split limits that overlaps AA's; its flagged choice is
        // 50000/100000, not AA's flagged 100000/300000.
        addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.SS, new CoverageLimit(15000, 30000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(15000, 40000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

        // Deductibles are dollar strings. DD flags $500; HH, below, flags $100 and is the only one
        // of the two that offers $0.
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

        // From here on, each optional coverage flags NOT_DESIRED rather than an amount; CC, which
        // has no NOT_DESIRED entry, flags 5_000 instead.
        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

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

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1_000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2_000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5_000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10_000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25_000));

        // NC offers only NOT_DESIRED.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED,
                          true);

        // SA takes five split limits from the middle of AA's list, 25000/50000 through
        // 100000/300000, with NOT_DESIRED flagged.
        addCoverageChoice(Coverage.SA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.SA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SA, new CoverageLimit(100000, 300000));

    }

    /**
     * Rules are registered by coverage code. AA and BB each require the other, ZZ and ZA each
     * require HH, and NC requires both HH and DD, while UU needs either one.
     */
    private void addConstraints() {
        addConstraint(
                new InterdependentConstraint(Coverage.AA).requires(Coverage.BB));
        addConstraint(
                new InterdependentConstraint(Coverage.BB).requires(Coverage.AA));

        addConstraint(
                new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
        addConstraint(
                new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));

        addConstraint(
                new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH,
                                                                      Coverage.DD));
        addConstraint(
                new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH,
                                                                        Coverage.DD));

        // SS/PD and SA/PA form two groups of the same shape. The second member requires the first,
        // and the first requires AA plus the second. BoundedConstraint.max ties the first member
        // to AA and the second to BB.
        addConstraint(
                new InterdependentConstraint(Coverage.PD).requires(Coverage.SS));
        addConstraint(
                new InterdependentConstraint(Coverage.SS).requiresAll(Coverage.AA,
                                                                      Coverage.PD));
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));

        addConstraint(
                new InterdependentConstraint(Coverage.PA).requires(Coverage.SA));
        addConstraint(
                new InterdependentConstraint(Coverage.SA).requiresAll(Coverage.AA,
                                                                      Coverage.PA));
        addConstraint(new BoundedConstraint(Coverage.SA).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.PA).max(Coverage.BB));

        // These four mutex rules pair each of SS and PD with each of SA and PA, so every
        // cross-group combination is registered as mutually exclusive.
        addConstraint(new MutexConstraint(Coverage.SS, Coverage.SA));
        addConstraint(new MutexConstraint(Coverage.SS, Coverage.PA));
        addConstraint(new MutexConstraint(Coverage.PD, Coverage.PA));
        addConstraint(new MutexConstraint(Coverage.PD, Coverage.SA));
    }
}
