/*
 * Builds the fixed menu of auto-policy options for one state: discounts, the allowed choices per
 * coverage, rating groups "1" to "50", three YourChoiceAuto packages, a six-month term and the
 * rules linking coverages. Everything is registered once, in the constructor, through helper
 * methods inherited from YourChoiceAutoPolicyOptions. The three getters return fixed strings.
 * Coverage choices are registered before the constraints that name those coverages. Coverage.SS
 * and Coverage.SU are held to Coverage.AA and to each other.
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

public class IowaPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * Order of setup: discounts, coverage choices, rating groups, packages, then constraints, so
     * each coverage a constraint names already has its choices registered when the constraint is
     * added.
     */
    public IowaPolicyOptions() {
        this.setAvailableDiscounts();
        this.setValidLimits();
        this.setRatingGroups();
        this.setYourChoiceAuto();
        this.addConstraints();
        // The term is fixed at 6 for every instance; no code path here changes it afterwards.
        this.setPolicyMonths(6);
    }

    private void setYourChoiceAuto() {
        // ALLSTATE is the only package registered with the extra true flag; GOLD and PLATINUM use
        // the one-argument form.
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
        // "8" is one of the strings setRatingGroups stores ("1" to "50"), so the returned group is
        // always a member of ratingGroups.
        return "8";
    }

    @Override
    public String getFipsState() {
        return "19";
    }

    /**
     * Registers 19 discounts. Fifteen pass the extra true flag; GOOD_HANDS_PEOPLE, FARM,
     * SMART_STUDENT and AUTO_LIFE use the one-argument form. The inline group comments only sort
     * the calls; the grouping has no effect on the result.
     */
    private void setAvailableDiscounts() {

        //prime time discounts
        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);

        //bundling discounts
        addDiscount(Discount.MULTIPLE_POLICY, true);

        //housholdSurveyDiscounts
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.FARM);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);

        //other discounts
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.PRIOR_INSURANCE, true);
        addDiscount(Discount.EARLY_SIGNING, true);

        // car-specific discounts
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);

        //home-specific discounts
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.ESMART, true);

        //driver-specific discounts
        addDiscount(Discount.SMART_STUDENT);

        addDiscount(Discount.AUTO_LIFE);

        //other discounts
        addDiscount(Discount.EBILL, true);
        addDiscount(Discount.EPOLICY, true);

    }

    private void setRatingGroups() {
        // Clearing first leaves exactly the 50 entries built below, whatever the list held before
        // this call.
        ratingGroups.clear();
        // Stored as strings, e.g. i = 8 becomes "8". This keeps the values comparable with
        // getDefaultRatingGroup, which also returns a String.
        for (int i = 1; i <= 50; i++) {
            ratingGroups.add(Integer.toString(i));
        }
    }

    /**
     * Each call appends one allowed choice for a coverage. Exactly one choice per coverage here
     * carries the extra true flag, for example CoverageLimit(100000, 300000) for AA and
     * Deductible("$500") for DD.
     */
    private void setValidLimits() {
        // AA has no NOT_DESIRED entry, so only a two-number limit can be chosen. The pairs are not
        // ordered by either number: (30000, 85000) comes before (25000, 100000).
        addCoverageChoice(Coverage.AA, new CoverageLimit(20000, 40000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));

        // BB takes single-value limits and, like AA, offers no NOT_DESIRED choice.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

        // CC opens with NOT_DESIRED, so the coverage can be declined. Its flagged choice is the
        // 5000 limit rather than the opt-out.
        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

        // Deductibles are dollar-labelled strings, not numbers. DD offers "$200", which HH lacks.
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

        // HH has the same ladder as DD minus "$200", plus "$0". Its flagged value is "$250", where
        // DD's is "$500".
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

        // For JJ, ZZ, UU and ZA the flagged choice is the NOT_DESIRED opt-out rather than an
        // amount.
        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        // NC takes no amount at all; it is only DESIRED or NOT_DESIRED.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        // SS and SU offer the same eight limits. Both omit AA's (200000, 300000) and (300000,
        // 500000).
        addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.SS, new CoverageLimit(20000, 40000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

        addCoverageChoice(Coverage.SU, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.SU, new CoverageLimit(20000, 40000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));

        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(20));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(30));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
    }

    /**
     * Two kinds of rule: InterdependentConstraint ties a coverage's presence to others, and
     * BoundedConstraint relates its amount to another coverage's amount.
     */
    private void addConstraints() {

        // ZZ and ZA are each tied to HH alone through requires. DD is not named in either rule.
        addConstraint(new InterdependentConstraint(Coverage.ZZ)
                .requires(Coverage.HH)
        );

        addConstraint(new InterdependentConstraint(Coverage.ZA)
                .requires(Coverage.HH)
        );

        // NC uses requiresAll over HH and DD, while UU uses requiresOneOf over the same pair.
        addConstraint(new InterdependentConstraint(Coverage.NC)
                .requiresAll(Coverage.HH, Coverage.DD)
        );

        addConstraint(new InterdependentConstraint(Coverage.UU)
                .requiresOneOf(Coverage.HH, Coverage.DD)
        );

        // SS and SU are each tied to AA; the bounded rules below add the amount relation on top of
        // this presence rule.
        addConstraint(new InterdependentConstraint(Coverage.SU)
                .requires(Coverage.AA)
        );

        addConstraint(new InterdependentConstraint(Coverage.SS)
                .requires(Coverage.AA)
        );

        // Only max is set, so AA acts as an upper bound on SS with no lower bound.
        addConstraint(new BoundedConstraint(Coverage.SS)
                .max(Coverage.AA)
        );

        addConstraint(new BoundedConstraint(Coverage.SU)
                .max(Coverage.AA)
        );

        // SS and SU must carry the same limit
        addConstraint(new BoundedConstraint(Coverage.SS)
                .max(Coverage.SU)
                .min(Coverage.SU)
        );

        // Mirrors the preceding rule with the roles swapped, so each of SS and SU bounds the other
        // from both sides.
        addConstraint(new BoundedConstraint(Coverage.SU)
                .max(Coverage.SS)
                .min(Coverage.SS)
        );
    }
}
