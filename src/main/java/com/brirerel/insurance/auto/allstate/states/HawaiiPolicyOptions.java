/*
 * Configures a six-month auto policy option set by filling tables inherited from
 * YourChoiceAutoPolicyOptions. The constructor registers discounts, per-coverage choice lists, an
 * emptied rating-group list, three YourChoiceAuto packages and cross-coverage constraints, and
 * then sets the policy term. All of this work goes through the superclass's add and set methods
 * during construction, so an instance is fully populated as soon as it exists. The class declares
 * no fields of its own, and its three getters return fixed strings that callers read alongside
 * those tables.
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

/**
 * Adds no fields; its behaviour is the data pushed into the superclass by the constructor, plus
 * three string getters.
 */
public class HawaiiPolicyOptions 
    extends YourChoiceAutoPolicyOptions
{
    /**
     * Runs after the superclass constructor, so the clear in setRatingGroups removes any groups
     * the superclass set up. Constraints are added after setValidLimits has registered choices for
     * every coverage they name: ZZ, ZA, HH, HG, SS, SU and AA.
     */
    public HawaiiPolicyOptions()
    {
        this.setAvailableDiscounts();
        this.setValidLimits();
        this.setRatingGroups();
        this.setYourChoiceAuto();
        this.addConstraints();
        this.setPolicyMonths(6);
    }

    /**
     * Three packages are registered, and only the first carries the true flag.
     */
    private void setYourChoiceAuto()
    {
        this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    /**
     * Returns a fixed carrier name that does not depend on anything set up in the constructor.
     */
    public String getCompanyName() {
        return "Allstate Insurance Company";
    }

    /**
     * Returns a constant; setRatingGroups leaves ratingGroups empty, so this value is not checked
     * against any listed group here.
     */
    public String getDefaultRatingGroup() {
        return "";
    }

    /**
     * Returned as a String constant rather than computed from any state held by the object.
     */
    public String getFipsState() {
        return "15";
    }

    /**
     * Registers ten discounts, each with the flag true.
     */
    private void setAvailableDiscounts()
    {
        this.addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        this.addDiscount(Discount.PRIOR_INSURANCE, true);
        this.addDiscount(Discount.PREFERRED_PACKAGE, true);
        this.addDiscount(Discount.PASSIVE_RESTRAINT, true);
        this.addDiscount(Discount.ECONOMY_CAR_DISCOUNT, true);
        this.addDiscount(Discount.TRANSITION, true);
        this.addDiscount(Discount.EASY_PAY_PLAN, true);
        this.addDiscount(Discount.EARLY_SIGNING, true);
        this.addDiscount(Discount.GOOD_PAYER, true);
        this.addDiscount(Discount.PREMIER, true);
    }

    /**
     * Only clears the inherited list and adds nothing back, leaving this state with no rating
     * groups. The clear takes effect because the superclass constructor has already run.
     */
    private void setRatingGroups()
    {
        this.ratingGroups.clear();
    }

    /**
     * In every block below, exactly one call passes true as the third argument. Most blocks start
     * with OptionalCoverageLimit.NOT_DESIRED; AA, BB, VA and VC1 offer no such opt-out.
     */
    private void setValidLimits()
    {
        // AA choices are amount pairs, and the flagged pair is 100000/300000. Entries stay in
        // insertion order rather than being sorted by the first amount: 250000/500000 comes after
        // 300000/300000.
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 40000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(35000, 75000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));

        // BB takes single-amount choices from 10000 up to 500000, with 100000 flagged.
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(20000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(30000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
        this.addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

        // SS and SU list the same eight pairs and flag the opt-out; addConstraints links both of
        // them to AA.
        this.addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(20000, 40000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(35000, 70000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

        this.addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(20000, 40000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(35000, 70000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
        this.addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));

        // DD offers NOT_DESIRED but does not flag it; the flag sits on the $500 deductible
        // instead. Deductibles are passed as dollar-formatted strings, not numbers.
        this.addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        this.addCoverageChoice(Coverage.DD, new Deductible("$50"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$100"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$150"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$250"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
        this.addCoverageChoice(Coverage.DD, new Deductible("$600"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$750"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$1000"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$1500"));
        this.addCoverageChoice(Coverage.DD, new Deductible("$2000"));

        // HH has fourteen options, running from NOT_DESIRED to $2000, with the opt-out flagged.
        // addConstraints makes ZZ and ZA require HH and joins HH with HG in a MutexConstraint.
        this.addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.HH, new Deductible("$0"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$50"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$100"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$150"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$200"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$250"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$500"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$600"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$750"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1000"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1250"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$1500"));
        this.addCoverageChoice(Coverage.HH, new Deductible("$2000"));

        // HG has only the opt-out and a $0 deductible, and it is the other coverage in the
        // MutexConstraint with HH.
        this.addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.HG, new Deductible("$0"));

        this.addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.JJ, new CoverageLimitMax(50));

        this.addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        this.addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        this.addCoverageChoice(Coverage.VF, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.VF, new CoverageLimitMax(2000));

        this.addCoverageChoice(Coverage.VM, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.VM, new CoverageLimitMax(25000));
        this.addCoverageChoice(Coverage.VM, new CoverageLimitMax(50000));
        this.addCoverageChoice(Coverage.VM, new CoverageLimitMax(75000));
        this.addCoverageChoice(Coverage.VM, new CoverageLimitMax(100000));

        // Each VW pair's second amount is six times its first, for example 500/3000 and
        // 2000/12000.
        this.addCoverageChoice(Coverage.VW, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.VW, new CoverageLimit(500, 3000));
        this.addCoverageChoice(Coverage.VW, new CoverageLimit(1000, 6000));
        this.addCoverageChoice(Coverage.VW, new CoverageLimit(1500, 9000));
        this.addCoverageChoice(Coverage.VW, new CoverageLimit(2000, 12000));

        this.addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        this.addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        // VA has no NOT_DESIRED entry; its choices are NamedCoverageLimit codes, with the first
        // one flagged.
        this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VC01"), true);
        this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VC02"));
        this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VC03"));
        this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VC04"));
        this.addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VC05"));

        // VC1 likewise has no opt-out, and it flags the $0 deductible.
        this.addCoverageChoice(Coverage.VC1, new Deductible("$0"), true);
        this.addCoverageChoice(Coverage.VC1, new Deductible("$100"));
        this.addCoverageChoice(Coverage.VC1, new Deductible("$300"));
        this.addCoverageChoice(Coverage.VC1, new Deductible("$500"));
        this.addCoverageChoice(Coverage.VC1, new Deductible("$1000"));

        this.addCoverageChoice(Coverage.VQ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.VQ, new CoverageLimitMax(75));

        this.addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        this.addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

        // NC registers only the flagged NOT_DESIRED entry, which makes it the one coverage here
        // with no other choice.
        this.addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

    }

    /**
     * Each constraint is built fluently: the coverage passed to the constructor is linked to the
     * coverage passed to requires or max, and the result goes to addConstraint. SS and SU each get
     * an identical requires-AA and max-AA pair. HH and HG are the only coverages joined by
     * MutexConstraint.
     */
    private void addConstraints()
    {
        this.addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH));
        this.addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        this.addConstraint(new MutexConstraint(Coverage.HH, Coverage.HG));

        this.addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));
        this.addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));

        this.addConstraint(new InterdependentConstraint(Coverage.SU).requires(Coverage.AA));
        this.addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));

    }
}
