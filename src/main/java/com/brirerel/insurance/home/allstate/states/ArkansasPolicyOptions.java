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

/**
 * Arkansas options for Your Choice Home (FIPS 05): 12-month policies, rating groups "1" to "49" with
 * "10" as default, and Coverage A as the lower bound for Coverage W.
 * One BASE package.
 */
@SuppressWarnings("serial")
public class ArkansasPolicyOptions extends YourChoiceHomePolicyOptions {

  /**
   * Constraints are added last, once the choices of every coverage they name are in place.
   */
  public ArkansasPolicyOptions() {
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
    // One of the strings from setRatingGroups, "1" through "49".
    return "10";
  }

  @Override
  public String getFipsState() {
    // FIPS state code for Arkansas.
    return "05";
  }

  private void setDiscounts() {
    addDiscount(Discount.CLAIM_FREE, true); // Home Claim Free Discount
    addDiscount(Discount.RESPONSIBLE_PAYER, true); // Responsible Payer Discount
    addDiscount(Discount.PROTECTIVE_DEVICE, true); // Home Protective Device Discount
    addDiscount(Discount.MULTIPLE_POLICY, true); // Home Multiple Policy Discount
    addDiscount(Discount.HOME_BUYER);
    addDiscount(Discount.HAIL_RESISTANT_ROOF);
    addDiscount(Discount.SMOKE_FREE, true);
    addDiscount(Discount.EARLY_SIGNING, true);
    addDiscount(Discount.EASY_PAY_PLAN);
    addDiscount(Discount.LOYALTY);
    addDiscount(Discount.WELCOME, true); // Welcome Home Discount
  }

  private void setRatingGroups() {
    ratingGroups.clear();
    for (int x = 1; x < 50; x++) {
      ratingGroups.add("" + x);
    }
  }

  private void setYourChoiceHomePackages() {
    addYourChoiceHomePackage(YourChoiceHome.BASE, true); // Your Choice Home (Base)
  }

  /**
   * Each coverage has at most one choice passed true; without one, its first choice is the
   * default. Flat dollar amounts come first in ascending order, then percentages.
   */
  private void setCoverages() {

    // Coverage A, House deductibles
    // ------------------------------------------------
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

    // Coverage B, Other Structures, as a percentage of Coverage A
    // ------------------------------------------------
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

    // Coverage C, Personal Property, as a percentage of Coverage A
    // ------------------------------------------------
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

    // Coverage D, Additional Living Expense, as a percentage of Coverage A
    // ------------------------------------------------
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));

    // Coverage X, Family Liability
    // ------------------------------------------------
    addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
    addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));

    // Coverage Y, Guest Medical
    // ------------------------------------------------
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

    // Coverage W, Wind and Hail deductibles
    // ------------------------------------------------
    addCoverageChoice(Coverage.W, new Deductible("$500"));
    addCoverageChoice(Coverage.W, new Deductible("$750"));
    addCoverageChoice(Coverage.W, new Deductible("$1,000"));
    addCoverageChoice(Coverage.W, new Deductible("$1,500"));
    addCoverageChoice(Coverage.W, new Deductible("$2,000"));
    addCoverageChoice(Coverage.W, new Deductible("$2,500"));
    addCoverageChoice(Coverage.W, new Deductible("$3,000"));
    addCoverageChoice(Coverage.W, new Deductible("$5,000"));
    addCoverageChoice(Coverage.W, new Deductible("$7,500"));
    addCoverageChoice(Coverage.W, new Deductible("$10,000"));
    addCoverageChoice(Coverage.W, new Deductible("1%"), true);
    addCoverageChoice(Coverage.W, new Deductible("2%"));

    // Endorsement BC
    // ------------------------------------------------
    addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);

    // Endorsement BSREL, none, 120% or 140%
    // ------------------------------------------------
    addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
    addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
    addCoverageChoice(Coverage.BSREL, new Deductible("140%"));

    // Endorsement RS, Roof Surfaces
    // ------------------------------------------------
    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
  }

  /**
   * For example, with Coverage A at 1%, a W deductible below 1% falls outside the bound.
   */
  private void addConstraints() {
    // Coverage W deductible is at least the Coverage A deductible
    addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
  }
}
