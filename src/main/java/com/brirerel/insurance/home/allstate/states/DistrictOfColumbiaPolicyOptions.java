/*
 * Sets up the District of Columbia home-policy options directly on PolicyOptions rather than on
 * the YourChoiceHome subclass, so it adds no packages and no constraints. The constructor
 * registers discounts, coverage choices and 15 rating groups, then sets a 12-month term. No W, T
 * or RS coverages are registered here. B and C each have a single choice.
 */
package com.brirerel.insurance.home.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.policy.PolicyOptions;

public class DistrictOfColumbiaPolicyOptions extends PolicyOptions {
	
	public DistrictOfColumbiaPolicyOptions() {
		setDiscounts();
		setCoverages();
		setRatingGroups();
		setPolicyMonths(12);
	}

	@Override public String getCompanyName() { return "Allstate Property and Casualty Insurance Company"; }

	/**
	 * The default rating group "5" falls inside the 1 to 15 range built by setRatingGroups.
	 */
	@Override public String getDefaultRatingGroup() { return "5"; }

	/**
	 * Returns the District of Columbia's FIPS code as a String.
	 */
	@Override public String getFipsState() { return "11"; }
	
	/**
	 * Registers twelve discounts, six of them with true. HOME_AND_AUTO is used here and
	 * MULTIPLE_POLICY is not, and SMOKE_FREE uses the one-argument form.
	 */
	private void setDiscounts() {
		addDiscount(Discount.CLAIM_FREE, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.HOME_BUYER);
		addDiscount(Discount.HOME_AND_AUTO, true);
		addDiscount(Discount.PROTECTIVE_DEVICE, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.WELCOME, true);
		addDiscount(Discount.STORM_SHUTTER);
		addDiscount(Discount.HAIL_RESISTANT_ROOF);
		addDiscount(Discount.SMOKE_FREE);
		addDiscount(Discount.EASY_PAY_PLAN);
		addDiscount(Discount.LOYALTY);
	}
	
    private void setRatingGroups() {
		// Clearing first leaves exactly the fifteen entries added below, whatever the inherited
		// list held before.
		ratingGroups.clear();
    	// The exclusive bound of 16 yields "1" through "15".
    	for (int x=1; x<16; x++) ratingGroups.add(x+"");
    }
	
	private void setCoverages() {
		
		// A gets eight deductibles: five dollar labels from $500 to $3,000 and three percentages,
		// with 1% flagged.
		addCoverageChoice(Coverage.A, new Deductible("$500"));
		addCoverageChoice(Coverage.A, new Deductible("$1,000"));
		addCoverageChoice(Coverage.A, new Deductible("$1,500"));
		addCoverageChoice(Coverage.A, new Deductible("$2,000"));
		addCoverageChoice(Coverage.A, new Deductible("$3,000"));
		addCoverageChoice(Coverage.A, new Deductible("0.5%"));
		addCoverageChoice(Coverage.A, new Deductible("1%"), true);
		addCoverageChoice(Coverage.A, new Deductible("2%"));
		
		// B and C each get one A-dependent choice (10 and 75), and each is passed with true, so
		// neither leaves a selection to make.
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);

		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75), true);
		
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));

		// X offers six ceilings, reaching 1000000, with 300000 flagged.
		addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(250000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
		addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));
		
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
		
		addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
		
		// BSREL pairs NOT_DESIRED with DESIRED, not with percentage deductibles, and neither is
		// flagged.
		addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.DESIRED);

	}
	
}
