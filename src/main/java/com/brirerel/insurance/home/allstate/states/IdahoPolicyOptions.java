/*
 * Builds the option set for a homeowner policy in one state by subclassing the shared
 * policy-options class and filling its tables from the constructor. After the superclass
 * constructor runs, it registers discounts, coverage choices for each coverage code, a list of
 * rating groups from 1 to 49, a single BASE package and a cross-coverage constraint, then sets a
 * 12-month term. Three overridden getters return fixed strings: the insurer name, the default
 * rating group and the state code. All registration goes through inherited add methods, so the
 * finished configuration lives in superclass state that callers read once construction is done.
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

/**
 * Silences the serial warning that a serializable class gets when it declares no serialVersionUID;
 * this class declares none.
 */
@SuppressWarnings("serial")
public class IdahoPolicyOptions extends YourChoiceHomePolicyOptions {

  /**
   * Each setup step writes into inherited state. addConstraints runs after setCoverages, so both
   * coverages named in its constraint already have choices when the constraint is added.
   */
  public IdahoPolicyOptions() {
    super();

    setDiscounts();
    setCoverages();
    setRatingGroups();
    setYourChoiceHomePackages();
    addConstraints();
    // The term is given as a count of months, so 12 means one year.
    setPolicyMonths(12);
  }

  @Override
  public String getCompanyName() {
    return "Allstate Vehicle and Property Insurance Company";
  }

  @Override
  public String getDefaultRatingGroup() {
    // Returned as text to match the rating-group labels; "10" is one of the 49 labels that
    // setRatingGroups builds, "1" through "49".
    return "10";
  }

  @Override
  public String getFipsState() {
    // The state code is kept as a string, so a leading zero would be preserved; each state
    // subclass returns its own fixed value.
    return "16";
  }

  private void setDiscounts() {
    // Seven discounts are registered with a second argument of true. Four use the one-argument
    // overload: HOME_BUYER, HAIL_RESISTANT_ROOF, EASY_PAY_PLAN and LOYALTY.
    addDiscount(Discount.CLAIM_FREE, true); // Home Claim Free Discount
    addDiscount(Discount.RESPONSIBLE_PAYER, true); // Responsible Payer Discount
    addDiscount(Discount.PROTECTIVE_DEVICE, true); // Home Protective Device
                                                   // Discount
    addDiscount(Discount.MULTIPLE_POLICY, true); // Home Multiple Policy
                                                 // Discount
    addDiscount(Discount.HOME_BUYER);
    
    addDiscount(Discount.HAIL_RESISTANT_ROOF);
    addDiscount(Discount.SMOKE_FREE, true);    
    addDiscount(Discount.EARLY_SIGNING, true);
    
    addDiscount(Discount.EASY_PAY_PLAN);
    addDiscount(Discount.LOYALTY);     
    addDiscount(Discount.WELCOME, true); // Welcome Home Discount
  }

  private void setRatingGroups() {
    // Clearing first means the list ends up holding exactly the labels added below, whatever the
    // superclass constructor placed there.
    ratingGroups.clear();
    // The upper bound is exclusive, so x runs from 1 to 49 and yields 49 labels. String
    // concatenation turns each int into decimal text, for example 7 becomes "7".
    for (int x = 1; x < 50; x++) {
      ratingGroups.add("" + x);
    }
  }
  
  private void setYourChoiceHomePackages() {
    // Only one package is offered, and it is passed with true.
    addYourChoiceHomePackage(YourChoiceHome.BASE, true); // Your Choice Home (Base)        
  }  
  
  /**
   * Choices are registered group by group through the inherited addCoverageChoice, in ascending
   * order within each group. A three-argument call passing true marks one choice in most groups.
   * BC has a single choice, and none of the BSREL choices is flagged.
   */
  private void setCoverages() {

    // Coverage A, House deductibles
    // ------------------------------------------------
    addCoverageChoice(Coverage.A, new Deductible("$500"));
    // Coverage A has thirteen deductible labels: ten dollar amounts from $500 to $10,000, then
    // 0.5%, 1% and 2%. Only 1% is passed true.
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

    // Coverage B, Detached Structures deductibles
    // ------------------------------------------------
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 5));
    // B choices are tied to Coverage A, with a second argument that steps by 5 from 5 to 50,
    // giving ten choices. The call for 10 is the one passed true.
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A,  10), true);    
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 15));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 20));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 25));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 30));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 35));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 40));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 45));
    addCoverageChoice(Coverage.B, new DependentCoverageAmount(Coverage.A, 50));
    // no Coverage B deductibles defined

    // Coverage C, Personal Property deductibles
    // ------------------------------------------------
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 40));
    // C runs from 40 to 75 in steps of 5, eight choices in all, each tied to Coverage A. The call
    // for 60 is the one passed true.
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 45));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);    
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
    addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));          
    // no Coverage C deductibles defined
    
    // Coverage D, Fair Rental Value  
    // ------------------------------------------------
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
    // D has five choices tied to Coverage A, from 5 to 25, with 10 passed true.
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);    
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
    addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));

    // Coverage X Peronal Liablity
    // ------------------------------------------------    
    addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
    // Liability limits are whole-dollar ints: five of them, from 100000 to 1000000, with 300000
    // passed true.
    addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);    
    addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));
    addCoverageChoice(Coverage.X, new CoverageLimitMax(1000000));


    // Medical Payments to Others
    // ------------------------------------------------
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
    // There are three medical-payment limits, and only the first, 1000, is passed true.
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
    addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

    // Coverage W, Home Replacement (aka Building Value, aka replacement cost)
    // ------------------------------------------------
    addCoverageChoice(Coverage.W, new Deductible("$500"));
    // W repeats the A dollar ladder from $500 to $10,000 but offers only 1% and 2% as percentages,
    // twelve choices, with 1% passed true. W is the coverage that the constraint below bounds from
    // A.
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

    // Endorsement BSREL (relace cost rating)
    // ------------------------------------------------
    addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
    // BSREL offers NOT_DESIRED plus two percentage labels, and none of its three calls passes
    // true.
    addCoverageChoice(Coverage.BSREL, new Deductible("120%"));
    addCoverageChoice(Coverage.BSREL, new Deductible("140%"));

    // Endorsement RS, MVRS
    // ------------------------------------------------
    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
    // RS is a two-way choice between NOT_DESIRED, which is passed true, and DESIRED.
    addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);

  }
    
  
  /**
   * This runs last among the setup steps. min(Coverage.A) is chained on the newly built W
   * constraint before it is handed to addConstraint.
   */
  private void addConstraints() {
    // Coverage W limit is at least the Coverage A limit
    addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
  }
}
