/*
 * Builds the selectable options for a 12-month home policy in one state. The constructor calls
 * private setup methods that fill discounts, per-coverage choices, 49 rating groups and one
 * package through inherited add methods. In every coverage listed, exactly one choice is passed
 * with true, and the amounts for B, C and D are stated against coverage A. The three overrides
 * return fixed strings for the company, the default rating group and the state code.
 */
package com.brirerel.insurance.home.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.home.allstate.common.YourChoiceHome;
import com.brirerel.insurance.home.allstate.common.YourChoiceHomePolicyOptions;

public class NewYorkPolicyOptions extends YourChoiceHomePolicyOptions{

	/**
	 * Runs each setup step once per instance after super(), so every instance gets identical
	 * option lists; the policy length of 12 months is set last.
	 */
	public NewYorkPolicyOptions() {
		super();
		setDiscounts();
		setCoverages();
		setRatingGroups();
		setYourChoiceHomePackages();
		setPolicyMonths(12);
	}
	
	@Override
	public String getCompanyName() {
		return "Allstate Vehicle and Property Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		// "10" lies inside the "1" to "49" range that setRatingGroups builds.
		return "10";
	}

	@Override
	public String getFipsState() {
		return "36";
	}
		
		
	/**
	 * Ten discounts: five passed with true (claim-free, responsible payer, protective device,
	 * multiple policy, welcome) and five in the one-argument form, among them a windstorm
	 * protective device discount.
	 */
	private void setDiscounts(){
		addDiscount(Discount.CLAIM_FREE,true);
		addDiscount(Discount.RESPONSIBLE_PAYER,true);
		addDiscount(Discount.PROTECTIVE_DEVICE,true);
		addDiscount(Discount.MULTIPLE_POLICY,true);
	
		addDiscount(Discount.HOME_BUYER);
		addDiscount(Discount.HAIL_RESISTANT_ROOF);
		addDiscount(Discount.EASY_PAY_PLAN);
		addDiscount(Discount.WINDSTORM_PROTECTIVE_DEVICE);
		addDiscount(Discount.LOYALTY);
		addDiscount(Discount.WELCOME,true);
	
	}

	private void setRatingGroups(){
		// Cleared before filling, so the list ends up with exactly 49 entries, "1" through "49",
		// because the loop stops before x reaches 50.
		ratingGroups.clear();
		for(int x=1; x<50; x++){
			ratingGroups.add("" + x);
		}
	}
	
	private void setYourChoiceHomePackages(){
		addYourChoiceHomePackage(YourChoiceHome.BASE, true);
	}
	
	/**
	 * Flagged entries are $1,000 for A, 10 for B and D, 60 for C, 300000 for X and 1000 for Y, and
	 * for the optional coverages NOT_DESIRED or, for WC, DESIRED.
	 */
	private void setCoverages(){
		// A has ten flat dollar deductibles and four percentages, 14 in all, with the flag on the
		// $1,000 dollar amount rather than a percentage.
		addCoverageChoice(Coverage.A, new Deductible("$500"));
		addCoverageChoice(Coverage.A, new Deductible("$750"));
		addCoverageChoice(Coverage.A, new Deductible("$1,000"),true);
		addCoverageChoice(Coverage.A, new Deductible("$1,500"));
		addCoverageChoice(Coverage.A, new Deductible("$2,000"));
		addCoverageChoice(Coverage.A, new Deductible("$2,500"));
		addCoverageChoice(Coverage.A, new Deductible("$3,000"));
		addCoverageChoice(Coverage.A, new Deductible("$5,000"));
		addCoverageChoice(Coverage.A, new Deductible("$7,500"));
		addCoverageChoice(Coverage.A, new Deductible("$10,000"));
		addCoverageChoice(Coverage.A, new Deductible("0.5%"));
		addCoverageChoice(Coverage.A, new Deductible("1%"));
		addCoverageChoice(Coverage.A, new Deductible("2%"));
		addCoverageChoice(Coverage.A, new Deductible("5%"));
		
		// B stops at 70, giving 14 choices stepped by 5 from 5, each expressed against coverage A.
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10),true);
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 35));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 40));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 45));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 50));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 55));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 60));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 65));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 70));

		// C spans 30 to 75 in steps of 5, ten choices, with 60 flagged.
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 30));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60),true);
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

		// D runs from 5 to 40 against A, eight choices, with 10 flagged like B.
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10),true);
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));
	
		// X reaches a 1000000 top limit, five choices in all; Y keeps three fixed limits from 1000
		// to 5000.
		addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(300000),true);
		addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));
	
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000),true);
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
	
		// BC starts with NOT_DESIRED as the flagged choice and then adds three percentage
		// deductibles: 5%, 10% and 20%.
		addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED,true);
		addCoverageChoice(Coverage.BC, new Deductible("5%"));
		addCoverageChoice(Coverage.BC, new Deductible("10%"));
		addCoverageChoice(Coverage.BC, new Deductible("20%"));

		// BSREL follows the same pattern, NOT_DESIRED flagged first, then 120% and 140%.
		addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED, true);
		addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
		addCoverageChoice(Coverage.BSREL, new Deductible("140%"));
		
		// RSBD offers both NOT_DESIRED, flagged, and DESIRED, while WC's only choice is DESIRED,
		// so it leaves nothing else to pick.
		addCoverageChoice(Coverage.RSBD, OptionalCoverageLimit.NOT_DESIRED,true);
		addCoverageChoice(Coverage.RSBD, OptionalCoverageLimit.DESIRED);
		
		addCoverageChoice(Coverage.WC, OptionalCoverageLimit.DESIRED,true);
	}
	
}
