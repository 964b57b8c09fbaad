/*
 * Builds the Louisiana choice set for the YourChoiceAuto product in the same way: a constructor
 * calls private setup methods that fill inherited lists of discounts, coverage choices, rating
 * groups, constraints and packages, then sets the age and term. It differs from a plain limit list
 * in several ways. Rating groups are two-digit strings. PD is a coverage capped by BB and excluded
 * with DD. UU needs HH or DD. NC is offered only as DESIRED or NOT_DESIRED. The overridden getters
 * return fixed strings for the company, the state code and the fallback rating group.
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

public class LouisianaPolicyOptions extends YourChoiceAutoPolicyOptions{

    @Override
    public String getCompanyName(){
        return "Allstate Property and Casualty Insurance Company";
    }

    @Override
    public String getFipsState(){
        // Kept as a string beside the other codes. Louisiana's FIPS state code is 22.
        return "22";
    }

    @Override
    public String getDefaultRatingGroup(){
        // The leading zero matters: "06" is one of the padded strings that setRatingGroups adds,
        // and a plain "6" would match none of them.
        return "06";
    }

    /**
     * The setup calls follow the same order as the Kentucky class. The superclass constructor has
     * already run, so setRatingGroups replaces whatever groups it left.
     */
    public LouisianaPolicyOptions(){
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        addConstraints();
        setYourChoiceAuto();
        setMinAge(20);
        setPolicyMonths(6);
    }


    private void setYourChoiceAuto(){
        // ALLSTATE is the only package added with the true flag. GOLD and PLATINUM go in without
        // it.
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    private void setAvailableDiscounts(){
        // The list has twenty discounts. FARM, DRIVE_WISE, AUTO_LIFE, PREMIER, PREFERRED_PACKAGE,
        // GOOD_PAYER and ESMART use the overload without the true flag.
        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.FARM);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT, true);
        addDiscount(Discount.DRIVE_WISE);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.PREMIER);
        addDiscount(Discount.PREFERRED_PACKAGE);
        addDiscount(Discount.GOOD_PAYER);
        addDiscount(Discount.ESMART);
    }

    private void setRatingGroups(){
        // After the clear, exactly sixteen groups, "01" to "16", are added by hand. A loop using
        // Integer.toString, like Kentucky's, would yield "6" and miss the default "06".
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
     * Each call appends one allowed choice, and every coverage set up here has exactly one entry
     * passed with true. AA and BB are the only coverages without a NOT_DESIRED entry. AA's flagged
     * pair is 25000/100000.
     */
    private void setValidLimits(){

        addCoverageChoice(Coverage.AA, new CoverageLimit(15000, 30000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 40000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));

        /*
        BB allows the following values:
            25,000
            50,000
            100,000
            200,000
            300,000
         */
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        // 50000 is the flagged BB limit, in a list that rises from 25000 to 300000.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

        addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED, true);
        // SS offers all nine AA pairs plus a flagged NOT_DESIRED, though 25000/100000 and
        // 30000/85000 appear in the reverse of AA's order.
        addCoverageChoice(Coverage.SS, new CoverageLimit(15000, 30000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(20000, 40000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));

        /*
        Uninsured / Underinsured Motorist Property Damage
        25000
         */

        addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED, true);
        // PD's single amount, 25000, equals the smallest BB limit, so the PD-within-BB bound in
        // addConstraints holds for every BB choice.
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));

        /*
        CC - Property damage coverage is only allowed for 1000, 2000, and 5000.
         */
        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED, true);
        // Unlike BB and AA, CC gets a flagged NOT_DESIRED entry, and only three amounts after it.
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));

        /*
        Comprehensive (DD)
        $50
        $100
        $150
        $200
        $250
        $500
        $600
        $750
        $1000
*/
        addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        // DD's NOT_DESIRED entry is not flagged. The $500 deductible below is the flagged choice.
        addCoverageChoice(Coverage.DD, new Deductible("$50"));
        addCoverageChoice(Coverage.DD, new Deductible("$100"));
        addCoverageChoice(Coverage.DD, new Deductible("$150"));
        addCoverageChoice(Coverage.DD, new Deductible("$200"));
        addCoverageChoice(Coverage.DD, new Deductible("$250"));
        addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
        addCoverageChoice(Coverage.DD, new Deductible("$600"));
        addCoverageChoice(Coverage.DD, new Deductible("$750"));
        addCoverageChoice(Coverage.DD, new Deductible("$1000"));


        /*
        Collision (HH, HG)
        $0
        $50
        $100
        $150
        $250
        $500
        $600
        $750
        $1000
         */

        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        // HH includes a $50 deductible as well as $0, and the $100 deductible is flagged.
        addCoverageChoice(Coverage.HH, new Deductible("$0"));
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"),true);
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"));
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$600"));
        addCoverageChoice(Coverage.HH, new Deductible("$750"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));

        // HG's NOT_DESIRED is flagged, and $0 is its only amount.
        addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.HG, new Deductible("$0"));


        /*
        Medical Expenses (JJ)
        Any value between 0 and 100
         */
        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        /*
        Uninsured / Underinsured Motorist coverage is only allowed for the following values
        MIN 0
        MAX 100
         */
        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        // UU offers four amounts after the flagged NOT_DESIRED: 30, 40, 50 and 100.
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));


        /*
        Loss Of Earnings Coverage (ZA) has the following:
        $250
        $500
        $1,000
        $2,500
         */
        addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));


        /*
        Transportation Expenses (ZZ) have a MIN = 0 and MAX at 100
        dollars per day.
         */
        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

        /*
        NC is a Named-Cover.
         */
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
        // NC has no amount. Its two choices are DESIRED and NOT_DESIRED, and NOT_DESIRED is
        // flagged.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        /*
        Accidental Death/Disability Coverage (CM)
         */
        addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

        // CW offers two amounts, 25 and 50, after the flagged NOT_DESIRED.
        addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));

    }

    /**
     * Unlike Kentucky, AA and BB are not tied to each other here, and SS depends on AA rather than
     * on a matching SU. UU's requiresOneOf is met by either HH or DD, so a policy with only DD
     * still satisfies it. Two mutex pairs are added: PD with DD, and HH with HG.
     */
    private void addConstraints(){
        /**
         * Transportation Expenses Coverage (ZZ) is only allowed when HH is also present.
         */
        addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));

        /**
         * Loss of Earnings Coverage (ZA) is only allowed when HH is also present.
         */
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));

        /**
         * UU requires either HH or DD
         */
        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH,Coverage.DD));

         /**
         * SS (Substitute Services) must be less than or equal to the Bodily Injury Coverage (AA).
         * SS <= AA
         */
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
        // SS must first exist alongside AA and then stay within it. For example, SS at
        // 100000/300000 fits under AA at 100000/300000 but is above the flagged AA of
        // 25000/100000.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

        /**
         * Uninsured Motorists Property Damage Coverage (PD) has a max value bounded by BB
         */
        addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));

        /**
         * PD and DD are mutually exclusive
         */
        addConstraint(new MutexConstraint(Coverage.PD,Coverage.DD));


        /*
        HH and HG are mutually exclusive
         */
        addConstraint(new MutexConstraint(Coverage.HH,Coverage.HG));


    }
}
