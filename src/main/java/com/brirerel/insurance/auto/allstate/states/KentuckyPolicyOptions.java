/*
 * Builds the Kentucky choice set for the YourChoiceAuto product by filling in state inherited from
 * YourChoiceAutoPolicyOptions: discounts, allowed limits per coverage, rating groups, rules
 * linking coverages, and packages. The constructor drives the whole setup. Each private method
 * only calls inherited add or set methods, so the object keeps no fields of its own. The three
 * overridden getters return fixed strings for the writing company, the state code and the rating
 * group used when none is picked.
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

public class KentuckyPolicyOptions extends YourChoiceAutoPolicyOptions{

    @Override
    public String getCompanyName(){
        return "Allstate Property and Casualty Insurance Company";
    }

    @Override
    public String getFipsState(){
        // Returned as text, not a number, so it can sit beside other string codes. Kentucky's FIPS
        // state code is 21.
        return "21";
    }

    @Override
    public String getDefaultRatingGroup(){
        // This must equal one of the strings that setRatingGroups adds. Integer.toString(6) yields
        // "6" with no leading zero, so this unpadded form matches the generated list.
        return "6";
    }

    /**
     * Java runs the superclass constructor before this body, so the clear() inside setRatingGroups
     * drops anything it left there. The minimum age of 20 and the six-month term are set last,
     * after all choice lists exist.
     */
    public KentuckyPolicyOptions(){
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        addConstraints();
        setYourChoiceAuto();

        setMinAge(20);
        setPolicyMonths(6);

    }

    private void setYourChoiceAuto(){
        // ALLSTATE is the only package added with the true flag. GOLD and PLATINUM use the
        // overload without it.
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    /**
     * The flag passed with true is handled by the base class. FARM, DRIVE_WISE, AUTO_LIFE and
     * SAFE_DRIVING_CLUB are the four discounts added without it.
     */
    private void setAvailableDiscounts(){
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.SENIOR_ADULT, true);
        addDiscount(Discount.FARM);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.ANTI_THEFT, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT, true);
        addDiscount(Discount.DRIVE_WISE);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.SAFE_DRIVING_CLUB);
    }

    private void setRatingGroups(){
        // Clearing first makes this a replacement, so the list ends as exactly "1" through "50"
        // whatever was in it before.
        ratingGroups.clear();
        // The inclusive bound gives 50 entries. For example, i=6 adds "6", the value
        // getDefaultRatingGroup returns, and i=10 adds "10", so the values are not zero-filled to
        // an equal width.
        for (int i=1;i <=50; i++){
            ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * Each addCoverageChoice call appends one allowed choice for a coverage, and within each
     * coverage at most one call passes true. HG and VA1 have no flagged entry. AA uses
     * CoverageLimit pairs such as the flagged 100000/300000, while other coverages use
     * CoverageLimitMax amounts, Deductible strings or NamedCoverageLimit codes. AA, BB, CC, VA and
     * VB get no NOT_DESIRED entry, unlike every other coverage here.
     */
    private void setValidLimits(){
        //Bodily Injury Coverage (AA)

        addCoverageChoice(Coverage.AA, new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000,300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));

        /*
        BB limits
        */
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        // 50000 is the flagged BB limit, in a list that rises from 10000 to 500000.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

        /*
        Property damage (CC) values allowed (in the following order):
        $1,000
        $2,000
        $5,000
        $10,000
        $25,000
        $50,000
        $100,000
*/

        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        // CC has no NOT_DESIRED entry in this state, so every CC choice is a dollar limit, with
        // $5,000 flagged.
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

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
        // DD's NOT_DESIRED entry carries no flag. The flagged DD choice is the $500 deductible
        // further down.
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
        Collision (HH & HG)

        * Broad Form Collsion (HG)
        *
        * $0, or
        * NOT DESIRED.

         */

        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        // HH offers the same $0 deductible that is HG's only amount, but the MutexConstraint in
        // addConstraints keeps HH and HG from being combined.
        addCoverageChoice(Coverage.HH, new Deductible("$0"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"),true);
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"));
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$600"));
        addCoverageChoice(Coverage.HH, new Deductible("$750"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));

        // HG offers only NOT_DESIRED or $0, and neither of them is flagged.
        addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.HG, new Deductible("$0"));


        /*
        Medical Expenses (JJ)
         */
        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        // JJ, and ZZ below, each offer a flagged NOT_DESIRED plus one CoverageLimitMax(100).
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        /*
        Uninsured / Underinsured Motorist coverage (UU)
*/

        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));


        /*
        Loss Of Earnings Coverage (ZA) allows the following limits:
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

        Um/Umpd (VA)

        UMPD-BR (VA1)  allows one of the following limits
        $250
        $500
        $1,000


        UMDB (VB)

         */

        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"), true);
        // VA and VB are chosen by NamedCoverageLimit codes rather than amounts. VA01 and VB01 are
        // flagged.
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA07"));
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA08"));
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA09"));

        addCoverageChoice(Coverage.VA1, OptionalCoverageLimit.NOT_DESIRED);
        // No VA1 entry passes true, so VA1 has no flagged choice.
        addCoverageChoice(Coverage.VA1, new Deductible("$250"));
        addCoverageChoice(Coverage.VA1, new Deductible("$500"));
        addCoverageChoice(Coverage.VA1, new Deductible("$1000"));

        addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB01"), true);
        addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB02"));
        addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB03"));
        addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB04"));



        /*
        Transportation Expenses (ZZ)
         */
        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

        /*
        Substitute Service Coverage (SS)
         */
        addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED, true);

        // SS repeats eight of AA's ten pairs, leaving out 200000/300000 and 300000/500000, and
        // adds a flagged NOT_DESIRED.
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000,300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));

        /*
        SU allows the same coverage limits as SS.
         */

        addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED, true);
        // SU gets the same eight pairs in the same order as SS, so any SS limit has an identical
        // SU limit that can meet the two-way bounds in addConstraints.
        addCoverageChoice(Coverage.SU, new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(100000,300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(500000, 500000));

         /*
        Accidental Death/Disability Coverage (CM)

         */
        addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
        // CM offers two amounts, 7500 and 15000, beside the flagged NOT_DESIRED.
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

    }

    /**
     * Each constraint names one coverage and ties it to others through requires, min, max or a
     * mutex pair. All of them are appended to the inherited list in call order.
     */
    private void addConstraints(){
        // This line and the next make AA and BB require each other. Choosing either one without
        // the other breaks a rule in one direction.
        addConstraint(new InterdependentConstraint(Coverage.AA).requires(Coverage.BB));
        addConstraint(new InterdependentConstraint(Coverage.BB).requires(Coverage.AA));
        // ZZ is tied to HH in one direction only, so HH may still be chosen without ZZ.
        addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));

        /**
         * Loss of Earnings Coverage (ZA) is only allowed when HH is also present.
         */
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        // HH and HG exclude each other, even though both offer a $0 deductible.
        addConstraint(new MutexConstraint(Coverage.HH,Coverage.HG));

        /**
         * SS == SU
         * SS <= AA and SU <= AA
         */
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.SU));
        // SS is bounded below and above by SU, and SU by SS just below, which pins the two to one
        // shared limit. For example, SS at 50000/100000 leaves SU only 50000/100000.
        addConstraint(new BoundedConstraint(Coverage.SS).min(Coverage.SU));
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.SU));

        addConstraint(new BoundedConstraint(Coverage.SU).min(Coverage.SS));
        addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.SS));

        // Both SS and SU are capped by AA. For example, with AA at 50000/100000, an SS of
        // 100000/300000 would be above AA on both values.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));


    }
}
