/*
 * Sets up the rules for one insurer's six-month auto policies in one state by filling inherited
 * registries while the object is built. The constructor runs private setup steps in a fixed order.
 * They register discounts, the selectable limits and deductibles for each coverage, the
 * rating-group labels, the constraints between coverages and the package tiers. It then sets a
 * minimum age and a policy length. Three overrides return fixed strings for the company name, the
 * default rating group and the state code. All state lives in the superclass, and this class only
 * fills it.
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

/**
 * Declares no fields of its own; every setting goes through inherited add and set methods or the
 * inherited ratingGroups list.
 */
public class NewJerseyPolicyOptions extends YourChoiceAutoPolicyOptions
{

	/**
	 * Each setup step runs once per instance, in this order. setRatingGroups clears the inherited
	 * list before refilling it, so it drops anything the superclass constructor may have put
	 * there. The other steps only add.
	 */
	public NewJerseyPolicyOptions()
	{
		super();
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		addConstraints();
		setYourChoiceAuto();
		// Minimum age 20 and a six-month term are passed as plain ints after the registries are
		// filled. Nothing in this class reads them back.
		setMinAge(20);
		setPolicyMonths(6);
	}

	@Override
	public String getCompanyName()
	{
		return "Allstate New Jersey Property and Casualty Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup()
	{
		// Must match one of the labels built by setRatingGroups. "6" falls inside the "1" to "16"
		// range produced there.
		return "6";
	}

	@Override
	public String getFipsState()
	{
		// Kept as a String, so it is never parsed or range-checked here.
		return "34";
	}

	/**
	 * ALLSTATE is the only package given the extra true argument. GOLD and PLATINUM use the
	 * one-argument overload.
	 */
	private void setYourChoiceAuto()
	{
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	/**
	 * Registers 18 discounts. Thirteen are passed true, and the three student or young-driver
	 * entries are passed false. AUTO_LIFE and DRIVE_WISE use the overload without a flag, so they
	 * get whatever the base class applies when no flag is given.
	 */
	private void setAvailableDiscounts()
	{
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.RESIDENT_STUDENT, false);
		addDiscount(Discount.GOOD_STUDENT_DISCOUNT, false);
		addDiscount(Discount.YOUNG_DRIVER_EDUCATION, false);
		addDiscount(Discount.DEFENSIVE_DRIVER, true);
		addDiscount(Discount.SENIOR_ADULT, true);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.ANTI_THEFT, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.FUTURE_EFFECTIVE_DATE, true);
		addDiscount(Discount.GOOD_PAYER, true);
		addDiscount(Discount.PREMIER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.DRIVE_WISE);
	}

	/**
	 * Trace: clear() empties the inherited list, then i runs from 1 to 16 and Integer.toString
	 * gives "1", "2" and so on up to "16". The list therefore ends with exactly 16 labels in
	 * ascending numeric order.
	 */
	private void setRatingGroups()
	{
		ratingGroups.clear();
		for (int i = 1; i <= 16; i++)
		{
			ratingGroups.add(Integer.toString(i));            		
		}
	}

	/**
	 * Registers, for each coverage, the ordered list of choices a quote may pick. Two-value limits
	 * use CoverageLimit, single caps use CoverageLimitMax and deductibles are dollar-prefixed
	 * strings. In every list except VA and VA1, exactly one entry carries the true flag. For AA
	 * and SS it is 100000/200000, for BB and PD it is 50000, and for the rest it is NOT_DESIRED.
	 */
	private void setValidLimits()
	{

		addCoverageChoice(Coverage.AA, new CoverageLimit(15000, 30000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 30000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 40000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(35000, 35000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 200000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));

		addCoverageChoice(Coverage.BB, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(20000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(35000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));

		addCoverageChoice(Coverage.SS, new CoverageLimit(15000, 30000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(20000, 30000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(20000, 40000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 35000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 200000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));

		addCoverageChoice(Coverage.PD, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(15000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(20000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(35000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000), true);
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));

		// DD, like the other opt-out coverages below, lists NOT_DESIRED first and flags it, so the
		// opt-out entry leads each of those lists.
		addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.DD, new Deductible("$100"));
		addCoverageChoice(Coverage.DD, new Deductible("$150"));
		addCoverageChoice(Coverage.DD, new Deductible("$200"));
		addCoverageChoice(Coverage.DD, new Deductible("$250"));
		addCoverageChoice(Coverage.DD, new Deductible("$300"));
		addCoverageChoice(Coverage.DD, new Deductible("$500"));
		addCoverageChoice(Coverage.DD, new Deductible("$750"));
		addCoverageChoice(Coverage.DD, new Deductible("$1000"));
		addCoverageChoice(Coverage.DD, new Deductible("$1500"));
		addCoverageChoice(Coverage.DD, new Deductible("$2000"));

		addCoverageChoice(Coverage.CD, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CD, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.CD, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.CD, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CD, new CoverageLimitMax(15000));
		addCoverageChoice(Coverage.CD, new CoverageLimitMax(20000));
		addCoverageChoice(Coverage.CD, new CoverageLimitMax(25000));

		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED, true);
		// HH alone offers a $0 deductible, so its list has one more priced entry than DD's.
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$200"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"));
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$750"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		addCoverageChoice(Coverage.CH, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CH, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.CH, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.CH, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CH, new CoverageLimitMax(15000));
		addCoverageChoice(Coverage.CH, new CoverageLimitMax(20000));
		addCoverageChoice(Coverage.CH, new CoverageLimitMax(25000));

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		// JJ entries use the two-argument NamedCoverageLimit, pairing a code with a display label.
		// The VA and VB entries below pass only a code.
		addCoverageChoice(Coverage.JJ, new NamedCoverageLimit("100", "Town and Labor (Occ 100)"));
		addCoverageChoice(Coverage.JJ, new NamedCoverageLimit("345240", "Roadside Advantage"));
		addCoverageChoice(Coverage.JJ, new NamedCoverageLimit("390099", "Platinum Elite"));

		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2000));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(200));
		
		// VA has no NOT_DESIRED entry and no flagged entry, unlike VB. It runs VA01 to VA20, while
		// VB runs VB01 to VB16.
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA02"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA03"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA04"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA05"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA06"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA07"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA08"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA09"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA10"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA11"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA12"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA13"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA14"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA15"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA16"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA17"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA18"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA19"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA20"));

		// VA1 also has neither an opt-out nor a flagged entry. Its deductibles run from $250 to
		// $2500.
		addCoverageChoice(Coverage.VA1, new Deductible("$250"));
		addCoverageChoice(Coverage.VA1, new Deductible("$500"));
		addCoverageChoice(Coverage.VA1, new Deductible("$1000"));
		addCoverageChoice(Coverage.VA1, new Deductible("$2000"));
		addCoverageChoice(Coverage.VA1, new Deductible("$2500"));
		
		addCoverageChoice(Coverage.VB, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB01"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB02"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB03"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB04"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB05"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB06"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB07"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB08"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB09"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB10"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB11"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB12"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB13"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB14"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB15"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB16"));		
	}

	/**
	 * Registers dependencies between coverages through chained builder calls. Each constraint
	 * names its subject coverage in the constructor and its dependencies in requires,
	 * requiresOneOf or requiresAll.
	 */
	private void addConstraints()
	{
		// AA and BB each name the other, so the pair is linked in both directions.
		addConstraint(new InterdependentConstraint(Coverage.AA).requires(Coverage.BB));

		addConstraint(new InterdependentConstraint(Coverage.BB).requires(Coverage.AA));

		// ZZ and ZA both name HH alone, so each of the two needs the same single coverage.
		addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));

		addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));

		// UU is the only rule that accepts either of two coverages, HH or DD, through
		// requiresOneOf.
		addConstraint(new InterdependentConstraint(Coverage.UU)
		.requiresOneOf(Coverage.HH, Coverage.DD));

		// PD, SS and DD form a linked group. PD names SS and DD, SS names AA and PD, and DD names
		// PD back, so changing the rule for one affects the others.
		addConstraint(new InterdependentConstraint(Coverage.PD)
		.requiresAll(Coverage.SS, Coverage.DD));

		addConstraint(new InterdependentConstraint(Coverage.SS)
		.requiresAll(Coverage.AA, Coverage.PD));

		// Bounds are registered as separate constraint objects from the dependencies. SS is
		// bounded via max by AA, and PD by BB.
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
		addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));

		// Completes the PD and DD pair: PD already names DD above, so each of the two now names
		// the other.
		addConstraint(new InterdependentConstraint(Coverage.DD)
		.requires(Coverage.PD));
	}
}
