/*
 * Configures a six-month auto policy option set in the same way as the Hawaii class. The
 * constructor fills the inherited discount, coverage-choice, rating-group, package and constraint
 * tables, then sets a minimum age of 20 and the policy term. Rating groups here are the strings
 * "1" to "16", and getDefaultRatingGroup returns one of them. The constraints bound SS and SU
 * against each other in both directions and cap both against AA.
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

public class IdahoPolicyOptions
    extends YourChoiceAutoPolicyOptions
{
    /**
     * Runs after the superclass constructor; setRatingGroups clears the list before filling it, so
     * the list ends up with exactly sixteen entries. Constraints are added only after
     * setValidLimits has registered choices for ZA, ZZ, HH, SS, SU and AA.
     */
    public IdahoPolicyOptions()
    {
        this.setAvailableDiscounts();
        this.setValidLimits();
        this.setRatingGroups();
        this.setYourChoiceAuto();
        this.addConstraints();

        // A minimum age is set here; the Hawaii constructor sets none.
        this.setMinAge(20);
        this.setPolicyMonths(6);
    }


    /**
     * Same three packages as the Hawaii class, with only the first one flagged true.
     */
    private void setYourChoiceAuto()
    {
        this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    /**
     * Returns a fixed carrier name that differs from the one HawaiiPolicyOptions returns.
     */
    public String getCompanyName() {
        return "Allstate Fire and Casualty Insurance Company";
    }

    /**
     * Returns "4", which setRatingGroups adds as the fourth of its sixteen entries.
     */
    public String getDefaultRatingGroup() {
        return "4";
    }

    public String getFipsState() {
        return "16";
    }

    /**
     * Registers eighteen discounts. Fourteen pass true, DRIVE_WISE and ESMART pass an explicit
     * false, and FARM and AUTO_LIFE use the one-argument form.
     */
    private void setAvailableDiscounts()
    {
        this.addDiscount(Discount.MULTIPLE_POLICY, true);
        this.addDiscount(Discount.NEW_CAR, true);
        this.addDiscount(Discount.DEFENSIVE_DRIVER, true);
        this.addDiscount(Discount.FARM);
        this.addDiscount(Discount.PASSIVE_RESTRAINT, true);
        this.addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        this.addDiscount(Discount.FULL_PAY, true);
        this.addDiscount(Discount.RESPONSIBLE_PAYER, true);
        this.addDiscount(Discount.EASY_PAY_PLAN, true);
        this.addDiscount(Discount.PRIOR_INSURANCE, true);
        this.addDiscount(Discount.EARLY_SIGNING, true);
        this.addDiscount(Discount.PREFERRED_PACKAGE, true);
        this.addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        this.addDiscount(Discount.HOMEOWNERSHIP, true);
        this.addDiscount(Discount.SMART_STUDENT, true);
        this.addDiscount(Discount.DRIVE_WISE, false);
        this.addDiscount(Discount.AUTO_LIFE);
        this.addDiscount(Discount.ESMART, false);
    }

    /**
     * Clears first because the superclass constructor has already run, then appends the groups in
     * numeric order.
     */
    private void setRatingGroups()
    {
        this.ratingGroups.clear();
        // The bound is inclusive, so x runs 1 through 16 and adds sixteen entries.
        for (int x = 1; x <= 16; x++) {
            // The empty-string concatenation turns the int into its decimal text, so 4 becomes
            // "4", matching getDefaultRatingGroup.
            this.ratingGroups.add("" + x);
        }
    }

    /**
     * As in the Hawaii class, each block flags exactly one call. AA and BB have no opt-out, while
     * CC, DD and HH offer NOT_DESIRED but flag a value instead.
     */
    private void setValidLimits()
    {
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000), true);
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        // Insertion order is kept, not sorted: 25000/100000 follows 30000/85000 because the
        // per-accident amount rises even though the per-person amount falls.
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));


        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));

        // The flagged BB choice is 50000, which sits between six lower and higher single-amount
        // options.
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);

        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

        // SS and SU list the same seven pairs, the two lists that the two-way min and max
        // constraints in addConstraints compare.
        this.addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));


        this.addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));



        // CC is registered only in this class; it lists NOT_DESIRED first but flags 2000.
        this.addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000), true);
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));



        this.addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        this.addCoverageChoice(Coverage.DD, new Deductible("$50"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$100"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$150"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$200"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$250"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
        this.addCoverageChoice(Coverage.DD, new Deductible("$600"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$750"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$1000"));


        // Unlike the Hawaii class, the opt-out is not flagged here; $0 is. This class has no HG
        // coverage and no MutexConstraint.
        this.addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        this.addCoverageChoice(Coverage.HH, new Deductible("$0"), true);
        this.addCoverageChoice(Coverage.HH, new Deductible("$50"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$100"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$150"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$250"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$500"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$600"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$750"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1000"));

        this.addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));


        this.addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        this.addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        this.addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
    }

    /**
     * ZA and ZZ each get a requires-HH constraint. SS requires SU, and then each of SS and SU gets
     * both a min and a max bound on the other, with both also capped by max against AA. SU gets no
     * requires constraint on SS.
     */
    private void addConstraints()
    {
        this.addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        this.addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));

        this.addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.SU));
        this.addConstraint(new BoundedConstraint(Coverage.SS).min(Coverage.SU));
        this.addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.SU));
        this.addConstraint(new BoundedConstraint(Coverage.SU).min(Coverage.SS));
        this.addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.SS));
        this.addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        this.addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));
    }
}
