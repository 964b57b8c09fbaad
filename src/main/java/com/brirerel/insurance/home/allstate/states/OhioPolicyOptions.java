/*
 * Builds a fixed menu of home policy options for one state by filling inherited collections when
 * the object is constructed. The constructor runs five private setup steps. They register
 * discounts, coverage choices, rating groups, one package and one cross-coverage constraint
 * through base-class adders, and then a twelve-month term is set. Coverage choices are flat or
 * percentage deductibles, amounts built on coverage A, capped limits, or desired/not-desired
 * switches. The three overridden getters return string constants, so after construction nothing
 * here computes anything.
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

public class OhioPolicyOptions
    extends YourChoiceHomePolicyOptions
{
    /**
     * All option data is added here, so every new instance starts from the same lists.
     * setCoverages runs before addConstraints, so coverages W and A already have choices when the
     * constraint that links them is added.
     */
    public OhioPolicyOptions()
    {
        setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();
        addConstraints();
        setPolicyMonths(12);
    }

    /**
     *
     * @return the name of the insurance company
     */
    @Override
    public String getCompanyName()
    {
        return "Allstate Vehicle and Property Insurance Company";
    }

    /**
     * @return the default rating group
     */
    @Override
    public String getDefaultRatingGroup()
    {
        // This is returned as text to match the type of the ratingGroups entries, and "10" is one
        // of the 49 strings that setRatingGroups adds.
        return "10";
    }

    /**
     *
     * @return the state associated with these policy options
     */
    @Override
    public String getFipsState()
    {
        // This is a string constant rather than a number; the Oklahoma class returns "40" from the
        // same method.
        return "39";
    }

    /**
     * Registers eleven discounts. The two-argument form passes true for seven of them (claim free,
     * responsible payer, protective device, multiple policy, smoke free, early signing and
     * welcome), and the other four use the one-argument overload.
     */
    private void setDiscounts()
    {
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

    private void setRatingGroups()
    {
        // Clearing first makes the list hold only the groups added below, whatever it held before.
        ratingGroups.clear();
        // The upper bound is exclusive, so x runs from 1 to 49 and the list gets 49 entries, "1"
        // through "49"; "" + x turns each int into its decimal text.
        for (int x = 1; x < 50; x++)
            ratingGroups.add("" + x);
    }

    private void setYourChoiceHomePackages()
    {
        // Only the BASE package is offered, and it is passed with the true flag.
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    /**
     * Within each coverage the choices are added in ascending order. The true flag marks one
     * choice in each of A, B, C, D, X, Y, W and RS, and none in BC or BSREL.
     */
    private void setCoverages()
    {
        // Coverage A takes twelve deductibles given as display strings: eight flat dollar amounts
        // from $1,000 to $10,000, then four percentages.
        addCoverageChoice(Coverage.A, new Deductible("$1,000"));
        addCoverageChoice(Coverage.A, new Deductible("$1,500"));
        addCoverageChoice(Coverage.A, new Deductible("$2,000"));
        addCoverageChoice(Coverage.A, new Deductible("$2,500"));
        addCoverageChoice(Coverage.A, new Deductible("$3,000"));
        addCoverageChoice(Coverage.A, new Deductible("$5,000"));
        addCoverageChoice(Coverage.A, new Deductible("$7,500"));
        addCoverageChoice(Coverage.A, new Deductible("$10,000"));

        // The percentage deductibles follow the flat ones, and the 1% entry carries the true flag.
        addCoverageChoice(Coverage.A, new Deductible("0.5%"));
        addCoverageChoice(Coverage.A, new Deductible("1%"), true);
        addCoverageChoice(Coverage.A, new Deductible("2%"));
        addCoverageChoice(Coverage.A, new Deductible("5%"));

        // Each B choice is a DependentCoverageAmount built on coverage A. Its second argument
        // steps by 5 from 5 to 100, which gives twenty choices, and 10 is flagged.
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
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 80));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 85));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 90));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 95));
        addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 100));

        // C uses the same A-based form with arguments from 40 to 75 in steps of 5, which gives
        // eight choices, and 60 is flagged.
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

        // D runs from 5 to 40 in steps of 5, which gives eight choices, and 10 is flagged.
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));

        // X offers five capped limits from 100000 to 1000000, and 300000 is flagged; the Oklahoma
        // list stops at 500000.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));

        // Y has three limits, and the lowest, 1000, is flagged.
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

        // W repeats A's twelve deductible strings in the same order with the same 1% flag. Every
        // value offered for A is therefore also offered for W, and addConstraints uses A as W's
        // minimum.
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

        // BC has a single choice, NOT_DESIRED, with no flag.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);

        // BSREL offers NOT_DESIRED or one of two percentage deductibles, 120% and 140%, and none
        // of them is flagged.
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
        addCoverageChoice(Coverage.BSREL, new Deductible("140%"));

        // RS is a two-way choice, and NOT_DESIRED carries the flag.
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    private void addConstraints()
    {
        // The chained min(Coverage.A) call configures the constraint before addConstraint receives
        // it, which gives W coverage A as its minimum bound.
        addConstraint(new BoundedConstraint(Coverage.W)
            .min(Coverage.A));
    }
}
