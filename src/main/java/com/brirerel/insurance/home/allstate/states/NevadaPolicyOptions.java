/*
 * Builds a state's YourChoiceHome option set in its constructor through inherited methods and the
 * inherited ratingGroups list, then passes 12 to setPolicyMonths. The discounts, rating groups,
 * package and flag positions follow the neighboring state classes, but several coverage ranges
 * differ. Coverage.B, C and D reach wider ranges that overlap, BSREL adds a "140%" choice, and
 * Coverage.W leaves out three deductibles that Coverage.A offers. Those missing deductibles matter
 * because of the one constraint, which sets Coverage.A as the min for Coverage.W. The overrides
 * return fixed strings, with "32" as the state code.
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

public class NevadaPolicyOptions extends YourChoiceHomePolicyOptions {

    /**
     * setCoverages runs before addConstraints, so Coverage.A and Coverage.W both hold choices when
     * the constraint is added. The rating groups are rebuilt after the coverages, and this does
     * not interact with them here.
     */
    public NevadaPolicyOptions() {
        setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();
        addConstraints();
        setPolicyMonths(12);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Vehicle and Property Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // "10" is one of the strings "1" to "49" that setRatingGroups produces.
        return "10";
    }

    @Override
    public String getFipsState() {
        return "32";
    }

    /**
     * Same eleven discounts and the same seven true flags as the other state classes. Only the
     * order differs: PROTECTIVE_DEVICE is added after HOME_BUYER.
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
     * The single package, BASE, is passed with true.
     */
    private void setYourChoiceHomePackages() {
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    private void setRatingGroups() {
        // Clearing makes the list hold exactly the 49 groups below, whatever the superclass
        // stored.
        ratingGroups.clear();
        // x goes from 1 to 49 because the test is strictly less than 50. Each value becomes a
        // string, so "1" through "49" are added.
        for (int x = 1; x < 50; x++) {
            ratingGroups.add("" + x);
        }
    }

    /**
     * One choice per coverage carries true, except BC and BSREL. Several lists here are longer
     * than in the Montana and Nebraska classes.
     */
    private void setCoverages() {
        // Coverage.A has fourteen deductibles, from $500 through $10,000 and then 0.5% to 5%, with
        // "1%" flagged.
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

        // Coverage.B runs the full range from 5 to 75 in steps of 5, fifteen choices, while only
        // 10 carries the flag.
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
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 55));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 60));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 65));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 75));

        // Coverage.C starts at 40 instead of 50, giving eight choices from 40 to 75. So 40 through
        // 75 can be chosen for both B and C, and 60 is flagged.
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

        // Coverage.D extends to 40, eight choices from 5 to 40, and 10 is still flagged.
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));

        // Fixed limits, the same as the other state classes: 300000 is flagged for X and 1000 for
        // Y.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));

        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

        // Coverage.W has eleven deductibles. Compared with Coverage.A it lacks $500, $750 and
        // 0.5%, so those three A choices have no W choice with the same text. W's lowest dollar
        // amount is $1,000.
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

        // BC has only NOT_DESIRED, and it is not flagged.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);

        // BSREL has three choices, NOT_DESIRED, "120%" and "140%", none of them flagged.
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
        addCoverageChoice(Coverage.BSREL, new Deductible("140%"));

        // RS is a two-way choice with NOT_DESIRED flagged.
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    private void addConstraints() {
        // Coverage.A is passed to min on a BoundedConstraint for Coverage.W. Unlike the other two
        // states, an A pick of $500, $750 or 0.5% has no W choice with the same text, because W's
        // list omits those three.
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    }

}
