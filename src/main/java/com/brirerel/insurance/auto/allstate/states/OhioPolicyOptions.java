/*
 * Builds one state's fixed set of YourChoiceAuto policy options by filling inherited collections
 * from the constructor. The constructor runs the superclass setup and then private steps in order.
 * They register the discounts, the allowed limits or deductibles for each coverage, rating groups
 * "1" to "50", the offered packages and the rules between coverages. The last step sets a
 * six-month term. Each registration goes through an inherited add method, some called with a
 * trailing true flag. The three overridden getters return fixed strings for the default rating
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

public class OhioPolicyOptions extends YourChoiceAutoPolicyOptions {

	/**
	 * addConstraints runs after setValidLimits, so every coverage a constraint names already has
	 * its choices registered when the constraint is added.
	 */
	public OhioPolicyOptions() {
		super();
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		setYourChoiceAuto();
		addConstraints();
		setPolicyMonths(6);
	}

	/**
	 * Registers five packages, and only ALLSTATE is passed the extra true argument, so exactly one
	 * package carries that flag.
	 */
	private void setYourChoiceAuto() {
		
		addYourChoiceAutoPackage(YourChoiceAuto.MONEY_SAVER);
		addYourChoiceAutoPackage(YourChoiceAuto.SILVER);
		addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
		addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
		addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
	}

	private void setRatingGroups() {
		// Clearing first drops any groups already in the list, including any the superclass
		// constructor added, so the result is exactly the fifty strings below.
		ratingGroups.clear();

		// Entries are plain decimal strings with no leading zeros, "1" through "50" in ascending
		// order.
		ratingGroups.add("1");
		ratingGroups.add("2");
		ratingGroups.add("3");
		ratingGroups.add("4");
		ratingGroups.add("5");
		ratingGroups.add("6");
		ratingGroups.add("7");
		ratingGroups.add("8");
		ratingGroups.add("9");
		ratingGroups.add("10");
		ratingGroups.add("11");
		ratingGroups.add("12");
		ratingGroups.add("13");
		ratingGroups.add("14");
		ratingGroups.add("15");
		ratingGroups.add("16");
		ratingGroups.add("17");
		ratingGroups.add("18");
		ratingGroups.add("19");
		ratingGroups.add("20");
		ratingGroups.add("21");
		ratingGroups.add("22");
		ratingGroups.add("23");
		ratingGroups.add("24");
		ratingGroups.add("25");
		ratingGroups.add("26");
		ratingGroups.add("27");
		ratingGroups.add("28");
		ratingGroups.add("29");
		ratingGroups.add("30");
		ratingGroups.add("31");
		ratingGroups.add("32");
		ratingGroups.add("33");
		ratingGroups.add("34");
		ratingGroups.add("35");
		ratingGroups.add("36");
		ratingGroups.add("37");
		ratingGroups.add("38");
		ratingGroups.add("39");
		ratingGroups.add("40");
		ratingGroups.add("41");
		ratingGroups.add("42");
		ratingGroups.add("43");
		ratingGroups.add("44");
		ratingGroups.add("45");
		ratingGroups.add("46");
		ratingGroups.add("47");
		ratingGroups.add("48");
		ratingGroups.add("49");
		ratingGroups.add("50");
	}

	@Override
	public String getDefaultRatingGroup() {
		// The value matches a ratingGroups entry exactly as text. setRatingGroups stores no
		// leading zeros, so it is "7", and "07" would match no entry.
		return "7";
	}

	/**
	 * Discounts passed true carry the flag, and the rest use the one-argument form. EBILL and
	 * EPOLICY sit apart at the end, and both are flagged.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.DEFENSIVE_DRIVER);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.EASY_PAY_PLAN, true);
		addDiscount(Discount.EARLY_SIGNING, true);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.ESMART, true);
		addDiscount(Discount.DRIVE_WISE, true);
		addDiscount(Discount.FARM);
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL);
		addDiscount(Discount.PASSIVE_RESTRAINT);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.NEW_CAR);

		addDiscount(Discount.EBILL, true);
		addDiscount(Discount.EPOLICY, true);
	}

	/**
	 * Each coverage gets its own list of choices, and exactly one choice per coverage is passed
	 * true. For AA that is 100000/300000, for DD the $500 deductible, for HH $0, and for JJ, ZA,
	 * ZZ and NC the NOT_DESIRED entry.
	 */
	private void setValidLimits() {

		// AA pairs are CoverageLimit(first, second), and in every pair here the first value does
		// not exceed the second, for example 25000/50000 or 500000/500000.
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));

		// BB uses single-value CoverageLimitMax limits from 25000 to 500000 and offers no
		// NOT_DESIRED choice.
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

		// The SS list repeats the AA pairs in the same order with the same flagged pair. So under
		// the SS-bounded-by-AA rule in addConstraints, every AA selection has an SS choice equal
		// to it. SS offers no NOT_DESIRED entry here.
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
		addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));

		// CC, HH, JJ, UU, ZA, ZZ and NC accept NOT_DESIRED as a choice, while AA, BB, SS and DD do
		// not.
		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

		// DD deductibles are strings with a dollar sign, $50 through $2000. $200 appears here but
		// not under HH, and only HH offers $0.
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
		// The flagged HH choice is the $0 deductible rather than NOT_DESIRED.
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

		addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

		addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(40), true);
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
		addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

		addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
		addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

		addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

		// NC has a single registered choice, NOT_DESIRED, which is also its flagged one.
		addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);
	}

	@Override
	public String getFipsState() {
		// The state code is kept as a two-character string rather than a number.
		return "39";
	}

	@Override
	public String getCompanyName() {
		return "Allstate Fire and Casualty Insurance Company";
	}

	/**
	 * ZZ and ZA each need HH, NC needs both HH and DD through requiresAll, and UU needs at least
	 * one of them through requiresOneOf. For example, UU with only DD chosen meets its rule, while
	 * NC with only DD does not.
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
		
		// SS is tied to AA twice: it requires AA, and the BoundedConstraint caps SS by the AA
		// selection through max.
		addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
		addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
	}

}
