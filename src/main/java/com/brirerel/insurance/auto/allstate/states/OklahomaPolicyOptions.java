/*
 * Builds one state's fixed set of YourChoiceAuto policy options from the constructor, through the
 * same inherited add methods and the same step order as the sibling state class. Rating groups are
 * generated in a loop as zero-padded two-character strings "01" to "50", and the default "41" is
 * one of them. Three packages are offered. SS and DD can be declined with NOT_DESIRED, and NC is a
 * DESIRED/NOT_DESIRED pair. The constraints link HH and DD to the optional coverages and bound SS
 * by AA, with no rule that SS requires AA. Overridden getters return fixed strings for the default
 * group, the state code and the company name.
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

public class OklahomaPolicyOptions extends YourChoiceAutoPolicyOptions {

	/**
	 * addConstraints runs after setValidLimits, so every coverage a constraint names already has
	 * its choices registered.
	 */
	public OklahomaPolicyOptions() {
		super();
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto();
		addConstraints();
		setPolicyMonths(6);
	}

	/**
	 * Only three packages are offered, with ALLSTATE the one passed true.
	 */
	private void setYourChoiceAuto() {
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	@Override
	public String getCompanyName() {
		return "Allstate Fire and Casualty Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		// The value matches an entry from setRatingGroups as text; groups 10 and above are stored
		// unpadded, so "41" is present as written.
		return "41";
	}

	@Override
	public String getFipsState() {
		return "40";
	}

	/**
	 * Discounts passed true carry the flag. NEW_CAR and DEFENSIVE_DRIVER are flagged in this list,
	 * and EBILL and EPOLICY are added last as a separate pair.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.ESMART, true);
		addDiscount(Discount.DEFENSIVE_DRIVER, true);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.FARM);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.PRIOR_INSURANCE, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.AUTO_LIFE);

		addDiscount(Discount.EBILL, true);
		addDiscount(Discount.EPOLICY, true);
	}

	private void setRatingGroups() {
		// Clearing first drops any groups already present, so the list ends up holding exactly the
		// fifty generated strings.
		ratingGroups.clear();

		// single-digit groups are zero-padded to two characters
		for (int i = 1; i <= 50; i++) {
			// Values 1 to 9 take this branch. For example, i = 7 builds "0" + 7, giving "07", so
			// the list begins "01", "02" and so on.
			if (i < 10) {
				ratingGroups.add("0" + i);
			}
			else {
				// Two-digit values need no padding, for example i = 41 gives "41", the default
				// group.
				ratingGroups.add(Integer.toString(i));
			}
		}
	}

	/**
	 * Each coverage gets its own list of choices, and exactly one choice per coverage is passed
	 * true. For AA that is 25000/100000, for BB 25000, for CC 2000, and for DD and HH the $500
	 * deductible.
	 */
	private void setValidLimits() {

		// Every AA pair has a first value no larger than its second, and 500000/500000 is not
		// offered here.
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		// DD can be declined here with NOT_DESIRED, and its flagged choice is still $500.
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

		// HH offers $0 as well as NOT_DESIRED, but its flagged choice is $500.
		addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.HH, new Deductible("$0"));
		addCoverageChoice(Coverage.HH, new Deductible("$50"));
		addCoverageChoice(Coverage.HH, new Deductible("$100"));
		addCoverageChoice(Coverage.HH, new Deductible("$150"));
		addCoverageChoice(Coverage.HH, new Deductible("$250"));
		addCoverageChoice(Coverage.HH, new Deductible("$500"), true);
		addCoverageChoice(Coverage.HH, new Deductible("$600"));
		addCoverageChoice(Coverage.HH, new Deductible("$750"));
		addCoverageChoice(Coverage.HH, new Deductible("$1000"));
		addCoverageChoice(Coverage.HH, new Deductible("$1250"));
		addCoverageChoice(Coverage.HH, new Deductible("$1500"));
		addCoverageChoice(Coverage.HH, new Deductible("$2000"));

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		// NC is a yes/no choice of DESIRED or NOT_DESIRED, with NOT_DESIRED flagged.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

		// SS holds NOT_DESIRED plus the same pairs as AA, with 30000/85000 placed before
		// 25000/100000. Its flagged pair, 25000/100000, equals the flagged AA pair, so the two
		// flagged choices meet the SS-bounded-by-AA rule.
		addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));

		// UU is declined by default through its flagged NOT_DESIRED, and its limits start at 20,
		// with no 10.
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
	 * ZZ and ZA need HH, NC needs both HH and DD, and UU needs either one. SS is linked to AA only
	 * through the max bound, so there is no rule here that SS requires AA.
	 */
	private void addConstraints() {
		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(
				Coverage.HH, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(
				Coverage.HH, Coverage.DD));
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
	}
}
