/*
 * Builds the fixed set of options for one state's auto policy, all hard-coded. The constructor
 * fills collections inherited from the superclass with discounts, per-coverage limit choices,
 * sixteen rating group labels and four package tiers. It then registers constraints that link
 * coverages, and finally sets age bounds and a six-month term. The three overridden getters return
 * constant strings that callers read alongside those collections. Nothing is read at run time, so
 * any change to the catalogue is a change to this code.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.NamedCoverageLimit;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAuto;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAutoPolicyOptions;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;

public class MichiganPolicyOptions extends YourChoiceAutoPolicyOptions {
	
	/**
	 * Discounts, coverage choices, rating groups and packages are all filled before addConstraints
	 * runs, so every coverage a constraint names already has its choices registered when the
	 * constraint is added. The age and term setters run last and take the fixed values 20, 68 and
	 * 6.
	 */
	public MichiganPolicyOptions(){
		this.setAvailableDiscounts();
		this.setValidLimits();
		this.setRatingGroups();
		this.setYourChoiceAuto();
		this.addConstraints();
		setMinAge(20);
		setMaxAge(68);
		setPolicyMonths(6);
	}

	/**
	 * Registers four package tiers. Only ALLSTATE uses the two-argument form with true, the same
	 * form the discount and coverage lists use for flagged entries.
	 */
	private void setYourChoiceAuto(){
		this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE_VALUE);
		this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	/**
	 * Returns "3", one of the sixteen labels setRatingGroups stores, so the default matches a
	 * listed group. If those labels change, this value must stay among them.
	 */
	@Override
	public String getDefaultRatingGroup(){
		return "3";
	}
	
	private void setRatingGroups() {
		// Clearing first leaves the inherited list holding exactly these sixteen labels in this
		// order, whatever it held before the call.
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
	}
	
	/**
	 * Adds 26 discounts: 16 through the two-argument form with true and 10 through the
	 * one-argument form.
	 */
	private void setAvailableDiscounts(){
		this.addDiscount(Discount.PREFERRED_PACKAGE,true);
		this.addDiscount(Discount.NEW_CAR,true);
		this.addDiscount(Discount.UTILITY,true);
		this.addDiscount(Discount.RESIDENT_STUDENT);
		this.addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
		this.addDiscount(Discount.TEEN_SMART);
		this.addDiscount(Discount.PASSIVE_RESTRAINT,true);
		this.addDiscount(Discount.FARM);
		this.addDiscount(Discount.SENIOR_ADULT);
		this.addDiscount(Discount.INCOME_LEVEL,true);
		this.addDiscount(Discount.PRIORITY_LEVEL);
		this.addDiscount(Discount.PREMIER);
		this.addDiscount(Discount.MULTIPLE_POLICY,true);
		this.addDiscount(Discount.PRIOR_INSURANCE,true);
		this.addDiscount(Discount.THEFT_PREVENTION_DEVICE,true);
		this.addDiscount(Discount.SEATBELT);
		this.addDiscount(Discount.ANTI_LOCK_BRAKE,true);
		this.addDiscount(Discount.PRIOR_INSURANCE_CARRIER,true);
		this.addDiscount(Discount.GOOD_PAYER,true);
		this.addDiscount(Discount.EASY_PAY_PLAN,true);
		this.addDiscount(Discount.EARLY_SIGNING,true);
		this.addDiscount(Discount.FULL_PAY,true);
		this.addDiscount(Discount.DRIVE_WISE,true);
		this.addDiscount(Discount.AUTO_LIFE);
		this.addDiscount(Discount.WORK_LOSS);
		this.addDiscount(Discount.EBILL,true);
	}
	
	/**
	 * Choices are grouped by coverage, and in every group exactly one call passes true. Every
	 * group that offers NOT_DESIRED lists it first; AA, BB, BV and VA have no NOT_DESIRED entry.
	 */
	private void setValidLimits(){
		
		//AA
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(20000,40000));
		// Pairs run in ascending order of the second number, then the first. For example,
		// 25000/100000 follows 30000/85000 because 100000 is greater than 85000. In every pair the
		// first number is at most the second.
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000,50000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(30000,85000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000,100000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(50000,100000));
		// The flagged AA pair is 100000/300000, the sixth of eleven.
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(100000,300000), true);
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(200000,300000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000,300000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(250000,500000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000,500000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(500000,500000));
		
		//BB
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
		
		//BT
		this.addCoverageChoice(Coverage.BT, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.BT, new CoverageLimitMax(1000));
		
		//BV
		this.addCoverageChoice(Coverage.BV, new CoverageLimitMax(1000000), true);

		//SS
		this.addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		// SS repeats the AA pairs in the same order, with NOT_DESIRED in front and the same
		// 100000/300000 pair flagged. SU below is identical, which keeps the two lists aligned for
		// the bounded constraints that tie SS and SU together.
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(20000,40000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000,50000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(30000,85000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000,100000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(50000,100000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(100000,300000), true);
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(200000,300000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000,300000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(250000,500000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000,500000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(500000,500000));
		
		//SU
		this.addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(20000,40000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(25000,50000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(30000,85000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(25000,100000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(50000,100000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(100000,300000), true);
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(200000,300000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(300000,300000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(250000,500000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(300000,500000));
		this.addCoverageChoice(Coverage.SU, new CoverageLimit(500000,500000));
		
		//DD
		this.addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED, true);
		// DD and DB offer the same eight deductibles, from $50 to $1500, as strings that include
		// the dollar sign. DD flags NOT_DESIRED, while DB flags $500.
		this.addCoverageChoice(Coverage.DD, new Deductible("$50"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$100"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$150"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$200"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$250"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$500"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1000"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1500"));
		
		//DA
		this.addCoverageChoice(Coverage.DA, OptionalCoverageLimit.NOT_DESIRED, true);
		// DA's only deductible is $0, which neither DD nor DB lists. So within the DB, DD, DA
		// exclusive group, $0 is reachable only through DA.
		this.addCoverageChoice(Coverage.DA, new Deductible("$0"));

		//DB
		this.addCoverageChoice(Coverage.DB, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.DB, new Deductible("$50"));
		this.addCoverageChoice(Coverage.DB, new Deductible("$100"));
		this.addCoverageChoice(Coverage.DB, new Deductible("$150"));
		this.addCoverageChoice(Coverage.DB, new Deductible("$200"));
		this.addCoverageChoice(Coverage.DB, new Deductible("$250"));
		// DB is the only member of its exclusive group whose flagged choice is a deductible rather
		// than NOT_DESIRED.
		this.addCoverageChoice(Coverage.DB, new Deductible("$500"), true);
		this.addCoverageChoice(Coverage.DB, new Deductible("$1000"));
		this.addCoverageChoice(Coverage.DB, new Deductible("$1500"));
		
		//HH
		this.addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.HH, new Deductible("$0"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$50"));
		// HH's flagged choice is $100. HT, HS, HV and HG, the other members of its exclusive
		// group, all flag NOT_DESIRED.
		this.addCoverageChoice(Coverage.HH, new Deductible("$100"), true);
		this.addCoverageChoice(Coverage.HH, new Deductible("$150"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$250"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$500"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$750"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$2000"));
		
		//HT
		this.addCoverageChoice(Coverage.HT, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.HT, new Deductible("$0"));
		this.addCoverageChoice(Coverage.HT, new Deductible("$50"));
		this.addCoverageChoice(Coverage.HT, new Deductible("$100"));
		this.addCoverageChoice(Coverage.HT, new Deductible("$150"));
	
		//HS
		this.addCoverageChoice(Coverage.HS, OptionalCoverageLimit.NOT_DESIRED, true);
		// HS lists HH's deductibles except $0, from $50 up to $2000 in the same order.
		this.addCoverageChoice(Coverage.HS, new Deductible("$50"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$100"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$150"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$250"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$500"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$750"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$1000"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$1250"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$1500"));
		this.addCoverageChoice(Coverage.HS, new Deductible("$2000"));
		
		//HV
		this.addCoverageChoice(Coverage.HV, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.HV, new Deductible("$50"));
		this.addCoverageChoice(Coverage.HV, new Deductible("$100"));
		this.addCoverageChoice(Coverage.HV, new Deductible("$150"));
		
		//HG
		this.addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
		// HG offers only $0, besides NOT_DESIRED.
		this.addCoverageChoice(Coverage.HG, new Deductible("$0"));
		
		//JJ
		this.addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));
		
		//UU
		this.addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED);
		// UU flags its maximum of 20 rather than NOT_DESIRED. The constraints below require HH or
		// DD alongside UU.
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(20), true);
		
		//ZA
		this.addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		// ZA maximums ascend from 250 to 2500.
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));
		
		//VA
		this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"),true);
		// VA uses named codes instead of amounts and has no NOT_DESIRED entry, so one of these
		// codes is always the choice offered. VA01 is the flagged one.
		this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA02"));
		this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA03"));
		this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA04"));
		this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA06"));
		this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA07"));
		this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA08"));
		
		//ZZ
		this.addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		this.addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
		
		//NC
		this.addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);
	}

	/**
	 * Returns a fixed string, independent of any option data set in the constructor.
	 */
	@Override
	public String getFipsState() {
		return "26";
	}

	/**
	 * Returns a fixed carrier name, independent of the selected package or coverages.
	 */
	@Override
	public String getCompanyName() {
		return "Allstate Fire and Casualty Insurance Company";
	}
	
	/**
	 * Registers three kinds of rule: dependencies, mutually exclusive groups, and a pair of bounds
	 * linking SS and SU.
	 */
	private void addConstraints(){
		
		// ZZ and ZA each depend on HH alone.
		this.addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
		this.addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
		// NC needs both HH and DD, while UU below needs at least one of them. HH and DD fall in
		// different exclusive groups, so nothing here stops both from being chosen together.
		this.addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));
		this.addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));
		
		// The two exclusive groups share no coverage. One holds the three D-family deductible
		// coverages, and the next holds the five H-family ones.
		this.addConstraint(new MutexConstraint(Coverage.DB, Coverage.DD, Coverage.DA));
		this.addConstraint(new MutexConstraint(Coverage.HH, Coverage.HT, Coverage.HS, Coverage.HV, Coverage.HG));
		
		// SS names SU as both its min and its max bound, and the next line mirrors this with SU
		// bounded by SS, so the rule is registered from each side. Both coverages offer identical
		// limit lists, so each choice for one has a counterpart in the other.
		this.addConstraint(new BoundedConstraint(Coverage.SS).min(Coverage.SU).max(Coverage.SU));
		this.addConstraint(new BoundedConstraint(Coverage.SU).min(Coverage.SS).max(Coverage.SS));
	}

}
