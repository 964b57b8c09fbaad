/*
 * Sets up a fixed home-policy option set by calling inherited registration methods from the
 * constructor: discounts, coverage choices, 49 rating groups, the BASE package and one constraint.
 * The private setup methods run once, in a set order, and write only into state held by
 * YourChoiceHomePolicyOptions. The three overrides return constant strings. Coverage choices are
 * added before the constraint that refers to W and A.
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

public class PennsylvaniaPolicyOptions extends YourChoiceHomePolicyOptions {

    /**
     * The base-class constructor runs before this body, so every call below adds to collections
     * that already exist. setCoverages precedes addConstraints, and the 12-month policy length is
     * set last.
     */
    public PennsylvaniaPolicyOptions() {
        setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();
        addConstraints();
        setPolicyMonths(12);
    }

    @Override
    public String getCompanyName() {
        // Constant company string, the same for every instance.
        return "Allstate Vehicle and Property Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // "10" is among the strings setRatingGroups adds, produced when x is 10.
        return "10";
    }
    
    @Override
    public String getFipsState(){
        // State code kept as a String literal, like the other overrides.
        return "42";
    }

    /**
     * Eleven discounts are registered, with PROTECTIVE_DEVICE placed before MULTIPLE_POLICY. Seven
     * pass true; HOME_BUYER, HAIL_RESISTANT_ROOF, EASY_PAY_PLAN and LOYALTY use the one-argument
     * overload.
     */
    private void setDiscounts() {
        addDiscount(Discount.CLAIM_FREE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.PROTECTIVE_DEVICE, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.HOME_BUYER);
        addDiscount(Discount.HAIL_RESISTANT_ROOF);
        addDiscount(Discount.SMOKE_FREE, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.EASY_PAY_PLAN);
        addDiscount(Discount.LOYALTY);
        addDiscount(Discount.WELCOME, true);
    }

    /**
     * Empties the inherited list first, so exactly the 49 entries below remain.
     */
    private void setRatingGroups() {
        // remove the ones from the base class
        ratingGroups.clear();
        
        // The exclusive bound gives x = 1 to 49, adding "1" through "49" and never "50".
        for (int x = 1; x < 50; x++) {
            ratingGroups.add(x+"");
        }
    }

    /**
     * BASE is the only package, passed with true.
     */
    private void setYourChoiceHomePackages() {
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    /**
     * A has nine deductibles, starting at "$1,000" with "$1,500" flagged. B runs from 10 to 50 in
     * steps of 5. C runs from 30 to 70 in steps of 10, with 60 flagged. D runs from 10 to 20, and
     * X tops out at 500000 with 100000 flagged. At most one choice per coverage passes true.
     */
    private void setCoverages() {
        addCoverageChoice(Coverage.A, new Deductible("$1,000"));
        addCoverageChoice(Coverage.A, new Deductible("$1,500"), true);
        addCoverageChoice(Coverage.A, new Deductible("$2,000"));
        addCoverageChoice(Coverage.A, new Deductible("$3,000"));
        addCoverageChoice(Coverage.A, new Deductible("$5,000"));
        addCoverageChoice(Coverage.A, new Deductible("0.5%"));
        addCoverageChoice(Coverage.A, new Deductible("1%"));
        addCoverageChoice(Coverage.A, new Deductible("2%"));
        addCoverageChoice(Coverage.A, new Deductible("5%"));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 35));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 45));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
        // W repeats A's nine strings in the same order, with the same "$1,500" flagged, so every A
        // choice has an identical W string.
        addCoverageChoice(Coverage.W, new Deductible("$1,000"));
        addCoverageChoice(Coverage.W, new Deductible("$1,500"), true);
        addCoverageChoice(Coverage.W, new Deductible("$2,000"));
        addCoverageChoice(Coverage.W, new Deductible("$3,000"));
        addCoverageChoice(Coverage.W, new Deductible("$5,000"));
        addCoverageChoice(Coverage.W, new Deductible("0.5%"));
        addCoverageChoice(Coverage.W, new Deductible("1%"));
        addCoverageChoice(Coverage.W, new Deductible("2%"));
        addCoverageChoice(Coverage.W, new Deductible("5%"));
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        // BSREL offers only one Deductible, "120%", besides NOT_DESIRED.
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    /**
     * One BoundedConstraint on W whose min(...) step names Coverage.A. Both coverages are
     * populated by setCoverages, which the constructor calls first.
     */
    private void addConstraints() {
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    }
}
