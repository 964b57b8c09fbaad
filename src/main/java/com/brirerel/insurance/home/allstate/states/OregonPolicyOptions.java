/*
 * Builds a fixed set of home-policy options by registering discounts, coverage choices, rating
 * groups, one package and one constraint through methods inherited from
 * YourChoiceHomePolicyOptions. All of the work happens once, in the constructor, which calls the
 * private setup methods in a set order. The three overrides return constant strings in place of
 * the base-class values. The class holds no fields of its own; everything it registers lands in
 * state the base class owns, such as the inherited ratingGroups collection.
 */
package com.brirerel.insurance.home.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.home.allstate.common.YourChoiceHome;
import com.brirerel.insurance.home.allstate.common.YourChoiceHomePolicyOptions;

public class OregonPolicyOptions extends YourChoiceHomePolicyOptions {

    /**
     * Java runs the base-class constructor before this body, so each setup call adds to
     * collections the base class has already created. setCoverages runs before addConstraints, so
     * W and A already have choices when the constraint linking them is registered. The policy
     * length of 12 months is set last.
     */
    public OregonPolicyOptions() {
        setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();
        addConstraints();
        setPolicyMonths(12);
    }

    @Override
    public String getCompanyName() {
        // Constant string, identical for every instance; nothing here depends on the chosen
        // coverages.
        return "Allstate Vehicle and Property Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // The returned "10" matches an entry that setRatingGroups adds, produced when the loop
        // reaches x = 10.
        return "10";
    }
    
    @Override
    public String getFipsState(){
        // Kept as a String literal, in line with the other overrides' String return types.
        return "41";
    }

    /**
     * Eleven discounts are registered. Seven pass true as a second argument; HOME_BUYER,
     * HAIL_RESISTANT_ROOF, EASY_PAY_PLAN and LOYALTY use the one-argument overload, whose handling
     * is left to the base class.
     */
    private void setDiscounts() {
        addDiscount(Discount.CLAIM_FREE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.HOME_BUYER);
        addDiscount(Discount.PROTECTIVE_DEVICE, true);
        addDiscount(Discount.HAIL_RESISTANT_ROOF);
        addDiscount(Discount.SMOKE_FREE, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.EASY_PAY_PLAN);
        addDiscount(Discount.LOYALTY);
        addDiscount(Discount.WELCOME, true);
    }

    /**
     * Swaps the inherited ratingGroups contents for this class's own list, so the result does not
     * depend on what the base class added.
     */
    private void setRatingGroups() {
        // remove the ones from the base class
        ratingGroups.clear();
        
        // The bound is exclusive, so x runs from 1 to 49 and "50" is never added. x+"" turns each
        // int into its decimal string, for example 7 becomes "7", giving 49 entries.
        for (int x = 1; x < 50; x++) {
            ratingGroups.add(x+"");
        }
    }

    /**
     * Only the BASE package is registered, passed with true.
     */
    private void setYourChoiceHomePackages() {
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    /**
     * Choices are handed to the base class per coverage, in the order written. Within each
     * coverage at most one call passes true: A "1%", B 10, C 60, D 10, X 300000, Y 1000, W "1%"
     * and RS NOT_DESIRED. BC and BSREL have no flagged choice.
     */
    private void setCoverages() {
        // A gets fourteen Deductible strings, ten dollar amounts followed by four percentages,
        // passed to Deductible exactly as written.
        addCoverageChoice(Coverage.A, new Deductible("$500"));
        addCoverageChoice(Coverage.A, new Deductible("$750"));
        addCoverageChoice(Coverage.A, new Deductible("$1,000"));
        addCoverageChoice(Coverage.A, new Deductible("$1,500"));
        addCoverageChoice(Coverage.A, new Deductible("$2,000"));
        addCoverageChoice(Coverage.A, new Deductible("$2,500"));
        addCoverageChoice(Coverage.A, new Deductible("$3,000"));
        addCoverageChoice(Coverage.A, new Deductible("$5,000"));
        addCoverageChoice(Coverage.A, new Deductible("$7,500"));
        addCoverageChoice(Coverage.A, new Deductible("$10,000"));
        addCoverageChoice(Coverage.A, new Deductible("0.5%"));
        addCoverageChoice(Coverage.A, new Deductible("1%"), true);
        addCoverageChoice(Coverage.A, new Deductible("2%"));
        addCoverageChoice(Coverage.A, new Deductible("5%"));
        // Each B, C and D choice names Coverage.A together with an integer. B runs from 5 to 50
        // and C from 40 to 75, both in steps of 5; D runs from 5 to 25.
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 35));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 45));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
        // X and Y take integers through CoverageLimitMax instead of strings; the largest X choice
        // is 1000000.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
        // W repeats A's fourteen strings in the same order, with the same "1%" flagged, so for
        // every A choice an identical W string exists.
        addCoverageChoice(Coverage.W, new Deductible("$500"));
        addCoverageChoice(Coverage.W, new Deductible("$750"));
        addCoverageChoice(Coverage.W, new Deductible("$1,000"));
        addCoverageChoice(Coverage.W, new Deductible("$1,500"));
        addCoverageChoice(Coverage.W, new Deductible("$2,000"));
        addCoverageChoice(Coverage.W, new Deductible("$2,500"));
        addCoverageChoice(Coverage.W, new Deductible("$3,000"));
        addCoverageChoice(Coverage.W, new Deductible("$5,000"));
        addCoverageChoice(Coverage.W, new Deductible("$7,500"));
        addCoverageChoice(Coverage.W, new Deductible("$10,000"));
        addCoverageChoice(Coverage.W, new Deductible("0.5%"));
        addCoverageChoice(Coverage.W, new Deductible("1%"), true);
        addCoverageChoice(Coverage.W, new Deductible("2%"));
        addCoverageChoice(Coverage.W, new Deductible("5%"));
        // BC is given only NOT_DESIRED, so it has a single choice. BSREL adds "120%" and "140%"
        // after NOT_DESIRED. RS pairs a flagged NOT_DESIRED with DESIRED.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
        addCoverageChoice(Coverage.BSREL, new Deductible("140%"));
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    /**
     * Registers one BoundedConstraint built on W, whose min(...) step references Coverage.A. It
     * relies on both coverages having choices, which setCoverages has already added.
     */
    private void addConstraints() {
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    }
}
