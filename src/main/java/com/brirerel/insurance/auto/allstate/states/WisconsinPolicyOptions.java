/*
 * Sets up Wisconsin policy options on top of YourChoiceAutoPolicyOptions, holding no state of its
 * own. The constructor populates superclass collections with nineteen discounts, limit choices for
 * thirteen coverages (including SU), rating groups "1" to "50", three YourChoiceAuto packages and
 * cross-coverage constraints, then sets a six-month term. Unlike the West Virginia class, it
 * relies on the implicit superclass call, registers packages before constraints and sets no
 * minimum age. The overrides return fixed strings for the company name, default rating group and
 * FIPS state value.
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

public class WisconsinPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * The compiler inserts the no-argument superclass call before these steps, so setRatingGroups
     * still clears whatever that call left. No setMinAge call is made, so the minimum age is
     * whatever the base class holds.
     */
    public WisconsinPolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setPolicyMonths(6);
    }

    /**
     * Only ALLSTATE passes the true flag; GOLD and PLATINUM use the one-argument overload.
     */
    private void setYourChoiceAuto() {
        addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Property and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // "8" lies within the "1" to "50" strings that setRatingGroups builds.
        return "8";
    }

    @Override
    public String getFipsState() {
        return "55";
    }

    /**
     * Registers nineteen discounts. Fifteen pass the true flag; GOOD_HANDS_PEOPLE, FARM,
     * SMART_STUDENT and AUTO_LIFE use the one-argument overload.
     */
    private void setAvailableDiscounts() {

        addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.FARM);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.PRIOR_INSURANCE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.PREFERRED_PACKAGE, true);
        addDiscount(Discount.HOMEOWNERSHIP, true);
        addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        addDiscount(Discount.SMART_STUDENT);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.EBILL, true);
        addDiscount(Discount.EPOLICY, true);

    }

    private void setRatingGroups() {
        // Clearing first leaves exactly 50 entries rather than appending to any groups the
        // superclass placed in the inherited list.
        ratingGroups.clear();
        for (int i = 1; i <= 50; i++) {
            // Integer.toString yields the same unpadded strings as concatenation, so group eight
            // is "8", matching getDefaultRatingGroup.
            ratingGroups.add(Integer.toString(i));
        }
    }


    /**
     * Each coverage gets its choices in call order, and in every coverage exactly one call passes
     * true. Coverages differ in which entry is flagged: CC flags $5000, HH flags NOT_DESIRED, and
     * AA, SS and SU all flag 100000/300000.
     */
    private void setValidLimits() {

        // AA offers three pairs, and its largest, 100000/300000, is the flagged one.
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);

        // BB lists five single amounts from 10000 to 100000 and flags the largest.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(15000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true);

        addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000));

        addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

        addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));

        // DD's twelve deductibles run from $50 to $2000 and include $200; HH below has twelve as
        // well, adding $0 and leaving out $200.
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

        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.HH, new Deductible("$0"));
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"));
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"));
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$600"));
        addCoverageChoice(Coverage.HH, new Deductible("$750"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));
        addCoverageChoice(Coverage.HH, new Deductible("$1250"));
        addCoverageChoice(Coverage.HH, new Deductible("$1500"));
        addCoverageChoice(Coverage.HH, new Deductible("$2000"));

        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        // SS flags the same 100000/300000 pair as AA. Its last three pairs (200000/300000,
        // 300000/300000 and 250000/500000) each exceed AA's largest pair in at least one amount.
        addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));

        // SU repeats SS without the 25000/50000 pair, giving five entries with the same flagged
        // pair; neither SS nor SU has a NOT_DESIRED entry.
        addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000));

        // UU lists amounts 10 to 100 after its flagged NOT_DESIRED entry, adding 10 and 20 to the
        // values West Virginia offers.
        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(10));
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
     * SS and SU are each tied to AA twice, by a requirement and by a max bound. UU needs HH or DD,
     * NC needs both of them, and CW and CM each need both AA and BB. Constraints name coverages
     * through the InterdependentConstraint and BoundedConstraint fluent builders.
     */
    private void addConstraints() {

        addConstraint(new InterdependentConstraint(Coverage.SU).requires(Coverage.AA));
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));

        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        addConstraint(new BoundedConstraint(Coverage.SU).max(Coverage.AA));

        addConstraint(new InterdependentConstraint(Coverage.ZZ).requires(Coverage.HH)); // ZZ requires HH
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH)); // ZA requires HH
        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD)); //UU requires HH or DD
        // requiresAll differs from the requiresOneOf call above it: NC depends on HH and DD
        // together, not on either one.
        addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));

        // CW and CM both flag NOT_DESIRED in setValidLimits; these requiresAll constraints link
        // each of them to both AA and BB.
        addConstraint(new InterdependentConstraint(Coverage.CW).requiresAll(Coverage.AA, Coverage.BB));
        addConstraint(new InterdependentConstraint(Coverage.CM).requiresAll(Coverage.AA, Coverage.BB));
    }

}
