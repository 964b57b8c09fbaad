/*
 * Builds the Virginia option catalogue for a YourChoiceHomePolicyOptions subclass. The constructor
 * runs private setters that register discounts, coverage choices, rating groups and packages
 * through inherited add methods and the inherited ratingGroups list. It then adds constraints that
 * tie Coverage.W to Coverage.T and Coverage.A, and sets a 12-month term. The getters return fixed
 * strings for the company name, the default rating group and the state code. All setup happens in
 * the constructor, so a new instance is fully populated when it is returned.
 */
package com.brirerel.insurance.home.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.DependentCoverageAmount;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.home.allstate.common.YourChoiceHome;
import com.brirerel.insurance.home.allstate.common.YourChoiceHomePolicyOptions;

public class VirginiaPolicyOptions extends YourChoiceHomePolicyOptions {
    
    /**
     * Constraints are added only after every coverage choice is registered, so the Coverage values
     * they name already have choices by then; the 12-month term is set last.
     */
    public VirginiaPolicyOptions() {
        
        setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();
                
        addConstraints();
        setPolicyMonths(12);
        
    }

	public String getCompanyName() {
		return "Allstate Vehicle and Property Insurance Company";
	}

	/**
	 * "10" lies inside the 1 to 49 range that setRatingGroups builds, so the default names one of
	 * the listed groups.
	 */
	public String getDefaultRatingGroup() {
		return "10";
	}
	
	/**
	 * The state code is returned as text, in the same string form as getDefaultRatingGroup, rather
	 * than as a number.
	 */
	public String getFipsState() {
		return "51";
	}
	
    /**
     * Six discounts pass the flag true and six use the one-argument form (HOME_BUYER plus the last
     * five). The choice of form is the only thing that separates them here.
     */
    private void setDiscounts() {

    	addDiscount(Discount.CLAIM_FREE, true);
    	addDiscount(Discount.EARLY_SIGNING, true);
    	addDiscount(Discount.HOME_BUYER);
    	addDiscount(Discount.MULTIPLE_POLICY, true);
    	addDiscount(Discount.PROTECTIVE_DEVICE, true);
    	addDiscount(Discount.RESPONSIBLE_PAYER, true);
    	addDiscount(Discount.WELCOME, true);

    	addDiscount(Discount.STORM_SHUTTER);
    	addDiscount(Discount.HAIL_RESISTANT_ROOF);
    	addDiscount(Discount.SMOKE_FREE);
    	addDiscount(Discount.EASY_PAY_PLAN);
    	addDiscount(Discount.LOYALTY);
    	
    }
    
    /**
     * Clearing first drops whatever the inherited list held, so the result is exactly 49 entries.
     * The loop runs x = 1 through 49, stopping before 50, and stores each as text ("1", "2", …
     * "49"); concatenating with "" does the int-to-String conversion.
     */
    private void setRatingGroups() {
        ratingGroups.clear();
        for(int x = 1; x < 50; x++) {
            ratingGroups.add("" + x);
        }
    }
       
    /**
     * Both packages are offered, BASE registered with true and ENHANCED with false.
     */
    private void setYourChoiceHomePackages() {
    	
    	addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    	addYourChoiceHomePackage(YourChoiceHome.ENHANCED, false);
    	
    }
    
    /**
     * Each coverage gets one call per choice. For A, B, C, D, X, Y, W and T exactly one call
     * passes true. Coverage.BC and Coverage.BSREL have no flagged choice.
     */
    private void setCoverages() {
    	
        // Deductible choices mix fixed-dollar strings ($500 to $7,500) with percentage strings
        // (0.5% to 5%). The text goes to Deductible exactly as written, commas and symbols
        // included.
        addCoverageChoice(Coverage.A, new Deductible("$500"));
        addCoverageChoice(Coverage.A, new Deductible("$750"));
        addCoverageChoice(Coverage.A, new Deductible("$1,000"));
        addCoverageChoice(Coverage.A, new Deductible("$1,500"));
        addCoverageChoice(Coverage.A, new Deductible("$2,000"));
        addCoverageChoice(Coverage.A, new Deductible("$2,500"));
        addCoverageChoice(Coverage.A, new Deductible("$3,000"));
        addCoverageChoice(Coverage.A, new Deductible("$5,000"));
        addCoverageChoice(Coverage.A, new Deductible("$7,500"));
        addCoverageChoice(Coverage.A, new Deductible("0.5%"));
        addCoverageChoice(Coverage.A, new Deductible("1%"), true);
        addCoverageChoice(Coverage.A, new Deductible("2%"));
        addCoverageChoice(Coverage.A, new Deductible("5%"));

    	// Coverage.B, Coverage.C and Coverage.D use DependentCoverageAmount tied to Coverage.A, so
    	// their choices are stated relative to Coverage.A rather than as fixed figures. B steps by
    	// 5 from 5 to 30, with 10 flagged.
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30) );

    	// Coverage.C runs 35 to 75 in steps of 5, entirely above the ranges of B and D, with 60
    	// flagged.
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75) );

    	// Coverage.D steps by 5 from 5 to 25, one step short of B's top value of 30.
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5) );
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15) );
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20) );
    	addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25) );

    	// Fixed ceilings from 100,000 to 1,000,000, with 300,000 flagged.
    	addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
    	addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
    	addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
    	addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
    	addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));

    	// 1_000 is the literal 1000; the underscore is only a digit separator.
    	addCoverageChoice(Coverage.Y, new CoverageLimitMax(1_000), true);
    	addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
    	addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
    	
        // Coverage.W offers the same thirteen choices as Coverage.A, with 1% again flagged.
        addCoverageChoice(Coverage.W, new Deductible("$500"));
        addCoverageChoice(Coverage.W, new Deductible("$750"));
        addCoverageChoice(Coverage.W, new Deductible("$1,000"));
        addCoverageChoice(Coverage.W, new Deductible("$1,500"));
        addCoverageChoice(Coverage.W, new Deductible("$2,000"));
        addCoverageChoice(Coverage.W, new Deductible("$2,500"));
        addCoverageChoice(Coverage.W, new Deductible("$3,000"));
        addCoverageChoice(Coverage.W, new Deductible("$5,000"));
        addCoverageChoice(Coverage.W, new Deductible("$7,500"));
        addCoverageChoice(Coverage.W, new Deductible("0.5%"));
        addCoverageChoice(Coverage.W, new Deductible("1%"), true);
        addCoverageChoice(Coverage.W, new Deductible("2%"));
        addCoverageChoice(Coverage.W, new Deductible("5%"));
        
        // Coverage.T drops 0.5% and adds 10%, so its largest percentage choice is above
        // Coverage.W's 5%.
        addCoverageChoice(Coverage.T, new Deductible("$500"));
        addCoverageChoice(Coverage.T, new Deductible("$750"));
        addCoverageChoice(Coverage.T, new Deductible("$1,000"));
        addCoverageChoice(Coverage.T, new Deductible("$1,500"));
        addCoverageChoice(Coverage.T, new Deductible("$2,000"));
        addCoverageChoice(Coverage.T, new Deductible("$2,500"));
        addCoverageChoice(Coverage.T, new Deductible("$3,000"));
        addCoverageChoice(Coverage.T, new Deductible("$5,000"));
        addCoverageChoice(Coverage.T, new Deductible("$7,500"));
        addCoverageChoice(Coverage.T, new Deductible("1%"), true);
        addCoverageChoice(Coverage.T, new Deductible("2%"));
        addCoverageChoice(Coverage.T, new Deductible("5%"));
        addCoverageChoice(Coverage.T, new Deductible("10%"));
	
    	// Coverage.BC has only NOT_DESIRED. Coverage.BSREL offers NOT_DESIRED or one of two
    	// percentage strings passed as Deductible objects.
    	addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
    	addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
    	addCoverageChoice(Coverage.BSREL, new Deductible("120%") );
    	addCoverageChoice(Coverage.BSREL, new Deductible("140%") );
    	
    }

    /**
     * The two InterdependentConstraint entries each require the other coverage, which ties
     * Coverage.W and Coverage.T in both directions. The bounds place Coverage.W between Coverage.A
     * (min) and Coverage.T (max). Giving Coverage.T a min of Coverage.W states the same relation
     * from T's side.
     */
    private void addConstraints() {
        addConstraint(new InterdependentConstraint(Coverage.W).requires(Coverage.T));
        addConstraint(new InterdependentConstraint(Coverage.T).requires(Coverage.W));
        addConstraint(new BoundedConstraint(Coverage.W).max(Coverage.T).min(Coverage.A));
        addConstraint(new BoundedConstraint(Coverage.T).min(Coverage.W));
    }

}
