/*
 * Builds the selectable options for a 12-month home policy in one state by calling inherited add
 * methods from the constructor. It fills discounts, per-coverage choice lists, rating groups "1"
 * to "49", one package and one bound between coverages W and A. The amounts for B, C and D are
 * stated against coverage A, while X and Y take fixed maximum limits. The three overrides return
 * fixed strings for the company, the default rating group and the state code. The constraint is
 * added after setCoverages, so both W and A already have their choices registered when it is
 * built.
 */
package com.brirerel.insurance.home.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.home.allstate.common.YourChoiceHome;
import com.brirerel.insurance.home.allstate.common.YourChoiceHomePolicyOptions;

public class NewMexicoPolicyOptions extends YourChoiceHomePolicyOptions{

	/**
	 * Runs each setup step once per instance after super(), so every new instance starts from the
	 * same option lists; the 12-month term is set last.
	 */
	public NewMexicoPolicyOptions() {
		super();
		setDiscounts();
		setCoverages();
		setRatingGroups();
		setYourChoiceHomePackages();
		addConstraints();
		setPolicyMonths(12);
	}
	
	@Override
	public String getCompanyName() {
		return "Allstate Vehicle and Property Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		// "10" is one of the 49 values setRatingGroups builds, so the default lies inside the
		// offered range.
		return "10";
	}

	@Override
	public String getFipsState() {
		return "35";
	}

	/**
	 * Registers eleven discounts: seven go through the two-argument form with true (claim-free,
	 * responsible payer, protective device, multiple policy, smoke-free, early signing, welcome),
	 * and home buyer, hail-resistant roof, easy pay and loyalty use the one-argument form.
	 */
	private void setDiscounts(){
		addDiscount(Discount.CLAIM_FREE,true);
		addDiscount(Discount.RESPONSIBLE_PAYER,true);
		addDiscount(Discount.PROTECTIVE_DEVICE,true);
		addDiscount(Discount.MULTIPLE_POLICY,true);
		addDiscount(Discount.HOME_BUYER);
		addDiscount(Discount.HAIL_RESISTANT_ROOF);
		addDiscount(Discount.SMOKE_FREE,true);
		addDiscount(Discount.EARLY_SIGNING,true);
		addDiscount(Discount.EASY_PAY_PLAN);
		addDiscount(Discount.LOYALTY);
		addDiscount(Discount.WELCOME,true);		
	}

	private void setRatingGroups(){
		// Clearing first means the list holds exactly the values added here, whatever it held
		// before; the loop runs x = 1 through 49, so there are 49 string groups with no "0" or
		// "50".
		ratingGroups.clear();
		for (int x=1; x<50; x++){
			ratingGroups.add(""+x);
		}
	}
	
	private void setYourChoiceHomePackages(){
		// Only the BASE package is offered, and it is passed with the true flag.
		addYourChoiceHomePackage(YourChoiceHome.BASE, true);
		
	}
	
	/**
	 * Choices are added coverage by coverage in the order listed; the true flag marks 1% for A and
	 * W, 10 for B and D, 60 for C, 300000 for X and 1000 for Y, while no BC or BSREL entry carries
	 * it.
	 */
	private void setCoverages(){
		// Coverage A offers 14 deductibles as text: ten flat dollar amounts from $500 to $10,000,
		// written with thousands commas, then four percentages from 0.5% to 5%.
		addCoverageChoice(Coverage.A, new Deductible("$500"));
		addCoverageChoice(Coverage.A, new Deductible("$750"));
		addCoverageChoice(Coverage.A, new Deductible("$1,000"));
		addCoverageChoice(Coverage.A, new Deductible("$1,500"));
		addCoverageChoice(Coverage.A, new Deductible("$2,000"));
		addCoverageChoice(Coverage.A, new Deductible("$2,500"));
		addCoverageChoice(Coverage.A, new Deductible("$3,000"));
		addCoverageChoice(Coverage.A, new Deductible("$5,000"));
		addCoverageChoice(Coverage.A, new Deductible("$7,500"));
		addCoverageChoice(Coverage.A, new Deductible("$10,000"));
		addCoverageChoice(Coverage.A, new Deductible("0.5%"));
		addCoverageChoice(Coverage.A, new Deductible("1%"),true);
		addCoverageChoice(Coverage.A, new Deductible("2%"));
		addCoverageChoice(Coverage.A, new Deductible("5%"));
		
		// Each B choice is tied to coverage A by a number stepping by 5 from 5 to 100, which gives
		// 20 choices.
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
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 75));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 80));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 85));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 90));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 95));
		addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 100));

		// C keeps the same dependence on A but only from 40 to 75, eight choices, with 60 flagged.
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60),true);
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
		addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

		// D runs from 5 to 40 against A, eight choices, the same flagged value of 10 as B.
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10),true);
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
		addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));

		// X and Y take fixed maximum limits rather than amounts tied to A: four X limits from
		// 100000 to 500000, and three Y limits from 1000 to 5000.
		addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
		addCoverageChoice(Coverage.X, new CoverageLimitMax(300000),true);
		addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
		
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000),true);
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
		addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
		
		// W repeats A's deductible list without the 0.5% entry, so it has 13 choices, and its
		// flagged 1% matches A's.
		addCoverageChoice(Coverage.W, new Deductible("$500"));
		addCoverageChoice(Coverage.W, new Deductible("$750"));
		addCoverageChoice(Coverage.W, new Deductible("$1,000"));
		addCoverageChoice(Coverage.W, new Deductible("$1,500"));
		addCoverageChoice(Coverage.W, new Deductible("$2,000"));
		addCoverageChoice(Coverage.W, new Deductible("$2,500"));
		addCoverageChoice(Coverage.W, new Deductible("$3,000"));
		addCoverageChoice(Coverage.W, new Deductible("$5,000"));
		addCoverageChoice(Coverage.W, new Deductible("$7,500"));
		addCoverageChoice(Coverage.W, new Deductible("$10,000"));
		addCoverageChoice(Coverage.W, new Deductible("1%"),true);
		addCoverageChoice(Coverage.W, new Deductible("2%"));
		addCoverageChoice(Coverage.W, new Deductible("5%"));
		
		// BC has the single choice NOT_DESIRED; BSREL offers NOT_DESIRED plus two percentage
		// deductibles, 120% and 140%.
		addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
		
		addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
		addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
		addCoverageChoice(Coverage.BSREL, new Deductible("140%"));
	}
	
	private void addConstraints(){
		// Wraps W in a BoundedConstraint and passes A to its min call, so the lower bound on W is
		// given in terms of coverage A instead of a fixed value; it is the only constraint added.
		addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
	}
	
}
