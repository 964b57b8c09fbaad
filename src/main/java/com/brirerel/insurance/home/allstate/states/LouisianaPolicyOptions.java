/*
 * Builds the Louisiana option set for a YourChoiceHome home policy, following the same constructor
 * sequence as the other state classes. It fills the inherited discount, coverage, rating-group and
 * package lists, registers two constraints and sets a 12-month term. Compared with the Kentucky
 * setup it adds two windstorm discounts, a separate T deductible list, a WINDHAIL_EXCLUSION choice
 * and a NOT_DESIRED option for W. The T list is tied to W by a mutual-exclusion constraint. At
 * most one choice per coverage is passed true, and the overridden getters return fixed strings.
 */
package com.brirerel.insurance.home.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;
import com.brirerel.insurance.home.allstate.common.YourChoiceHome;
import com.brirerel.insurance.home.allstate.common.YourChoiceHomePolicyOptions;

/**
 * Holds no fields of its own; the private setters write only into the inherited lists.
 */
public class LouisianaPolicyOptions extends YourChoiceHomePolicyOptions {

	@Override
	public String getCompanyName() {
		return "Allstate Vehicle and Property Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		// "10" lies within the 1 to 49 groups that setRatingGroups creates.
		return "10";
	}

	/**
	 * Coverages are registered before addConstraints runs, so W, A and T all have their choices
	 * when the bound and mutex constraints are built. The policy term is set last, to 12 months.
	 */
	public LouisianaPolicyOptions(){
		setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();

        addConstraints();
        setPolicyMonths(12);
    }

	@Override
	public String getFipsState() {
		// Louisiana's two-digit FIPS state code, returned as a string.
		return "22";
	}

    /**
     * Thirteen discounts are added, seven of them with true. The two WINDSTORM entries are the
     * ones not found in the Kentucky list.
     */
    private void setDiscounts(){
    	addDiscount(Discount.CLAIM_FREE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.PROTECTIVE_DEVICE, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.HOME_BUYER);
        addDiscount(Discount.HAIL_RESISTANT_ROOF);
        addDiscount(Discount.WINDSTORM_PROTECTIVE_DEVICE);
        addDiscount(Discount.WINDSTORM_LOSS_MITIGATION);
        addDiscount(Discount.SMOKE_FREE, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.EASY_PAY_PLAN);
        addDiscount(Discount.LOYALTY);
        addDiscount(Discount.WELCOME, true);
    }

    private void setRatingGroups() {
        // Clearing first makes the list hold exactly the 49 strings built below, whatever the base
        // class placed there before.
        ratingGroups.clear();
        // The exclusive bound 50 stops the loop at x = 49, giving entries "1" through "49".
        for (int x = 1; x < 50; x++){
            ratingGroups.add("" + x);
        }
    }

    private void setYourChoiceHomePackages(){
		addYourChoiceHomePackage(YourChoiceHome.BASE, true);
	}

    private void setCoverages(){
    	addCoverageChoice(Coverage.A, new Deductible("$1,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$1,500"));
    	addCoverageChoice(Coverage.A, new Deductible("$2,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$2,500"));
    	addCoverageChoice(Coverage.A, new Deductible("$3,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$5,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$7,500"));
    	addCoverageChoice(Coverage.A, new Deductible("$10,000"));
    	// A has eleven Deductible choices, the eight dollar amounts plus 1%, 2% and 5%; there is
    	// no 0.5% entry. "1%" is passed true.
    	addCoverageChoice(Coverage.A, new Deductible("1%"), true);
    	addCoverageChoice(Coverage.A, new Deductible("2%"));
    	addCoverageChoice(Coverage.A, new Deductible("5%"));

    	// B has twenty choices tied to Coverage.A, 5 to 100 in steps of 5, with 10 passed true.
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

    	// C has ten choices tied to Coverage.A, 30 to 75 in steps of 5, with 60 passed true.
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

    	// D has eight choices tied to Coverage.A, 5 to 40 in steps of 5, with 10 passed true.
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));

        // X offers five maximum limits from 100000 to 1000000, with 300000 passed true.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));

        // Y offers 1000, 2500 and 5000, with 1000 passed true.
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

        // W starts with NOT_DESIRED, then the eight dollar amounts, then 1%, 2%, 4% and 5%, with
        // "2%" passed true. So W's flagged choice differs from A's flagged "1%".
        addCoverageChoice(Coverage.W, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.W, new Deductible("$1,000"));
        addCoverageChoice(Coverage.W, new Deductible("$1,500"));
        addCoverageChoice(Coverage.W, new Deductible("$2,000"));
        addCoverageChoice(Coverage.W, new Deductible("$2,500"));
        addCoverageChoice(Coverage.W, new Deductible("$3,000"));
        addCoverageChoice(Coverage.W, new Deductible("$5,000"));
        addCoverageChoice(Coverage.W, new Deductible("$7,500"));
        addCoverageChoice(Coverage.W, new Deductible("$10,000"));
    	addCoverageChoice(Coverage.W, new Deductible("1%"));
    	addCoverageChoice(Coverage.W, new Deductible("2%"), true);
    	addCoverageChoice(Coverage.W, new Deductible("4%"));
    	addCoverageChoice(Coverage.W, new Deductible("5%"));

    	// T's NOT_DESIRED choice is passed true, ahead of eight dollar amounts and seven
    	// percentages from 1% to 10%. Both T and W therefore list NOT_DESIRED among their choices.
    	addCoverageChoice(Coverage.T, OptionalCoverageLimit.NOT_DESIRED, true);
    	addCoverageChoice(Coverage.T, new Deductible("$1,000"));
    	addCoverageChoice(Coverage.T, new Deductible("$1,500"));
    	addCoverageChoice(Coverage.T, new Deductible("$2,000"));
    	addCoverageChoice(Coverage.T, new Deductible("$2,500"));
    	addCoverageChoice(Coverage.T, new Deductible("$3,000"));
    	addCoverageChoice(Coverage.T, new Deductible("$5,000"));
    	addCoverageChoice(Coverage.T, new Deductible("$7,500"));
    	addCoverageChoice(Coverage.T, new Deductible("$10,000"));
    	addCoverageChoice(Coverage.T, new Deductible("1%"));
    	addCoverageChoice(Coverage.T, new Deductible("2%"));
    	addCoverageChoice(Coverage.T, new Deductible("3%"));
    	addCoverageChoice(Coverage.T, new Deductible("4%"));
    	addCoverageChoice(Coverage.T, new Deductible("5%"));
    	addCoverageChoice(Coverage.T, new Deductible("10%"));

    	// WINDHAIL_EXCLUSION offers NOT_DESIRED and DESIRED, and neither is passed true.
    	addCoverageChoice(Coverage.WINDHAIL_EXCLUSION, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.WINDHAIL_EXCLUSION, OptionalCoverageLimit.DESIRED);

        // BC has NOT_DESIRED alone. BSREL adds a "120%" Deductible to NOT_DESIRED. RS flags
        // NOT_DESIRED and also offers DESIRED.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    //Constraint Req's: W >= A; W and T are mutually exclusive
    private void addConstraints(){
    	// The bound is chained onto the W constraint before registration, with Coverage.A as its
    	// minimum.
    	addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    	// The mutex ties together the two coverages whose lists both begin with NOT_DESIRED, W and
    	// T.
    	addConstraint(new MutexConstraint(Coverage.W, Coverage.T));
    }
}
