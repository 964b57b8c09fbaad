/*
 * Builds the auto-policy option menu for one state: discounts, allowed choices per coverage,
 * rating groups "1" to "50", three packages, a six-month term and coverage rules. The constructor
 * registers everything through inherited helpers. validate then layers one state-specific check on
 * top of the inherited validation: Coverage.CC may be desired only when Coverage.VA is the "VA01"
 * plan. Problems from both checks are gathered into one InvalidCoverageChoicesException and thrown
 * together.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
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
import com.brirerel.insurance.policy.InvalidCoverageChoiceException;
import com.brirerel.insurance.policy.InvalidCoverageChoicesException;

import java.util.Map;

public class KansasPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * Same setup order as the other state classes: choices are registered before the constraints
     * that name them.
     */
    public KansasPolicyOptions() {
        this.setAvailableDiscounts();
        this.setValidLimits();
        this.setRatingGroups();
        this.setYourChoiceAuto();
        this.addConstraints();
        this.setPolicyMonths(6);
    }

    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Fire and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        return "8";
    }

    @Override
    public String getFipsState() {
        return "20";
    }

    /**
     * Registers 20 discounts. Thirteen carry the extra true flag. NEW_CAR,
     * ACCIDENT_PREVENTION_COURSE, SENIOR_ADULT, GOOD_HANDS_PEOPLE, FARM, SMART_STUDENT and
     * AUTO_LIFE use the one-argument form.
     */
    private void setAvailableDiscounts() {

        //prime time discounts
        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
        //bundling discounts
        addDiscount(Discount.MULTIPLE_POLICY, true);

        //housholdSurveyDiscounts
        addDiscount(Discount.NEW_CAR);
        addDiscount(Discount.ACCIDENT_PREVENTION_COURSE);
        addDiscount(Discount.SENIOR_ADULT);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.FARM);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);

        //other discounts
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);

        //home-specific discounts
        addDiscount(Discount.HOMEOWNERSHIP, true);

        //driver-specific discounts
        addDiscount(Discount.SMART_STUDENT);

        addDiscount(Discount.AUTO_LIFE);

        //car-specific discounts
        addDiscount(Discount.ESMART, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);

        //other discounts
        addDiscount(Discount.EBILL, true);
        addDiscount(Discount.EPOLICY, true);

    }

    private void setRatingGroups() {
        // Clearing first leaves exactly "1" through "50", which contains the "8" returned by
        // getDefaultRatingGroup.
        ratingGroups.clear();
        for (int i = 1; i <= 50; i++) {
            ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * Exactly one choice per coverage carries the extra true flag, e.g. CoverageLimit(100000,
     * 300000) for AA and NamedCoverageLimit("VA01") for VA.
     */
    private void setValidLimits() {
        // AA's lowest pair is (25000, 50000), and there is no NOT_DESIRED entry.
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        // BB's flagged choice is the 50000 limit, the second of its five.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

        // CC can be declined, and its flagged choice, 5000, is also its largest.
        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);

        addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.DD, new Deductible("$50"));
        addCoverageChoice(Coverage.DD, new Deductible("$100"));
        addCoverageChoice(Coverage.DD, new Deductible("$150"));
        addCoverageChoice(Coverage.DD, new Deductible("$200"));
        addCoverageChoice(Coverage.DD, new Deductible("$250"));
        addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
        addCoverageChoice(Coverage.DD, new Deductible("$600"));
        addCoverageChoice(Coverage.DD, new Deductible("$750"));
        addCoverageChoice(Coverage.DD, new Deductible("$1000"));
        addCoverageChoice(Coverage.DD, new Deductible("$1250"));
        addCoverageChoice(Coverage.DD, new Deductible("$1500"));
        addCoverageChoice(Coverage.DD, new Deductible("$2000"));

        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.HH, new Deductible("$0"));
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"));
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"), true);
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$600"));
        addCoverageChoice(Coverage.HH, new Deductible("$750"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));
        addCoverageChoice(Coverage.HH, new Deductible("$1250"));
        addCoverageChoice(Coverage.HH, new Deductible("$1500"));
        addCoverageChoice(Coverage.HH, new Deductible("$2000"));

        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        // SS cannot be declined here; its nine pairs match AA's nine exactly.
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));

        // UU starts at the NOT_DESIRED opt-out, which is flagged, and its lowest amount is 10.
        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        // VA's plans are plain named limits. validate compares the chosen VA against a new "VA01"
        // instance, so renaming this entry changes which plan allows CC.
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA01"), true);
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA02"));
        addCoverageChoice(Coverage.VA, new NamedCoverageLimit("VA03"));
    }

    /**
     * Fewer rules than the Iowa set: no ZA, ZZ or SU choices are registered, so none are
     * constrained.
     */
    private void addConstraints() {

        addConstraint(new InterdependentConstraint(Coverage.NC)
                .requiresAll(Coverage.HH, Coverage.DD)
        );

        addConstraint(new InterdependentConstraint(Coverage.UU)
                .requiresOneOf(Coverage.HH, Coverage.DD)
        );

        addConstraint(new InterdependentConstraint(Coverage.SS)
                .requires(Coverage.AA)
        );

        // Only an upper bound is set: SS is held at or below AA, with no lower bound.
        addConstraint(new BoundedConstraint(Coverage.SS)
                .max(Coverage.AA)
        );

    }

    @Override
    public void validate(Map<Coverage, CoverageAmount> coverages) throws InvalidCoverageChoicesException {
        // Starts from an empty collector so the state rule can add to it even when the inherited
        // checks pass.
        InvalidCoverageChoicesException problems = new InvalidCoverageChoicesException();
        try {
            // A failure here is caught rather than propagated, so the VA/CC rule still runs and
            // its message joins the inherited ones.
            super.validate(coverages);
        } catch (InvalidCoverageChoicesException ex) {
            // The caught exception becomes the collector itself; later adds go into the same
            // object that is thrown below.
            problems = ex;
        }

        // medical payments are only allowed with plan VA01
        CoverageAmount va = coverages.get(Coverage.VA);
        // A missing VA (null) skips the rule entirely. The check uses equals against a freshly
        // built "VA01", so it depends on NamedCoverageLimit comparing by value. For example, VA01
        // passes, while VA02 or VA03 goes on to check CC.
        if (va != null && !va.equals(new NamedCoverageLimit("VA01"))) {
            CoverageAmount cc = coverages.get(Coverage.CC);
            // CC is read only after VA is known to be a plan other than VA01. The result is
            // decided by OptionalCoverageLimit.isCoverageDesired, including for an absent or
            // NOT_DESIRED CC.
            if (OptionalCoverageLimit.isCoverageDesired(cc)) {
                problems.add(new InvalidCoverageChoiceException("Medical Payments only allowed with Plan VA01"));
            }
        }

        // Throws only when at least one problem was collected, e.g. VA03 with CC at 5000 yields
        // one message plus any inherited ones.
        if (!problems.isEmpty()) {
            throw problems;
        }

    }

}
