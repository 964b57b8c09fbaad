/*
 * Configures the policy options for one state on top of YourChoiceAutoPolicyOptions. The
 * constructor fills in discounts, coverage limit menus, the rating groups "1" to "50", three
 * YourChoiceAuto packages and the rules that link coverages, then sets a six-month term. Every
 * step goes through inherited add and set methods or the inherited ratingGroups collection, so the
 * base class holds the resulting state. The three overridden getters return fixed strings.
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

public class WyomingPolicyOptions extends YourChoiceAutoPolicyOptions
{
	public WyomingPolicyOptions()
	{
		super();
		// The steps run in a fixed order, ending with the term length. Constraints are added after
		// all menus, so every coverage they name already has a limit list here except NC.
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto();
		addConstraints();
		setPolicyMonths(6);
	}

	private void setYourChoiceAuto()
	{
		// Only the ALLSTATE package is passed the extra true flag; GOLD and PLATINUM use the
		// one-argument overload.
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}
	
	@Override
	public String getCompanyName()
	{
		return("Allstate Fire and Casualty Insurance Company");
	}

	@Override
	public String getDefaultRatingGroup() {
		// "5" lies inside the "1" to "50" list built by setRatingGroups, so a change to either
		// side should keep this default inside that list.
		return "5";
	}

	@Override
	public String getFipsState()
	{
		return "56";
	}

	/**
	 * Nineteen discounts are registered. Fourteen pass true; defensive driver, good hands people,
	 * farm, smart student and auto life use the one-argument form.
	 */
	private void setAvailableDiscounts()
	{
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.DEFENSIVE_DRIVER);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.FARM);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);		
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.EBILL, true);
		addDiscount(Discount.EPOLICY, true);
	}
	
	private void setRatingGroups()
	{
		// Clearing first drops any groups the base class may already hold, so the list becomes
		// exactly the 50 strings "1", "2", ... "50" in ascending order.
		ratingGroups.clear();
		for(int i = 1; i <= 50; i++)
			ratingGroups.add(Integer.toString(i));
	}

	/**
	 * Each coverage gets an ordered menu of choices. At most one entry per coverage is passed
	 * true, and HG has none. Coverages whose menu includes OptionalCoverageLimit.NOT_DESIRED can
	 * be declined; AA and BB have no such entry, and neither does NC, which has no menu here at
	 * all.
	 */
	private void setValidLimits()
	{
		// AA choices are pairs of figures, such as 25000 with 50000, and they serve as the upper
		// bound for SS and SU in addConstraints.
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));		
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);		
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
						
		// CC and the menus after it offer declining as a choice; for CM, CW, JJ, UU, ZA and ZZ,
		// declining is the entry passed true.
		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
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
		
		addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
		// Deductibles are built from dollar-formatted strings rather than ints, and a new entry is
		// written in the same "$n" text form as the rest.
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
		
		// HG offers only declining or a "$0" deductible, and neither entry is flagged true.
		addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.HG, new Deductible("$0"));
				
		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));
		
		addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		// SS repeats AA's pairs except 300000/500000. So when AA is 300000/500000, the largest SS
		// choice, 250000/500000, still fits under the SS-to-AA bound.
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

		// SU's menu matches SS's entry for entry, which lets SU pick the same pair as SS under the
		// SU-to-SS bound.
		addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));
				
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
	 * Each constraint is built fluently, with every builder call returning the constraint, then
	 * registered on its own.
	 */
	private void addConstraints()
	{	
		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requiresOneOf(Coverage.HH, Coverage.HG));

		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requiresOneOf(Coverage.HH, Coverage.HG));

		// NC is named only here and gets no limit menu in setValidLimits. It is linked both to DD
		// and to the HH/HG pair.
		addConstraint(new InterdependentConstraint(Coverage.NC)
				.requires(Coverage.DD)
				.requiresOneOf(Coverage.HH, Coverage.HG));
	
		// Unlike the ZZ, ZA and NC rules, UU pairs HH with DD rather than with HG.
		addConstraint(new InterdependentConstraint(Coverage.UU)
				.requiresOneOf(Coverage.HH, Coverage.DD));
		
		addConstraint(new InterdependentConstraint(Coverage.SU)
				.requires(Coverage.AA));

		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.AA));

		// BoundedConstraint checks SS only when SS is desired. Compared limit by limit, SS
		// 200000/300000 passes under AA 250000/500000, while SS 300000/300000 fails because 300000
		// exceeds 250000.
		addConstraint(new BoundedConstraint(Coverage.SS)
				.max(Coverage.AA));

		addConstraint(new BoundedConstraint(Coverage.SU)
				.max(Coverage.AA));

		// A desired SU is checked separately against SS and against AA. Each constraint reads the
		// same coverages map on its own.
		addConstraint(new BoundedConstraint(Coverage.SU)
				.max(Coverage.SS));

		// CW and CM both get a requiresAll rule on the same pair, AA and BB.
		addConstraint(new InterdependentConstraint(Coverage.CW)
				.requiresAll(Coverage.AA, Coverage.BB));

		addConstraint(new InterdependentConstraint(Coverage.CM)
				.requiresAll(Coverage.AA, Coverage.BB));
		
		// HH and HG, which appear together in the requiresOneOf rules above, are tied here by a
		// single MutexConstraint.
		addConstraint(new MutexConstraint(Coverage.HH, Coverage.HG));
	}

}
