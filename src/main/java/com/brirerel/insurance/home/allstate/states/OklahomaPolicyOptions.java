/*
 * Builds the fixed home policy option menu for a second state with the same structure and setup
 * order as the Ohio class. The constructor fills the inherited discount, coverage, rating-group,
 * package and constraint collections through base-class adders, then sets a twelve-month term.
 * Discounts, rating groups, the package, the constraint and the lists for D, Y, BC and RS match
 * the Ohio class. The choice lists for A, B, C, X, W and BSREL differ, and getFipsState returns
 * "40".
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

public class OklahomaPolicyOptions
    extends YourChoiceHomePolicyOptions
{
    /**
     * The order matters in one place: setCoverages fills W and A before addConstraints links them.
     */
    public OklahomaPolicyOptions()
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
        // "10" falls within the "1" to "49" strings built by setRatingGroups.
        return "10";
    }

    /**
     *
     * @return the state associated with these policy options
     */
    @Override
    public String getFipsState()
    {
        return "40";
    }

    /**
     * These are the same eleven discounts as the Ohio class, and the same seven pass true.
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
        // Emptying the list first leaves exactly the entries added by the loop.
        ratingGroups.clear();
        // Because 50 is excluded, the list gets 49 entries, "1" through "49".
        for (int x = 1; x < 50; x++)
            ratingGroups.add("" + x);
    }

    private void setYourChoiceHomePackages()
    {
        // BASE is the only package, and it is passed with the true flag.
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    /**
     * The true flag marks one choice each for A, B, C, D, X, Y, W and RS, while BC and BSREL have
     * none flagged.
     */
    private void setCoverages()
    {
        // Coverage A has eleven deductibles: eight dollar amounts from $1,000 to $10,000, then
        // three percentages.
        addCoverageChoice(Coverage.A, new Deductible("$1,000"));
        addCoverageChoice(Coverage.A, new Deductible("$1,500"));
        addCoverageChoice(Coverage.A, new Deductible("$2,000"));
        addCoverageChoice(Coverage.A, new Deductible("$2,500"));
        addCoverageChoice(Coverage.A, new Deductible("$3,000"));
        addCoverageChoice(Coverage.A, new Deductible("$5,000"));
        addCoverageChoice(Coverage.A, new Deductible("$7,500"));
        addCoverageChoice(Coverage.A, new Deductible("$10,000"));

        // There is no 0.5% entry, so the percentage list starts at the flagged 1%.
        addCoverageChoice(Coverage.A, new Deductible("1%"), true);
        addCoverageChoice(Coverage.A, new Deductible("2%"));
        addCoverageChoice(Coverage.A, new Deductible("5%"));

        // B arguments run from 5 to 75 in steps of 5, which gives fifteen choices, and 10 is
        // flagged.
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

        // C runs from 30 to 75 in steps of 5, which gives ten choices and starts lower than the
        // Ohio list's 40; 60 is flagged.
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

        // D matches the Ohio list: 5 to 40, with 10 flagged.
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));

        // X has four capped limits up to 500000, and 300000 is flagged.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));

        // Y offers 1000, 2500 and 5000, and 1000 is flagged.
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

        // W has seven dollar amounts and leaves out $1,500, which A offers. Keep this in mind when
        // changing either list, since addConstraints ties W's minimum to A.
        addCoverageChoice(Coverage.W, new Deductible("$1,000"));
        addCoverageChoice(Coverage.W, new Deductible("$2,000"));
        addCoverageChoice(Coverage.W, new Deductible("$2,500"));
        addCoverageChoice(Coverage.W, new Deductible("$3,000"));
        addCoverageChoice(Coverage.W, new Deductible("$5,000"));
        addCoverageChoice(Coverage.W, new Deductible("$7,500"));
        addCoverageChoice(Coverage.W, new Deductible("$10,000"));

        // The three percentage W choices match A's, and 1% is flagged.
        addCoverageChoice(Coverage.W, new Deductible("1%"), true);
        addCoverageChoice(Coverage.W, new Deductible("2%"));
        addCoverageChoice(Coverage.W, new Deductible("5%"));

        // BC offers only NOT_DESIRED, with no flag.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);

        // BSREL offers only NOT_DESIRED or a 120% deductible, and neither is flagged.
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));

        // RS defaults its flag to NOT_DESIRED, with DESIRED as the alternative.
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    private void addConstraints()
    {
        // min(Coverage.A) configures the constraint before it is registered, making A the minimum
        // bound for W.
        addConstraint(new BoundedConstraint(Coverage.W)
            .min(Coverage.A));
    }
}
