/*
 * Builds the North Dakota option set for an Allstate auto policy on the same pattern as the North
 * Carolina set. The constructor fills discounts, coverage choice lists, rating groups "1" to "50"
 * and constraints in turn, then sets a six-month term. It sets no minimum age. It adds on/off
 * coverages (LG, RC) offered as DESIRED or NOT_DESIRED, plus code-named limits for VA and VB. The
 * getters return the company name, "8" as the default group and FIPS state code "38". Its
 * constraints pin SU's limit to SS's.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.NamedCoverageLimit;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;
import com.brirerel.insurance.policy.PolicyOptions;

public class NorthDakotaPolicyOptions extends PolicyOptions {
	/**
	 * The same four private steps run once each, in the same order as in
	 * NorthCarolinaPolicyOptions. With no setMinAge call, the minimum age stays at whatever
	 * PolicyOptions holds.
	 */
	public NorthDakotaPolicyOptions() {
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		addConstraints();
		setPolicyMonths(6);
	}

	@Override
	public String getCompanyName() {
		return "Allstate Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup(){
		// This value has to be one of the strings from setRatingGroups; "8" lies inside "1" to
		// "50".
		return "8";
	}
	
	@Override
	public String getFipsState() {
		// 38 is the FIPS numeric code for North Dakota.
		return "38";
	}
	
	/**
	 * Registers 19 discounts. SENIOR_ADULT, GOOD_HANDS_PEOPLE, FARM, SMART_STUDENT, AUTO_LIFE and
	 * NON_STANDARD_PRIOR_INSURANCE use the one-argument form, and the other 13 pass true.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.DEFENSIVE_DRIVER, true);
		addDiscount(Discount.SENIOR_ADULT);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.FARM);
		addDiscount(Discount.PASSIVE_RESTRAINT, true);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.NON_STANDARD_PRIOR_INSURANCE);
		addDiscount(Discount.EBILL, true);
		addDiscount(Discount.EPOLICY, true);
	}
	
	private void setRatingGroups() {
		// Cleared first so the list is exactly "1" to "50" in order, with no repeats if this ran
		// again.
		ratingGroups.clear();
		for (int i = 1; i <= 50; ++i) {
			ratingGroups.add(Integer.toString(i));
		}
	}
	
	/**
	 * Every coverage except VA gets exactly one choice passed true; VA has the single choice
	 * "VA01". AA, BB, SS and SU have no NOT_DESIRED entry here.
	 */
	private void setValidLimits() {

		// The flagged 100000/300000 equals the flagged SS and SU pairs. Those flagged picks
		// therefore meet both the bound of SS by AA and the pinning of SU to SS.
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000),
				true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000),
				true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

		// DD and HH share the same dollar ladder from $50 to $2000, except that HH also has $0 and
		// lacks $200.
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

		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"),true);
		addCoverageChoice(Coverage.HH, new Deductible("$500"));
		addCoverageChoice(Coverage.HH, new Deductible("$600"));
		addCoverageChoice(Coverage.HH, new Deductible("$750"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED,
				true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(50));

		// LG and RC are on/off choices with NOT_DESIRED flagged. The two are mutually exclusive,
		// and each needs both HH and DD.
		addCoverageChoice(Coverage.LG, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.LG, OptionalCoverageLimit.NOT_DESIRED,
				true);

		addCoverageChoice(Coverage.RC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.RC, OptionalCoverageLimit.NOT_DESIRED,
				true);

		// SS and SU list the same four pairs, so any SS pick has a matching SU value. For example,
		// SS at 50000/100000 allows SU only at 50000/100000.
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000),
				true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000),
				true);
		addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));

		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED,
				true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

		// NamedCoverageLimit takes a code string instead of amounts. VB offers two codes, with
		// "VB03" flagged.
		addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"));
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB03"), true);
		addCoverageChoice(Coverage.VB, new NamedCoverageLimit("VB06"));

		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED,
				true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED,
				true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
	}

	/**
	 * Registers the cross-coverage rules for this state: the HH dependencies, the RC/LG exclusion,
	 * the HH-and-DD needs, and the chain that ties SU to SS and SS to AA.
	 */
	private void addConstraints() {
		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requires(Coverage.HH));

		// Because NOT_DESIRED is a valid choice for both, this mutex lets at most one of RC and LG
		// be DESIRED.
		addConstraint(new MutexConstraint(Coverage.RC, Coverage.LG));
		addConstraint(new InterdependentConstraint(Coverage.RC)
				.requiresAll(Coverage.HH, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.LG)
				.requiresAll(Coverage.HH, Coverage.DD));

		addConstraint(new InterdependentConstraint(Coverage.NC)
				.requiresAll(Coverage.HH, Coverage.DD));

		// UU needs at least one of HH or DD, whereas RC, LG and NC each need both.
		addConstraint(new InterdependentConstraint(Coverage.UU)
				.requiresOneOf(Coverage.HH, Coverage.DD));

		/*
		 * Coverage AA UMBI(AA) has a minimum limit of SS UMBI
		 * (SS).
		 */
		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.AA));
		// SS needs AA and may not exceed it. With AA's flagged 100000/300000, the flagged SS pair
		// of the same value fits.
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
		// SU can't stand without SS, so the bounds on the next rule always have an SS value to
		// compare against.
		addConstraint(new InterdependentConstraint(Coverage.SU)
				.requires(Coverage.SS));
		// Setting both min and max to SS forces SU to equal SS's limit exactly, not merely stay
		// within it.
		addConstraint(new BoundedConstraint(Coverage.SU).min(Coverage.SS).max(Coverage.SS));
	}
}
