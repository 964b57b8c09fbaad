/*
 * Builds the fixed set of rating options offered for Nevada on the shared
 * YourChoiceAutoPolicyOptions base: eligible discounts, permitted choices per coverage code,
 * rating groups, package tiers and rules between coverages. The constructor calls each inherited
 * registration method once, so a new instance is fully configured and holds no further state of
 * its own. Compared with the Nebraska setup, it also sets a minimum age, offers CM and CW choices,
 * lets SS be declined, and bounds CC by AA. It has no NC or SU entries.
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

public class NevadaPolicyOptions extends YourChoiceAutoPolicyOptions {

	/**
	 * Returns the two-digit FIPS state code for Nevada as text.
	 */
	@Override
	public String getFipsState() {
		return "32";
	}

	/**
	 * Setup runs in the same order as for Nebraska. Because setRatingGroups clears ratingGroups,
	 * anything added to that list earlier in this sequence would be lost.
	 */
	public NevadaPolicyOptions() {
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto( );
		addConstraints();
		// Only this state calls setMinAge, passing 20; how the base class applies it is outside
		// this class.
		setMinAge( 20 );
		setPolicyMonths(6);
	}

	/**
	 * ALLSTATE alone gets the extra true argument; GOLD and PLATINUM use the one-argument form.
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
		// "8" has to be one of the strings produced by setRatingGroups, which run from "1" to
		// "50".
		return "8";
	}

	/**
	 * Twenty-one discounts are registered: fourteen with the extra true argument and seven without
	 * it. The seven are GOOD_HANDS_PEOPLE, AUTO_LIFE, SMART_STUDENT, RESIDENT_STUDENT,
	 * GOOD_STUDENT_DISCOUNT, SAFE_DRIVING_CLUB and DRIVE_WISE.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.DEFENSIVE_DRIVER, true);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.RESIDENT_STUDENT);
		addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
		addDiscount(Discount.SAFE_DRIVING_CLUB);
		addDiscount(Discount.FIFTYFIVE_AND_RETIRED, true);
		addDiscount(Discount.DRIVE_WISE);
		addDiscount(Discount.ESMART, true);
		addDiscount(Discount.EBILL, true);
		addDiscount(Discount.EPOLICY, true);
	}

	/**
	 * After the clear, the list holds exactly "1" through "50" in order, with no zero padding,
	 * regardless of what the base class placed there.
	 */
	private void setRatingGroups() {
		ratingGroups.clear();

		for (int i = 1; i <= 50; i++) {
			ratingGroups.add(Integer.toString(i));
		}

	}

	/**
	 * Choices are added per coverage code in listing order, and each code has exactly one choice
	 * passed the extra true argument. AA has twelve pairs, from (15000, 30000) up to (500000,
	 * 500000), and (100000, 300000) is flagged.
	 */
	private void setValidLimits() {
		addCoverageChoice(Coverage.AA, new CoverageLimit(15000, 30000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 40000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000),true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));

		// BB ranges from 10000 to 500000, with 50000 flagged.
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

		// CC can be declined through NOT_DESIRED, but the flagged amount is 1000.
		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		// CM and CW are each offered as declined or one of two amounts, with NOT_DESIRED flagged.
		// addConstraints makes both depend on AA and BB together.
		addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
		addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

		addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
		addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));

		// DD lists dollar-string deductibles in ascending order from "$50" to "$2000", with "$500"
		// flagged.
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

		// HH also offers "$0", and its flagged deductible is "$100", lower than the "$500" flagged
		// for DD.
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

		// JJ, UU, ZA and ZZ all flag NOT_DESIRED rather than an amount.
		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// SS can be declined and otherwise repeats all twelve AA pairs in the same order. Its
		// flagged pair (25000, 50000) is below the AA flag (100000, 300000), which keeps the
		// flagged choices within the SS cap set in addConstraints.
		addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.SS, new CoverageLimit(15000, 30000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(20000, 40000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));

		// UU amounts are single values from 20 to 100.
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

		// ZZ offers one amount, 100, besides declining.
		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
	}

	/**
	 * Refers to coverages by code only and runs after setValidLimits. No rule names NC or SU,
	 * which have no choices registered for Nevada.
	 */
	private void addConstraints() {
		// ZZ and ZA each depend on HH only; DD alone does not satisfy them.
		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requires(Coverage.HH));

		// UU is allowed if at least one of HH or DD is carried, not necessarily both.
		addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(
				Coverage.HH, Coverage.DD));

		// underinsured bodily injury requires uninsured bodily injury
		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.AA));

		// underinsured bodily must not exceed uninsured bodily injury
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

		// CC takes single amounts while AA takes pairs, so how the two are compared rests with
		// BoundedConstraint.
		addConstraint(new BoundedConstraint(Coverage.CC).max(Coverage.AA));

		// CW and CM each require both AA and BB together.
		addConstraint(new InterdependentConstraint(Coverage.CW)
				.requiresAll(Coverage.AA, Coverage.BB));
		addConstraint(new InterdependentConstraint(Coverage.CM)
				.requiresAll(Coverage.AA, Coverage.BB));
	}

}
