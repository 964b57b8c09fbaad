/*
 * Configures the Texas option set on the YourChoiceAuto base class, following the same pattern as
 * the Tennessee class. The constructor fills the inherited discount, coverage-choice and
 * rating-group registries, registers constraints, adds three packages, then sets a minimum age of
 * 20 and a six-month term. Unlike Tennessee, DD and HH here offer NOT_DESIRED, SS and PD require
 * each other, and VA and CC form the mutex pair. Each coverage gets exactly one choice passed with
 * true. The flagged choices line up across linked coverages, as traced at the constraint lines.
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
import com.brirerel.insurance.constraint.MutexConstraint;

public class TexasPolicyOptions extends YourChoiceAutoPolicyOptions {

	/**
	 * addConstraints runs before setYourChoiceAuto here, the reverse of the Tennessee order;
	 * neither private method reads what the other adds. setMinAge(20) has no counterpart in the
	 * Tennessee constructor.
	 */
	public TexasPolicyOptions() {
		super();
		this.setAvailableDiscounts();
		this.setValidCoverages();
		this.setRatingGroups();
		this.addConstraints();
		this.setYourChoiceAuto();
		this.setMinAge(20);
		this.setPolicyMonths(6);
	}

	/**
	 * Only the first package is passed with true, as in the Tennessee class.
	 */
	private void setYourChoiceAuto() {
		this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	/**
	 * Clears the inherited groups, then adds "1" through "18" with eighteen literal calls in
	 * numeric order. The result is the same strings a loop up to 18 would produce.
	 */
	private void setRatingGroups() {
		this.ratingGroups.clear();
		this.ratingGroups.add("1");
		this.ratingGroups.add("2");
		this.ratingGroups.add("3");
		this.ratingGroups.add("4");
		this.ratingGroups.add("5");
		this.ratingGroups.add("6");
		this.ratingGroups.add("7");
		this.ratingGroups.add("8");
		this.ratingGroups.add("9");
		this.ratingGroups.add("10");
		this.ratingGroups.add("11");
		this.ratingGroups.add("12");
		this.ratingGroups.add("13");
		this.ratingGroups.add("14");
		this.ratingGroups.add("15");
		this.ratingGroups.add("16");
		this.ratingGroups.add("17");
		this.ratingGroups.add("18");
	}

	@Override
	public String getDefaultRatingGroup() {
		return "3";
	}

	/**
	 * Eighteen discounts, one call each; twelve are passed with true. PASSIVE_RESTRAINT and
	 * NEW_CAR are flagged differently here than in the Tennessee class.
	 */
	private void setAvailableDiscounts() {
		this.addDiscount(Discount.MULTIPLE_POLICY, true);
		this.addDiscount(Discount.FIFTYFIVE_AND_RETIRED);
		this.addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		this.addDiscount(Discount.ANTI_THEFT, true);
		this.addDiscount(Discount.EARLY_SIGNING, true);
		this.addDiscount(Discount.EASY_PAY_PLAN, true);// EASY PAY
		this.addDiscount(Discount.ECONOMY_CAR_DISCOUNT);
		this.addDiscount(Discount.FULL_PAY, true);
		this.addDiscount(Discount.GOOD_HANDS_PEOPLE);
		this.addDiscount(Discount.GOOD_PAYER, true);
		this.addDiscount(Discount.PASSIVE_RESTRAINT);
		this.addDiscount(Discount.PREFERRED_PACKAGE, true);
		this.addDiscount(Discount.PREMIER, true);
		this.addDiscount(Discount.NEW_CAR, true);
		this.addDiscount(Discount.UTILITY);
		this.addDiscount(Discount.MOTORIZED_SEAT_BELT, true);
		this.addDiscount(Discount.AUTO_LIFE);
		this.addDiscount(Discount.EBILL, true);
	}

	/**
	 * Choices are in ascending order per coverage, with NOT_DESIRED first where offered; only AA
	 * and BB lack a NOT_DESIRED entry here.
	 */
	private void setValidCoverages() {

		// Five AA pairs, ascending in both values and flagged on 50000/100000. SS below repeats
		// exactly these five pairs.
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 60000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000),
				true);
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));

		// BB runs from 25000 to 500000 and is flagged on 50000.
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(150000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(250000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

		// VA and CC are mutually exclusive (see addConstraints)
		this.addCoverageChoice(Coverage.VA, OptionalCoverageLimit.NOT_DESIRED);
		// VA is flagged on 2500 and CC on NOT_DESIRED, so the flagged pair carries only one real
		// value, in line with the VA/CC mutex.
		this.addCoverageChoice(Coverage.VA, new CoverageLimitMax(2500), true);
		this.addCoverageChoice(Coverage.VA, new CoverageLimitMax(5000));
		this.addCoverageChoice(Coverage.VA, new CoverageLimitMax(10000));
		this.addCoverageChoice(Coverage.VA, new CoverageLimitMax(25000));
		this.addCoverageChoice(Coverage.VA, new CoverageLimitMax(50000));
		this.addCoverageChoice(Coverage.VA, new CoverageLimitMax(75000));
		this.addCoverageChoice(Coverage.VA, new CoverageLimitMax(100000));

		this.addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(75000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		// DD and HH labels use thousands separators ("$1,000"). HH has a $0 entry that DD lacks,
		// DD has $200 that HH lacks, and both are flagged on $500.
		this.addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.DD, new Deductible("$50"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$100"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$150"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$200"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$250"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
		this.addCoverageChoice(Coverage.DD, new Deductible("$600"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$750"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1,000"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1,250"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1,500"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$2,000"));

		this.addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.HH, new Deductible("$0"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$50"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$100"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$150"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$250"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$500"), true);
		this.addCoverageChoice(Coverage.HH, new Deductible("$600"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$750"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1,000"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1,250"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1,500"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$2,000"));

		// SS is flagged on 50000/100000, the same pair as AA's flagged choice, so the flagged
		// values are equal under the SS-by-AA bound.
		this.addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 60000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000),
				true);
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

		// Each of PD's five values also appears in BB. PD's flagged 50000 equals BB's flagged
		// 50000, the pair the PD-by-BB bound compares.
		this.addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000), true);
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));

		this.addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED);
		// UU is flagged on 30 rather than NOT_DESIRED. UU's rule names both DD and HH, and both
		// are flagged on $500, so the flagged set already holds every coverage that rule lists.
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(30), true);
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(35));
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

		this.addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.JJ, new CoverageLimitMax(120));

		// NC's only choice is NOT_DESIRED, which is also its flagged entry.
		this.addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

		// note this requires DD to be valid
		this.addCoverageChoice(Coverage.CD, OptionalCoverageLimit.NOT_DESIRED, true);
		// CD and CH share the same six values, 2500 to 25000, and both are flagged on NOT_DESIRED.
		this.addCoverageChoice(Coverage.CD, new CoverageLimitMax(2500));
		this.addCoverageChoice(Coverage.CD, new CoverageLimitMax(5000));
		this.addCoverageChoice(Coverage.CD, new CoverageLimitMax(10000));
		this.addCoverageChoice(Coverage.CD, new CoverageLimitMax(15000));
		this.addCoverageChoice(Coverage.CD, new CoverageLimitMax(20000));
		this.addCoverageChoice(Coverage.CD, new CoverageLimitMax(25000));

		//note this requires HH to be valid
		this.addCoverageChoice(Coverage.CH, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.CH, new CoverageLimitMax(2500));
		this.addCoverageChoice(Coverage.CH, new CoverageLimitMax(5000));
		this.addCoverageChoice(Coverage.CH, new CoverageLimitMax(10000));
		this.addCoverageChoice(Coverage.CH, new CoverageLimitMax(15000));
		this.addCoverageChoice(Coverage.CH, new CoverageLimitMax(20000));
		this.addCoverageChoice(Coverage.CH, new CoverageLimitMax(25000));

		this.addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
		// CM is flagged on NOT_DESIRED, with 5000 and 10000 as its only values.
		this.addCoverageChoice(Coverage.CM, new CoverageLimitMax(5000));
		this.addCoverageChoice(Coverage.CM, new CoverageLimitMax(10000));

		this.addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.CW, new CoverageLimitMax(60));

	}

	@Override
	public String getCompanyName() {
		return "Allstate Fire and Casualty Insurance Company";
	}

	@Override
	public String getFipsState() {
		return "48";
	}

	/**
	 * Registered after all choice lists exist.
	 */
	private void addConstraints() {
		this.addConstraint(new MutexConstraint(Coverage.VA, Coverage.CC));
		
		// SS and PD each require the other through two separate constraint objects. The flagged SS
		// 50000/100000 and PD 50000 are both real values, so both requirements are met by the
		// flagged choices.
		this.addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.PD));
		this.addConstraint(new InterdependentConstraint(Coverage.PD)
				.requires(Coverage.SS));

		// The two bounds compare SS with AA and PD with BB; the flagged choices are equal in both
		// cases (50000/100000 and 50000).
		this.addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
		this.addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));

		// UU uses requiresAll over DD and HH, where the Tennessee class uses requiresOneOf over
		// HH, DD and HG.
		this.addConstraint(new InterdependentConstraint(Coverage.UU)
				.requiresAll(Coverage.DD, Coverage.HH));

		// CH is tied only to HH, and CD (below) only to DD, each by a single requires call.
		this.addConstraint(new InterdependentConstraint(Coverage.CH)
				.requires(Coverage.HH));

		this.addConstraint(new InterdependentConstraint(Coverage.CD)
				.requires(Coverage.DD));
	}
}
