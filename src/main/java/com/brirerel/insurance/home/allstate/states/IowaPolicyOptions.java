/*
 * Builds the option set for another state on the same pattern as its siblings, differing in its
 * coverage ranges: deductibles start at "$500", B stops at 50, C starts at 50, D stops at 25, X
 * stops at 500000, and BSREL offers only 120%. The constructor calls the private setup methods
 * once, with coverages before constraints, and ends by fixing a 12-month term. The overrides
 * return constant strings for company, default rating group and state code.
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

public class IowaPolicyOptions extends YourChoiceHomePolicyOptions {
	/**
	 * addConstraints runs after setCoverages, so the W and A choices it bounds already exist when
	 * the constraint is added.
	 */
	public IowaPolicyOptions(){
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
		// This value falls inside the "1" to "49" strings that setRatingGroups produces.
		return "10";
	}


	
	@Override
	public String getFipsState() {
		// A fixed state code, returned as a string rather than a number.
		return "19";
	}
	

	/**
	 * Seven discounts are passed with true; home buyer, hail-resistant roof, easy pay plan and
	 * loyalty are added without the flag.
	 */
	private void setDiscounts(){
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
	 * The inherited list is emptied before it is filled, so no defaults from the parent mix in;
	 * the loop yields 49 entries, "1" through "49".
	 */
	private void setRatingGroups(){
		ratingGroups.clear();
		for(int x=1; x < 50; x++){
			this.ratingGroups.add("" + x);
		}
	}
	
	private void setYourChoiceHomePackages(){
		addYourChoiceHomePackage(YourChoiceHome.BASE, true);
	}

	private void setCoverages(){
		// Ten dollar deductibles from "$500" to "$10,000" plus four percentage ones give A
		// fourteen choices, with "1%" flagged.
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

		// B's ten choices step by 5 from 5 to 50 against Coverage A, with 10 flagged.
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

		// C offers six choices, from 50 to 75, with 60 flagged.
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));


		// D offers five choices, from 5 to 25, with 10 flagged.
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));

		// X and Y are fixed limits rather than values tied to A; 300000 and 1000 are the flagged
		// entries.
		addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
		addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
		
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
		
		// W lists the same fourteen deductible strings as A, so W can always match whatever A
		// holds under the minimum bound set below.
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

		addCoverageChoice(Coverage.W, new Deductible("0.5%"));
		addCoverageChoice(Coverage.W, new Deductible("1%"), true);
		addCoverageChoice(Coverage.W, new Deductible("2%"));
		addCoverageChoice(Coverage.W, new Deductible("5%"));
		
		// BC's only choice is not desired.
		addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
		
		// BSREL has two choices, and neither is flagged.
		addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.BSREL, new Deductible("120%"));

		// Of RS's pair of choices, the not-desired one is flagged.
		addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
	}
	
	/**
	 * Registers a single bound, after all coverages are in place.
	 */
	private void addConstraints(){
		// Coverage W must be equal to or greater than Coverage A
		addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
	}	
	
}
