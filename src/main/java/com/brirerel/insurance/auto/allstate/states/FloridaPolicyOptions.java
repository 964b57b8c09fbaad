/*
 * Configures one state's option set on top of the YourChoiceAutoPolicyOptions base. The
 * constructor runs a fixed series of private setup methods, and each one only pushes entries into
 * inherited state: addDiscount, addCoverageChoice, addConstraint, addYourChoiceAutoPackage and the
 * inherited ratingGroups list. It then sets a minimum age of 20 and a 6-month term. The three
 * overridden getters return constant strings. This class adds nothing after construction, so
 * changing what the state offers means editing the lists in these methods.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.NamedCoverageLimit;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAuto;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAutoPolicyOptions;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;

public class FloridaPolicyOptions extends YourChoiceAutoPolicyOptions {

   public FloridaPolicyOptions() {
      setAvailableDiscounts();
      setValidLimits();
      setRatingGroups();
      setYourChoiceAuto();
      // Constraints are added after setValidLimits, so every coverage they name (LG, RC, NC, DD,
      // HH, HG, UU, ZA, ZZ) already has its choices registered when the rule is added.
      addConstraints();
      // These are plain values handed to base-class setters; the Georgia configuration passes the
      // same two.
      setMinAge(20);
      setPolicyMonths(6);
   }
   
   private void setYourChoiceAuto() {
      // SILVER is the only package added with the true flag; GOLD and PLATINUM use the overload
      // without one.
      addYourChoiceAutoPackage( YourChoiceAuto.SILVER, true );
      addYourChoiceAutoPackage( YourChoiceAuto.GOLD );
      addYourChoiceAutoPackage( YourChoiceAuto.PLATINUM );
   }

   @Override
   public String getCompanyName() {
      return "Allstate Fire and Casualty Insurance Company";
   }

   @Override
   public String getDefaultRatingGroup() {
      // Must match one of the strings that setRatingGroups adds ("1" through "16"). "4" is inside
      // that range, and it is a String to compare equal to those entries.
      return "4";
   }

   @Override
   public String getFipsState() {
      return "12";
   }

   /**
    * Discounts are added in three forms. Most pass true. MULTIPLE_POLICY and DRIVE_WISE pass
    * false. GOOD_HANDS_PEOPLE, FARM, RESPONSIBLE_PAYER and AUTO_LIFE use the one-argument
    * overload, so they get whatever value that overload supplies.
    */
   private void setAvailableDiscounts() {
      this.addDiscount( Discount.MULTIPLE_POLICY, false );
      this.addDiscount( Discount.NEW_CAR, true );
      this.addDiscount( Discount.DEFENSIVE_DRIVER, true );
      this.addDiscount( Discount.FIFTYFIVE_AND_RETIRED, true );
      this.addDiscount( Discount.GOOD_HANDS_PEOPLE );
      this.addDiscount( Discount.FARM );
      this.addDiscount( Discount.PASSIVE_RESTRAINT, true );
      this.addDiscount( Discount.ANTI_LOCK_BRAKE, true );
      this.addDiscount( Discount.ANTI_THEFT, true );
      this.addDiscount( Discount.FULL_PAY, true );
      this.addDiscount( Discount.RESPONSIBLE_PAYER );
      this.addDiscount( Discount.EASY_PAY_PLAN, true );
      this.addDiscount( Discount.PREFERRED_PACKAGE, true );
      this.addDiscount( Discount.SAFE_DRIVING_CLUB, true );
      this.addDiscount( Discount.SMART_STUDENT, true );
      this.addDiscount( Discount.DRIVE_WISE, false );
      this.addDiscount( Discount.AUTO_LIFE );
      this.addDiscount( Discount.ALERT_DRIVING, true );
      this.addDiscount( Discount.RISK_AVOIDANCE, true );
      this.addDiscount( Discount.HOMEOWNERSHIP, true );
      this.addDiscount( Discount.EARLY_SIGNING, true );
   }

   private void setRatingGroups() {
      // Clearing first discards anything already in the inherited list, so afterwards it holds
      // exactly these sixteen entries.
      this.ratingGroups.clear();
      for ( int x = 1; x <= 16; x++ ) {
         // x + "" turns the counter into its decimal text, so the list becomes "1", "2", ... "16".
         // Georgia gets the same result with Integer.toString.
         this.ratingGroups.add( x + "" );
      }
   }

   /**
    * Registers each coverage's selectable values in listing order. The value type depends on the
    * coverage: CoverageLimit takes two amounts, CoverageLimitMax takes one, Deductible takes
    * formatted text such as "$500", NamedCoverageLimit takes a code and label or just a name, and
    * OptionalCoverageLimit supplies the NOT_DESIRED and DESIRED constants.
    */
   private void setValidLimits() {
      // AA has no NOT_DESIRED entry, so every value is a real pair; the true flag sits on
      // 25000/50000. Pairs are ordered by the second amount and then by the first, so 30000/85000
      // comes before 25000/100000. Keep that order when inserting a pair.
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 10000, 20000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 15000, 30000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 15000, 40000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 20000, 40000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 25000, 50000 ), true );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 30000, 85000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 25000, 100000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 50000, 100000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 100000, 300000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 200000, 300000 ) );
      this.addCoverageChoice( Coverage.AA, new CoverageLimit( 300000, 300000 ) );

      // BB uses single amounts from 10000 up to 500000, again with no NOT_DESIRED entry; 50000
      // carries the true flag.
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 10000 ) );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 25000 ) );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 50000 ), true );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 100000 ) );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 200000 ) );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 300000 ) );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 400000 ) );
      this.addCoverageChoice( Coverage.BB, new CoverageLimitMax( 500000 ) );

      // ST repeats AA's eleven pairs with NOT_DESIRED in front, so it can be declined. Its true
      // flag matches AA's at 25000/50000.
      this.addCoverageChoice( Coverage.ST, OptionalCoverageLimit.NOT_DESIRED );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 10000, 20000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 15000, 30000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 15000, 40000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 20000, 40000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 25000, 50000 ), true );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 30000, 85000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 25000, 100000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 50000, 100000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 100000, 300000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 200000, 300000 ) );
      this.addCoverageChoice( Coverage.ST, new CoverageLimit( 300000, 300000 ) );

      // SV lists the same eleven pairs as ST, but here the true flag is on NOT_DESIRED rather than
      // on a pair.
      this.addCoverageChoice( Coverage.SV, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 10000, 20000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 15000, 30000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 15000, 40000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 20000, 40000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 25000, 50000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 30000, 85000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 25000, 100000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 50000, 100000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 100000, 300000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 200000, 300000 ) );
      this.addCoverageChoice( Coverage.SV, new CoverageLimit( 300000, 300000 ) );

      this.addCoverageChoice( Coverage.CC, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 1000 ) );
      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 2000 ), true );
      this.addCoverageChoice( Coverage.CC, new CoverageLimitMax( 5000 ) );

      // Deductibles are text, not numbers, so only their position in this list sets their order.
      // DD's lowest entry is "$50", and its true flag is on "$500".
      this.addCoverageChoice( Coverage.DD, OptionalCoverageLimit.NOT_DESIRED );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$50" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$100" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$150" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$200" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$250" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$500" ), true );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$600" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$750" ) );
      this.addCoverageChoice( Coverage.DD, new Deductible( "$1000" ) );

      // Unlike DD, HH starts at "$0", and the true flag is on that lowest value.
      this.addCoverageChoice( Coverage.HH, OptionalCoverageLimit.NOT_DESIRED );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$0" ), true );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$50" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$100" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$150" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$250" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$500" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$600" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$750" ) );
      this.addCoverageChoice( Coverage.HH, new Deductible( "$1000" ) );

      // HG's only real choice is a "$0" deductible. addConstraints puts HG and HH in a
      // MutexConstraint, so a HH deductible and the HG option are declared exclusive.
      this.addCoverageChoice( Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.HG, new Deductible( "$0" ) );

      this.addCoverageChoice( Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.JJ, new CoverageLimitMax( 100 ) );

      // UU amounts run 30, 40, 50, 100.
      this.addCoverageChoice( Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 30 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 40 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 50 ) );
      this.addCoverageChoice( Coverage.UU, new CoverageLimitMax( 100 ) );

      this.addCoverageChoice( Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 250 ) );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 500 ) );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 1000 ) );
      this.addCoverageChoice( Coverage.ZA, new CoverageLimitMax( 2500 ) );

      // VA has six named entries: codes 02, 03 and 04 ending "-I", then the same three ending
      // "-R", each with its own label text. VA has no NOT_DESIRED entry, and no entry carries the
      // true flag.
      this.addCoverageChoice( Coverage.VA, new NamedCoverageLimit( "02-I", "VA02-I PIP with 60% Income Loss" ) );
      this.addCoverageChoice( Coverage.VA, new NamedCoverageLimit( "03-I", "VA03-I PIP Waive Income Insured/Relatives" ) );
      this.addCoverageChoice( Coverage.VA, new NamedCoverageLimit( "04-I", "VA04-I PIP Waive Income Insured" ) );
      this.addCoverageChoice( Coverage.VA, new NamedCoverageLimit( "02-R", "VA02-R PIP with 60% Income Loss" ) );
      this.addCoverageChoice( Coverage.VA, new NamedCoverageLimit( "03-R", "VA03-R PIP Waive Income Insured/Relatives" ) );
      this.addCoverageChoice( Coverage.VA, new NamedCoverageLimit( "04-R", "VA04-R PIP Waive Income Insured" ) );

      // VA1 likewise offers four deductibles with no NOT_DESIRED entry and no flag.
      this.addCoverageChoice( Coverage.VA1, new Deductible( "$0" ) );
      this.addCoverageChoice( Coverage.VA1, new Deductible( "$250" ) );
      this.addCoverageChoice( Coverage.VA1, new Deductible( "$500" ) );
      this.addCoverageChoice( Coverage.VA1, new Deductible( "$1000" ) );

      this.addCoverageChoice( Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.ZZ, new CoverageLimitMax( 100 ) );

      this.addCoverageChoice( Coverage.RC, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.RC, new NamedCoverageLimit( "Full" ) );

      // NC is a two-way choice, DESIRED or NOT_DESIRED, with the flag on NOT_DESIRED.
      this.addCoverageChoice( Coverage.NC, OptionalCoverageLimit.DESIRED );
      this.addCoverageChoice( Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true );

      // LG has a NOT_DESIRED entry but no flagged entry, unlike RC above, which flags NOT_DESIRED.
      this.addCoverageChoice( Coverage.LG, OptionalCoverageLimit.NOT_DESIRED );
      this.addCoverageChoice( Coverage.LG, new NamedCoverageLimit( "Full" ) );

      this.addCoverageChoice( Coverage.IT, OptionalCoverageLimit.NOT_DESIRED, true );
      this.addCoverageChoice( Coverage.IT, new CoverageLimitMax( 25000 ) );
   }

   /**
    * LG, RC and NC share one three-way MutexConstraint. Each of the three is also declared with
    * requiresAll on both DD and HH. So whichever one is chosen is tied to both deductible
    * coverages and excluded alongside the other two.
    */
   private void addConstraints() {
      this.addConstraint( new InterdependentConstraint( Coverage.LG ).requiresAll( Coverage.DD, Coverage.HH ) );
      this.addConstraint( new MutexConstraint( Coverage.LG, Coverage.RC, Coverage.NC ) );
      // requiresOneOf lets either HH or DD satisfy UU, whereas ZA and ZZ below name HH alone
      // through requires.
      this.addConstraint( new InterdependentConstraint( Coverage.UU ).requiresOneOf( Coverage.HH, Coverage.DD ) );
      this.addConstraint( new MutexConstraint( Coverage.HH, Coverage.HG ) );
      this.addConstraint( new InterdependentConstraint( Coverage.ZA ).requires( Coverage.HH ) );
      this.addConstraint( new InterdependentConstraint( Coverage.ZZ ).requires( Coverage.HH ) );
      this.addConstraint( new InterdependentConstraint( Coverage.NC ).requiresAll( Coverage.HH, Coverage.DD ) );
      this.addConstraint( new InterdependentConstraint( Coverage.RC ).requiresAll( Coverage.DD, Coverage.HH ) );

   }
}
