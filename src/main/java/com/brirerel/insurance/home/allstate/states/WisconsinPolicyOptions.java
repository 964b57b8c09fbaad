/*
 * Builds the quoting options for one state product on top of YourChoiceHomePolicyOptions. The
 * constructor fills the inherited discount, coverage, rating-group and package lists, adds one
 * coverage constraint and sets a 12-month term. Everything goes through the base class methods, so
 * PolicyOptions decides defaults and validation, and PolicyOptionsRandomizer later draws from
 * these lists. Call order matters: each coverage's first choice becomes its default unless a later
 * call passes true, and the randomizer treats a coverage's first and last choice as its minimum
 * and maximum.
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

public class WisconsinPolicyOptions extends YourChoiceHomePolicyOptions{ 
    
    /**
     * setRatingGroups clears its list, but the other setup calls only append, so running them
     * again would register duplicates. setPolicyMonths(12) replaces the 6-month default from
     * PolicyOptions.
     */
    public WisconsinPolicyOptions(){
        setDiscounts();
        setCoverages();
        setRatingGroups();
        setYourChoiceHomePackages();
        addConstraints();
        setPolicyMonths(12);
    }
    
    @Override
    public String getCompanyName(){
        return "Allstate Vehicle and Property Insurance Company";
    }
    
    @Override
    public String getDefaultRatingGroup(){
        // "10" is one of the groups "1" to "49" built by setRatingGroups.
        return "10";
    }
    
    @Override
    public String getFipsState(){
        return "55";
    }
    
    /**
     * Eleven discounts become available. The seven passed true (claim free, responsible payer,
     * protective device, multiple policy, smoke free, early signing, welcome) are also preselected
     * as defaults; the other four are only offered.
     */
    private void setDiscounts(){
            
        addDiscount(Discount.CLAIM_FREE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.PROTECTIVE_DEVICE, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.HOME_BUYER);
        addDiscount(Discount.HAIL_RESISTANT_ROOF);
        addDiscount(Discount.SMOKE_FREE,true);
        addDiscount(Discount.EARLY_SIGNING,true);
        addDiscount(Discount.EASY_PAY_PLAN);
        addDiscount(Discount.LOYALTY);
        addDiscount(Discount.WELCOME, true);
        
    }
    
    private void setRatingGroups(){
        
        // Clears the inherited list first so only the groups built here remain.
        this.ratingGroups.clear();
        
        // The bound is exclusive, giving 49 groups "1" through "49"; x + "" turns each int into
        // text.
        for (int x=1; x < 50; x++){
            this.ratingGroups.add(x + "");
        }
        
    }
    
    private void setYourChoiceHomePackages()
    {
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }
    
    /**
     * Each call appends a choice to its coverage's list in call order. For A the first call makes
     * "$500" the default, and the later "1%" call with true replaces it. getMinCoverages would
     * pick "$500" for A and getMaxCoverages "5%". Fixed amounts come before percentages in the A
     * and W lists.
     */
    private void setCoverages(){
        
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
        
        // B, C and D are DependentCoverageAmount values tied to A by a number. B runs from 5 to
        // 100 in steps of 5 (20 choices, default 10), C from 40 to 75 (default 60) and D from 5 to
        // 40 (default 10).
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
        
            
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));
         
      
            
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 35));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 40));
        
        // X runs from 100000 to 1000000 with 300000 as its default. Y's 1000 is marked default,
        // and it would be the default anyway as the first Y choice.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));
        
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));
        
                 
        // W offers A's deductibles without $500 and $750, with a default of 1%.
        // PolicyOptionsRandomizer narrows W to the percentage or the fixed entries to match the A
        // it drew.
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
        
        // BC has a single NOT_DESIRED choice, which becomes its default. BSREL defaults to
        // NOT_DESIRED as its first entry, and RS marks NOT_DESIRED as its default explicitly.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);  
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
        addCoverageChoice(Coverage.BSREL, new Deductible("140%"));
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
        
    }

    
    /**
     * PolicyOptions.validate(Map) runs this W/A constraint on every coverage map, including each
     * draw made in randomizeCoverages.
     */
    private void addConstraints(){
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    }
}
