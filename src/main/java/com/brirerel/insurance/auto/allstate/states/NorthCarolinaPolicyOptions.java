/*
 * Builds the rating options for an Allstate auto policy in North Carolina by filling the inherited
 * PolicyOptions collections from its constructor. The constructor runs four private steps in turn:
 * discounts, the allowed values for each coverage, rating groups "1" to "16", and then the rules
 * that tie coverages together. It then passes a minimum age of 20 and a six-month term to
 * inherited setters. The three overridden getters return fixed values: the company name, "5" as
 * the default rating group and FIPS state code "37". All state lives in the superclass, and this
 * class fills it only during construction.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;
import com.brirerel.insurance.policy.PolicyOptions;

public class NorthCarolinaPolicyOptions extends PolicyOptions {
	/**
	 * Each private step is called only from here, so every instance fills its lists exactly once.
	 * The constraints are registered after the coverage choice lists.
	 */
	public NorthCarolinaPolicyOptions() {
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		addConstraints();
		// NorthDakotaPolicyOptions makes no such call, so the minimum age is specific to this
		// state.
		setMinAge(20);
		setPolicyMonths(6);
	}

	@Override
	public String getCompanyName() {
		return "Allstate Property and Casualty Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup(){
		// This value has to be one of the strings built by setRatingGroups; "5" lies inside "1" to
		// "16".
		return "5";
	}
	
	@Override
	public String getFipsState() {
		// 37 is the FIPS numeric code for North Carolina, returned as a String rather than an int.
		return "37";
	}
	
	/**
	 * Registers 14 discounts. Eleven of them pass true as a second argument, while
	 * FIFTYFIVE_AND_RETIRED, GOOD_HANDS_PEOPLE and AUTO_LIFE use the one-argument form.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.FIFTYFIVE_AND_RETIRED);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.PREMIER, true);
		addDiscount(Discount.GOOD_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.FUTURE_EFFECTIVE_DATE, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.MULTIPLE_CAR, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.EBILL, true);
	}

	private void setRatingGroups() {
		// Clearing first leaves the list holding only "1" to "16", whatever it held before, and
		// prevents repeats if this ran again. Integer.toString turns 16 into "16", which matches
		// the String form that getDefaultRatingGroup returns.
		ratingGroups.clear();
		for (int i = 1; i <= 16; ++i) {
			ratingGroups.add(Integer.toString(i));
		}
	}

	/**
	 * Each coverage gets its allowed values in insertion order, and exactly one entry per coverage
	 * here is passed true. Optional coverages include OptionalCoverageLimit.NOT_DESIRED; AA and BB
	 * have no such entry.
	 */
	private void setValidLimits() {

		// Each CoverageLimit holds two figures, such as 30000/60000. The flagged AA pair equals
		// the flagged SS pair, so those two flagged picks stay within the SS max(AA) bound in
		// addConstraints.
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 60000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 200000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));

		// BB uses single-figure CoverageLimitMax values. PD is bounded by BB in addConstraints,
		// and PD's flagged pair also starts at 25000.
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(35000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));

		// Here NOT_DESIRED is the flagged entry, unlike in DD and HH below.
		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(750));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));

		// DD and HH use Deductible labels written as dollar strings. NOT_DESIRED is listed first,
		// but the flagged entries are $500 for DD and $250 for HH.
		addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.DD, new Deductible("$25"));
		addCoverageChoice(Coverage.DD, new Deductible("$50"));
		addCoverageChoice(Coverage.DD, new Deductible("$200"));
		addCoverageChoice(Coverage.DD, new Deductible("$250"));
		addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
		addCoverageChoice(Coverage.DD, new Deductible("$1000"));

		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		// $0 is a separate choice from NOT_DESIRED: one is a zero deductible and the other leaves
		// HH out. That difference matters to ZA, UU and ZC, which all depend on HH.
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"), true);
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		// The NOT_DESIRED entry lets SS be left out when SU is used instead, as the mutex in
		// addConstraints demands. SS's flagged 30000/60000 and SU's flagged NOT_DESIRED satisfy
		// that mutex together.
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 60000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 200000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 200000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 200000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));

		addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED);
		// SS and SU both require PD, so leaving PD out rules out both of them.
		addCoverageChoice(Coverage.PD, new CoverageLimit(25000, 100000), true);
		addCoverageChoice(Coverage.PD, new CoverageLimit(50000, 100000));

		// SU offers the same pairs as SS except 30000/60000 and 200000/200000.
		addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 200000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 200000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));

		addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
		addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));

		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(15));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));

		// Eight limits in steps of 500, from 1500 to 5000; ZA requires HH.
		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(3000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(3500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(4000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(4500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(5000));

		// 27 limits: steps of 1000 from 2000 to 25000, then 30000, 35000 and 40000. ZC needs both
		// HH and DD.
		addCoverageChoice(Coverage.ZC, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(3000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(4000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(6000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(7000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(8000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(9000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(11000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(12000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(13000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(14000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(15000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(16000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(17000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(18000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(19000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(20000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(21000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(22000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(23000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(24000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(30000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(35000));
		addCoverageChoice(Coverage.ZC, new CoverageLimitMax(40000));
	}

	/**
	 * Rules come in three kinds: one coverage depending on others (InterdependentConstraint), one
	 * limit capped by another (BoundedConstraint), and two coverages excluding each other
	 * (MutexConstraint).
	 */
	private void addConstraints() {
		// Combined with the SS/SU mutex further down, a policy with AA needs one of SS and SU but
		// may not have both, so it carries exactly one.
		addConstraint(new InterdependentConstraint(Coverage.AA)
				.requiresOneOf(Coverage.SS, Coverage.SU));

		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requires(Coverage.HH));

		// UU is satisfied by either HH or DD, whereas ZC on the next rule needs both.
		addConstraint(new InterdependentConstraint(Coverage.UU)
				.requiresOneOf(Coverage.HH, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.ZC)
				.requiresAll(Coverage.HH, Coverage.DD));

		// SS and SU both depend on PD, which in turn depends on BB. Without BB there is no PD, and
		// so no SS or SU, which leaves AA's rule above unmet.
		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.PD));
		addConstraint(new InterdependentConstraint(Coverage.SU)
				.requires(Coverage.PD));

		/*
		 * Coverage AA UMBI(AA) has a minimum limit of SS UMBI
		 * (SS). If AA has UMBI = none, then SS must = none.
		 */
		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.AA));
		// This closes the chain from SS or SU through PD to BB.
		addConstraint(new InterdependentConstraint(Coverage.PD)
				.requires(Coverage.BB));

		// SS's limit may not go above the limit chosen for AA.
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
		// PD's limit is capped by BB's single figure in the same way.
		addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));

		/*
		 * SS and SU are mutually exclusive. If SS is not none,
		 * then SU = none. if SU is not none, then SS = none.
		 */
		addConstraint(new MutexConstraint(Coverage.SS, Coverage.SU));
		// CW needs both AA and BB, so it falls away whenever either is missing.
		addConstraint(new InterdependentConstraint(Coverage.CW)
				.requiresAll(Coverage.AA, Coverage.BB));
	}
}
