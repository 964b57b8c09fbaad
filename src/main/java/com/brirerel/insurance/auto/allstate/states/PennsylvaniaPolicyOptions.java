/*
 * Builds the option catalog for a six-month auto policy by filling the parent options class's
 * lists of discounts, coverage choices, rating groups, packages and constraints, all from the
 * constructor. Compared with the Oregon class, it offers more coverage codes and larger limits,
 * has fewer constraints, and sets no minimum age. Several coverages are plain on/off toggles built
 * only from OptionalCoverageLimit.DESIRED and NOT_DESIRED. The getters return constant strings, so
 * every instance is the same.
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

public class PennsylvaniaPolicyOptions extends YourChoiceAutoPolicyOptions{

    /**
     * Limits are set before constraints, and ratingGroups is cleared and refilled inside
     * setRatingGroups. There is no setMinAge call, so the minimum age stays whatever the parent
     * holds.
     */
    public PennsylvaniaPolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setPolicyMonths(6);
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
        return "42";
    }

    /**
     * Only GOOD_HANDS_PEOPLE, FARM, SMART_STUDENT and AUTO_LIFE are added without true, and no
     * discount passes false.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.FARM);

        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);

        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.ANTI_THEFT, true);

        /** Pay Plans **/

        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);

        addDiscount(Discount.PRIOR_INSURANCE_CARRIER, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SMART_STUDENT);

        addDiscount(Discount.AUTO_LIFE);

        addDiscount(Discount.DRIVE_WISE, true);
        addDiscount(Discount.ESMART, true);

        //paperless
        addDiscount(Discount.EBILL, true);
        addDiscount(Discount.EPOLICY, true);
    }


    private void setRatingGroups(){
        ratingGroups.clear();
        // Integer.toString gives the same strings as the Oregon class's x + "": "1" through "50",
        // 50 entries that include the default "4".
        for(int i=1;i <= 50;i++) {
            ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * At most one choice per coverage carries true. CC flags its lowest amount, 5000, and
     * FULL_TORT flags DESIRED where the other toggles flag NOT_DESIRED. DD has no NOT_DESIRED
     * choice here, so every DD value is a deductible.
     */
    private void setValidLimits(){
        /***************** Limits *****************/
        addCoverageChoice(Coverage.AA,  new CoverageLimit(15000,30000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(15000,40000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(30000,85000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(25000,100000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(50000,100000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(100000,300000), true);
        addCoverageChoice(Coverage.AA,  new CoverageLimit(200000,300000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(300000,300000));

        addCoverageChoice(Coverage.AA,  new CoverageLimit(250000,500000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(300000,500000));
        addCoverageChoice(Coverage.AA,  new CoverageLimit(500000,500000));

        // BB runs from 5000 to 500000 in nine steps, with 50000 flagged.
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(5000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(200000));

        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(300000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(400000));
        addCoverageChoice(Coverage.BB,  new CoverageLimitMax(500000));


        addCoverageChoice(Coverage.CC,  new CoverageLimitMax(5000), true);
        addCoverageChoice(Coverage.CC,  new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC,  new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC,  new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.CC,  new CoverageLimitMax(100000));

        // CE, IT, VW and WW offer only DESIRED and NOT_DESIRED, and each flags NOT_DESIRED.
        addCoverageChoice(Coverage.CE,  OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.CE,  OptionalCoverageLimit.NOT_DESIRED, true);

        addCoverageChoice(Coverage.CF,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CF,  new CoverageLimitMax(2500));

        // Eleven deductibles from "$100" to "$2000", with "$500" flagged; they are strings, so
        // ordering depends on Deductible.
        addCoverageChoice(Coverage.DD, new Deductible("$100"));
        addCoverageChoice(Coverage.DD,  new Deductible("$150"));
        addCoverageChoice(Coverage.DD,  new Deductible("$200"));
        addCoverageChoice(Coverage.DD,  new Deductible("$250"));
        addCoverageChoice(Coverage.DD,  new Deductible("$500"),true);
        addCoverageChoice(Coverage.DD,  new Deductible("$600"));
        addCoverageChoice(Coverage.DD,  new Deductible("$750"));
        addCoverageChoice(Coverage.DD,  new Deductible("$1000"));
        addCoverageChoice(Coverage.DD,  new Deductible("$1250"));
        addCoverageChoice(Coverage.DD,  new Deductible("$1500"));
        addCoverageChoice(Coverage.DD,  new Deductible("$2000"));

        // HH has opting out plus eleven deductibles from "$50" to "$2000"; unlike DD it lacks
        // "$200" and flags "$100".
        addCoverageChoice(Coverage.HH,  OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.HH,  new Deductible("$50"));
        addCoverageChoice(Coverage.HH,  new Deductible("$100"),true);
        addCoverageChoice(Coverage.HH,  new Deductible("$150"));
        addCoverageChoice(Coverage.HH,  new Deductible("$250"));
        addCoverageChoice(Coverage.HH,  new Deductible("$500"));
        addCoverageChoice(Coverage.HH,  new Deductible("$600"));
        addCoverageChoice(Coverage.HH,  new Deductible("$750"));
        addCoverageChoice(Coverage.HH,  new Deductible("$1000"));

        addCoverageChoice(Coverage.HH,  new Deductible("$1250"));
        addCoverageChoice(Coverage.HH,  new Deductible("$1500"));

        addCoverageChoice(Coverage.HH,   new Deductible("$2000"));

        addCoverageChoice(Coverage.IT,  OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.IT,  OptionalCoverageLimit.NOT_DESIRED, true);

        addCoverageChoice(Coverage.JJ,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ,  new CoverageLimitMax(100));

        // NC's only choice is NOT_DESIRED, so it can hold no other value, yet addConstraints still
        // ties it to HH and DD.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        // SS and SU each repeat AA's twelve pairs in the same order with the same flagged pair, so
        // their cap at AA in addConstraints always leaves a matching value.
        addCoverageChoice(Coverage.SS,  new CoverageLimit(15000,30000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(15000,40000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(30000,85000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(25000,100000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(50000,100000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(100000,300000), true);
        addCoverageChoice(Coverage.SS,  new CoverageLimit(200000,300000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(300000,300000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(250000,500000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(300000,500000));
        addCoverageChoice(Coverage.SS,  new CoverageLimit(500000,500000));

        addCoverageChoice(Coverage.SU,  new CoverageLimit(15000,30000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(15000,40000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(25000,50000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(30000,85000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(25000,100000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(50000,100000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(100000,300000), true);
        addCoverageChoice(Coverage.SU,  new CoverageLimit(200000,300000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(300000,300000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(250000,500000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(300000,500000));
        addCoverageChoice(Coverage.SU,  new CoverageLimit(500000,500000));

        addCoverageChoice(Coverage.UU,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(20));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU,  new CoverageLimitMax(100));

        // VM offers a flagged opt-out or one of two amounts, 10000 and 25000.
        addCoverageChoice(Coverage.VM,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.VM,  new CoverageLimitMax(10000));

        addCoverageChoice(Coverage.VM,  new CoverageLimitMax(25000));

        addCoverageChoice(Coverage.VW,  OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.VW,  OptionalCoverageLimit.NOT_DESIRED, true);

        addCoverageChoice(Coverage.WW,  OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.WW,  OptionalCoverageLimit.NOT_DESIRED, true);

        addCoverageChoice(Coverage.ZA,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA,  new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.ZZ,  OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ,  new CoverageLimitMax(100));


        addCoverageChoice(Coverage.FULL_TORT,  OptionalCoverageLimit.DESIRED, true);
        addCoverageChoice(Coverage.FULL_TORT,  OptionalCoverageLimit.NOT_DESIRED);

    }

    /**
     * All three packages are registered, and only the first passes true.
     */
    private void setYourChoiceAuto(){
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    /**
     * There are fewer rules than in the Oregon class: no PD choices exist here, and AA and BB have
     * no mutual requirement. Every coverage named already has choices from setValidLimits.
     */
    private void addConstraints(){
        // SS and SU are each capped by the chosen AA pair; with AA at 50000/100000, an SS of
        // 100000/300000 would exceed it.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));
        // NC needs both HH and DD, UU below accepts either one, and ZA and ZZ need HH alone.
        addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
    }
}
