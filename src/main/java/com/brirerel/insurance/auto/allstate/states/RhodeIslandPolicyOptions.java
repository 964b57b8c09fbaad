/*
 * Configures the Rhode Island policy options on top of YourChoiceAutoPolicyOptions. The
 * constructor fills the inherited discount, coverage-choice, rating-group, package and constraint
 * registries through private helpers, then sets a six-month term. Fixed getters return the company
 * name, the default rating group and the FIPS value. Each coverage key gets exactly one choice
 * flagged true. The constraints added last tie some of those keys to others, either as
 * prerequisites or as an upper bound.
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

public class RhodeIslandPolicyOptions extends YourChoiceAutoPolicyOptions{

   /**
    * Runs each private helper once, in this order, and sets the term last, so the object is fully
    * populated when construction returns. All the helpers write to state inherited from the
    * superclass.
    */
   public RhodeIslandPolicyOptions(){
      setAvailableDiscounts();
      setValidLimits();
      setRatingGroups();
      setYourChoiceAuto();
      addConstraints();
      this.setPolicyMonths( 6 );
   }
   
   /**
    * Registers the three YourChoiceAuto packages; only ALLSTATE is passed the true flag.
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
      return "2";
   }

   @Override
   public String getFipsState(){
      return "44";      
   }
   
  

   /**
    * Registers twenty-five discounts. Eighteen are passed true and the other seven use the
    * one-argument overload.
    */
   private void setAvailableDiscounts(){
      addDiscount(Discount.MULTIPLE_POLICY, true);
      addDiscount(Discount.NEW_CAR, true);
      addDiscount(Discount.RESIDENT_STUDENT);
      addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
      addDiscount(Discount.DEFENSIVE_DRIVER, true);
      addDiscount(Discount.FIFTYFIVE_AND_RETIRED); 
      addDiscount(Discount.GOOD_HANDS_PEOPLE);
      addDiscount(Discount.ECONOMY_CAR_DISCOUNT, true);
      addDiscount(Discount.UTILITY);
      addDiscount(Discount.FARM);
      addDiscount(Discount.ANTI_LOCK_BRAKE, true);
      addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
      addDiscount(Discount.ANTI_THEFT, true);
      addDiscount(Discount.FULL_PAY, true); 
      addDiscount(Discount.PREMIER, true);
      addDiscount(Discount.GOOD_PAYER, true);
      addDiscount(Discount.EASY_PAY_PLAN, true); 
      addDiscount(Discount.PRIOR_INSURANCE, true);
      addDiscount(Discount.EARLY_SIGNING, true); 
      addDiscount(Discount.PREFERRED_PACKAGE, true); 
      addDiscount(Discount.HOMEOWNERSHIP, true);
      addDiscount(Discount.SAFE_DRIVING_CLUB, true);
      addDiscount(Discount.RESPONSIBLE_PAYER, true);  
      addDiscount(Discount.AUTO_LIFE); 
      addDiscount(Discount.EBILL, true);
   }
   
   /**
    * Clears the inherited list first so any existing contents are replaced, not extended. The loop
    * then appends sixteen entries, "1" to "16", in ascending order.
    */
   private void setRatingGroups(){
      ratingGroups.clear();
      for(int i = 1; i <= 16; i++){
         ratingGroups.add(Integer.toString(i));
      }
   }
  
   
   /**
    * Adds the allowed values for each coverage key in ascending order, with exactly one entry per
    * key passed true. AA, BB and SS have no NOT_DESIRED entry, so a policy has no way to leave
    * them out.
    */
   private void setValidLimits(){
      //BI
      addCoverageChoice(Coverage.AA, new CoverageLimit( 25000, 50000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 30000, 85000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 25000, 100000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 50000, 100000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 100000, 300000 ), true );
      addCoverageChoice(Coverage.AA, new CoverageLimit( 200000, 300000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 300000, 300000 ));
      addCoverageChoice(Coverage.AA, new CoverageLimit( 250000, 500000 ));
      
      //PD
      addCoverageChoice(Coverage.BB, new CoverageLimitMax( 25000 ));
      addCoverageChoice(Coverage.BB, new CoverageLimitMax( 50000 ), true);
      addCoverageChoice(Coverage.BB, new CoverageLimitMax( 100000 ));
      addCoverageChoice(Coverage.BB, new CoverageLimitMax( 200000 ));      
      
      //Medical
      addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 1000 ), true );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 2500 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 5000 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 10000 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 25000 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 50000 ) );
      addCoverageChoice(Coverage.CC, new CoverageLimitMax( 100000 ) );
                  
      //Custom mobile coverage      
      addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.CM, new CoverageLimitMax( 7500 ) );
      addCoverageChoice(Coverage.CM, new CoverageLimitMax( 15000 ) );
                  
      //Custom workers comp      
      addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.CW, new CoverageLimitMax( 25000 ) );
      addCoverageChoice(Coverage.CW, new CoverageLimitMax( 50000 ) );
                  
      //Collision
      addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED );
      // Deductibles are passed as dollar-prefixed strings, not numbers, so the order written here
      // is the only ordering this class gives them.
      addCoverageChoice(Coverage.DD, new Deductible( "$50" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$100" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$150" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$200" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$250" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$500" ), true );
      addCoverageChoice(Coverage.DD, new Deductible( "$600" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$750" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$1000" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$1250" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$1500" ) );
      addCoverageChoice(Coverage.DD, new Deductible( "$2000" ) );                  
      
      //Comp
      addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED );      
      // Unlike DD, this list starts at "$0" and has no "$200". Its flagged deductible is "$100",
      // against "$500" for DD.
      addCoverageChoice(Coverage.HH, new Deductible( "$0" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$50" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$100" ), true);
      addCoverageChoice(Coverage.HH, new Deductible( "$150" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$250" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$500" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$600" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$750" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$1000" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$1250" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$1500" ) );
      addCoverageChoice(Coverage.HH, new Deductible( "$2000" ) );
            
      //Income loss      
      addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.JJ, new CoverageLimitMax( 100 ) );

      //Custom Mobile home coverage      
      addCoverageChoice(Coverage.IT, OptionalCoverageLimit.NOT_DESIRED, true );
      addCoverageChoice(Coverage.IT, new CoverageLimitMax( 25000 ) );
      
      //SUM BI+PD
      addCoverageChoice(Coverage.SS, new CoverageLimit( 25000, 50000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 30000, 85000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 25000, 100000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 50000, 100000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 100000, 300000 ), true );
      addCoverageChoice(Coverage.SS, new CoverageLimit( 200000, 300000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 300000, 300000 ));
      addCoverageChoice(Coverage.SS, new CoverageLimit( 250000, 500000 ));      

      //PD
      addCoverageChoice(Coverage.PD, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.PD, new CoverageLimitMax( 25000 ) );
      addCoverageChoice(Coverage.PD, new CoverageLimitMax( 50000 ) );
      addCoverageChoice(Coverage.PD, new CoverageLimitMax( 100000 ) );
      addCoverageChoice(Coverage.PD, new CoverageLimitMax( 200000 ) );
      
      //UM BI
      addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 10 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 20 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 30 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 40 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 50 ) );
      addCoverageChoice(Coverage.UU, new CoverageLimitMax( 100 ) );
      
      //Towing
      addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);      
      addCoverageChoice(Coverage.ZA,    new CoverageLimitMax( 250 ) );
      addCoverageChoice(Coverage.ZA,    new CoverageLimitMax( 500 ) );
      addCoverageChoice(Coverage.ZA,    new CoverageLimitMax( 1000 ) );
      addCoverageChoice(Coverage.ZA,    new CoverageLimitMax( 2500 ) );
      
      //Rental
      addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);      
      addCoverageChoice(Coverage.ZZ,    new CoverageLimitMax( 100 ) );
   }
   
   /**
    * Each InterdependentConstraint is built with a chained requires, requiresAll or requiresOneOf
    * call before it is passed to addConstraint.
    */
   private void addConstraints(){
      //Rental
      addConstraint( new InterdependentConstraint( Coverage.ZZ ).requires( Coverage.HH ));
      addConstraint( new InterdependentConstraint( Coverage.ZA ).requires( Coverage.HH ));//Towing
      // NC is tied to both HH and DD through requiresAll. UU on the next line lists the same two
      // keys but uses requiresOneOf.
      addConstraint( new InterdependentConstraint( Coverage.NC ).requiresAll( Coverage.HH, Coverage.DD ));
      addConstraint( new InterdependentConstraint( Coverage.UU ).requiresOneOf( Coverage.HH, Coverage.DD ));     
            
      //BI+PD
      addConstraint( new InterdependentConstraint( Coverage.SS ).requires(Coverage.AA));
      // Pairs the prerequisite on AA above with an upper bound taken from AA.
      addConstraint( new BoundedConstraint( Coverage.SS ).max( Coverage.AA ));    
      
      //Custom workers compensation
      addConstraint( new InterdependentConstraint( Coverage.CW ).requiresAll( Coverage.AA, Coverage.BB ));
      
      // CM gets the same requiresAll pair, AA and BB, as CW above.
      addConstraint( new InterdependentConstraint( Coverage.CM ).requiresAll( Coverage.AA, Coverage.BB ));
   }
}
