/*
 * Builds a fixed set of auto policy options for one state on top of YourChoiceAutoPolicyOptions,
 * registering everything through inherited add and set methods when the object is constructed. The
 * constructor runs private setup steps in a fixed sequence: discounts, coverage choices, rating
 * groups, packages, constraints, then minimum age and policy length. The class declares no fields
 * of its own, so all state it configures lives in the base class. Three overrides return constant
 * strings for the company name, the default rating group and the FIPS state code.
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
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;

public class MassachusettsPolicyOptions extends YourChoiceAutoPolicyOptions
{

   /**
    * Each setup step only adds to or clears inherited collections, so an instance is fully
    * configured once the constructor returns and needs no further initialization call.
    */
   public MassachusettsPolicyOptions()
   {
      super();
      setAvailableDiscounts();
      setValidLimits();
      // Runs after super(), so the clear in setRatingGroups empties whatever ratingGroups holds
      // once the base constructor has finished.
      setRatingGroups();
      setYourChoiceAuto();
      // Runs after setValidLimits, so each coverage a constraint names has already had its choices
      // registered by the time the constraint is added.
      addConstraints();
      setMinAge(20);
      setPolicyMonths(12);
   }

   @Override
   public String getCompanyName()
   {
      return "Allstate Insurance Company";
   }

   @Override
   public String getDefaultRatingGroup()
   {
      return "";
   }

   @Override
   public String getFipsState()
   {
      return "25";
   }

   /**
    * Twelve discounts are registered; six use the overload with a second argument of true and six
    * use the single-argument form.
    */
   private void setAvailableDiscounts()
   {
      addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL);
      addDiscount(Discount.ANTI_THEFT);
      addDiscount(Discount.CLASS15);
      addDiscount(Discount.FUTURE_EFFECTIVE_DATE, true);

      addDiscount(Discount.NEW_CAR);
      addDiscount(Discount.PROPERTY_INSURANCE, true);
      addDiscount(Discount.EASY_PAY_PLAN, true);
      addDiscount(Discount.PREFERRED_PACKAGE, true);
      addDiscount(Discount.EXCELLENT_DRIVER, true);
      addDiscount(Discount.EXCELLENT_DRIVER_PLUS);
      addDiscount(Discount.AUTO_LIFE);
      addDiscount(Discount.EBILL, true);
   }

   /**
    * This step only empties the inherited ratingGroups collection and adds nothing back.
    */
   private void setRatingGroups()
   {
      ratingGroups.clear();
   }


   /**
    * Each coverage's choices are added in the order listed, and usually one call per coverage
    * passes true as a third argument. A8 offers eleven split pairs, from 35000/80000 up to
    * 500000/1000000, and its true call is 100000/300000.
    */
   private void setValidLimits()
   {
      addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 40000), true);
      addCoverageChoice(Coverage.A8, new CoverageLimit(35000, 80000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(50000, 100000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(100000, 100000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(100000, 200000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(100000, 300000), true);
      addCoverageChoice(Coverage.A8, new CoverageLimit(200000, 400000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(250000, 500000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(250000, 1000000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(300000, 500000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(500000, 500000));
      addCoverageChoice(Coverage.A8, new CoverageLimit(500000, 1000000));

      // BB and CC each offer seven single maximums from 5000 to 100000; BB's true call is 50000
      // and CC's is 10000.
      addCoverageChoice(Coverage.BB, new CoverageLimitMax(5000));
      addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
      addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
      addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
      addCoverageChoice(Coverage.BB, new CoverageLimitMax(35000));
      addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
      addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));

      addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
      addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000), true);
      addCoverageChoice(Coverage.CC, new CoverageLimitMax(15000));
      addCoverageChoice(Coverage.CC, new CoverageLimitMax(20000));
      addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
      addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
      addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

      // DD offers the four deductibles $300, $500, $1000 and $2000 and has no NOT_DESIRED choice,
      // unlike HH, HS, HE, HG and HP below.
      addCoverageChoice(Coverage.DD, new Deductible("$300"));
      addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
      addCoverageChoice(Coverage.DD, new Deductible("$1000"));
      addCoverageChoice(Coverage.DD, new Deductible("$2000"));

      // HH, HS, HE, HG and HP each offer NOT_DESIRED plus the same four deductibles as DD. HH is
      // the only one of the five whose true call is a deductible ($500) rather than NOT_DESIRED.
      addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
      addCoverageChoice(Coverage.HH, new Deductible("$300"));
      addCoverageChoice(Coverage.HH, new Deductible("$500"), true);
      addCoverageChoice(Coverage.HH, new Deductible("$1000"));
      addCoverageChoice(Coverage.HH, new Deductible("$2000"));

      addCoverageChoice(Coverage.HS, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.HS, new Deductible("$300"));
      addCoverageChoice(Coverage.HS, new Deductible("$500"));
      addCoverageChoice(Coverage.HS, new Deductible("$1000"));
      addCoverageChoice(Coverage.HS, new Deductible("$2000"));

      // IT and JJ each offer just NOT_DESIRED, passed with true, and a single maximum (25000 and
      // 100).
      addCoverageChoice(Coverage.IT, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.IT, new CoverageLimitMax(25000));

      addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

      // SS and SU repeat A8's eleven pairs one for one, with the same pair passed with true.
      // Because of this, every A8 choice has a matching SS and SU choice for the BoundedConstraint
      // in addConstraints to compare against.
      addCoverageChoice(Coverage.SS, new CoverageLimit(35000, 80000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 100000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 200000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
      addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 400000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 1000000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));
      addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 1000000));

      addCoverageChoice(Coverage.SU, new CoverageLimit(35000, 80000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 100000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 200000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000), true);
      addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 400000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 1000000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 500000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(500000, 500000));
      addCoverageChoice(Coverage.SU, new CoverageLimit(500000, 1000000));

      // In each UU pair the second figure is thirty times the first: 30 × 30 = 900, 45 × 30 = 1350
      // and 100 × 30 = 3000.
      addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED);
      addCoverageChoice(Coverage.UU, new CoverageLimit(30, 900), true);
      addCoverageChoice(Coverage.UU, new CoverageLimit(45, 1350));
      addCoverageChoice(Coverage.UU, new CoverageLimit(100, 3000));

      addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"));
      addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA02"));

      // VA1 offers eight deductibles from $0 to $8000, with $0 passed with true; VA above offers
      // two named limits and none of its calls pass true.
      addCoverageChoice(Coverage.VA1, new Deductible("$0"), true);
      addCoverageChoice(Coverage.VA1, new Deductible("$100"));
      addCoverageChoice(Coverage.VA1, new Deductible("$250"));
      addCoverageChoice(Coverage.VA1, new Deductible("$500"));
      addCoverageChoice(Coverage.VA1, new Deductible("$1000"));
      addCoverageChoice(Coverage.VA1, new Deductible("$2000"));
      addCoverageChoice(Coverage.VA1, new Deductible("$4000"));
      addCoverageChoice(Coverage.VA1, new Deductible("$8000"));

      addCoverageChoice(Coverage.HE, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.HE, new Deductible("$300"));
      addCoverageChoice(Coverage.HE, new Deductible("$500"));
      addCoverageChoice(Coverage.HE, new Deductible("$1000"));
      addCoverageChoice(Coverage.HE, new Deductible("$2000"));

      addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.HG, new Deductible("$300"));
      addCoverageChoice(Coverage.HG, new Deductible("$500"));
      addCoverageChoice(Coverage.HG, new Deductible("$1000"));
      addCoverageChoice(Coverage.HG, new Deductible("$2000"));

      addCoverageChoice(Coverage.HP, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.HP, new Deductible("$300"));
      addCoverageChoice(Coverage.HP, new Deductible("$500"));
      addCoverageChoice(Coverage.HP, new Deductible("$1000"));
      addCoverageChoice(Coverage.HP, new Deductible("$2000"));
   }

   /**
    * Three packages are registered, and only SILVER is added with true.
    */
   private void setYourChoiceAuto()
   {
      addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
      addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
      addYourChoiceAutoPackage(YourChoiceAuto.SILVER, true);
   }

   /**
    * Constraints are built fluently: the first coverage is the subject, requires names a coverage
    * that must also be present, requiresOneOf names a set from which at least one is needed, and
    * max bounds the subject by another coverage.
    */
   private void addConstraints()
   {
      // IT accepts DD as well as HH, whereas SS, SU and AA below accept HH but not DD.
      addConstraint(new InterdependentConstraint(
         Coverage.IT).requiresOneOf(Coverage.HH, Coverage.DD));

      // OEM gets no choices in setValidLimits, but it is constrained here to need DD or any one of
      // the five coverages named in the MutexConstraint.
      addConstraint(new InterdependentConstraint(Coverage.OEM).requiresOneOf(
         Coverage.HH, Coverage.DD, Coverage.HS,
         Coverage.HE, Coverage.HG, Coverage.HP));

      // SS needs both A8 and one of the five mutually exclusive coverages; DD alone does not
      // satisfy the second part.
      addConstraint(new InterdependentConstraint(
          Coverage.SS).requires(Coverage.A8).requiresOneOf(
            Coverage.HH, Coverage.HS,
      Coverage.HE, Coverage.HG, Coverage.HP));

      // The bound pairs SS with A8, and since both lists hold the same eleven pairs, any SS choice
      // has an equal A8 choice that stays within the bound.
      addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.A8));

      addConstraint(new InterdependentConstraint(
      Coverage.SU).requires(Coverage.A8).requiresOneOf(
            Coverage.HH, Coverage.HS,
            Coverage.HE, Coverage.HG, Coverage.HP));

      addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.A8));

      addConstraint(new InterdependentConstraint(
         Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD,
               Coverage.HS, Coverage.HE, Coverage.HG, Coverage.HP));

      // This covers the same five coverages that the requiresOneOf calls for SS, SU and AA accept,
      // so a policy can hold at most one of them alongside those coverages.
      addConstraint(new MutexConstraint(Coverage.HH,
            Coverage.HS, Coverage.HE, Coverage.HG, Coverage.HP));
      // AA also needs one of the five mutually exclusive coverages, and because of the
      // MutexConstraint above, that means exactly one of them.
      addConstraint(new InterdependentConstraint(
           Coverage.AA).requiresOneOf(Coverage.HH, Coverage.HS,
           Coverage.HE, Coverage.HG, Coverage.HP));
   }
}
