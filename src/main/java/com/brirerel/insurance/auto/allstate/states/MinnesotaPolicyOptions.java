/*
 * Sets up the auto policy options for one state on top of YourChoiceAutoPolicyOptions. The
 * constructor fills the inherited collections once: the discounts offered, the allowed values for
 * each coverage, the rating groups and the YourChoiceAuto packages. It then registers the
 * constraints that tie coverages to one another and sets a six-month term. The three overrides
 * return fixed strings for the company, the default rating group and the state code. Within each
 * coverage's list, exactly one entry is added with the extra true argument.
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

/**
 * The class declares no fields of its own; all state lives in inherited collections such as
 * ratingGroups, which the private setup methods fill.
 */
public class MinnesotaPolicyOptions extends YourChoiceAutoPolicyOptions
{

	/**
	 * Each private setup method is called only from here, so an instance is fully configured by
	 * the time construction returns.
	 */
	public MinnesotaPolicyOptions()
	{
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto();
		addConstraints();
		setPolicyMonths(6);
	}

	/**
	 * Three packages are registered, and only ALLSTATE gets the true flag, matching the one
	 * flagged entry per coverage in setValidLimits.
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
		return "Allstate Indemnity Company";
	}

	/**
	 * "8" lies inside the "1" to "16" list built by setRatingGroups, so keeping the two in step
	 * keeps the default among the listed groups.
	 */
	@Override
	public String getDefaultRatingGroup()
	{
		return "8";
	}

	/**
	 * The state's numeric code is returned as a two-character string, not an int.
	 */
	@Override
	public String getFipsState()
	{
		return "27";
	}

	/**
	 * Adds 24 discounts: 15 pass true and the other 9 use the one-argument overload.
	 */
	private void setAvailableDiscounts()
	{
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.RESIDENT_STUDENT);
		addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
		addDiscount(Discount.PRIOR_INSURANCE, true);
		addDiscount(Discount.YOUNG_DRIVER_EDUCATION);
		addDiscount(Discount.DEFENSIVE_DRIVER, true);
		addDiscount(Discount.FIFTYFIVE_AND_RETIRED);
		addDiscount(Discount.SENIOR_ADULT);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.ECONOMY_CAR_DISCOUNT, true);
		addDiscount(Discount.UTILITY);
		addDiscount(Discount.FARM);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.ANTI_THEFT, true);
		addDiscount(Discount.PREMIUM_POLICY_PLAN, true);
		addDiscount(Discount.PREMIER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.DRIVE_WISE, true);
		addDiscount(Discount.EBILL, true);
	}

	/**
	 * The inherited list is cleared first, so anything it already held is replaced rather than
	 * appended to. The loop then adds the strings "1" through "16" in ascending numeric order.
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
	 * Each call appends one allowed value for a coverage, and for every coverage exactly one call
	 * passes true. Values are CoverageLimit pairs, single CoverageLimitMax amounts, Deductible
	 * strings, NamedCoverageLimit codes or the OptionalCoverageLimit DESIRED and NOT_DESIRED
	 * markers.
	 */
	private void setValidLimits()
	{
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 60000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));

		addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(750000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(1000000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(2000000));

		// DD offers NOT_DESIRED alongside its deductibles, but its flagged entry is the $500
		// deductible, unlike HH and HS below, where NOT_DESIRED is flagged.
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

		// HH and HS get identical lists, both starting from a $0 deductible with NOT_DESIRED
		// flagged; the MutexConstraint in addConstraints pairs them.
		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$200"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"));
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$600"));
		addCoverageChoice(Coverage.HH, new Deductible("$750"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		addCoverageChoice(Coverage.HS, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.HS, new Deductible("$0"));
		addCoverageChoice(Coverage.HS, new Deductible("$50"));
		addCoverageChoice(Coverage.HS, new Deductible("$100"));
		addCoverageChoice(Coverage.HS, new Deductible("$150"));
		addCoverageChoice(Coverage.HS, new Deductible("$200"));
		addCoverageChoice(Coverage.HS, new Deductible("$250"));
		addCoverageChoice(Coverage.HS, new Deductible("$500"));
		addCoverageChoice(Coverage.HS, new Deductible("$600"));
		addCoverageChoice(Coverage.HS, new Deductible("$750"));
		addCoverageChoice(Coverage.HS, new Deductible("$1000"));
		addCoverageChoice(Coverage.HS, new Deductible("$1250"));
		addCoverageChoice(Coverage.HS, new Deductible("$1500"));
		addCoverageChoice(Coverage.HS, new Deductible("$2000"));

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// NC offers only the two markers, with NOT_DESIRED as the flagged one.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

		// SS and SU share the same eleven pairs. The first six match AA's list, and the last five
		// go above AA's largest pair (250000, 500000), up to 2000000/2000000. Whether those higher
		// pairs stay usable therefore depends on the BoundedConstraint that ties each of them to
		// AA in addConstraints.
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 60000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 1000000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(1000000, 1000000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(2000000, 2000000));

		addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 60000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(500000, 500000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(500000, 1000000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(1000000, 1000000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(2000000, 2000000));

		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

		// VA takes NamedCoverageLimit codes instead of amounts, with VA01 as the flagged entry.
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"), true);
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
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA17"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA16"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA18"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA19"));
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA20"));

		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
	}

	/**
	 * Each InterdependentConstraint names the coverage it governs in its constructor and the
	 * coverages it depends on through chained requires and requiresOneOf calls.
	 */
	private void addConstraints()
	{
		// HH and HS are declared mutually exclusive, and every rule below that accepts either of
		// them does so through requiresOneOf(HH, HS).
		addConstraint(new MutexConstraint(Coverage.HH, Coverage.HS));
		// AA and BB each require the other, so the dependency is registered in both directions;
		// dropping either line would leave it one-way.
		addConstraint(new InterdependentConstraint(Coverage.BB).requires(Coverage.AA));
		addConstraint(new InterdependentConstraint(Coverage.AA).requires(Coverage.BB));

		// ZZ and ZA each need one of HH or HS, but nothing else.
		addConstraint(new InterdependentConstraint(Coverage.ZZ).requiresOneOf(Coverage.HH, Coverage.HS));

		addConstraint(new InterdependentConstraint(Coverage.ZA).requiresOneOf(Coverage.HH, Coverage.HS));

		// NC chains two conditions on one constraint: DD through requires, and HH or HS through
		// requiresOneOf. UU below repeats the same pair of conditions.
		addConstraint(new InterdependentConstraint(Coverage.NC)
			.requires(Coverage.DD)
			.requiresOneOf(Coverage.HH, Coverage.HS));

		addConstraint(new InterdependentConstraint(Coverage.UU)
			.requires(Coverage.DD)
			.requiresOneOf(Coverage.HH, Coverage.HS));

		// SS gets two separate constraints, a dependency on AA and a bound whose max is AA; SU
		// repeats both.
		addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

		addConstraint(new InterdependentConstraint(Coverage.SU).requires(Coverage.AA));
		addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));

	}
}
