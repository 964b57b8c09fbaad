/*
 * Builds the Kentucky option set for a YourChoiceHome home policy. The constructor fills the
 * inherited discount, coverage, rating-group and package lists through base-class helpers, then
 * registers one constraint and sets a 12-month term. Each private setter runs once, in a fixed
 * order, so the lists are complete when construction ends. Coverage choices are added per
 * coverage, and at most one choice per coverage gets the extra true argument. The overridden
 * getters return fixed strings for the company name, the default rating group and the FIPS state
 * code.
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

/**
 * Holds no fields of its own; all state is kept in the inherited lists that the private setters
 * fill.
 */
public class KentuckyPolicyOptions extends YourChoiceHomePolicyOptions {
    
	@Override
	public String getCompanyName() {
		// The company name is a constant string and does not depend on any choice made on the
		// instance.
		return "Allstate Vehicle and Property Insurance Company";
	}
	
	@Override
	public String getDefaultRatingGroup() {
		// "10" falls inside the 1 to 49 range that setRatingGroups builds, so the default is one
		// of the listed groups.
		return "10";
	}
	
	/**
	 * The order matters: coverages are registered before addConstraints, so W and A already have
	 * their choices when the W/A constraint is added. The 12-month term is set last.
	 */
	public KentuckyPolicyOptions(){
		setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();

        addConstraints();
        setPolicyMonths(12);
    }
	
	@Override
	public String getFipsState() {
		// Kentucky's two-digit FIPS state code, returned as a string rather than a number.
		return "21"; 
	}
	
    /**
     * Eleven discounts are added. Seven are passed true and four use the one-argument form; what
     * the flag does is decided by addDiscount.
     */
    private void setDiscounts(){
    	addDiscount(Discount.CLAIM_FREE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.PROTECTIVE_DEVICE, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.HOME_BUYER);            
        addDiscount(Discount.HAIL_RESISTANT_ROOF);
        addDiscount(Discount.SMOKE_FREE, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.EASY_PAY_PLAN);
        addDiscount(Discount.LOYALTY);
        addDiscount(Discount.WELCOME, true);
    }
	
    private void setRatingGroups(){
        // Clearing first replaces any groups set by the base class instead of appending to them.
        ratingGroups.clear();
        // The loop runs for x = 1 through 49, because the bound is exclusive. That gives 49
        // entries, "1" to "49", with "" + x turning each int into its decimal string.
        for (int x = 1; x < 50; x++){
            ratingGroups.add("" + x);
        }
    }

    private void setYourChoiceHomePackages(){
		// BASE is the single package registered, passed with true.
		addYourChoiceHomePackage(YourChoiceHome.BASE, true);
	}
    
    private void setCoverages(){
    	// A gets twelve Deductible choices: eight dollar amounts from $1,000 to $10,000, then four
    	// percentages from 0.5% to 5%. "1%" is the one passed true.
    	addCoverageChoice(Coverage.A, new Deductible("$1,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$1,500"));
    	addCoverageChoice(Coverage.A, new Deductible("$2,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$2,500"));
    	addCoverageChoice(Coverage.A, new Deductible("$3,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$5,000"));
    	addCoverageChoice(Coverage.A, new Deductible("$7,500"));
    	addCoverageChoice(Coverage.A, new Deductible("$10,000"));
    	addCoverageChoice(Coverage.A, new Deductible("0.5%"));
    	addCoverageChoice(Coverage.A, new Deductible("1%"), true);
    	addCoverageChoice(Coverage.A, new Deductible("2%"));
    	addCoverageChoice(Coverage.A, new Deductible("5%"));
    	
    	// B has twenty choices, each a DependentCoverageAmount tied to Coverage.A with a number
    	// from 5 to 100 in steps of 5. The choice with 10 is the one passed true.
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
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
    	
    	// C has fourteen choices tied to Coverage.A: 30 to 70 in steps of 5, then 80 to 100. The
    	// choice with 60 is passed true.
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 30));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 80));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 85));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 90));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 95));
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 100));
    	
    	// D has eight choices tied to Coverage.A, from 5 to 40 in steps of 5, with 10 passed true.
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));
    	
        // X offers five fixed maximum limits from 100000 to 1000000, with 300000 passed true.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);	
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));
        
        // Y offers three fixed maximum limits, and the smallest, 1000, is the one passed true.
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
              
        // W repeats A's twelve deductible values and A's flagged "1%", so the two lists line up
        // value for value.
        addCoverageChoice(Coverage.W, new Deductible("$1,000"));
        addCoverageChoice(Coverage.W, new Deductible("$1,500"));
        addCoverageChoice(Coverage.W, new Deductible("$2,000"));
        addCoverageChoice(Coverage.W, new Deductible("$2,500"));
        addCoverageChoice(Coverage.W, new Deductible("$3,000"));
        addCoverageChoice(Coverage.W, new Deductible("$5,000"));
        addCoverageChoice(Coverage.W, new Deductible("$7,500"));
        addCoverageChoice(Coverage.W, new Deductible("$10,000")); 
    	addCoverageChoice(Coverage.W, new Deductible("0.5%")); 
    	addCoverageChoice(Coverage.W, new Deductible("1%"), true); 
    	addCoverageChoice(Coverage.W, new Deductible("2%")); 
    	addCoverageChoice(Coverage.W, new Deductible("5%"));
         
        // BC has one choice only, NOT_DESIRED. BSREL pairs NOT_DESIRED with a "120%" Deductible.
        // RS pairs NOT_DESIRED, which is passed true, with DESIRED.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));       
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }
    
    //Constraint Req's: W >= A
    private void addConstraints(){
    	// min(Coverage.A) is chained onto the new BoundedConstraint for W, so the bound is already
    	// set when addConstraint receives the object.
    	addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));      
    } 
}
