/*
 * Builds the fixed menu of choices for one state's auto policy. The constructor fills inherited
 * collections with discounts, coverage choices, rating groups and packages through base-class add
 * methods, then registers rules that link coverages, and finally calls setMinAge(20) and
 * setPolicyMonths(6). Every coverage receives exactly one choice flagged true. The constraint step
 * runs only after all coverage choices are added, so each coverage a rule names already has its
 * options. Each new instance rebuilds the same options from constants.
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

public class VirginiaPolicyOptions extends YourChoiceAutoPolicyOptions {

    public VirginiaPolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        // The scalar settings come last; none of the earlier steps in this class read them.
        setMinAge(20);
        setPolicyMonths(6);
    }

    /**
     * Adds three packages; only the first is passed true, and the other two use the one-argument
     * overload.
     */
    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        // A fixed string, independent of any selection; the Washington class returns a different
        // one.
        return "Allstate Property and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // Kept as text to match the rating-group list; "4" falls inside the "1" to "16" range that
        // setRatingGroups builds.
        return "4";
    }

    @Override
    public String getFipsState() {
        // A constant code returned as text; the Washington class returns a different one.
        return "51";
    }

    /**
     * Registers thirteen discounts: nine are passed true, one (GOOD_STUDENT_DISCOUNT) is passed
     * false, and three use the overload without a flag.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.RESIDENT_STUDENT);
        addDiscount(Discount.FUTURE_EFFECTIVE_DATE, true);
        addDiscount(Discount.GOOD_STUDENT_DISCOUNT, false);
        addDiscount(Discount.GOOD_PAYER, true);
        addDiscount(Discount.PERFORMANCE);
        addDiscount(Discount.PREMIER, true);
        addDiscount(Discount.PRIOR_INSURANCE);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
    }

    private void setRatingGroups() {
        // Clearing first means the list ends up holding exactly these sixteen values, whatever the
        // superclass stored before.
        ratingGroups.clear();
        for (int x = 1; x <= 16; ++x) {
            // Concatenation with an empty string turns each int into text, so x = 7 yields "7".
            // The list runs "1" through "16" in ascending order.
            ratingGroups.add(x + "");
        }
    }

    /**
     * Each call appends one allowed value for a coverage, and the three-argument form with true
     * flags exactly one value per coverage. Coverages given OptionalCoverageLimit.NOT_DESIRED also
     * offer that as a choice.
     */
    private void setValidLimits() {
        // Split limits take two amounts. These seven AA pairs reappear for SS, which
        // addConstraints bounds by AA, so every SS choice has an equal AA choice.
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));

        // These are single-amount limits. BB and PD share the same six values, from 20000 to
        // 300000, which lines up with the PD-by-BB bound in addConstraints.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(20000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

        // These are the same seven pairs as AA, but 30000/85000 is listed after 25000/100000
        // instead of before it. SS has no NOT_DESIRED entry here.
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));

        // PD has no NOT_DESIRED entry, unlike DD below, which it is paired with in the mutex rule.
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(20000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));

        // VC offers a not-desired option, and its flagged value is the top amount, 5000.
        addCoverageChoice(Coverage.VC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.VC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.VC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.VC, new CoverageLimitMax(5000), true);

        // VW has just two choices, with NOT_DESIRED flagged.
        addCoverageChoice(Coverage.VW, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.VW, new CoverageLimitMax(400));

        // Deductibles are given as dollar strings rather than numbers. This DD list starts at "$0"
        // and includes "$200", which HH below lacks.
        addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.DD, new Deductible("$0"));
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

        // JJ, UU2, ZA2 and ZZ each flag NOT_DESIRED, so every one of these coverages offers
        // declining it.
        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(50));

        addCoverageChoice(Coverage.UU2, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU2, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU2, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU2, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU2, new CoverageLimitMax(100));

        addCoverageChoice(Coverage.ZA2, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA2, new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA2, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA2, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA2, new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
    }

    private void addConstraints() {
        // ZZ and ZA2 each name HH as a single required coverage; HH offers both NOT_DESIRED and
        // deductible choices.
        addConstraint(new InterdependentConstraint(Coverage.ZZ).
                requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.ZA2).
                requires(Coverage.HH));
        // UU2 uses requiresOneOf, so it is satisfied by either HH or DD, both of which list
        // NOT_DESIRED among their choices.
        addConstraint(new InterdependentConstraint(Coverage.UU2).
                requiresOneOf(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.SS).
                requires(Coverage.AA));
        // The two bounds pair coverages whose limit lists hold the same amounts, so the bounding
        // coverage always has a value equal to any choice of the bounded one.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));
        // PD and DD form the mutex pair in this state; PD offers no NOT_DESIRED choice in
        // setValidLimits, while DD does.
        addConstraint(new MutexConstraint(Coverage.PD, Coverage.DD));
    }
}
