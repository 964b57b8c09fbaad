/*
 * Sets up one state's policy options by filling registries inherited from
 * YourChoiceAutoPolicyOptions. The constructor calls private helpers that append discounts,
 * per-coverage choice lists, sixteen rating groups and cross-coverage constraints, then sets a
 * six-month term and three packages. The overrides return fixed strings for company, default
 * rating group and state code. The helpers are private and called only from the constructor, so
 * each registry is filled once per instance.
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

public class IllinoisPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * Coverage choices are registered before addConstraints names those coverages in constraints.
     * setRatingGroups clears the list before filling it, so the resulting groups do not depend on
     * anything the superclass constructor put there.
     */
    public IllinoisPolicyOptions(){
        this.setAvailableDiscounts();
        this.setValidLimits();
        this.setRatingGroups();
        this.addConstraints();
        this.setPolicyMonths(6);
        this.setYourChoiceAuto();
    }
    
    @Override
    public String getCompanyName() {
        return "Allstate Fire and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        return "4";
    }

    @Override
    public String getFipsState() {
        return "17";
    }
    
    /**
     * Registers seventeen discounts: twelve pass true and five use the one-argument form. What the
     * flag changes is decided by addDiscount in the superclass.
     */
    private void setAvailableDiscounts(){
        
        addDiscount(Discount.PASSIVE_RESTRAINT);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.DEFENSIVE_DRIVER);
        addDiscount(Discount.RESIDENT_STUDENT);
        addDiscount(Discount.ANTI_THEFT, true);
        addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
        addDiscount(Discount.GOOD_PAYER, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.EASY_PAY_PLAN, true);            
        addDiscount(Discount.PREMIER, true);            
        addDiscount(Discount.PREFERRED_PACKAGE, true);            
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);            
        addDiscount(Discount.EARLY_SIGNING, true);            
        addDiscount(Discount.DRIVE_WISE, true);            
        addDiscount(Discount.EBILL, true);
    }
    
    private void setRatingGroups(){
        // Clearing first means the list holds exactly these sixteen entries and no leftovers from
        // the superclass.
        this.ratingGroups.clear();
        // The loop produces text, not numbers: i = 1 gives "1" and i = 16 gives "16", so the list
        // is "1", "2", …, "16" in insertion order.
        for (int i = 1; i <= 16; i++){
            ratingGroups.add(Integer.toString(i));
        }
    }
    
    /**
     * Choices for each coverage are appended in listing order, and exactly one choice per coverage
     * passes true. CC, DD, HH, HG, JJ, PD, UU, ZA and ZZ each include
     * OptionalCoverageLimit.NOT_DESIRED, while AA, BB and SS have only concrete limits.
     */
    private void setValidLimits(){
                
        // BI Limits
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        // The last AA pair, 100000/300000, is the one passed true; the earlier pairs are not
        // sorted by their second number (85000 comes before 100000 but pairs with 30000).
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        
        
        // Uninsured Motorist
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(20000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);

        // Med Pay
        this.addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
        this.addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));

        // Comp Deductible
        this.addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        // Deductibles are text labels such as "$500" and are placed in ascending order by hand;
        // the $500 entry is the one passed true.
        this.addCoverageChoice(Coverage.DD, new Deductible("$50"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$100"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$150"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$200"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$250"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
        this.addCoverageChoice(Coverage.DD, new Deductible("$600"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$750"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$1000"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$2000"));
        
        // Collision Deductible
        this.addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        // HH starts at a "$0" deductible, which DD does not offer; the $250 entry is passed true.
        this.addCoverageChoice(Coverage.HH, new Deductible("$0"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$50"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$100"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$150"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$250"), true);
        this.addCoverageChoice(Coverage.HH, new Deductible("$500"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$600"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$750"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1000"));
        
        // Gratuitous Limit
        this.addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
        // Besides NOT_DESIRED, HG offers only the "$0" deductible, and NOT_DESIRED is the entry
        // passed true.
        this.addCoverageChoice(Coverage.HG, new Deductible("$0"));
        
        // Towing and Labor
        this.addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));
                
        // PIP Limits
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        // SS lists the same five pairs as AA in the same order, so the max(AA) bound in
        // addConstraints always has an SS pair equal to the chosen AA pair.
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
        
        // Property Damage        
        this.addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.PD, new CoverageLimitMax(15000));
        
        // Uninsured motorist property damage
        this.addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        // The UU maxima (20 to 100) are on a different scale from the BB limits; NOT_DESIRED is
        // the entry passed true.
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));
        
        // Uninsured Motorist Deductible
        this.addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        // ZA maxima run 250, 500, 1000 and 2500, with NOT_DESIRED passed true.
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));
        
        // Underinsured Motorist Deductible
        this.addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
    }
    
    private void addConstraints(){
        // The coverages these rules depend on (HH and DD) both have a NOT_DESIRED entry, whereas
        // AA, which SS depends on and is bounded by, has none. How NOT_DESIRED counts toward a
        // requirement is decided in the constraint classes.
        this.addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
        this.addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        this.addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));
        this.addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
        this.addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

        // PD and DD both have a NOT_DESIRED entry. PD's only other entry is a 15000 maximum, and
        // its NOT_DESIRED entry is the one passed true.
        this.addConstraint(new MutexConstraint(Coverage.PD, Coverage.DD));
    }
    
    private void setYourChoiceAuto(){
        // Three packages are registered, and only the first passes true.
        this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }
    
}
