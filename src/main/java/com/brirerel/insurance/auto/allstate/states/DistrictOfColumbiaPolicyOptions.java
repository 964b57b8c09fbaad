/*
 * Builds the auto policy option set for the jurisdiction whose code getFipsState returns as "11".
 * It fills the state inherited from YourChoiceAutoPolicyOptions in the same constructor order as
 * DelawarePolicyOptions: discounts, coverage choices, rating groups, constraints and packages. It
 * then fixes a minimum age of 20 and a six-month term. Everything is registered through inherited
 * add* methods and the inherited ratingGroups list, and the class only supplies constants through
 * its three overrides. Its rating groups are unpadded numbers, and the default group "6" follows
 * that format.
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

public class DistrictOfColumbiaPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * The superclass constructor has already run. Apart from the rating groups, which are cleared
     * and rebuilt, each step adds to what it set up.
     */
    public DistrictOfColumbiaPolicyOptions() {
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
        // Unpadded to match the "1" through "50" strings setRatingGroups builds; "06" would not be
        // in that list.
        return "6";
    }

    @Override
    public String getFipsState() {
        return "11";
    }

    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    /**
     * Same layout as DelawarePolicyOptions without TRAVELINK, SENIOR_ADULT and EASY_PAY_PLAN; the
     * last three again use the one-argument addDiscount.
     */
    private void setAvailableDiscounts() {
        // policy
        addDiscount(Discount.MULTIPLE_POLICY, true);

        // driver
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);

        // vehicle
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);

        // payment plan
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EARLY_SIGNING, true);

        // combo
        addDiscount(Discount.PREFERRED_PACKAGE, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT, true);

        addDiscount(Discount.DRIVE_WISE);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.ESMART);
    }

    /**
     * Builds fifty groups by string concatenation, so "" + 6 yields "6" with no leading zero.
     * clear() first drops anything already in the list.
     */
    private void setRatingGroups() {
        ratingGroups.clear();
        for (int x = 1; x <= 50; x++) {
            ratingGroups.add("" + x);
        }

    }

    /**
     * As in DelawarePolicyOptions, exactly one choice per coverage is passed with true. Here SS
     * and PD have no NOT_DESIRED entry, and CC offers NOT_DESIRED as its flagged choice.
     */
    private void setValidLimits() {

        // AA's flagged choice is 25000/100000, and the list tops out at 300000/300000.
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000),
                          true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));        
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25_000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50_000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100_000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200_000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300_000));

        // SS offers the same seven pairs as AA in a slightly different order, and flags the same
        // 25000/100000.
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));        
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        
        // PD's three amounts are a subset of BB's five, and both flag 50_000.
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(25_000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(50_000), true);
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(100_000));        

        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1_000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2_000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5_000));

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
        
        // HG has only a flagged NOT_DESIRED and a $0 deductible; addConstraints registers it as
        // mutually exclusive with HH.
        addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.HG, new Deductible("$0"));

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
        
        // CM and CW each offer a flagged NOT_DESIRED plus two amounts.
        addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(7_500));
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(15_000));
        
        addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));
    }

    /**
     * ZZ and ZA each require HH, and UU requires HH or DD, as in DelawarePolicyOptions; SS here
     * requires only AA.
     */
    private void addConstraints() {
        addConstraint(
                new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
        addConstraint(
                new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));

        addConstraint(
                new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH,
                                                                        Coverage.DD));

        addConstraint(
                new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));

        // SS is bounded by AA and PD by BB, matching their choice lists: SS mirrors all of AA's
        // pairs, and PD holds part of BB's amounts.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));
                
        // PD with DD, and HH with HG, are registered as mutually exclusive pairs.
        addConstraint(new MutexConstraint(Coverage.PD, Coverage.DD));
        addConstraint(new MutexConstraint(Coverage.HH, Coverage.HG));
    }
}
