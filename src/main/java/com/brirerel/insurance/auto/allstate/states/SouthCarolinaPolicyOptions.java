/*
 * Configures the South Carolina policy options on the YourChoiceAutoPolicyOptions base. The
 * constructor fills the inherited discount, coverage-choice, constraint, rating-group and package
 * registries, then sets a six-month term. Fixed getters supply the company name, the default
 * rating group and the FIPS value. Each coverage key gets exactly one choice flagged true. The
 * constraints link several keys in both directions as prerequisites and give some of them upper
 * bounds from other keys.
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

public class SouthCarolinaPolicyOptions extends YourChoiceAutoPolicyOptions{

   /**
    * Runs each private helper once and then sets the six-month term. Constraints are registered
    * right after the coverage choices, before the rating groups and packages.
    */
   public SouthCarolinaPolicyOptions(){
      setAvailableDiscounts();
      setValidLimits();
      addConstraints();
      setRatingGroups();
      setYourChoiceAuto();
      this.setPolicyMonths( 6 );
   }
      
   /**
    * Registers three packages; only ALLSTATE carries the true flag.
    */
   private void setYourChoiceAuto(){
      this.addYourChoiceAutoPackage( YourChoiceAuto.ALLSTATE, true );
      this.addYourChoiceAutoPackage( YourChoiceAuto.GOLD );
      this.addYourChoiceAutoPackage( YourChoiceAuto.PLATINUM);
   }
   
   @Override
   public String getCompanyName(){
      return "Allstate Fire and Casualty Insurance Company";
   }

   @Override
   public String getDefaultRatingGroup() {
      return "4";
   }

   @Override
   public String getFipsState(){
      return "45";      
   }
   


   /**
    * Registers twenty discounts. Twelve are passed true and the other eight use the one-argument
    * overload.
    */
   private void setAvailableDiscounts(){
      addDiscount(Discount.MULTIPLE_POLICY,    true);
      addDiscount(Discount.NEW_CAR,            true);
      addDiscount(Discount.RESIDENT_STUDENT);
      addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
      addDiscount(Discount.TEEN_SMART);
      addDiscount(Discount.YOUNG_DRIVER_EDUCATION);
      addDiscount(Discount.DEFENSIVE_DRIVER,      true);
      addDiscount(Discount.FIFTYFIVE_AND_RETIRED);     
      addDiscount(Discount.UTILITY);
      addDiscount(Discount.PASSIVE_RESTRAINT,     true);
      addDiscount(Discount.ANTI_LOCK_BRAKE);
      addDiscount(Discount.FULL_PAY,              true);   
      addDiscount(Discount.PREMIER,               true);
      addDiscount(Discount.GOOD_PAYER,            true);
      addDiscount(Discount.EASY_PAY_PLAN,         true);  
      addDiscount(Discount.PRIOR_INSURANCE,       true);
      addDiscount(Discount.EARLY_SIGNING,         true);  
      addDiscount(Discount.AUTO_LIFE);  
      addDiscount(Discount.PREFERRED_PACKAGE,     true);    
      addDiscount(Discount.EBILL,                 true);  
   }
   
   /**
    * Empties the inherited list, then appends "1" through "16" in order, so the result always
    * holds exactly sixteen groups.
    */
   private void setRatingGroups(){
      ratingGroups.clear();
      for(int i = 1; i <= 16; i++){
         ratingGroups.add(Integer.toString(i));
      }
   }
  
   
   /**
    * Registers ascending values per coverage key, with exactly one entry per key flagged true. AA,
    * BB, SS and PD have no NOT_DESIRED entry, and ZC offers nothing else.
    */
   private void setValidLimits(){
      //BI     
      addCoverageChoice(Coverage.AA, new CoverageLimit( 25000, 50000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 30000, 85000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 25000, 100000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 50000, 100000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 100000, 300000 ), true );
      addCoverageChoice(Coverage.AA, new CoverageLimit( 200000, 300000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 250000, 500000 ));
      
      // BB offers only two limits, and PD below repeats the same two values.
      addCoverageChoice(Coverage.BB, new CoverageLimitMax( 25000 ), true);
      addCoverageChoice(Coverage.BB, new CoverageLimitMax( 50000 ) );
          
      
      //MEDICAL
      addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 1000 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 2000 ), true  );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 5000 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 10000 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 25000 ) ); 
      
      
      //COLLISION
      addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED );
      addCoverageChoice(Coverage.DD, new Deductible( "$100" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$200" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$250" ), true );
      addCoverageChoice(Coverage.DD, new Deductible( "$500" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$1000" ) );
      
      
      //COMP
      addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED );
      addCoverageChoice(Coverage.HH, new Deductible( "$0" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$50" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$100" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$200" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$250" ), true );
      addCoverageChoice(Coverage.HH, new Deductible( "$500" ) );      
      addCoverageChoice(Coverage.HH, new Deductible( "$1000" ) );
      
      
      //Income loss      
      addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.JJ, new CoverageLimitMax( 100 ) );
      
      
      //SUM BI+PD
      addCoverageChoice(Coverage.SS, new CoverageLimit( 25000, 50000 ), true);
      addCoverageChoice(Coverage.SS, new CoverageLimit( 30000, 85000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 25000, 100000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 50000, 100000 ));
            
      
      //PD
      addCoverageChoice(Coverage.PD, new CoverageLimitMax( 25000 ) , true);
      addCoverageChoice(Coverage.PD, new CoverageLimitMax( 50000 ) );
     
      
      //UIM BI
      addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED );
      addCoverageChoice(Coverage.SU, new CoverageLimit( 5000, 10000 ) );
      addCoverageChoice(Coverage.SU, new CoverageLimit( 10000, 20000 ) );
      addCoverageChoice(Coverage.SU, new CoverageLimit( 15000, 30000 ) );
      addCoverageChoice(Coverage.SU, new CoverageLimit( 20000, 40000 ) );
      addCoverageChoice(Coverage.SU, new CoverageLimit( 25000, 50000 ) , true);
      addCoverageChoice(Coverage.SU, new CoverageLimit( 30000, 85000 ));
      addCoverageChoice(Coverage.SU, new CoverageLimit( 25000, 100000 ));
      addCoverageChoice(Coverage.SU, new CoverageLimit( 50000, 100000 ));
     
      
      //UIM PD
      addCoverageChoice(Coverage.PU, OptionalCoverageLimit.NOT_DESIRED );
      addCoverageChoice(Coverage.PU, new CoverageLimitMax( 1000 ) );
      addCoverageChoice(Coverage.PU, new CoverageLimitMax( 2500 ) );
      addCoverageChoice(Coverage.PU, new CoverageLimitMax( 5000 ) );
      addCoverageChoice(Coverage.PU, new CoverageLimitMax( 10000 ) , true);
      addCoverageChoice(Coverage.PU, new CoverageLimitMax( 15000 ) );
      addCoverageChoice(Coverage.PU, new CoverageLimitMax( 25000 ) );
      addCoverageChoice(Coverage.PU, new CoverageLimitMax( 50000 ) );
     
      
      //UM BI
      addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 15 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 30 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 40 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 50 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 100 ) );     
      
      
      //Towing
      addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.ZA,    new CoverageLimitMax( 500 ) );
      addCoverageChoice(Coverage.ZA,    new CoverageLimitMax( 1000 ) );     
      
      //Loan or lease payoff
      addCoverageChoice(Coverage.ZC, OptionalCoverageLimit.NOT_DESIRED, true );
      
      //Rental
      addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.ZZ,    new CoverageLimitMax( 200 ) );
   }
   
   /**
    * Each InterdependentConstraint is built with a chained requires, requiresAll or requiresOneOf
    * call before it reaches addConstraint.
    */
   private void addConstraints(){
      //Rental and towing
      addConstraint( new InterdependentConstraint( Coverage.ZZ ).requires( Coverage.HH ));
      addConstraint( new InterdependentConstraint( Coverage.ZA ).requires( Coverage.HH ));
      
      addConstraint( new InterdependentConstraint( Coverage.NC ).requiresAll( Coverage.HH, Coverage.DD ));
      
      //UM BI requires HH (Comprehensive)
      addConstraint( new InterdependentConstraint( Coverage.UU ).requires( Coverage.HH ));
      
      //Loan/Lease payoff requires HH (comp) or DD (coll)
      addConstraint( new InterdependentConstraint( Coverage.ZC ).requiresOneOf( Coverage.HH, Coverage.DD ));
      
      //SU=BI of uninsured motor vehicle, PU=PD of uninsured motor vehicle
      addConstraint( new InterdependentConstraint( Coverage.SU ).requiresAll( Coverage.PU, Coverage.AA ));
      addConstraint( new InterdependentConstraint( Coverage.PU ).requiresAll( Coverage.SU, Coverage.BB ));
      //SU is bounded by AA, PU by BB
      addConstraint( new BoundedConstraint( Coverage.SU ).max( Coverage.AA ));
      addConstraint( new BoundedConstraint( Coverage.PU ).max( Coverage.BB ));
      
      //BI+PD
      addConstraint( new InterdependentConstraint( Coverage.SS ).requiresAll( Coverage.PD, Coverage.AA ));
      addConstraint( new InterdependentConstraint( Coverage.PD ).requiresAll( Coverage.SS, Coverage.BB ));
      //SS is bounded by AA, PD by BB
      addConstraint( new BoundedConstraint( Coverage.SS ).max( Coverage.AA ));
      addConstraint( new BoundedConstraint( Coverage.PD ).max( Coverage.BB ));
   }
}
