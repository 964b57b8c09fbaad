/*
 * Builds the Maryland home policy option set on top of YourChoiceHomePolicyOptions. The
 * constructor fills collections held by the superclass, in this order: discounts, per-coverage
 * choice lists, an empty rating-group list, a single package, bounds between deductible coverages
 * and a twelve-month term. The three getters return fixed company, FIPS state and default rating
 * group values. Each private setup method here only adds entries to, or clears, inherited state,
 * so the instance is fully configured once the constructor returns.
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

public class MarylandPolicyOptions extends YourChoiceHomePolicyOptions{

  /**
   * super() runs first so the inherited collections exist before anything is added to them.
   * addConstraints comes after setCoverages, so the coverages its bounds name already have their
   * choice lists.
   */
  public MarylandPolicyOptions(){
    super();
    setDiscounts();
    setCoverages();
    setRatingGroups();
    setYourChoiceHomePackages();
    addConstraints();
    setPolicyMonths(12);

  }

  @Override
  public String getCompanyName(){
    return "Allstate Vehicle and Property Insurance Company";
  }

  @Override
  public String getDefaultRatingGroup(){
    return "";
  }

  @Override
  public String getFipsState(){
    return "24";
  }
  /**
   * Registers twelve discounts. Seven use the two-argument form with true, and the other five use
   * the one-argument overload, whose handling lives in the superclass.
   */
  private void setDiscounts(){
    addDiscount(Discount.CLAIM_FREE, true);
    addDiscount(Discount.RESPONSIBLE_PAYER, true);
    addDiscount(Discount.PROTECTIVE_DEVICE, true);
    addDiscount(Discount.MULTIPLE_POLICY, true);
    addDiscount(Discount.HOME_BUYER);
    addDiscount(Discount.HAIL_RESISTANT_ROOF);
    addDiscount(Discount.WINDSTORM_PROTECTIVE_DEVICE);
    addDiscount(Discount.SMOKE_FREE, true);
    addDiscount(Discount.EARLY_SIGNING, true);
    addDiscount(Discount.EASY_PAY_PLAN);
    addDiscount(Discount.LOYALTY);
    addDiscount(Discount.WELCOME, true);
  }

  /**
   * Clearing, rather than only skipping additions, also removes anything the superclass
   * constructor may already have placed in ratingGroups.
   */
  private void setRatingGroups(){
    // there are no rating groups in Maryland
    ratingGroups.clear();
  }


  /**
   * BASE is the only package offered, and it is passed with the true flag.
   */
  private void setYourChoiceHomePackages(){
    addYourChoiceHomePackage(YourChoiceHome.BASE, true);

  }

  /**
   * Each addCoverageChoice call appends one option to that coverage's list, in the order shown,
   * and true marks the flagged default. A, W and T use Deductible labels that mix flat dollar
   * amounts with percentages. B, C and D use DependentCoverageAmount values tied to Coverage A,
   * and X and Y use CoverageLimitMax limits.
   */
  private void setCoverages(){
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
    addCoverageChoice(Coverage.A, new Deductible("1%"), true); // <------- default
    addCoverageChoice(Coverage.A, new Deductible("2%"));
    addCoverageChoice(Coverage.A, new Deductible("5%"));

    // B offers six steps relative to Coverage A, from 5 to 30 in fives, and D below repeats the
    // same six. C's range sits higher, from 35 to 75.
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 10), true); // <------- default
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30));

    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 35));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true); // <------- default
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true); // <------- default
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 30));

    // X offers five maximum limits, from 100000 up to 1000000, and Y offers three, from 1000 to
    // 5000.
    addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true); // <------- default
    addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));

    addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true); // <------- default
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

    // W lists the same fourteen labels as Coverage A, in the same order and with the same 1%
    // default.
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
    addCoverageChoice(Coverage.W, new Deductible("0.5%"));
    addCoverageChoice(Coverage.W, new Deductible("1%"), true); // <------- default
    addCoverageChoice(Coverage.W, new Deductible("2%"));
    addCoverageChoice(Coverage.W, new Deductible("5%"));

    // T starts at $1,000 instead of $500, drops 0.5%, and adds 3% and 10%, for thirteen labels in
    // all.
    addCoverageChoice(Coverage.T, new Deductible("$1,000"));
    addCoverageChoice(Coverage.T, new Deductible("$1,500"));
    addCoverageChoice(Coverage.T, new Deductible("$2,000"));
    addCoverageChoice(Coverage.T, new Deductible("$2,500"));
    addCoverageChoice(Coverage.T, new Deductible("$3,000"));
    addCoverageChoice(Coverage.T, new Deductible("$5,000"));
    addCoverageChoice(Coverage.T, new Deductible("$7,500"));
    addCoverageChoice(Coverage.T, new Deductible("$10,000"));
    addCoverageChoice(Coverage.T, new Deductible("1%"), true); // <------- default
    addCoverageChoice(Coverage.T, new Deductible("2%"));
    addCoverageChoice(Coverage.T, new Deductible("3%"));
    addCoverageChoice(Coverage.T, new Deductible("5%"));
    addCoverageChoice(Coverage.T, new Deductible("10%"));

    // BC has NOT_DESIRED as its only option here.
    addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);

    // BSREL is either not desired or a single 120% Deductible option.
    addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
    addCoverageChoice(Coverage.BSREL, new Deductible("120%"));

    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true); // <------- default
    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);

  }

  /**
   * Chains the bounds in one direction: W takes Coverage A as its minimum, and T takes W, so A, W
   * and T form a chain in that order.
   */
  private void addConstraints(){
    addConstraint( new BoundedConstraint(Coverage.W).min(Coverage.A) );
    addConstraint( new BoundedConstraint(Coverage.T).min(Coverage.W) );
  }
}
