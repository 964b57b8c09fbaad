/*
 * Sets up the quote options for one state entirely inside the constructor. Discounts, per-coverage
 * limit and deductible choices, rating groups, packages and cross-coverage constraints are all
 * added into tables held by the YourChoiceAutoPolicyOptions base class. The constructor then fixes
 * a minimum age of 20 and a six-month term, so an instance is fully populated once it returns. The
 * overridden getters return fixed identifiers: the insurer name, default rating group "4" and FIPS
 * state code "01".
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

public class AlabamaPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * Each call only adds to or sets state inherited from the base class, and none of these steps
     * reads that state back.
     */
    public AlabamaPolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setMinAge(20);
        setPolicyMonths(6);
    }

    /**
     * Only the first package is registered with the true flag; the other two go through the
     * one-argument overload.
     */
    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Property and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // Returned unpadded, in the same form setRatingGroups uses for its entries, so it equals
        // one of them; "04" would not.
        return "4";
    }

    @Override
    public String getFipsState() {
        // Two-digit FIPS state code, kept as a string so the leading zero survives; 01 is
        // Alabama's code in that standard.
        return "01";
    }

    /**
     * The effect of the true flag, and of the one-argument overload, is decided by the base class;
     * DRIVE_WISE is the only discount here given false explicitly.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.ACCIDENT_PREVENTION_COURSE);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.FARM, true);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.ESMART, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        addDiscount(Discount.SMART_STUDENT);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.EBILL, true);
        addDiscount(Discount.DRIVE_WISE, false);
        addDiscount(Discount.EPOLICY, true);
    }

    private void setRatingGroups() {
        // Clears earlier entries first, so the list holds exactly the 50 groups below even if
        // groups were already present.
        this.ratingGroups.clear();
        // Produces "1" through "50" with no zero padding: i=1 gives "1" and i=50 gives "50".
        for(int i = 1; i <= 50; i++) {
            ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * Every coverage here has exactly one choice flagged true, for example 100000/300000 for AA.
     * AA, BB and CC offer no NOT_DESIRED entry, so this table gives them no way to be left off.
     */
    private void setValidLimits() {
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));

        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));

        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));

        // DD and HH share most deductible values but not all: only DD offers $200, and only HH
        // offers $0, which is its flagged choice.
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

        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.HH, new Deductible("$0"), true);
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"));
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
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        // NC carries no amount; it is only on or off, with NOT_DESIRED as its flagged choice.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        // SS offers AA's six limit pairs plus NOT_DESIRED. It flags the lowest pair, 25000/50000,
        // while AA flags 100000/300000, so the two flagged choices meet the SS-at-most-AA bound.
        addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        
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
    }

    /**
     *
     *     The following coverage has to be attached to

     *     ZA - HH
     *     NC - HH and DD
     *     UU - HH or DD
     *     SS - AA
     *     SS <= AA
     *      
     *
     *
     */
    private void addConstraints() {
        // HH and DD both offer NOT_DESIRED, so these requirements come into play when those are
        // dropped. For example, UU at 40 with HH and DD both NOT_DESIRED breaks the one-of rule,
        // but it is met once DD is set to $500.
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));

        // Caps SS by the AA choice. With AA at 50000/100000, SS at 25000/50000 fits, while SS at
        // 100000/300000 exceeds AA in both figures.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
    }
}
