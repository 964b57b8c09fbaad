/*
 * Builds the complete set of quoting options for one state in the constructor, filling collections
 * and settings inherited from YourChoiceAutoPolicyOptions. It registers discounts, the allowed
 * values for each Coverage code, constraints linking those codes, rating groups "1" to "16", three
 * YourChoiceAuto packages and a six-month term. Each private helper is called once from the
 * constructor and works only through inherited methods and the inherited ratingGroups list, so the
 * object is fully populated when construction returns. The three overridden getters return fixed
 * strings, with "04" supplied as the FIPS state value.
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

/** Policy options for Arizona 04. */
public class ArizonaPolicyOptions extends YourChoiceAutoPolicyOptions
{

	/**
	 * The superclass constructor runs first, so the inherited ratingGroups collection must already
	 * be non-null when setRatingGroups calls clear on it. The helpers below then write into that
	 * inherited state in turn.
	 */
	public ArizonaPolicyOptions()
	{
		super();

		setAvailableDiscounts();
		setValidLimits();
		addConstraints();
		setRatingGroups();
		setYourChoiceAuto();
		setPolicyMonths(6);
	}

	/**
	 * Registers three packages; only the first call passes true, which sets it apart from the two
	 * added through the one-argument overload.
	 */
	private void setYourChoiceAuto()
	{
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	@Override
	public String getCompanyName()
	{
		return "Allstate Fire and Casualty Insurance Company";
	}

	/**
	 * "4" is one of the strings "1" to "16" that setRatingGroups creates, so it names a group
	 * present in the list.
	 */
	@Override
	public String getDefaultRatingGroup()
	{
		return "4";
	}

	/**
	 * Returned as a string so the leading zero of the two-digit state code survives.
	 */
	@Override
	public String getFipsState()
	{
		return "04";
	}

	/**
	 * Sixteen discounts are registered: nine through the overload that passes true and seven
	 * through the one-argument form. Adding or moving a discount means choosing which overload
	 * carries it.
	 */
	private void setAvailableDiscounts()
	{
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.PREMIER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.NEW_CAR);
		addDiscount(Discount.RESIDENT_STUDENT);
		addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
		addDiscount(Discount.FIFTYFIVE_AND_RETIRED);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.FARM);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.GOOD_PAYER, true);
		addDiscount(Discount.PRIOR_INSURANCE, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.EBILL, true);
	}

	private void setRatingGroups()
	{
		// Clearing first drops any groups the superclass may have added, so the list ends up
		// holding exactly the values from the loop below.
		ratingGroups.clear();
		// The bound is inclusive: i runs from 1 through 16, producing sixteen strings "1", "2" …
		// "16" in ascending order.
		for (int i = 1; i <= 16; i++)
		{
			ratingGroups.add(Integer.toString(i));
		}
	}

	/**
	 * Each call adds one allowed value for a coverage code, and exactly one value per code is
	 * passed true. AA, BB, CC and DD get no NOT_DESIRED entry here, while every later code lists
	 * NOT_DESIRED among its values.
	 */
	private void setValidLimits()
	{
		// Eleven pairs are listed, ordered by the second number with ties broken by the first. For
		// example, 25000/100000 precedes 50000/100000, and 300000/300000 is the one pair with
		// equal halves.
		addCoverageChoice(Coverage.AA, new CoverageLimit(15000, 30000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 40000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

		// Eight single maxima run from 10000 to 500000, and 25000 is the value passed true.
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

		// CC's highest maximum is 100000. The BoundedConstraint in addConstraints ties CC to AA.
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		// DD has twelve deductibles with no $0 and no NOT_DESIRED option, and $500 is passed true.
		// The amounts are strings with a dollar sign, not numbers.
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

		// HH's list differs from DD's: it adds $0 and drops $200, and the $0 entry is the one
		// passed true.
		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.HH, new Deductible("$0"), true);
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"));
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$600"));
		addCoverageChoice(Coverage.HH, new Deductible("$750"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		// HS repeats HH's twelve deductibles exactly, but here NOT_DESIRED rather than $0 is
		// passed true. HH and HS are joined in the MutexConstraint below.
		addCoverageChoice(Coverage.HS, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.HS, new Deductible("$0"));
		addCoverageChoice(Coverage.HS, new Deductible("$50"));
		addCoverageChoice(Coverage.HS, new Deductible("$100"));
		addCoverageChoice(Coverage.HS, new Deductible("$150"));
		addCoverageChoice(Coverage.HS, new Deductible("$250"));
		addCoverageChoice(Coverage.HS, new Deductible("$500"));
		addCoverageChoice(Coverage.HS, new Deductible("$600"));
		addCoverageChoice(Coverage.HS, new Deductible("$750"));
		addCoverageChoice(Coverage.HS, new Deductible("$1000"));
		addCoverageChoice(Coverage.HS, new Deductible("$1250"));
		addCoverageChoice(Coverage.HS, new Deductible("$1500"));
		addCoverageChoice(Coverage.HS, new Deductible("$2000"));

		// JJ, like UU and ZZ below, is a two-way choice between NOT_DESIRED and a single
		// CoverageLimitMax.
		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// NC is only on or off: DESIRED against NOT_DESIRED, with NOT_DESIRED passed true.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

		// SS offers NOT_DESIRED plus the same eleven pairs as AA. Its true entry is the lowest
		// pair, 15000/30000, while AA's is 100000/300000; a BoundedConstraint below makes AA the
		// maximum for SS.
		addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.SS, new CoverageLimit(15000, 30000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(20000, 40000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));

		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));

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
		// HH and HS, whose deductible lists are identical, are placed in one MutexConstraint. The
		// next three constraints each name this pair together.
		addConstraint(new MutexConstraint(Coverage.HH, Coverage.HS));
		// ZZ and ZA each get the same requiresOneOf(HH, HS) condition, in separate constraint
		// objects.
		addConstraint(new InterdependentConstraint(Coverage.ZZ).requiresOneOf(
				Coverage.HH, Coverage.HS));
		addConstraint(new InterdependentConstraint(Coverage.ZA).requiresOneOf(
				Coverage.HH, Coverage.HS));
		// Chains requires(DD) and requiresOneOf(HH, HS) on one InterdependentConstraint, so NC
		// carries two conditions where the neighbouring constraints carry one.
		addConstraint(new InterdependentConstraint(Coverage.NC).requires(
				Coverage.DD).requiresOneOf(Coverage.HH, Coverage.HS));
		// UU's requiresOneOf list adds DD to the HH/HS pair, giving a three-way alternative
		// instead of the two-way one above.
		addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(
				Coverage.HH, Coverage.DD, Coverage.HS));
		// SS is made dependent on AA here and capped by AA on the next line, through two separate
		// constraint objects.
		addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
		// AA's values are CoverageLimit pairs, while CC's are single CoverageLimitMax amounts;
		// BoundedConstraint decides how the two are compared.
		addConstraint(new BoundedConstraint(Coverage.CC).max(Coverage.AA));
	}
}
