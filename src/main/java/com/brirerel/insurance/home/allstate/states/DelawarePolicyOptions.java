/*
 * Sets up the Delaware home-policy options on top of the YourChoiceHome options class. The
 * constructor registers discounts, coverage choices, rating groups, one YourChoiceHome package and
 * two coverage constraints, then sets a 12-month term. Everything is stored through inherited add
 * methods and the inherited ratingGroups list, so the superclass holds the state that callers read
 * later. Coverages are registered before the constraints that name A, W and T. Most coverages get
 * exactly one choice passed with the extra argument true; BC and BSREL get none.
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

public class DelawarePolicyOptions extends YourChoiceHomePolicyOptions {
	
	public DelawarePolicyOptions() {
		setDiscounts();
		setCoverages();
		setRatingGroups();
    	setYourChoiceHomePackages();
		addConstraints();
		setPolicyMonths(12);
	}

	@Override public String getCompanyName() { return "Allstate Vehicle and Property Insurance Company"; }

	/**
	 * The default rating group lies inside the 1 to 49 range that setRatingGroups builds. It is
	 * returned separately from getFipsState, even though both strings are "10".
	 */
	@Override public String getDefaultRatingGroup() { return "10"; }

	/**
	 * Returns Delaware's two-digit FIPS state code as a String.
	 */
	@Override public String getFipsState() { return "10"; }
	
	/**
	 * Registers twelve discounts. Seven use the two-argument form with true and the other five use
	 * the one-argument form.
	 */
	private void setDiscounts() {
		addDiscount(Discount.CLAIM_FREE, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.PROTECTIVE_DEVICE, true);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.HOME_BUYER);
		addDiscount(Discount.STORM_SHUTTER);
		addDiscount(Discount.HAIL_RESISTANT_ROOF);
		addDiscount(Discount.SMOKE_FREE, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.EASY_PAY_PLAN);
		addDiscount(Discount.LOYALTY);
		addDiscount(Discount.WELCOME, true);
	}
	
    private void setRatingGroups() {
		// Clearing first drops anything the inherited list already held, so the list ends up
		// holding only the values added below.
		ratingGroups.clear();
    	// x runs from 1 to 49 because the bound is exclusive, giving 49 entries "1" through "49".
    	// x+"" turns each int into the String form that getDefaultRatingGroup also uses.
    	for (int x=1; x<50; x++) ratingGroups.add(x+"");
    }
    
    private void setYourChoiceHomePackages() {
    	// Only the BASE package is offered here, and it is passed with true.
    	addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }
	
	private void setCoverages() {
		
		// A gets thirteen deductibles: nine flat dollar labels from $500 to $7,500 and four
		// percentage labels, with 1% flagged. The literal strings include their "$", "," and "%"
		// characters.
		addCoverageChoice(Coverage.A, new Deductible("$500"));
		addCoverageChoice(Coverage.A, new Deductible("$750"));
		addCoverageChoice(Coverage.A, new Deductible("$1,000"));
		addCoverageChoice(Coverage.A, new Deductible("$1,500"));
		addCoverageChoice(Coverage.A, new Deductible("$2,000"));
		addCoverageChoice(Coverage.A, new Deductible("$2,500"));
		addCoverageChoice(Coverage.A, new Deductible("$3,000"));
		addCoverageChoice(Coverage.A, new Deductible("$5,000"));
		addCoverageChoice(Coverage.A, new Deductible("$7,500"));
		addCoverageChoice(Coverage.A, new Deductible("0.5%"));
		addCoverageChoice(Coverage.A, new Deductible("1%"), true);
		addCoverageChoice(Coverage.A, new Deductible("2%"));
		addCoverageChoice(Coverage.A, new Deductible("5%"));

		// Each B choice is a DependentCoverageAmount tied to Coverage.A with a number from 5 to 30
		// in steps of 5. The 10 entry is flagged.
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30));
		
		// C uses the same A-dependent form with nine numbers from 35 to 75, and 60 is flagged.
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35));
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

		// X takes CoverageLimitMax values rather than deductibles: four ceilings from 100000 to
		// 500000, with 300000 flagged.
		addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
		addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));

		addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

		// W repeats A's thirteen deductible labels in the same order, also with 1% flagged, so
		// every A choice has an equal W choice for the W-to-A constraint added later.
		addCoverageChoice(Coverage.W, new Deductible("$500"));
		addCoverageChoice(Coverage.W, new Deductible("$750"));
		addCoverageChoice(Coverage.W, new Deductible("$1,000"));
		addCoverageChoice(Coverage.W, new Deductible("$1,500"));
		addCoverageChoice(Coverage.W, new Deductible("$2,000"));
		addCoverageChoice(Coverage.W, new Deductible("$2,500"));
		addCoverageChoice(Coverage.W, new Deductible("$3,000"));
		addCoverageChoice(Coverage.W, new Deductible("$5,000"));
		addCoverageChoice(Coverage.W, new Deductible("$7,500"));
		addCoverageChoice(Coverage.W, new Deductible("0.5%"));
		addCoverageChoice(Coverage.W, new Deductible("1%"), true);
		addCoverageChoice(Coverage.W, new Deductible("2%"));
		addCoverageChoice(Coverage.W, new Deductible("5%"));

		// T offers only three percentage deductibles, 3%, 5% and 10%, and none of them appears in
		// W's list.
		addCoverageChoice(Coverage.T, new Deductible("3%"), true);
		addCoverageChoice(Coverage.T, new Deductible("5%"));
		addCoverageChoice(Coverage.T, new Deductible("10%"));

		// BC has a single choice, NOT_DESIRED, so no alternative is offered for it.
		addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
		
		// BSREL's list mixes an OptionalCoverageLimit with two Deductible objects, so a single
		// coverage can hold choices of different types.
		addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
		addCoverageChoice(Coverage.BSREL, new Deductible("140%"));
		
		// RS offers both options, and NOT_DESIRED is the one flagged.
		addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);

	}
	
	private void addConstraints() {
		// Builds a BoundedConstraint on W with min set from A, and a second one on T with min set
		// from W. This chains the three deductibles together, and all three are registered earlier
		// by setCoverages.
		addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
		addConstraint(new BoundedConstraint(Coverage.T).min(Coverage.W));
	}
	
}
