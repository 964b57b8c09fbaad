/*
 * Builds the New Mexico option set in the constructor, filling the parent's discount,
 * coverage-choice, rating-group and package lists and then adding constraints over those
 * coverages. There are no fields here; every step writes into state the parent owns, and the three
 * getters return constants. This state adds PD, a coverage that cannot be held together with DD,
 * and unlike the other two state classes, it leaves DRIVE_WISE unflagged. Each coverage lists its
 * choices in a fixed order, with at most one true flag as the default.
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

/**
 * Allstate YourChoiceAuto options for New Mexico (FIPS 35): rating groups "1" to "50" with "8"
 * as default and a six-month term. Uninsured motorist property damage (PD) excludes collision (DD).
 */
public class NewMexicoPolicyOptions extends YourChoiceAutoPolicyOptions {
	
	/**
	 * The coverage choices come before the constraints, so every coverage a constraint names
	 * already has its choices when addConstraints runs.
	 */
	public NewMexicoPolicyOptions() {
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto();
		addConstraints();
		// The term length is applied last; no earlier step in this class depends on it.
		setPolicyMonths(6);
	}
	
	private void setYourChoiceAuto() {
		// The true flag makes ALLSTATE the default package; GOLD and PLATINUM are listed without a
		// flag.
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	@Override
	public String getCompanyName() {
		// This name is duplicated in the Colorado and Connecticut classes, so each copy has to be
		// edited separately.
		return "Allstate Fire and Casualty Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		// One of the groups built by setRatingGroups, "1" through "50".
		return "8";
	}

	@Override
	public String getFipsState() {
		// FIPS state code for New Mexico.
		return "35";
	}

	/**
	 * Twenty discounts are added, fifteen of them flagged true. FARM, PASSIVE_RESTRAINT,
	 * SMART_STUDENT, AUTO_LIFE and DRIVE_WISE start off.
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
		// Unlike Colorado and Connecticut, DRIVE_WISE has no true flag here, so it is not a
		// default.
		addDiscount(Discount.DRIVE_WISE);
		addDiscount(Discount.ESMART, true);
		addDiscount(Discount.EPOLICY, true);
		addDiscount(Discount.EBILL, true);
	}

	/**
	 * Clearing first replaces anything already in the parent's list with exactly "1" to "50", and
	 * calling this again would not duplicate entries.
	 */
	private void setRatingGroups() {
		this.ratingGroups.clear();
		for (int i = 1; i <= 50; i++) {
			ratingGroups.add(Integer.toString(i));
		}
	}

	/**
	 * Each coverage flags at most one choice with true; a coverage without a flag defaults to its
	 * first choice.
	 */
	private void setValidLimits() {

		// AA has eleven split limits, ascending by the second amount with ties broken by the
		// first, and no NOT_DESIRED entry, so it cannot be declined.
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

		// BB is a required single maximum from 25000 to 750000, with 50000 as the default.
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(750000));

		// Although NOT_DESIRED is CC's first entry, the true flag on 5000 makes that amount the
		// default.
		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		// DD defaults to $500 rather than NOT_DESIRED. Since DD and PD exclude each other,
		// choosing any PD amount requires first setting DD to NOT_DESIRED.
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

		// HH's list matches DD's except that it offers $0 and lacks $200, and its default is $100.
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

		// With DESIRED first, only the true flag on NOT_DESIRED keeps NC off by default.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

		// SS holds the same eleven limits as AA, in the same order, behind NOT_DESIRED, so every
		// AA setting has an equal SS entry within the max bound. Both default to 100000/300000.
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

		// PD and DD are mutually exclusive (addConstraints), so PD's flagged choice is NOT_DESIRED.
		addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED, true);
		// PD's three amounts, 3500, 10000 and 25000, are maximums like BB's, not split limits.
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(3500));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));

		// UU runs from 20 to 50 in steps of 10 and starts off.
		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));

		// ZA and ZZ start at NOT_DESIRED, and each needs HH when chosen, which HH's $100 default
		// provides.
		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
	}

	private void addConstraints() {
		// HH is the only prerequisite for ZZ and ZA; DD plays no part, so the PD and DD exclusion
		// does not affect them.
		addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
		// NC needs both HH and DD, while UU accepts either one.
		addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));

		// SS needs AA and cannot exceed it.
		addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
		// Example: with AA at 50000/100000, an SS of 100000/300000 breaks this bound, while an SS
		// equal to AA meets it.
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

		// PD and DD are mutually exclusive.
		addConstraint(new MutexConstraint(Coverage.PD, Coverage.DD));
	}

}
