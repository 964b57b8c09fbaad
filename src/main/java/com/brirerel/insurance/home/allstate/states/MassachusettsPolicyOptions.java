/*
 * Builds the Massachusetts home policy option set on top of YourChoiceHomePolicyOptions. The
 * constructor fills inherited collections with discounts, per-coverage choice lists, 49 numbered
 * rating groups and a single package, sets a twelve-month term, and then adds bounds between
 * deductible coverages. The getters return fixed company, FIPS state and default rating group
 * values. The default group "10" is one of the names setRatingGroups generates. Each private setup
 * method only adds entries to, or clears, state held by the superclass.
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

public class MassachusettsPolicyOptions extends YourChoiceHomePolicyOptions {

  /**
   * super() runs first so the inherited collections exist before anything is added. Here
   * setPolicyMonths precedes addConstraints, and the constraints still come after setCoverages has
   * filled every coverage they name.
   */
  public MassachusettsPolicyOptions() {
    super();
    setDiscounts();
    setCoverages();
    setRatingGroups();
    setYourChoiceHomePackages();
    setPolicyMonths(12);
    addConstraints();

  }

  @Override
  public String getCompanyName() {
    return "Allstate Vehicle and Property Insurance Company";
  }

  @Override
  public String getDefaultRatingGroup() {
    // Names group "10", which lies inside the "1" to "49" range that setRatingGroups creates.
    return "10";
  }

  @Override
  public String getFipsState() {
    // Returns Massachusetts's two-digit FIPS state code as a string.
    return "25";
  }
  /**
   * Registers eight discounts. Five use the two-argument form with true, and three use the
   * one-argument overload.
   */
  private void setDiscounts() {
    addDiscount(Discount.CLAIM_FREE, true);
    addDiscount(Discount.RESPONSIBLE_PAYER, true);
    addDiscount(Discount.PROTECTIVE_DEVICE, true);
    addDiscount(Discount.MULTIPLE_POLICY, true);
    addDiscount(Discount.HOME_BUYER);
    addDiscount(Discount.HAIL_RESISTANT_ROOF);
    addDiscount(Discount.LOYALTY);
    addDiscount(Discount.WELCOME, true);
  }

  /**
   * Clears any existing entries, then adds the names "1" through "49". The loop stops before 50,
   * so there are 49 groups, each built by concatenating x onto an empty string.
   */
  private void setRatingGroups() {
    ratingGroups.clear();
    for (int x = 1; x < 50; x++) {
      ratingGroups.add("" + x);
    }
  }


  /**
   * BASE is the only package, and it is passed with the true flag.
   */
  private void setYourChoiceHomePackages() {
    addYourChoiceHomePackage(YourChoiceHome.BASE, true);
  }

  /**
   * A, W and T each list the same twelve Deductible labels, from $1,000 to 5%, with $1,000
   * flagged. B, C and D hold DependentCoverageAmount values tied to Coverage A, while X and Y hold
   * CoverageLimitMax limits.
   */
  private void setCoverages() {
    addCoverageChoice(Coverage.A, new Deductible("$1,000"), true); // <- Default
    addCoverageChoice(Coverage.A, new Deductible("$1,500"));
    addCoverageChoice(Coverage.A, new Deductible("$2,000"));
    addCoverageChoice(Coverage.A, new Deductible("$2,500"));
    addCoverageChoice(Coverage.A, new Deductible("$3,000"));
    addCoverageChoice(Coverage.A, new Deductible("$5,000"));
    addCoverageChoice(Coverage.A, new Deductible("$7,500"));
    addCoverageChoice(Coverage.A, new Deductible("$10,000"));
    addCoverageChoice(Coverage.A, new Deductible("0.5%"));
    addCoverageChoice(Coverage.A, new Deductible("1%"));
    addCoverageChoice(Coverage.A, new Deductible("2%"));
    addCoverageChoice(Coverage.A, new Deductible("5%"));

    // B offers nine steps relative to Coverage A, from 10 to 50 in fives. C below runs from 30 to
    // 70.
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true); // <------- default
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 35));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 40));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 45));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 50));

    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 30));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true); // <------- default
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));

    // D offers just two choices, 10 or 20.
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true); // <------- default
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));

    // X tops out at 500000 here, with four limits. Y offers 1000, 2500 or 5000.
    addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true); // <------- default
    addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));

    addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true); // <------- default
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

    // BC is either not desired or one of three Deductible percentages: 5%, 10% or 20%.
    addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED, true); // <------- default
    addCoverageChoice(Coverage.BC, new Deductible("5%"));
    addCoverageChoice(Coverage.BC, new Deductible("10%"));
    addCoverageChoice(Coverage.BC, new Deductible("20%"));

    // BSREL is either not desired or 120% or 140%.
    addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED, true); // <------- default
    addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
    addCoverageChoice(Coverage.BSREL, new Deductible("140%"));

    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true); // <------- default
    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);

    // W matches Coverage A's twelve labels and $1,000 default, in the same order.
    addCoverageChoice(Coverage.W, new Deductible("$1,000"), true); // <---- Default
    addCoverageChoice(Coverage.W, new Deductible("$1,500"));
    addCoverageChoice(Coverage.W, new Deductible("$2,000"));
    addCoverageChoice(Coverage.W, new Deductible("$2,500"));
    addCoverageChoice(Coverage.W, new Deductible("$3,000"));
    addCoverageChoice(Coverage.W, new Deductible("$5,000"));
    addCoverageChoice(Coverage.W, new Deductible("$7,500"));
    addCoverageChoice(Coverage.W, new Deductible("$10,000"));
    addCoverageChoice(Coverage.W, new Deductible("0.5%"));
    addCoverageChoice(Coverage.W, new Deductible("1%"));
    addCoverageChoice(Coverage.W, new Deductible("2%"));
    addCoverageChoice(Coverage.W, new Deductible("5%"));

    // T repeats the same twelve labels, again with $1,000 flagged.
    addCoverageChoice(Coverage.T, new Deductible("$1,000"), true); // <---------- Default
    addCoverageChoice(Coverage.T, new Deductible("$1,500"));
    addCoverageChoice(Coverage.T, new Deductible("$2,000"));
    addCoverageChoice(Coverage.T, new Deductible("$2,500"));
    addCoverageChoice(Coverage.T, new Deductible("$3,000"));
    addCoverageChoice(Coverage.T, new Deductible("$5,000"));
    addCoverageChoice(Coverage.T, new Deductible("$7,500"));
    addCoverageChoice(Coverage.T, new Deductible("$10,000"));
    addCoverageChoice(Coverage.T, new Deductible("0.5%"));
    addCoverageChoice(Coverage.T, new Deductible("1%"));
    addCoverageChoice(Coverage.T, new Deductible("2%"));
    addCoverageChoice(Coverage.T, new Deductible("5%"));

  }

  /**
   * W takes Coverage A as its minimum, and T takes W, chaining the three deductible coverages in
   * that order.
   */
  private void addConstraints() {
    addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    addConstraint(new BoundedConstraint(Coverage.T).min(Coverage.W));
  }
}
