/*
 * Builds the Mississippi option catalogue for a YourChoiceHome policy. The constructor fills state
 * inherited from YourChoiceHomePolicyOptions in this order: discounts, the coverage choices for
 * each coverage, rating groups, the one package, and limit constraints, then sets a 12-month term.
 * Entries passed true are the flagged ones; the existing Coverage C comment ties that flag to the
 * default. The company name, default rating group and state code are fixed strings, and the
 * default rating group has to match one of the strings that setRatingGroups builds.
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

public class MississippiPolicyOptions extends YourChoiceHomePolicyOptions {

    /**
     * Constraints are added only after setCoverages, so the coverages they name already have
     * choices registered when construction returns.
     */
    public MississippiPolicyOptions() {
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
        // This must be one of the strings setRatingGroups produces ("1" through "49"); "10" is in
        // that range.
        return "10";
    }

    @Override
    public String getFipsState() {
        // The two-digit state code is kept as text, not as a number.
        return "28";
    }

    /**
     * Thirteen discounts: seven are passed true, and six use the one-argument form.
     */
    private void setDiscounts() {
        addDiscount(Discount.CLAIM_FREE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.PROTECTIVE_DEVICE, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.HOME_BUYER);
        // The roof, shutter and windstorm mitigation discounts are registered without the flag.
        addDiscount(Discount.HAIL_RESISTANT_ROOF);
        addDiscount(Discount.STORM_SHUTTER);
        addDiscount(Discount.WINDSTORM_LOSS_MITIGATION);

        addDiscount(Discount.SMOKE_FREE, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.EASY_PAY_PLAN);
        addDiscount(Discount.LOYALTY);
        addDiscount(Discount.WELCOME, true);
    }

    private void setRatingGroups() {
        // Clearing first means the list holds exactly the 49 groups built below, whatever the
        // superclass put in it before.
        ratingGroups.clear();
        // The strict bound stops at 49; "" + x turns each int into its decimal string, so the
        // groups run "1", "2", …, "49".
        for (int x = 1; x < 50; x++) {
            ratingGroups.add("" + x);
        }
    }

    private void setYourChoiceHomePackages() {
        // BASE is the only package, and it is flagged.
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    private void setCoverages() {
        // Coverage A gets twelve deductibles, eight dollar amounts and then four percentages, all
        // as strings; "1%" is flagged.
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

        // Coverage B: 5 and 10 are added here, and the loop adds 15 through 100 in steps of 5.
        // That gives 20 choices of A's amount, with 10 flagged.
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
        for (int x = 15; x <= 100; x = x + 5) {
            addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, x));
        }

        // 60% of Coverage A is the default for Coverage C
        for (int x = 30; x <= 100; x = x + 5) {
            // x runs 30, 35, …, 100, which is 15 values; only x == 60 takes the flagged call.
            if (x == 60) {
                addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, x), true);
            } else {
                addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, x));
            }
        }

        // Coverage D: 5 and 10 are added here, and the strict bound x < 45 makes the loop add 15
        // through 40. That gives eight choices from 5 to 40, with 10 flagged.
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        for (int x = 15; x < 45; x += 5) {
            addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, x));
        }

        // Five liability maxima from 100000 to 1000000; 300000 is flagged.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));

        // The smallest Y limit, 1000, is the flagged one.
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

        // W repeats A's dollar list and its "1%" flag, but leaves out "0.5%", giving 11 choices.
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

        // H has W's list plus "3%" and "10%", 13 choices in all, with "1%" flagged.
        addCoverageChoice(Coverage.H, new Deductible("$1,000"));
        addCoverageChoice(Coverage.H, new Deductible("$1,500"));
        addCoverageChoice(Coverage.H, new Deductible("$2,000"));
        addCoverageChoice(Coverage.H, new Deductible("$2,500"));
        addCoverageChoice(Coverage.H, new Deductible("$3,000"));
        addCoverageChoice(Coverage.H, new Deductible("$5,000"));
        addCoverageChoice(Coverage.H, new Deductible("$7,500"));
        addCoverageChoice(Coverage.H, new Deductible("$10,000"));
        addCoverageChoice(Coverage.H, new Deductible("1%"), true);
        addCoverageChoice(Coverage.H, new Deductible("2%"));
        addCoverageChoice(Coverage.H, new Deductible("3%"));
        addCoverageChoice(Coverage.H, new Deductible("5%"));
        addCoverageChoice(Coverage.H, new Deductible("10%"));

        // BC has a single choice, NOT_DESIRED, and no flag.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        // BSREL pairs NOT_DESIRED with a single percentage Deductible; neither one is flagged.
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));

        // For RS, NOT_DESIRED is flagged over DESIRED.
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    private void addConstraints() {
        // W's constraint passes A to min, and H's passes W to min, so H is linked to W, and W in
        // turn to A.
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
        addConstraint(new BoundedConstraint(Coverage.H).min(Coverage.W));
    }
}
