/*
 * Sets up one state's rating options on top of YourChoiceAutoPolicyOptions. The constructor
 * registers the discounts, the choices for each coverage, a list of rating groups, three
 * YourChoiceAuto packages and the constraints linking coverages. Each private setup step writes
 * into superclass state through its add and set calls, so the object is fully configured once
 * construction returns. The overridden getters return fixed strings, and the policy term is set to
 * six months.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAuto;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAutoPolicyOptions;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;

public class NewHampshirePolicyOptions extends YourChoiceAutoPolicyOptions {
	
	/**
	 * addConstraints runs after setValidLimits, so every coverage a constraint names already has
	 * its choices registered when that constraint is added.
	 */
	public NewHampshirePolicyOptions() {
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto();
		addConstraints();
		setPolicyMonths(6);
	}
	
	/**
	 * Only the first package is passed the extra true argument; GOLD and PLATINUM go through the
	 * one-argument overload.
	 */
	private void setYourChoiceAuto() {
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	@Override
	public String getCompanyName() {
		return "Allstate Fire and Casualty Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		// This value has to be one of the strings setRatingGroups builds, "1" through "50";
		// narrowing that range below 8 would leave a default that is not in the list.
		return "8";
	}

	@Override
	public String getFipsState() {
		return "33";
	}


	/**
	 * FARM, PASSIVE_RESTRAINT, SMART_STUDENT and AUTO_LIFE are the only four discounts added
	 * without the true argument.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.FARM);
		addDiscount(Discount.PASSIVE_RESTRAINT);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.PRIOR_INSURANCE, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.ESMART, true);
		addDiscount(Discount.EPOLICY, true);
		addDiscount(Discount.EBILL, true);
	}
	
	private void setRatingGroups() {
		// Clearing first makes the list hold exactly these 50 entries even if the superclass
		// already put values into ratingGroups, so the method never leaves duplicates behind.
		this.ratingGroups.clear();
		// Because the bound uses <=, the groups are stored as decimal strings in ascending order,
		// from "1" to "50" inclusive.
		for (int i = 1; i <= 50; i++) {
			ratingGroups.add(Integer.toString(i));
		}
	}
	
	/**
	 * Choices are registered in the order shown, and exactly one choice per coverage is passed
	 * with true. AA, BB and CC offer no OptionalCoverageLimit.NOT_DESIRED entry; every other
	 * coverage here lists it alongside its limits.
	 */
	private void setValidLimits() {

		// AA takes two figures per choice through CoverageLimit, for example 25000 with 50000,
		// while BB and CC take a single figure through CoverageLimitMax.
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 1000000));

		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(750000));

		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
		addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

		addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
		addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));

		// Deductibles are given as dollar strings rather than numbers. DD and HH differ: HH offers
		// "$0" but not "$200", and DD the reverse.
		addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.DD, new Deductible("$50"));
		addCoverageChoice(Coverage.DD, new Deductible("$100"));
		addCoverageChoice(Coverage.DD, new Deductible("$150"));
		addCoverageChoice(Coverage.DD, new Deductible("$200"));
		addCoverageChoice(Coverage.DD, new Deductible("$250"));
		addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
		addCoverageChoice(Coverage.DD, new Deductible("$600"));
		addCoverageChoice(Coverage.DD, new Deductible("$750"));
		addCoverageChoice(Coverage.DD, new Deductible("$1000"));
		addCoverageChoice(Coverage.DD, new Deductible("$1250"));
		addCoverageChoice(Coverage.DD, new Deductible("$1500"));
		addCoverageChoice(Coverage.DD, new Deductible("$2000"));

		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"), true);
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"));
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$600"));
		addCoverageChoice(Coverage.HH, new Deductible("$750"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// NC is the only coverage offered OptionalCoverageLimit.DESIRED, and NOT_DESIRED is the
		// choice it passes with true.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);
										
		// SS repeats AA's eleven pairs in the same order and flags the same one, 100000 with
		// 300000, so the two flagged choices agree with the bound added in addConstraints. SS also
		// offers NOT_DESIRED, which AA lacks.
		addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 1000000));

		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));

		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED,
				true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED,
				true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

	}

	/**
	 * Each constraint is built on the dependent coverage and handed to addConstraint. ZZ and ZA
	 * use requires with a single coverage, while NC uses requiresAll and UU uses requiresOneOf
	 * over the same HH and DD pair.
	 */
	private void addConstraints() {
		
		addConstraint(new InterdependentConstraint (Coverage.ZZ)
			.requires(Coverage.HH)
		);
		
		addConstraint(new InterdependentConstraint (Coverage.ZA)
			.requires(Coverage.HH)
		);
		
		addConstraint(new InterdependentConstraint (Coverage.NC)
			.requiresAll (Coverage.HH, Coverage.DD)
		);

		addConstraint(new InterdependentConstraint (Coverage.UU)
			.requiresOneOf(Coverage.HH, Coverage.DD)
		);
	
		// This dependency ties SS to AA, and the BoundedConstraint that follows ties it to AA a
		// second time, using AA for both max and min.
		addConstraint(new InterdependentConstraint (Coverage.SS)
			.requires(Coverage.AA)
		);
		
		// SS is bounded above and below by AA
		addConstraint(new BoundedConstraint(Coverage.SS)
			.max(Coverage.AA)
			.min(Coverage.AA)
		);
		
		// CW and CM require both AA and BB
		addConstraint(new InterdependentConstraint (Coverage.CW)
			.requiresAll(Coverage.AA, Coverage.BB)
		);
		// This constraint repeats CW's with the same AA and BB pair, and both coverages pass
		// NOT_DESIRED with true in setValidLimits.
		addConstraint(new InterdependentConstraint (Coverage.CM)
			.requiresAll(Coverage.AA, Coverage.BB)
		);
		
	}

}
