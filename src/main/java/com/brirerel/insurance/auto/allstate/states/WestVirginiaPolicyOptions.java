/*
 * Sets up West Virginia policy options on top of YourChoiceAutoPolicyOptions, holding no state of
 * its own. The constructor fills the collections the superclass keeps, using its add and set
 * methods: discounts, per-coverage limit choices, rating groups "1" to "50", cross-coverage
 * constraints and three YourChoiceAuto packages. It then sets a minimum age of 20 and a six-month
 * term. The three overrides return fixed strings for the company name, default rating group and
 * FIPS state value, the same for every instance.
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

public class WestVirginiaPolicyOptions extends YourChoiceAutoPolicyOptions {

  /**
   * Calls super() before anything else, so setRatingGroups later clears the list the superclass
   * may have filled. Its 50 entries therefore replace whatever was there instead of being appended
   * to it. addConstraints runs after setValidLimits, so every coverage a constraint names already
   * has its choices registered.
   */
  public WestVirginiaPolicyOptions(){
    super();
    setAvailableDiscounts();
    setValidLimits();
    setRatingGroups();
    addConstraints();
    setYourChoiceAuto();
    setMinAge(20);
    setPolicyMonths(6);
  }

  @Override
  public String getCompanyName() {
    return "Allstate Property and Casualty Insurance Company";
  }

  @Override
  public String getDefaultRatingGroup(){
    // "6" is one of the strings setRatingGroups builds, which run from "1" to "50".
    return "6";
  }

  @Override
  public String getFipsState() {
    return "54";
  }

  /**
   * Only ALLSTATE passes the extra true flag; GOLD and PLATINUM use the one-argument overload.
   */
  private void setYourChoiceAuto(){
    addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
    addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
    addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
  }

  /**
   * Registers seventeen discounts. Thirteen pass the true flag; FARM, DRIVE_WISE, AUTO_LIFE and
   * ESMART use the one-argument overload.
   */
  private void setAvailableDiscounts() {
    addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
    addDiscount(Discount.MULTIPLE_POLICY, true);
    addDiscount(Discount.NEW_CAR, true);
    addDiscount(Discount.DEFENSIVE_DRIVER, true);
    addDiscount(Discount.PASSIVE_RESTRAINT, true);
    addDiscount(Discount.FARM);
    addDiscount(Discount.ANTI_LOCK_BRAKE, true);
    addDiscount(Discount.FULL_PAY, true);
    addDiscount(Discount.RESPONSIBLE_PAYER, true);
    addDiscount(Discount.EASY_PAY_PLAN, true);
    addDiscount(Discount.EARLY_SIGNING, true);
    addDiscount(Discount.SAFE_DRIVING_CLUB, true);
    addDiscount(Discount.HOMEOWNERSHIP, true);
    addDiscount(Discount.SMART_STUDENT, true);
    addDiscount(Discount.DRIVE_WISE);
    addDiscount(Discount.AUTO_LIFE);
    addDiscount(Discount.ESMART);

  }

  private void setRatingGroups(){
    // Clearing first makes the list exactly 50 entries, whatever the superclass constructor put
    // there; without it the loop would append after any existing groups.
    ratingGroups.clear();
    for (int x = 1; x <= 50; x++){
      // Concatenation turns x into "1", "2", …, "50" with no padding, so group six is stored as
      // "6", the exact string getDefaultRatingGroup returns.
      ratingGroups.add("" + x);
    }
  }

  /**
   * Registers the choices for each coverage in call order, and in every coverage exactly one call
   * passes true. For example, AA flags 25000/100000, BB flags 50000 and DD flags the $500
   * deductible. CoverageLimit takes a pair of amounts, CoverageLimitMax a single amount and
   * Deductible a dollar string, while OptionalCoverageLimit.NOT_DESIRED sits in the same list as
   * the amounts.
   */
  private void setValidLimits(){

    addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));   // AA
    addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));   // AA
    addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000), true);  // AA
    addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));  // AA
    addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000)); // AA
    addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000)); // AA
    addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000)); // AA

    // BB offers five single amounts from 25000 to 300000. PD below offers 25000, 50000 and 100000,
    // the first three of them, so each PD amount has an equal BB amount for the PD-to-BB bound in
    // addConstraints.
    addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));       // BB
    addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true); // BB
    addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));      // BB
    addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));      // BB
    addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));      // BB

    // SS offers the same seven pairs as AA, in a slightly different order, and flags the same
    // 25000/100000 pair. Every SS choice therefore has an AA choice with equal amounts, which the
    // SS-to-AA bound and requirement compare against.
    addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));   // SS
    addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000), true);  // SS
    addCoverageChoice(Coverage.SS, new CoverageLimit(30000,  85000));        // SS
    addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));        // SS
    addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));       // SS
    addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));       // SS
    addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));       // SS

    addCoverageChoice(Coverage.PD, new CoverageLimitMax(25000));       // PD
    addCoverageChoice(Coverage.PD, new CoverageLimitMax(50000), true); // PD
    addCoverageChoice(Coverage.PD, new CoverageLimitMax(100000));      // PD

    // CC flags its NOT_DESIRED entry, whereas DD below lists NOT_DESIRED first without the flag
    // and flags $500 instead.
    addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED, true); // CC
    addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));              // CC
    addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));              // CC
    addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));              // CC

    addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);      // DD
    addCoverageChoice(Coverage.DD, new Deductible("$50"));                  // DD
    addCoverageChoice(Coverage.DD, new Deductible("$100"));                 // DD
    addCoverageChoice(Coverage.DD, new Deductible("$150"));
    addCoverageChoice(Coverage.DD, new Deductible("$200"));
    addCoverageChoice(Coverage.DD, new Deductible("$250"));
    addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
    addCoverageChoice(Coverage.DD, new Deductible("$600"));
    addCoverageChoice(Coverage.DD, new Deductible("$750"));
    addCoverageChoice(Coverage.DD, new Deductible("$1000"));

    // HH has the same ladder as DD except that it adds $0 and leaves out $200, and it flags $100
    // rather than $500.
    addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);      // HH
    addCoverageChoice(Coverage.HH, new Deductible("$0"));                   // HH
    addCoverageChoice(Coverage.HH, new Deductible("$50"));
    addCoverageChoice(Coverage.HH, new Deductible("$100"), true);
    addCoverageChoice(Coverage.HH, new Deductible("$150"));
    addCoverageChoice(Coverage.HH, new Deductible("$250"));
    addCoverageChoice(Coverage.HH, new Deductible("$500"));
    addCoverageChoice(Coverage.HH, new Deductible("$600"));
    addCoverageChoice(Coverage.HH, new Deductible("$750"));
    addCoverageChoice(Coverage.HH, new Deductible("$1000"));

    // HG offers only NOT_DESIRED or a $0 deductible and is paired with HH in a MutexConstraint
    // below.
    addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true); // HG
    addCoverageChoice(Coverage.HG, new Deductible("$0"));                    // HG

    addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true); // JJ
    addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));               // JJ

    // UU lists amounts 30 to 100 after its flagged NOT_DESIRED entry; a requiresOneOf constraint
    // ties it to HH or DD.
    addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true); // UU
    addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));                // UU
    addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));                // UU
    addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));                // UU
    addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));               // UU

    addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true); // ZA
    addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));               // ZA
    addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));               // ZA
    addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));              // ZA
    addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));              // ZA

    addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true); // ZZ
    addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));               // ZZ

    addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true); // CM
    addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));              // CM
    addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000) );            // CM

    addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true); // CW
    addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));                // CW
    addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));                // CW

  }

  /**
   * Each constraint is built fluently: its constructor names the constrained coverage, and
   * requires, requiresOneOf or max names the coverage it depends on. Every coverage named here
   * received choices in setValidLimits.
   */
  private void addConstraints(){
    addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH)); // ZZ requires HH
    addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH)); // ZA requires HH
    addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD)); // UU requires HH or DD
    addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));   // SS requires AA

    addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));         // SS bounded by AA
    addConstraint(new BoundedConstraint(Coverage.PD).max(Coverage.BB));         // PD bounded by BB
    // Of this pair, only DD lists a NOT_DESIRED entry in setValidLimits; PD offers only amounts.
    addConstraint(new MutexConstraint(Coverage.PD, Coverage.DD));               // PD/DD mutually exclusive
    addConstraint(new MutexConstraint(Coverage.HH, Coverage.HG));               // HH/HG mutually exclusive
  }

}
