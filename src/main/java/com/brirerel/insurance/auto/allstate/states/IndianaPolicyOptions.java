/*
 * Sets up one state's policy options by filling registries inherited from
 * YourChoiceAutoPolicyOptions. The constructor appends discounts, per-coverage choice lists and
 * constraints, then rebuilds the rating groups, registers three packages and sets a six-month
 * term. The overrides return fixed strings for the default rating group, state code and company
 * name. The private helpers run once, from the constructor only, and share state only through the
 * inherited collections.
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

public class IndianaPolicyOptions extends YourChoiceAutoPolicyOptions {
    
    /**
     * addConstraints runs after setValidLimits, so every coverage a constraint names has already
     * been given choices. The rating-group list is rebuilt from scratch, so placing it later in
     * the sequence does not change its contents.
     */
    public IndianaPolicyOptions(){
        this.setAvailableDiscounts();
        this.setValidLimits();
        this.addConstraints();
        this.setRatingGroups();
        this.setYourChoiceAuto();
        this.setPolicyMonths(6);   
    }
    
    private void setYourChoiceAuto(){
        // Only the first of the three packages passes true.
        this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }
    
    private void setRatingGroups(){
        // The list is cleared and then given sixteen string entries, "1" through "16", one call
        // each. The result holds no duplicates and nothing inherited from the superclass.
        this.ratingGroups.clear();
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
    }

    @Override
    public String getDefaultRatingGroup(){
        // "3" must remain one of the entries added in setRatingGroups; removing it from that list
        // would leave a default outside the available groups.
        return "3";
    }
    
    private void setAvailableDiscounts(){
                
        // Registers twenty discounts. Fifteen pass true, and five (SMART_STUDENT,
        // GOOD_HANDS_PEOPLE, AUTO_LIFE, FARM, DRIVE_WISE) use the one-argument form; the flag's
        // effect belongs to addDiscount.
        addDiscount(Discount.SMART_STUDENT);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);            
        addDiscount(Discount.FULL_PAY, true);            
        addDiscount(Discount.EASY_PAY_PLAN, true);            
        addDiscount(Discount.EARLY_SIGNING, true);            
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.ESMART, true);            
        addDiscount(Discount.PREFERRED_PACKAGE, true);            
        addDiscount(Discount.FARM);
        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);            
        addDiscount(Discount.PASSIVE_RESTRAINT, true);            
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);            
        addDiscount(Discount.NEW_CAR, true);            
        addDiscount(Discount.DRIVE_WISE);           
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);            
        addDiscount(Discount.EBILL, true);            
        addDiscount(Discount.EPOLICY, true);            
    }
    
    /**
     * Exactly one choice per coverage passes true. AA, BB, SS and DD have no NOT_DESIRED entry,
     * while PD, CC, HH, JJ, UU, ZA, ZZ and NC do. NC has nothing but NOT_DESIRED.
     */
    private void setValidLimits(){
        
        // BI Limits
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        // Some AA pairs have equal numbers (300000/300000, 500000/500000), and the list is not
        // ascending by the first number: 300000/300000 precedes 250000/500000. Code that assumes
        // sorted order must not rely on insertion order here.
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));
        
        // Uninsured Motorist
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
        // BB offers eight maxima from 10000 to 500000, with the 100000 entry passed true.
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));
        
        // PIP Limits
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        // SS repeats the AA pairs, so every AA choice has an equal SS choice under the bound in
        // addConstraints.
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));
        
        // Property Damage        
        this.addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED);
        // The 10000 maximum, not NOT_DESIRED, is the PD entry passed true.
        this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(10000), true);
        
        // Med Pay
        this.addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        // CC has eight concrete maxima from 1000 to 100000 after NOT_DESIRED; the 5000 entry is
        // passed true.
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));
        
        // Comp Deductible
        this.addCoverageChoice(Coverage.DD, new Deductible("$50"));
        // DD offers twelve deductibles from $50 to $2000 and no NOT_DESIRED entry, which matters
        // for the HH/DD constraints in addConstraints.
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
        
        // Collision Deductible
        this.addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        // HH has NOT_DESIRED plus twelve deductibles from "$0" to "$2000", and "$0" is the entry
        // passed true.
        this.addCoverageChoice(Coverage.HH, new Deductible("$0"), true);
        this.addCoverageChoice(Coverage.HH, new Deductible("$50"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$100"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$150"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$250"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$500"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$600"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$750"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1000"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1250"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1500"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$2000"));
                      
        // Towing and Labor
        this.addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));
        
        // Uninsured motorist property damage
        this.addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED);
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        // Of UU's seven entries, the 40 maximum is the one passed true, not NOT_DESIRED.
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(40), true);
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));
        
        // Uninsured Motorist Deductible and collision deductible
        this.addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        // ZA maxima run 250, 500, 1000 and 2500, with NOT_DESIRED passed true.
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));
        
        // Underinsured Motorist Deductible
        this.addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
        
        // New Car-Comp Coverage Bonus
        this.addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);
        
    }
    
    @Override
    public String getFipsState(){
        // The state code is returned as a String, like the rating group, rather than as a number.
        return "18";
    }
    
    @Override
    public String getCompanyName() {
        return "Allstate Property and Casualty Insurance Company";
    }
    
    private void addConstraints(){
        this.addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
        this.addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        // NC's only registered choice is NOT_DESIRED, and it depends on both HH and DD. DD has no
        // NOT_DESIRED entry, while HH does.
        this.addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));
        // UU needs at least one of HH or DD. Because DD lists only concrete deductibles, any DD
        // choice is a deductible value.
        this.addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));
        this.addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
        // SS and AA list the same eight pairs, from 25000/50000 up to 500000/500000. The lowest SS
        // pair therefore matches the lowest AA pair, and this upper bound always leaves SS at
        // least one choice.
        this.addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
    }
    
}
