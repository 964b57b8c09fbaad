/*
 * Builds the fixed set of rating options offered for Nebraska on top of the shared
 * YourChoiceAutoPolicyOptions base: eligible discounts, the permitted choices for each coverage
 * code, rating groups, package tiers and rules that link coverages. All of it is registered
 * through inherited add and set methods that the constructor calls once, so an instance is
 * complete as soon as it is built and keeps no state of its own. The overridden getters supply the
 * state code, the issuing company name and the rating group to use when none is chosen.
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

public class NebraskaPolicyOptions extends YourChoiceAutoPolicyOptions {

	/**
	 * Returns the two-digit FIPS state code for Nebraska as text, not as a number.
	 */
	@Override
	public String getFipsState() {
		return "31";
	}

	/**
	 * Runs the whole configuration once per instance. setRatingGroups empties ratingGroups before
	 * filling it, so any rating group added ahead of that call would be discarded. The policy term
	 * is fixed at six months.
	 */
	public NebraskaPolicyOptions() {
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto( );
		addConstraints();
		setPolicyMonths(6);
	}

	/**
	 * ALLSTATE is the only package passed the extra true argument; GOLD and PLATINUM use the
	 * one-argument form.
	 */
	private void setYourChoiceAuto( ) {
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
		// This must name an entry that setRatingGroups puts in the list; "8" lies inside the
		// generated range "1" to "50".
		return "8";
	}

	/**
	 * Thirteen discounts are registered with the extra true argument, and four are registered
	 * without it: GOOD_HANDS_PEOPLE, FARM, SMART_STUDENT and AUTO_LIFE. A discount left out of
	 * this list is not registered for Nebraska.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.FARM);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.EBILL, true);
		addDiscount(Discount.EPOLICY, true);
	}

	/**
	 * Clearing first leaves the list with exactly the fifty strings "1" through "50" in ascending
	 * order, whatever it held before. Integer.toString gives "1", not "01", so lookups must use
	 * unpadded numbers.
	 */
	private void setRatingGroups() {
		ratingGroups.clear();

		for (int i = 1; i <= 50; i++) {
			ratingGroups.add(Integer.toString(i));
		}

	}

	/**
	 * Each coverage code gets its allowed choices in listing order, and exactly one choice per
	 * code is passed the extra true argument, for example (100000, 300000) for AA. CoverageLimit
	 * carries two amounts, CoverageLimitMax carries one, and Deductible carries a dollar string.
	 */
	private void setValidLimits() {
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

		// BB takes single amounts only, with 100000 flagged.
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

		// NOT_DESIRED is listed as a choice beside the amounts, so CC can be declined; the flag
		// sits on 5000, not on declining.
		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));
		
		// Deductibles are dollar-formatted strings in ascending order; the lowest paid option for
		// DD is "$50", and "$500" is flagged.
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

		// Unlike DD, HH also offers "$0", and its flagged choice is "$250".
		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"), true);
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$600"));
		addCoverageChoice(Coverage.HH, new Deductible("$750"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		// For JJ, as for UU, ZA and ZZ below, the flagged choice is NOT_DESIRED rather than an
		// amount.
		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));
		
		// NC is a plain yes-or-no choice between DESIRED and NOT_DESIRED, with NOT_DESIRED
		// flagged.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

		// SS has no NOT_DESIRED entry. All seven of its pairs also appear in the AA list, which
		// adds (200000, 300000) and (300000, 500000). Both lists flag (100000, 300000), so the
		// flagged SS and AA choices are equal under the cap set in addConstraints.
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		
		// SU repeats the SS list exactly, including the flagged pair.
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));

		// UU amounts are small single values from 20 to 100, with declining flagged.
		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
	}

	/**
	 * Runs after setValidLimits in the constructor and refers to coverages by code only.
	 * InterdependentConstraint links whether one coverage may be carried to others, and
	 * BoundedConstraint limits one coverage's choice by another's.
	 */
	private void addConstraints() {
		// ZZ and ZA each depend on HH alone; carrying DD does not satisfy them.
		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requires(Coverage.HH));

		// non-collision cannot be carried unless there is both comp and collision
		addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(
				Coverage.HH, Coverage.DD));

		// NC needs both HH and DD, but UU is allowed when either one of HH or DD is carried.
		addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(
				Coverage.HH, Coverage.DD));

		// underinsured bodily injury requires uninsured bodily injury
		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.AA));

		// underinsured bodily must not exceed uninsured bodily injury
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

		// underinsured bodily injury split requires uninsured bodily injury
		// split
		addConstraint(new InterdependentConstraint(Coverage.SU)
				.requires(Coverage.AA));

		// underinsured bodily injury split must not exceed uninsured bodily
		// injury
		// split
		addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));

		// CW and CM each need both AA and BB, not just one of them.
		addConstraint(new InterdependentConstraint(Coverage.CW)
				.requiresAll(Coverage.AA, Coverage.BB));
		addConstraint(new InterdependentConstraint(Coverage.CM)
				.requiresAll(Coverage.AA, Coverage.BB));
	}
}
