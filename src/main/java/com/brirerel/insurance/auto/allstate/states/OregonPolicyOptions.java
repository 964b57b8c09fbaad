/*
 * Builds a fixed catalog of auto-policy options by filling lists held by the parent options class:
 * discounts, coverage choices for each coverage code, rating groups, packages and constraints
 * between coverages. All of the filling happens once, in the constructor, through private setup
 * methods that call inherited add methods or write to the inherited ratingGroups list. The three
 * getters return constant strings, so every instance is configured the same way. No method here
 * changes the catalog after construction.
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

public class OregonPolicyOptions extends YourChoiceAutoPolicyOptions{

    /**
     * Runs each setup step once. setRatingGroups clears ratingGroups before filling it, so any
     * groups from the parent are replaced rather than merged. Constraints are added last, and
     * every coverage they name already has choices from setValidLimits. Minimum age 20 and six
     * policy months are fixed values handed to parent setters.
     */
    public OregonPolicyOptions(){
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setMinAge(20);
        setPolicyMonths(6);
    }

    /**
     * Only the first of the three packages passes the extra true argument; the other two use the
     * overload without it.
     */
    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Fire and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        return "4";
    }

    @Override
    public String getFipsState() {
        return "41";
    }

    /**
     * Discounts are added in three forms: with true, with no flag (YOUNG_DRIVER_EDUCATION and
     * AUTO_LIFE), and with an explicit false (DRIVE_WISE and ESMART). What the flag does is
     * decided by the parent's addDiscount.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.YOUNG_DRIVER_EDUCATION);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);

        /** Pay Plans **/

        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);


        addDiscount(Discount.PRIOR_INSURANCE_CARRIER, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT, true);


        addDiscount(Discount.DRIVE_WISE, false);


        addDiscount(Discount.SAFE_DRIVING_CLUB, true);


        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.ESMART, false);
    }

    private void setRatingGroups(){
        ratingGroups.clear();
        // The inclusive bounds give exactly 50 groups, and x + "" turns each int into its decimal
        // string, so x = 7 adds "7". The default "4" is one of these strings.
        for(int x=1; x<=50; x++){
            ratingGroups.add(x + "");
        }
    }

    /**
     * Choices are registered per coverage in call order. Where a call passes true, it is the only
     * flagged choice for that coverage; PD, VA and VA1 get no flagged choice at all.
     * OptionalCoverageLimit.NOT_DESIRED is added as an ordinary choice, so opting out is one
     * selectable value among the limits.
     */
    private void setValidLimits(){
        // Each pair's first amount is never above its second; 300000/300000 is the highest pair.
        addCoverageChoice(Coverage.AA,  new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(30000,85000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(25000,100000), true);
        addCoverageChoice(Coverage.AA,  new CoverageLimit(50000,100000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(100000,300000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(200000,300000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(300000,300000));

        // The lowest BB amount, 20000, equals PD's only amount, which matters for the PD bound in
        // addConstraints.
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(20000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(25000),true);
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(300000));

        //SS can match AA so we are basically copying AA here
        addCoverageChoice(Coverage.SS,  new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(30000,85000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(25000,100000), true);
        addCoverageChoice(Coverage.SS,  new CoverageLimit(50000,100000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(100000,300000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(200000,300000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(300000,300000));

        addCoverageChoice(Coverage.PD,  OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.PD,  new CoverageLimitMax(20000));

        // The nine deductibles are strings with a dollar sign, such as "$500", not numbers, so any
        // ordering of them depends on the Deductible class.
        addCoverageChoice(Coverage.DD,  OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.DD,  new Deductible("$50"));
        addCoverageChoice(Coverage.DD,  new Deductible("$100"));
        addCoverageChoice(Coverage.DD,  new Deductible("$150"));
        addCoverageChoice(Coverage.DD,  new Deductible("$200"));
        addCoverageChoice(Coverage.DD,  new Deductible("$250"));
        addCoverageChoice(Coverage.DD,  new Deductible("$500"),true);
        addCoverageChoice(Coverage.DD,  new Deductible("$600"));
        addCoverageChoice(Coverage.DD,  new Deductible("$750"));
        addCoverageChoice(Coverage.DD,  new Deductible("$1000"));


        // HH repeats DD's scale but adds "$0" and drops "$200", giving nine deductibles plus
        // opting out.
        addCoverageChoice(Coverage.HH,  OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.HH,  new Deductible("$0"));
        addCoverageChoice(Coverage.HH,  new Deductible("$50"));
        addCoverageChoice(Coverage.HH,  new Deductible("$100"));
        addCoverageChoice(Coverage.HH,  new Deductible("$150"));
        addCoverageChoice(Coverage.HH,  new Deductible("$250"));
        addCoverageChoice(Coverage.HH,  new Deductible("$500"),true);
        addCoverageChoice(Coverage.HH,  new Deductible("$600"));
        addCoverageChoice(Coverage.HH,  new Deductible("$750"));
        addCoverageChoice(Coverage.HH,  new Deductible("$1000"));

        // HG offers only a flagged opt-out and "$0"; addConstraints makes HG and HH mutually
        // exclusive.
        addCoverageChoice(Coverage.HG,  OptionalCoverageLimit.NOT_DESIRED,true);
        addCoverageChoice(Coverage.HG,  new Deductible("$0"));

        addCoverageChoice(Coverage.JJ,  OptionalCoverageLimit.NOT_DESIRED,true);
        addCoverageChoice(Coverage.JJ,  new CoverageLimitMax(100));

        addCoverageChoice(Coverage.UU,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(20));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(100));

        addCoverageChoice(Coverage.ZA,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA04", "VA04 15,000/Person"));
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA05", "VA05 100,000/Person"));
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA07", "VA07 25,000/Person"));
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA08", "VA08 50,000/Person"));


        // The one-argument NamedCoverageLimit is used here, so each label is its only text. The
        // three amounts appear twice, with and without the "/Rel" suffix.
        addCoverageChoice(Coverage.VA1,new NamedCoverageLimit("0 Ins"));
        addCoverageChoice(Coverage.VA1,new NamedCoverageLimit("100 Ins"));
        addCoverageChoice(Coverage.VA1,new NamedCoverageLimit("250 Ins"));
        addCoverageChoice(Coverage.VA1,new NamedCoverageLimit("0 Ins/Rel"));
        addCoverageChoice(Coverage.VA1,new NamedCoverageLimit("100 Ins/Rel"));
        addCoverageChoice(Coverage.VA1,new NamedCoverageLimit("250 Ins/Rel"));

        addCoverageChoice(Coverage.ZZ,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ,  new CoverageLimitMax(100));
    }

    /**
     * By the declared requirements the rules chain: DD requires PD, PD requires SS and DD, SS
     * requires AA and PD, and AA requires BB. Choosing any one of DD, PD or SS therefore pulls in
     * all five of DD, PD, SS, AA and BB.
     */
    private void addConstraints(){
        addConstraint(new InterdependentConstraint(Coverage.AA).requires(Coverage.BB));
        addConstraint(new InterdependentConstraint(Coverage.BB).requires(Coverage.AA));
        addConstraint(new MutexConstraint(Coverage.HH, Coverage.HG));
        addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        // UU accepts either HH or DD, while ZZ and ZA above accept only HH.
        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));

        addConstraint(new InterdependentConstraint(Coverage.PD).requiresAll(Coverage.SS, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.SS).requiresAll(Coverage.AA, Coverage.PD));
        // SS may not exceed the chosen AA limit. Because SS copies all seven AA pairs, any AA
        // choice, such as 50000/100000, still has an SS value at or under it.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        // PD's only amount, 20000, equals the smallest BB choice, so this bound holds for every BB
        // value.
        addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));
        addConstraint(new InterdependentConstraint(Coverage.DD).requires(Coverage.PD));


    }
}
