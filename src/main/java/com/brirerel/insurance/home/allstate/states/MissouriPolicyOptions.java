/*
 * Builds the Missouri option catalogue for a YourChoiceHome policy. It uses the same constructor
 * order as the other state classes: discounts, coverage choices, rating groups, the BASE package,
 * constraints, and then a 12-month term. Each step adds to lists owned by
 * YourChoiceHomePolicyOptions. The fixed getters return the company name, the default rating group
 * "10", which has to appear among the "1" to "49" groups, and the state code.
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

public class MissouriPolicyOptions extends YourChoiceHomePolicyOptions {

    /**
     * Constraints run after setCoverages, so W and A already have their choices registered when
     * the constraint is added.
     */
    public MissouriPolicyOptions() {
        setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();

        this.addConstraints();
        this.setPolicyMonths(12);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Vehicle and Property Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        return "10";
    }

    @Override
    public String getFipsState() {
        // The state code is returned as a two-digit string.
        return "29";
    }

    /**
     * Eleven discounts: seven are passed true, and HOME_BUYER, HAIL_RESISTANT_ROOF, EASY_PAY_PLAN
     * and LOYALTY are not.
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

    private void setRatingGroups() {
        // Clearing first means only the 49 groups built below remain.
        ratingGroups.clear();
        // The loop yields "1" through "49", since 50 is excluded by the strict bound.
        for (int x = 1; x < 50; x++) {
            ratingGroups.add("" + x);
        }
    }

    private void setYourChoiceHomePackages() {
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    private void setCoverages() {
        // Coverage A has 13 deductibles, starting at "$500" and "$750", then the dollar amounts up
        // to "$10,000", then "1%" (flagged), "2%" and "5%".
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
        addCoverageChoice(Coverage.A, new Deductible("1%"), true);
        addCoverageChoice(Coverage.A, new Deductible("2%"));
        addCoverageChoice(Coverage.A, new Deductible("5%"));

        // Coverage B: 5 and 10 are added here, and the loop adds 15 through 50. That gives ten
        // choices, with 10 flagged.
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
        for (int x = 15; x <= 50; x = x + 5) {
            addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, x));
        }

        // 60% of Coverage A is the default for Coverage C
        for (int x = 50; x <= 75; x = x + 5) {
            // x takes 50, 55, 60, 65, 70 and 75; only 60 is flagged.
            if (x == 60) {
                addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, x), true);
            } else {
                addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, x));
            }
        }

        // Coverage D: 5 and 10 are added here, and the inclusive loop adds 15, 20 and 25, so there
        // are five choices.
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        for (int x = 15; x <= 25; x += 5) {
            addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, x));
        }

        // Four maxima, ending at 500000; 300000 is flagged.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));

        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

        // W mirrors A's 13 deductibles, and "1%" is flagged in both.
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
        addCoverageChoice(Coverage.W, new Deductible("1%"), true);
        addCoverageChoice(Coverage.W, new Deductible("2%"));
        addCoverageChoice(Coverage.W, new Deductible("5%"));

        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        // BSREL offers two percentage Deductibles, "120%" and "140%", besides NOT_DESIRED.
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
        addCoverageChoice(Coverage.BSREL, new Deductible("140%"));

        // RS defaults to NOT_DESIRED through the flag.
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    private void addConstraints() {
        // The only constraint: W's BoundedConstraint is given A as its min argument.
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    }
}
