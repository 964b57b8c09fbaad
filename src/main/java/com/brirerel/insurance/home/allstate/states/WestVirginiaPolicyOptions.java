/*
 * Builds the West Virginia option catalogue for a YourChoiceHomePolicyOptions subclass, using the
 * same constructor sequence of inherited add methods followed by constraints and a 12-month term.
 * Compared with the Virginia class, the Coverage.A and Coverage.W deductible menus add $10,000 and
 * there is no Coverage.T. Only the BASE package is offered and Coverage.RS is registered. The
 * discounts add FIFTYFIVE_AND_RETIRED, flag SMOKE_FREE, and omit EARLY_SIGNING and STORM_SHUTTER.
 * With Coverage.T absent, a single lower bound on Coverage.W is the only constraint.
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

public class WestVirginiaPolicyOptions extends YourChoiceHomePolicyOptions {
    
    /**
     * Constraints are added only after all coverage choices exist, and the 12-month term is set
     * last.
     */
    public WestVirginiaPolicyOptions() {
        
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
	 * "10" falls within the 1 to 49 groups built by setRatingGroups.
	 */
	public String getDefaultRatingGroup() {
		return "10";
	}
	
	public String getFipsState() {
		return "54";
	}
	
    /**
     * Seven discounts pass true. HOME_BUYER, HAIL_RESISTANT_ROOF, EASY_PAY_PLAN and LOYALTY use
     * the one-argument form.
     */
    private void setDiscounts() {

    	addDiscount(Discount.CLAIM_FREE, true);
    	addDiscount(Discount.RESPONSIBLE_PAYER, true);
    	addDiscount(Discount.MULTIPLE_POLICY, true);
    	addDiscount(Discount.HOME_BUYER);
    	addDiscount(Discount.PROTECTIVE_DEVICE, true);
    	addDiscount(Discount.HAIL_RESISTANT_ROOF);
    	addDiscount(Discount.FIFTYFIVE_AND_RETIRED, true);
    	addDiscount(Discount.SMOKE_FREE, true);
    	addDiscount(Discount.EASY_PAY_PLAN);
    	addDiscount(Discount.LOYALTY);
    	addDiscount(Discount.WELCOME, true);
    }
    
  
    /**
     * Clearing first leaves exactly 49 entries. x runs 1 through 49 and each value is stored as
     * text, "1" to "49".
     */
    private void setRatingGroups() {
        ratingGroups.clear();
        for(int x = 1; x < 50; x++) {
            ratingGroups.add("" + x);
        }
    }
       
    /**
     * Only BASE is registered, flagged true; there is no ENHANCED choice here.
     */
    private void setYourChoiceHomePackages() {
    	
    	addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    	
    }
    
    
    private void setCoverages() {
    	
        // Fourteen Coverage.A deductibles, from $500 up to $10,000 and from 0.5% to 5%, with 1%
        // flagged.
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
        addCoverageChoice(Coverage.A, new Deductible("1%"), true);
        addCoverageChoice(Coverage.A, new Deductible("2%"));
        addCoverageChoice(Coverage.A, new Deductible("5%"));

    	// B, C and D are stated relative to Coverage.A through DependentCoverageAmount. B runs 5
    	// to 30 in steps of 5, with 10 flagged.
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true);
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25) );
    	addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30) );

    	// C runs 35 to 75 in steps of 5, with 60 flagged.
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70) );
    	addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75) );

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

    	// 1_000 equals 1000; the underscore only separates digits.
    	addCoverageChoice(Coverage.Y, new CoverageLimitMax(1_000), true);
    	addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
    	addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
    	
        // Coverage.W repeats Coverage.A's fourteen choices, including $10,000 and the flagged 1%.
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
        addCoverageChoice(Coverage.W, new Deductible("0.5%"));
        addCoverageChoice(Coverage.W, new Deductible("1%"), true);
        addCoverageChoice(Coverage.W, new Deductible("2%"));
        addCoverageChoice(Coverage.W, new Deductible("5%"));
        
		// BC offers only NOT_DESIRED. BSREL offers NOT_DESIRED or the 120% and 140% strings.
		addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);
    	addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
    	addCoverageChoice(Coverage.BSREL, new Deductible("120%") );
    	addCoverageChoice(Coverage.BSREL, new Deductible("140%") );
    	
		// Coverage.RS is registered with only DESIRED, flagged true, so it has no NOT_DESIRED
		// choice.
		addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED, true);

    }

	/**
	 * With no Coverage.T here, Coverage.W is bounded only below, by Coverage.A, and no
	 * InterdependentConstraint is added.
	 */
	private void addConstraints() {
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
	}

}
