/*
 * Configures another state's option set on the same YourChoiceAutoPolicyOptions base, using the
 * same constructor pattern of private setup methods that fill inherited registries. The
 * distinctive part is two alternative coverage pairs, SS with PD and SA with PA. setValidLimits
 * builds the PD and PA choices by crossing a shared deductible list with limit amounts.
 * addConstraints makes each pair member require its partner, ties the pairs to AA and BB with
 * BoundedConstraint, and forbids mixing members of the two pairs. Here addConstraints runs before
 * setYourChoiceAuto, the reverse of the Florida order.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.CoverageLimitWithDeductible;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAuto;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAutoPolicyOptions;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;

import java.util.ArrayList;
import java.util.List;

public class GeorgiaPolicyOptions extends YourChoiceAutoPolicyOptions {

   public GeorgiaPolicyOptions() {
      setAvailableDiscounts();
      setValidLimits();
      setRatingGroups();
      addConstraints();
      setYourChoiceAuto();
      setMinAge( 20 );
      setPolicyMonths( 6 );
   }

   @Override
   public String getCompanyName() {
      return "Allstate Property and Casualty Insurance Company";
   }

   @Override
   public String getDefaultRatingGroup() {
      // "6" falls within the "1" through "16" strings that setRatingGroups adds.
      return "6";
   }

   @Override
   public String getFipsState() {
      return "13";
   }

   private void setYourChoiceAuto() {
      // The first package added carries the true flag here. SILVER is not offered in this state.
      addYourChoiceAutoPackage( YourChoiceAuto.ALLSTATE, true );
      addYourChoiceAutoPackage( YourChoiceAuto.GOLD );
      addYourChoiceAutoPackage( YourChoiceAuto.PLATINUM );
   }

   /**
    * Every discount here passes true except AUTO_LIFE, which uses the one-argument overload; none
    * passes false.
    */
   private void setAvailableDiscounts() {
      this.addDiscount( Discount.PASSIVE_RESTRAINT, true );
      this.addDiscount( Discount.ANTI_LOCK_BRAKE, true );
      this.addDiscount( Discount.DEFENSIVE_DRIVER, true );
      this.addDiscount( Discount.RESIDENT_STUDENT, true );
      this.addDiscount( Discount.SENIOR_ADULT, true );
      this.addDiscount( Discount.FIFTYFIVE_AND_RETIRED, true );
      this.addDiscount( Discount.GOOD_STUDENT_DISCOUNT, true );
      this.addDiscount( Discount.TEEN_SMART, true );
      this.addDiscount( Discount.FULL_PAY, true );
      this.addDiscount( Discount.RESPONSIBLE_PAYER, true );
      this.addDiscount( Discount.EARLY_SIGNING, true );
      this.addDiscount( Discount.EASY_PAY_PLAN, true );
      this.addDiscount( Discount.ECONOMY_CAR_DISCOUNT, true );
      this.addDiscount( Discount.UTILITY, true );
      this.addDiscount( Discount.FARM, true );
      this.addDiscount( Discount.MULTIPLE_POLICY, true );
      this.addDiscount( Discount.NEW_CAR, true );
      this.addDiscount( Discount.PREFERRED_PACKAGE, true );
      this.addDiscount( Discount.PREMIER, true );
      this.addDiscount( Discount.AUTO_LIFE );
      this.addDiscount( Discount.EBILL, true );
      this.addDiscount( Discount.SAFE_DRIVING_CLUB, true );
      this.addDiscount( Discount.RISK_AVOIDANCE, true );
      this.addDiscount( Discount.HOMEOWNERSHIP, true );
   }

   private void setRatingGroups() {
      // Clearing and refilling leaves exactly "1" through "16", since Integer.toString(1) gives
      // "1".
      this.ratingGroups.clear();
      for ( int i = 1; i <= 16; i++ ) {
         this.ratingGroups.add( Integer.toString( i ) );
      }
   }

   private void setValidLimits() {

      // AA offers five pairs starting at 30000/85000, ordered by the second amount, with the true
      // flag on 100000/300000. There is no NOT_DESIRED entry.
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 30000, 85000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 25000, 100000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 50000, 100000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 100000, 300000 ), true );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 200000, 300000 ) );

      // BB has only two amounts and no NOT_DESIRED entry. addConstraints also makes AA and BB
      // require each other, so the two are always chosen together.
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 50000 ), true );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 100000 ) );

      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 1000 ) );
      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 2000 ) );
      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 5000 ), true );
      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 10000 ) );
      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 25000 ) );

      // DD has no NOT_DESIRED entry in this state and starts at "$0". HH below can be declined.
      this.addCoverageChoice( Coverage.DD, new Deductible( "$0" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$200" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$250" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$500" ), true );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$1000" ) );

      this.addCoverageChoice( Coverage.HH, OptionalCoverageLimit.NOT_DESIRED );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$0" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$100" ), true );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$150" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$250" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$500" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$1000" ) );

      this.addCoverageChoice( Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true );

      // SS and SA below list the same five pairs plus NOT_DESIRED. addConstraints bounds each of
      // them with max(Coverage.AA), so their pairs are checked against the AA choice.
      this.addCoverageChoice( Coverage.SS, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.SS, new CoverageLimit( 25000, 50000 ) );
      this.addCoverageChoice( Coverage.SS, new CoverageLimit( 30000, 85000 ) );
      this.addCoverageChoice( Coverage.SS, new CoverageLimit( 25000, 100000 ) );
      this.addCoverageChoice( Coverage.SS, new CoverageLimit( 50000, 100000 ) );
      this.addCoverageChoice( Coverage.SS, new CoverageLimit( 100000, 300000 ) );

      // One list of three Deductible objects is built once and reused for PD and PA. The same
      // instances therefore sit inside several CoverageLimitWithDeductible values.
      List<Deductible> deductibles = new ArrayList<>();
      deductibles.add( new Deductible( "$250" ) );
      deductibles.add( new Deductible( "$500" ) );
      deductibles.add( new Deductible( "$1000" ) );

      this.addCoverageChoice( Coverage.PD, OptionalCoverageLimit.NOT_DESIRED, true );
      // The outer loop runs over the deductibles, so choices are grouped by deductible: $250 with
      // 25000, 50000 and 100000, then $500 with the same three, then $1000. That gives 3 x 3 = 9
      // PD choices after NOT_DESIRED.
      for ( Deductible deductible : deductibles ) {
         this.addCoverageChoice( Coverage.PD, new CoverageLimitWithDeductible( 25000, deductible ) );
         this.addCoverageChoice( Coverage.PD, new CoverageLimitWithDeductible( 50000, deductible ) );
         this.addCoverageChoice( Coverage.PD, new CoverageLimitWithDeductible( 100000, deductible ) );
      }

      this.addCoverageChoice( Coverage.SA, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.SA, new CoverageLimit( 25000, 50000 ) );
      this.addCoverageChoice( Coverage.SA, new CoverageLimit( 30000, 85000 ) );
      this.addCoverageChoice( Coverage.SA, new CoverageLimit( 25000, 100000 ) );
      this.addCoverageChoice( Coverage.SA, new CoverageLimit( 50000, 100000 ) );
      this.addCoverageChoice( Coverage.SA, new CoverageLimit( 100000, 300000 ) );

      this.addCoverageChoice( Coverage.PA, OptionalCoverageLimit.NOT_DESIRED, true );
      // PA uses only 50000 and 100000, giving 3 x 2 = 6 choices after NOT_DESIRED, again grouped
      // by deductible.
      for ( Deductible deductible : deductibles ) {
         this.addCoverageChoice( Coverage.PA, new CoverageLimitWithDeductible( 50000, deductible ) );
         this.addCoverageChoice( Coverage.PA, new CoverageLimitWithDeductible( 100000, deductible ) );
      }

      // UU here starts at 10, and NOT_DESIRED carries the flag.
      this.addCoverageChoice( Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 10 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 20 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 30 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 40 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 50 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 100 ) );

      this.addCoverageChoice( Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 250 ) );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 500 ) );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 1000 ) );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 2500 ) );

      this.addCoverageChoice( Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.JJ, new CoverageLimitMax( 100 ) );

      this.addCoverageChoice( Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.ZZ, new CoverageLimitMax( 100 ) );

   }

   private void addConstraints() {

      // These two rules point at each other, so neither AA nor BB is meant to appear without the
      // other.
      this.addConstraint( new InterdependentConstraint( Coverage.AA ).requires( Coverage.BB ) );
      this.addConstraint( new InterdependentConstraint( Coverage.BB ).requires( Coverage.AA ) );
      this.addConstraint( new InterdependentConstraint( Coverage.ZZ ).requires( Coverage.HH ) );
      this.addConstraint( new InterdependentConstraint( Coverage.ZA ).requires( Coverage.HH ) );
      this.addConstraint( new InterdependentConstraint( Coverage.NC ).requiresAll( Coverage.HH, Coverage.DD ) );
      this.addConstraint( new InterdependentConstraint( Coverage.UU ).requiresOneOf( Coverage.HH, Coverage.DD ) );
      // PD requires SS, and SS requires both AA and PD, so SS and PD only stand together. For
      // example, choosing SS brings in AA and PD, and the mutex rules below then rule out SA and
      // PA.
      this.addConstraint( new InterdependentConstraint( Coverage.PD ).requires( Coverage.SS ) );
      this.addConstraint( new InterdependentConstraint( Coverage.SS ).requiresAll( Coverage.AA, Coverage.PD ) );
      // SS is bounded by AA and PD by BB. The SA/PA rules below mirror this exactly.
      this.addConstraint( new BoundedConstraint( Coverage.SS ).max( Coverage.AA ) );
      this.addConstraint( new BoundedConstraint( Coverage.PD ).max( Coverage.BB ) );
      this.addConstraint( new InterdependentConstraint( Coverage.PA ).requires( Coverage.SA ) );
      this.addConstraint( new InterdependentConstraint( Coverage.SA ).requiresAll( Coverage.AA, Coverage.PA ) );
      this.addConstraint( new BoundedConstraint( Coverage.SA ).max( Coverage.AA ) );
      this.addConstraint( new BoundedConstraint( Coverage.PA ).max( Coverage.BB ) );

      // These four mutexes cover every cross pairing of SS or PD with SA or PA, so members of the
      // two pairs never combine. SS with PD, and SA with PA, stay allowed.
      this.addConstraint( new MutexConstraint( Coverage.SS, Coverage.SA ) );
      this.addConstraint( new MutexConstraint( Coverage.SS, Coverage.PA ) );
      this.addConstraint( new MutexConstraint( Coverage.PD, Coverage.PA ) );
      this.addConstraint( new MutexConstraint( Coverage.PD, Coverage.SA ) );

   }
}
