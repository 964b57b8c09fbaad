/*
 * Builds the complete set of quoting options for one state in the constructor, filling collections
 * and settings inherited from YourChoiceAutoPolicyOptions. It registers discounts, the allowed
 * values for each Coverage code, rating groups "1" to "50", constraints linking the codes, three
 * YourChoiceAuto packages, a minimum age of 20 and a six-month term. The constraints form mutual
 * links: AA and BB name each other, and PD, SS and DD reference one another in a loop. The
 * overridden getters return fixed strings, with "05" supplied as the FIPS state value.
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

/** Policy options for Arkansas 05. */
public class ArkansasPolicyOptions extends YourChoiceAutoPolicyOptions
{

	/**
	 * The superclass constructor runs first, so the inherited ratingGroups list must be non-null
	 * before setRatingGroups clears it. Besides the private helpers, minimum age and term length
	 * are set through inherited setters.
	 */
	public ArkansasPolicyOptions()
	{
		super();

		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		addConstraints();
		setYourChoiceAuto();
		setMinAge(20);
		setPolicyMonths(6);
	}

	@Override
	public String getCompanyName()
	{
		return "Allstate Property and Casualty Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup()
	{
		// "6" is one of the strings "1" to "50" built by setRatingGroups.
		return "6";
	}

	@Override
	public String getFipsState()
	{
		// Returned as a string so the leading zero of the two-digit state code is kept.
		return "05";
	}

	/**
	 * Registers three packages; only the first is passed true, and the other two use the
	 * one-argument overload.
	 */
	private void setYourChoiceAuto()
	{
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	/**
	 * Thirteen discounts are passed true, and the three after the blank line (DRIVE_WISE,
	 * AUTO_LIFE, ESMART) use the one-argument form. Moving a discount between groups changes which
	 * overload registers it.
	 */
	private void setAvailableDiscounts()
	{
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.ACCIDENT_PREVENTION_COURSE, true);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.SMART_STUDENT, true);

		addDiscount(Discount.DRIVE_WISE);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.ESMART);
	}

	private void setRatingGroups()
	{
		// Clearing first drops any groups the superclass may have supplied, so only the loop's
		// values remain.
		ratingGroups.clear();
		// The bound is inclusive: i runs 1 through 50, giving fifty strings "1" to "50" in
		// ascending order.
		for (int i = 1; i <= 50; i++)
		{
			ratingGroups.add(Integer.toString(i));
		}
	}

	/**
	 * Each call adds one allowed value for a code, and exactly one value per code is passed true.
	 * Only AA and BB lack a NOT_DESIRED entry here; DD does have one.
	 */
	private void setValidLimits()
	{
		// Nine pairs start at 25000/50000, ordered by the second number and then the first, with
		// 100000/300000 passed true.
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

		// Seven maxima run from 25000 to 500000, with 50000 passed true.
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

		// SS offers NOT_DESIRED plus AA's nine pairs, and its true pair, 100000/300000, matches
		// AA's. That shared list is what the BoundedConstraint capping SS by AA compares against.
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

		// PD mirrors BB: NOT_DESIRED plus the same seven maxima, with 50000 passed true. PD is
		// capped by BB in addConstraints.
		addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(500000));

		// SU uses the same nine pairs as AA and SS, but NOT_DESIRED is passed true. It is capped
		// by AA but has no requires constraint.
		addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 500000));

		// VC, VM and VW each start with NOT_DESIRED passed true, followed by ascending maxima
		// (five, four and four of them). None of the three appears in addConstraints.
		addCoverageChoice(Coverage.VC, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.VC, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.VC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.VC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.VC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.VC, new CoverageLimitMax(100000));

		addCoverageChoice(Coverage.VM, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.VM, new CoverageLimitMax(3000));
		addCoverageChoice(Coverage.VM, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.VM, new CoverageLimitMax(7500));
		addCoverageChoice(Coverage.VM, new CoverageLimitMax(15000));

		addCoverageChoice(Coverage.VW, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.VW, new CoverageLimitMax(80));
		addCoverageChoice(Coverage.VW, new CoverageLimitMax(140));
		addCoverageChoice(Coverage.VW, new CoverageLimitMax(200));
		addCoverageChoice(Coverage.VW, new CoverageLimitMax(300));

		// DD includes NOT_DESIRED here, and ten deductibles from $50 to $2000 with no $0, $600 or
		// $750; $500 is passed true.
		addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.DD, new Deductible("$50"));
		addCoverageChoice(Coverage.DD, new Deductible("$100"));
		addCoverageChoice(Coverage.DD, new Deductible("$150"));
		addCoverageChoice(Coverage.DD, new Deductible("$200"));
		addCoverageChoice(Coverage.DD, new Deductible("$250"));
		addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
		addCoverageChoice(Coverage.DD, new Deductible("$1000"));
		addCoverageChoice(Coverage.DD, new Deductible("$1250"));
		addCoverageChoice(Coverage.DD, new Deductible("$1500"));
		addCoverageChoice(Coverage.DD, new Deductible("$2000"));

		// HH has eleven deductibles, from $0 to $2000, with $200 included and $600 and $750 left
		// out; NOT_DESIRED is passed true.
		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$200"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"));
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		// HG repeats HH's list exactly, and no constraint in addConstraints names HG.
		addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.HG, new Deductible("$0"));
		addCoverageChoice(Coverage.HG, new Deductible("$50"));
		addCoverageChoice(Coverage.HG, new Deductible("$100"));
		addCoverageChoice(Coverage.HG, new Deductible("$150"));
		addCoverageChoice(Coverage.HG, new Deductible("$200"));
		addCoverageChoice(Coverage.HG, new Deductible("$250"));
		addCoverageChoice(Coverage.HG, new Deductible("$500"));
		addCoverageChoice(Coverage.HG, new Deductible("$1000"));
		addCoverageChoice(Coverage.HG, new Deductible("$1250"));
		addCoverageChoice(Coverage.HG, new Deductible("$1500"));
		addCoverageChoice(Coverage.HG, new Deductible("$2000"));

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// UU offers four maxima from 30 to 100 after NOT_DESIRED.
		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

		// ZA has four maxima from 250 to 2500, plus NOT_DESIRED.
		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
	}

	/**
	 * Every code named here also receives choices in setValidLimits above.
	 */
	private void addConstraints()
	{
		// AA and BB name each other through two mirrored requires constraints, one object for each
		// direction.
		addConstraint(new InterdependentConstraint(Coverage.AA)
				.requires(Coverage.BB));
		addConstraint(new InterdependentConstraint(Coverage.BB)
				.requires(Coverage.AA));
		// ZZ and ZA each name HH alone through a single requires.
		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requires(Coverage.HH));
		// UU accepts either HH or DD through requiresOneOf.
		addConstraint(new InterdependentConstraint(Coverage.UU)
				.requiresOneOf(Coverage.HH, Coverage.DD));
		// PD, SS and DD reference one another in a loop: PD lists SS and DD, SS lists AA and PD,
		// and DD (at the end) lists PD. Editing any one of these three touches the others.
		addConstraint(new InterdependentConstraint(Coverage.PD).requiresAll(
				Coverage.SS, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.SS).requiresAll(
				Coverage.AA, Coverage.PD));
		// There are three caps: SS and SU are capped by AA, whose pair list they share, and PD is
		// capped by BB, whose maxima it shares.
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
		addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));
		addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));
		// DD's requires(PD), added last, closes the loop with PD's requiresAll(SS, DD) above.
		addConstraint(new InterdependentConstraint(Coverage.DD)
				.requires(Coverage.PD));
	}
}
