/*
 * Configures the Tennessee option set on the YourChoiceAuto base class. The constructor calls
 * private setup methods that fill the inherited discount, coverage-choice, rating-group and
 * package registries, then registers the cross-coverage constraints and a six-month term. Each
 * coverage's choices are added one addCoverageChoice call at a time, and each coverage gets
 * exactly one call passed with true. addConstraints refers to the same coverage keys that
 * setValidLimits fills, so renaming or dropping a key means editing both methods. The getter
 * overrides return fixed strings for the company name, the default rating group and the state
 * code.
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

public class TennesseePolicyOptions extends YourChoiceAutoPolicyOptions {

	/**
	 * super() runs first so the inherited collections exist before any setup method writes to
	 * them; setRatingGroups later clears ratingGroups, which discards whatever the base
	 * constructor put there.
	 */
	public TennesseePolicyOptions() {
		super();
		this.setAvailableDiscounts();
		this.setValidLimits();
		this.setRatingGroups();
		this.setYourChoiceAuto();
		this.addConstraints();
		this.setPolicyMonths(6);
	}

	/**
	 * Only the first package is passed with true; the other two use the one-argument overload, in
	 * the same order as the Texas class.
	 */
	private void setYourChoiceAuto() {
		this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	@Override
	public String getCompanyName() {
		return "Allstate Property and Casualty Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		return "4";
	}

	@Override
	public String getFipsState() {
		return "47";
	}

	/**
	 * Eighteen discounts, one call each and none repeated; twelve are passed with true and six use
	 * the one-argument form.
	 */
	private void setAvailableDiscounts() {
		this.addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL);
		this.addDiscount(Discount.MULTIPLE_POLICY, true);
		this.addDiscount(Discount.NEW_CAR);
		this.addDiscount(Discount.DEFENSIVE_DRIVER);
		this.addDiscount(Discount.FARM);
		this.addDiscount(Discount.PASSIVE_RESTRAINT, true);
		this.addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		this.addDiscount(Discount.FULL_PAY, true);
		this.addDiscount(Discount.RESPONSIBLE_PAYER, true);
		this.addDiscount(Discount.EASY_PAY_PLAN, true);
		this.addDiscount(Discount.EARLY_SIGNING, true);
		this.addDiscount(Discount.HOMEOWNERSHIP, true);
		this.addDiscount(Discount.SMART_STUDENT);
		this.addDiscount(Discount.AUTO_LIFE);
		this.addDiscount(Discount.DRIVE_WISE, true);
		this.addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		this.addDiscount(Discount.EBILL, true);
		this.addDiscount(Discount.EPOLICY, true);
	}

	/**
	 * Clearing first makes the result independent of anything super() or an earlier call stored.
	 */
	private void setRatingGroups() {
		this.ratingGroups.clear();
		// i runs from 1 through 50 inclusive and Integer.toString gives "1", "2", … "50" with no
		// padding, so the list holds 50 entries in numeric order.
		for (int i = 1; i <= 50; i++) {
			this.ratingGroups.add(Integer.toString(i));
		}
	}

	/**
	 * Within each coverage the calls run in ascending value order, with
	 * OptionalCoverageLimit.NOT_DESIRED first where that coverage offers it; AA, BB, CC and DD
	 * have no NOT_DESIRED entry.
	 */
	private void setValidLimits() {
		// Two-value limits are ordered by the second value and then the first: 25000/100000
		// follows 30000/85000 because 100000 > 85000. In every pair the first value is not larger
		// than the second.
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		// The flagged AA pair, 100000/300000, is also the flagged SS pair, so the two flagged
		// choices are equal under the SS-by-AA bound in addConstraints.
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000),
				true);
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));
		this.addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 1000000));

		// BB runs from 15000 to 500000 and is flagged on 50000.
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000), true);
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		// CM and CW are both flagged on NOT_DESIRED; addConstraints ties each of them to AA or BB.
		this.addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
		this.addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

		this.addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.CW, new CoverageLimitMax(25)); // $25
		this.addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));// $50

		// DD labels are strings without thousands separators ("$1000"), unlike the Texas class's
		// "$1,000". The list has twelve deductibles from $50 to $2000, flagged on $500.
		this.addCoverageChoice(Coverage.DD, new Deductible("$50"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$100"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$150"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$200"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$250"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
		this.addCoverageChoice(Coverage.DD, new Deductible("$600"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$750"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1000"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1250"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$1500"));
		this.addCoverageChoice(Coverage.DD, new Deductible("$2000"));

		// HG offers only NOT_DESIRED and $0, while HH offers NOT_DESIRED plus eleven deductibles.
		// HG is flagged on NOT_DESIRED and HH on $100, so the flagged pair carries just one real
		// value, in line with the HG/HH mutex registered in addConstraints.
		this.addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.HG, new Deductible("$0"));

		this.addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.HH, new Deductible("$50"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$100"), true);
		this.addCoverageChoice(Coverage.HH, new Deductible("$150"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$250"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$500"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$600"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$750"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		this.addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		this.addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// SS repeats the eleven AA pairs in the same order with NOT_DESIRED in front, so every SS
		// pair also exists in AA.
		this.addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000),
				true);
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));
		this.addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 1000000));

		// PD reaches 500000, the same as BB's highest choice, but starts at 10000, below BB's
		// smallest choice of 15000. PD is flagged on NOT_DESIRED.
		this.addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(10000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(15000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(200000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(300000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(400000));
		this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(500000));

		// UU's values are 10 to 50 in steps of 10, flagged on NOT_DESIRED.
		this.addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
		this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));

		// ZA and ZZ are flagged on NOT_DESIRED; addConstraints links both to HH or HG.
		this.addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));// $250
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));// $500
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));// $1,000
		this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));// $2,500

		this.addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED,
				true);
		this.addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

	}

	/**
	 * Runs after setValidLimits in the constructor. The HG/HH mutex comes first, and several later
	 * rules list HH and HG as alternatives, so either member of that pair can meet them.
	 */
	private void addConstraints() {
		this.addConstraint(new MutexConstraint(Coverage.HG, Coverage.HH));
		this.addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requiresOneOf(Coverage.HH, Coverage.HG));
		this.addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requiresOneOf(Coverage.HH, Coverage.HG));
		// The chained calls build one constraint object for NC that carries both conditions: DD,
		// plus one of HH or HG.
		this.addConstraint(new InterdependentConstraint(Coverage.NC)
				.requires(Coverage.DD).requiresOneOf(Coverage.HH, Coverage.HG));
		// UU lists DD among its alternatives. DD's list here has no NOT_DESIRED entry, unlike HH
		// and HG.
		this.addConstraint(new InterdependentConstraint(Coverage.UU)
				.requiresOneOf(Coverage.HH, Coverage.DD, Coverage.HG));

		// SS gets two separate constraint objects, one requiring AA and one bounding SS by AA.
		// With the flagged choices, SS 100000/300000 is compared against AA 100000/300000, an
		// equal pair.
		this.addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.AA));
		this.addConstraint(new BoundedConstraint(Coverage.SS)
				.max(Coverage.AA));
		// PD is bounded by BB. PD's top value of 500000 equals BB's top value.
		this.addConstraint(new BoundedConstraint(Coverage.PD)
				.max(Coverage.BB));

		// PD depends on SS, which in turn depends on AA.
		this.addConstraint(new InterdependentConstraint(Coverage.PD)
				.requires(Coverage.SS));

		// CW and CM each accept either AA or BB, through the same requiresOneOf form.
		this.addConstraint(new InterdependentConstraint(Coverage.CW)
				.requiresOneOf(Coverage.AA, Coverage.BB));
		this.addConstraint(new InterdependentConstraint(Coverage.CM)
				.requiresOneOf(Coverage.AA, Coverage.BB));
	}
}
