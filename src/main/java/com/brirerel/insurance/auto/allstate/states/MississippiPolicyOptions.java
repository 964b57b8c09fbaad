/*
 * Sets up the auto policy options for a second state through the same inherited add methods as
 * MinnesotaPolicyOptions. The constructor applies, once, the discounts, allowed values per
 * coverage, rating groups "1" to "50", constraints and three YourChoiceAuto packages, plus a
 * minimum age of 20 and a six-month term. The overrides return fixed company, default-group and
 * state-code strings. Compared with Minnesota, this state lists PD and CC but has no HS, SU or VA.
 * Its constraints hang ZZ, ZA and UU on HH with no mutual exclusion.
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

public class MississippiPolicyOptions extends YourChoiceAutoPolicyOptions
{

	/**
	 * The steps run in the same order as Minnesota's except that constraints come before the
	 * packages, and setMinAge(20) is added; Minnesota's constructor makes no such call.
	 */
	public MississippiPolicyOptions()
	{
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
		// "6" lies inside the "1" to "50" list that setRatingGroups builds.
		return "6";
	}

	@Override
	public String getFipsState()
	{
		return "28";
	}

	/**
	 * As in Minnesota, ALLSTATE is the only package passed true.
	 */
	private void setYourChoiceAuto()
	{
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	/**
	 * Adds 16 discounts: 12 pass true, while FARM, DRIVE_WISE, AUTO_LIFE and ESMART use the
	 * one-argument overload. Minnesota, by contrast, flags DRIVE_WISE.
	 */
	private void setAvailableDiscounts()
	{
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.DEFENSIVE_DRIVER, true);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.FARM);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.SMART_STUDENT, true);
		addDiscount(Discount.DRIVE_WISE);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.ESMART);
	}

	/**
	 * The inherited list is cleared and then refilled with "1" through "50", a larger range than
	 * Minnesota's 16.
	 */
	private void setRatingGroups()
	{
		ratingGroups.clear();
		for (int i = 1; i <= 50; i++)
		{
			ratingGroups.add(Integer.toString(i));
		}
	}

	/**
	 * Each coverage again gets exactly one flagged entry; for BB that entry is its lowest amount,
	 * 50000.
	 */
	private void setValidLimits()
	{
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));

		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

		// SS lists the same seven pairs as AA plus NOT_DESIRED, and flags the same (100000,
		// 300000) pair. Every SS pair therefore also exists as an AA choice for the bound in
		// addConstraints to compare against.
		addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));

		// PD and CC include NOT_DESIRED but flag an amount instead: 50000 for PD and 5000 for CC.
		addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));

		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));

		addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.DD, new Deductible("$0"));
		addCoverageChoice(Coverage.DD, new Deductible("$50"));
		addCoverageChoice(Coverage.DD, new Deductible("$100"));
		addCoverageChoice(Coverage.DD, new Deductible("$200"));
		addCoverageChoice(Coverage.DD, new Deductible("$250"));
		addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
		addCoverageChoice(Coverage.DD, new Deductible("$600"));
		addCoverageChoice(Coverage.DD, new Deductible("$750"));
		addCoverageChoice(Coverage.DD, new Deductible("$1000"));

		// HH flags the $100 deductible rather than NOT_DESIRED. Its list has $150 but no $200,
		// while DD's list has $200 but no $150.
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

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// NC gets only NOT_DESIRED, so it has a single possible value, and no constraint below
		// mentions it.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);
		
		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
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
	 * ZZ and ZA need HH alone, and UU needs HH or DD through requiresOneOf, whereas Minnesota
	 * requires DD plus one of HH or HS. No rule here ties BB to AA.
	 */
	private void addConstraints()
	{
		addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
		// As in Minnesota, SS is bounded with AA passed to max, alongside its dependency on AA
		// above.
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
	}

}
