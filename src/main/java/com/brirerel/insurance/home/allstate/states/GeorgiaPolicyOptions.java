/*
 * Sets up the Georgia home-policy options on the YourChoiceHome options class, using the same
 * steps and order as the other YourChoiceHome states. The constructor registers discounts,
 * coverages, 49 rating groups, the BASE package and two constraints, then sets a 12-month term.
 * The constraints tie W to A and T to W, and all three coverages are registered first in
 * setCoverages. Most coverages carry exactly one choice passed with true; BC and BSREL have none.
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

public class GeorgiaPolicyOptions extends YourChoiceHomePolicyOptions {
	
	public GeorgiaPolicyOptions() {
		setDiscounts();
		setCoverages();
		setRatingGroups();
		setYourChoiceHomePackages();
		addConstraints();
		setPolicyMonths(12);
	}

	@Override public String getCompanyName() { return "Allstate Vehicle and Property Insurance Company"; }
	
	/**
	 * The default rating group "10" is one of the 49 groups built by setRatingGroups.
	 */
	@Override public String getDefaultRatingGroup() { return "10"; }

	/**
	 * Returns Georgia's two-digit FIPS state code as a String.
	 */
	@Override public String getFipsState() { return "13"; }
	
	/**
	 * Registers eleven discounts, seven of them with true. STORM_SHUTTER is not among them.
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
		// Clearing first means the list ends up holding only "1" through "49", regardless of what
		// the superclass put in it.
		ratingGroups.clear();
    	// Because x<50 stops at 49, there are 49 entries.
    	for (int x=1; x<50; x++) ratingGroups.add(x+"");
    }

	private void setYourChoiceHomePackages() {
    	// BASE is the single package offered, and it is passed with true.
    	addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }
	
	private void setCoverages() {
		
		// A gets eleven deductibles: eight dollar labels from $1,000 to $10,000 and three
		// percentages (1%, 2%, 5%), with 1% flagged and no 0.5% option.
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

		// B offers ten A-dependent numbers from 5 to 50 in steps of 5, with 10 flagged.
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
		
		// C offers eleven numbers from 25 to 75 in steps of 5, with 60 flagged.
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 25));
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
		
		// D's seven numbers run from 10 to 40, and the flagged 10 is the first entry.
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));
		
		// X has four ceilings, with 300000 flagged. Y's three values below it flag 1000.
		addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
		addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
		
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
		
		// W leaves out A's $1,000, $1,500 and $2,000 labels, so those three A choices have no
		// equal W choice. W shares A's remaining eight labels, including the flagged 1%.
		addCoverageChoice(Coverage.W, new Deductible("$2,500"));
		addCoverageChoice(Coverage.W, new Deductible("$3,000"));
		addCoverageChoice(Coverage.W, new Deductible("$5,000"));
		addCoverageChoice(Coverage.W, new Deductible("$7,500"));
		addCoverageChoice(Coverage.W, new Deductible("$10,000"));
		addCoverageChoice(Coverage.W, new Deductible("1%"), true);
		addCoverageChoice(Coverage.W, new Deductible("2%"));
		addCoverageChoice(Coverage.W, new Deductible("5%"));
		
		// T repeats W's eight labels in the same order and adds 10% at the end. Its flagged 1%
		// matches W's flagged value.
		addCoverageChoice(Coverage.T, new Deductible("$2,500"));
		addCoverageChoice(Coverage.T, new Deductible("$3,000"));
		addCoverageChoice(Coverage.T, new Deductible("$5,000"));
		addCoverageChoice(Coverage.T, new Deductible("$7,500"));
		addCoverageChoice(Coverage.T, new Deductible("$10,000"));
		addCoverageChoice(Coverage.T, new Deductible("1%"), true);
		addCoverageChoice(Coverage.T, new Deductible("2%"));
		addCoverageChoice(Coverage.T, new Deductible("5%"));
		addCoverageChoice(Coverage.T, new Deductible("10%"));

		addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
		
		// BSREL mixes NOT_DESIRED with two Deductible objects, 120% and 140%, so its choices are
		// not all one type.
		addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
		addCoverageChoice(Coverage.BSREL, new Deductible("140%"));
		
		// RS offers NOT_DESIRED and DESIRED, and NOT_DESIRED is the flagged one.
		addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);

	}
	
	private void addConstraints() {
		// W is bounded with min set from A, and T with min set from W. Because the lists differ,
		// pairing the flagged 1% on all three coverages is possible, but an A choice such as
		// $1,000 has no equal W choice.
		addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
		addConstraint(new BoundedConstraint(Coverage.T).min(Coverage.W));
	}
	
}
