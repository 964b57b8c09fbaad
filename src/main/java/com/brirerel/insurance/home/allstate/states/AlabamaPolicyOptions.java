/*
 * Builds the option set for one state's home policies on top of YourChoiceHomePolicyOptions. The
 * constructor fills inherited collections with discounts, per-coverage choices, rating groups and
 * a package, then adds constraints between coverages and sets a 12-month term. The overrides
 * return fixed values for the company name, the default rating group and the state code. All state
 * is held by the superclass; this class only adds to it through inherited helpers and the
 * inherited ratingGroups list, and its private setters are called once each, from the constructor.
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

public class AlabamaPolicyOptions extends YourChoiceHomePolicyOptions {

   /**
    * super() runs first so the inherited collections exist before anything is added to them.
    * addConstraints comes after setCoverages, so every coverage a constraint names already has its
    * choices listed when the constraint is added.
    */
   public AlabamaPolicyOptions() {
      super();
      setDiscounts();
      setCoverages();
      setRatingGroups();
      setYourChoiceHomePackages();
      addConstraints();
      setPolicyMonths(12);
   }

   @Override
   public String getCompanyName() {
      return "Allstate Vehicle and Property Insurance Company";
   }

   @Override
   public String getDefaultRatingGroup() {
      // This is one of the strings setRatingGroups puts in the list, which runs from "1" to "49".
      return "10";
   }

   @Override
   public String getFipsState() {
      // Kept as a String so the leading zero of the two-digit code survives, as it would not in an
      // int.
      return "01";
   }

   /**
    * Eleven discounts are added. Seven use the overload with a true flag, and four use the one
    * without: home buyer, hail-resistant roof, easy pay plan and loyalty. What the flag does is
    * decided by the superclass.
    */
   private void setDiscounts() {
      addDiscount(Discount.CLAIM_FREE, true);
      addDiscount(Discount.RESPONSIBLE_PAYER, true);
      addDiscount(Discount.PROTECTIVE_DEVICE, true);
      addDiscount(Discount.MULTIPLE_POLICY, true);
      addDiscount(Discount.HOME_BUYER);
      addDiscount(Discount.HAIL_RESISTANT_ROOF);
      addDiscount(Discount.SMOKE_FREE, true);
      addDiscount(Discount.EARLY_SIGNING, true);
      addDiscount(Discount.EASY_PAY_PLAN);
      addDiscount(Discount.LOYALTY);
      addDiscount(Discount.WELCOME, true);
   }

   private void setRatingGroups() {
      // Clearing first drops any groups the superclass set up, so the list holds exactly the ones
      // added below.
      ratingGroups.clear();
      // The bound is exclusive, so x runs from 1 to 49 and the list gets 49 entries, "1" through
      // "49". Concatenating with "" turns each int into its decimal string.
      for (int x = 1; x < 50; x++) {
         ratingGroups.add("" + x);
      }
   }

   private void setYourChoiceHomePackages() {
      // Only the base package is offered, and it is added with the true flag.
      addYourChoiceHomePackage(YourChoiceHome.BASE, true);
   }

   /**
    * Each choice is added with its own call. Within each coverage's run, exactly one call passes
    * true, except BC and BSREL, where none does.
    */
   private void setCoverages() {
      // Coverage A mixes eight flat dollar amounts, from $1,000 to $10,000, with three
      // percentages. All are passed to Deductible as display strings.
      addCoverageChoice(Coverage.A, new Deductible("$1,000"));
      addCoverageChoice(Coverage.A, new Deductible("$1,500"));
      addCoverageChoice(Coverage.A, new Deductible("$2,000"));
      addCoverageChoice(Coverage.A, new Deductible("$2,500"));
      addCoverageChoice(Coverage.A, new Deductible("$3,000"));
      addCoverageChoice(Coverage.A, new Deductible("$5,000"));
      addCoverageChoice(Coverage.A, new Deductible("$7,500"));
      addCoverageChoice(Coverage.A, new Deductible("$10,000"));
      addCoverageChoice(Coverage.A, new Deductible("1%"), true);
      addCoverageChoice(Coverage.A, new Deductible("2%"));
      addCoverageChoice(Coverage.A, new Deductible("5%"));

      // B choices each name Coverage A and an int that steps by 5 from 5 to 70, giving 14 choices.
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

      // C uses the same scheme over 25 to 75, giving 11 choices.
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 25));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 30));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
      addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

      // D covers 10 to 25 in steps of 5, giving 4 choices.
      addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
      addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
      addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
      addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));

      // X and Y are caps given as plain whole numbers, unlike the formatted Deductible strings.
      addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
      addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
      addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
      addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));

      addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
      addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
      addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

      // T and W start at $2,500 rather than A's $1,000 and add percentage steps. T also offers 3%
      // and 10%, which W lacks.
      addCoverageChoice(Coverage.T, new Deductible("$2,500"));
      addCoverageChoice(Coverage.T, new Deductible("$3,000"));
      addCoverageChoice(Coverage.T, new Deductible("$5,000"));
      addCoverageChoice(Coverage.T, new Deductible("$7,500"));
      addCoverageChoice(Coverage.T, new Deductible("$10,000"));
      addCoverageChoice(Coverage.T, new Deductible("1%"), true);
      addCoverageChoice(Coverage.T, new Deductible("2%"));
      addCoverageChoice(Coverage.T, new Deductible("3%"));
      addCoverageChoice(Coverage.T, new Deductible("5%"));
      addCoverageChoice(Coverage.T, new Deductible("10%"));

      addCoverageChoice(Coverage.W, new Deductible("$2,500"));
      addCoverageChoice(Coverage.W, new Deductible("$3,000"));
      addCoverageChoice(Coverage.W, new Deductible("$5,000"));
      addCoverageChoice(Coverage.W, new Deductible("$7,500"));
      addCoverageChoice(Coverage.W, new Deductible("$10,000"));
      addCoverageChoice(Coverage.W, new Deductible("1%"), true);
      addCoverageChoice(Coverage.W, new Deductible("2%"));
      addCoverageChoice(Coverage.W, new Deductible("5%"));

      // BC has a single choice, so no alternative can be picked.
      addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);

      // BSREL pairs NOT_DESIRED with two percentage choices wrapped as Deductible.
      addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
      addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
      addCoverageChoice(Coverage.BSREL, new Deductible("140%"));

      // RS is a two-way choice between the two OptionalCoverageLimit values.
      addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
      addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);

   }

   /**
    * The bounds chain: W is built with min(Coverage.A) and T with min(Coverage.W), so T is tied to
    * A through W. Each min argument names another coverage rather than a number.
    */
   private void addConstraints() {
      addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
      addConstraint(new BoundedConstraint(Coverage.T).min(Coverage.W));
   }

}
