/*
 * Sets up the quote options for one state in the constructor by filling tables held by the
 * YourChoiceAutoPolicyOptions base class. The steps add discounts, per-coverage choices including
 * several coverages tied to others, seven zero-padded rating groups, packages and constraints,
 * then set age and term. Beyond plain requirements, the constraints pin two coverages to the
 * values of their partners and forbid two coverages together. The getters return the insurer name,
 * default group "04" and FIPS code "02".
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

public class AlaskaPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * Setup runs once here; each step only adds to base-class state, and the age and term setters
     * come last with fixed values.
     */
    public AlaskaPolicyOptions() {
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setMinAge(20);
        setPolicyMonths(6);
    }

    /**
     * Only the first package is registered with the true flag; the other two use the one-argument
     * overload.
     */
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
        // Zero-padded to match the "04" entry that setRatingGroups adds; an unpadded "4" would
        // match none of the entries.
        return "04";
    }

    @Override
    public String getFipsState() {
        // Two-digit FIPS state code kept as a string so the leading zero survives; 02 is Alaska's
        // code in that standard.
        return "02";
    }

    /**
     * DRIVE_WISE is again the only discount given false explicitly; the others are either flagged
     * true or left to the one-argument overload.
     */
    private void setAvailableDiscounts() {
        addDiscount(Discount.MULTIPLE_POLICY, true);
        addDiscount(Discount.NEW_CAR, true);
        addDiscount(Discount.RESIDENT_STUDENT);
        addDiscount(Discount.GOOD_STUDENT_DISCOUNT);
        addDiscount(Discount.TEEN_SMART);
        addDiscount(Discount.DEFENSIVE_DRIVER, true);
        addDiscount(Discount.FIFTYFIVE_AND_RETIRED, true);
        addDiscount(Discount.GOOD_HANDS_PEOPLE);
        addDiscount(Discount.ECONOMY_CAR_DISCOUNT, true);
        addDiscount(Discount.UTILITY);
        addDiscount(Discount.PASSIVE_RESTRAINT, true);
        addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        addDiscount(Discount.FULL_PAY, true);
        addDiscount(Discount.PREMIER, true);
        addDiscount(Discount.GOOD_PAYER, true);
        addDiscount(Discount.EASY_PAY_PLAN, true);
        addDiscount(Discount.PRIOR_INSURANCE_CARRIER, true);
        addDiscount(Discount.FUTURE_EFFECTIVE_DATE, true);
        addDiscount(Discount.AUTO_LIFE);
        addDiscount(Discount.DRIVE_WISE, false);
        addDiscount(Discount.PREFERRED_PACKAGE, true);
    }

    private void setRatingGroups() {
        // Clears earlier entries first, then adds seven literal, zero-padded groups "01" to "07",
        // the form getDefaultRatingGroup also uses.
        this.ratingGroups.clear();
        ratingGroups.add("01");
        ratingGroups.add("02");
        ratingGroups.add("03");
        ratingGroups.add("04");
        ratingGroups.add("05");
        ratingGroups.add("06");
        ratingGroups.add("07");
    }

    /**
     * AA, BB and CC offer no NOT_DESIRED entry, so this table gives them no way to be left off. CD
     * and CH are the only coverages here with no choice flagged true.
     */
    private void setValidLimits() {
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        // AA includes equal pairs such as 300000/300000 and 500000/500000. The entries are not
        // sorted by their first figure, since 300000/300000 comes before 250000/500000.
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(500000, 500000));

        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(400000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(500000));

        addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000), true);
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000));

        addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.DD, new Deductible("$50"));
        addCoverageChoice(Coverage.DD, new Deductible("$100"));
        addCoverageChoice(Coverage.DD, new Deductible("$150"));
        addCoverageChoice(Coverage.DD, new Deductible("$200"));
        addCoverageChoice(Coverage.DD, new Deductible("$250"));
        addCoverageChoice(Coverage.DD, new Deductible("$500"), true);
        addCoverageChoice(Coverage.DD, new Deductible("$1000"));

        // CD is expressed as amounts while DD is expressed as deductible strings; the two are tied
        // to each other only through the constraints in addConstraints.
        addCoverageChoice(Coverage.CD, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CD, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.CD, new CoverageLimitMax(5000));

        addCoverageChoice(Coverage.HH, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.HH, new Deductible("$0"), true);
        addCoverageChoice(Coverage.HH, new Deductible("$50"));
        addCoverageChoice(Coverage.HH, new Deductible("$100"));
        addCoverageChoice(Coverage.HH, new Deductible("$150"));
        addCoverageChoice(Coverage.HH, new Deductible("$250"));
        addCoverageChoice(Coverage.HH, new Deductible("$500"));
        addCoverageChoice(Coverage.HH, new Deductible("$1000"));

        // CH relates to HH the way CD relates to DD, with the same two amounts and the same
        // NOT_DESIRED choice.
        addCoverageChoice(Coverage.CH, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.CH, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.CH, new CoverageLimitMax(5000));

        // HG offers only NOT_DESIRED, which is flagged, or $0. Because HH is flagged at $0 and the
        // mutex forbids HH and HG together, taking HG requires first setting HH to NOT_DESIRED.
        addCoverageChoice(Coverage.HG, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.HG, new Deductible("$0"));

        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(50));

        addCoverageChoice(Coverage.UU, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(40));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(50));
        addCoverageChoice(Coverage.UU, new CoverageLimitMax(100));

        addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.DESIRED);
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));

        // SS offers AA's seven pairs plus NOT_DESIRED. It flags 50000/100000 while AA flags
        // 100000/300000, so the flagged choices meet the SS-at-most-AA bound.
        addCoverageChoice(Coverage.SS, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000), true);
        addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000));
        addCoverageChoice(Coverage.SS, new CoverageLimit(500000, 500000));

        // CM and CW are flagged NOT_DESIRED; each has two amounts and depends on both AA and BB,
        // as set in addConstraints.
        addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(7500));
        addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));

        addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(25));
        addCoverageChoice(Coverage.CW, new CoverageLimitMax(50));
    }

    /**
     *
     * CD:
     *   - requires DD
     *   - DD <= CD <= DD
     * CH:
     *   - requires HH
     *   - HH <= CH <= HH
     *
     *
     * HH not allowed with HG
     * ZA - HH
     * NC - HH and DD
     * CM - AA, BB
     * CW - AA, BB
     * UU - HH or DD
     * SS - AA
     *
     */
    private void addConstraints() {

        // CD first needs DD chosen at all. The bound then sets both its minimum and maximum from
        // DD, so only a CD value that compares equal to DD's passes.
        addConstraint(new InterdependentConstraint(Coverage.CD).requires(Coverage.DD));
        addConstraint(new BoundedConstraint(Coverage.CD).min(Coverage.DD).max(Coverage.DD));        
        addConstraint(new InterdependentConstraint(Coverage.CH).requires(Coverage.HH));
        addConstraint(new BoundedConstraint(Coverage.CH).min(Coverage.HH).max(Coverage.HH));
        // Forbids HH and HG together. For example, HH at $0 with HG NOT_DESIRED passes, but HH at
        // $0 with HG at $0 fails.
        addConstraint(new MutexConstraint(Coverage.HH, Coverage.HG));
        addConstraint(new InterdependentConstraint(Coverage.ZA).requires(Coverage.HH));
        addConstraint(new InterdependentConstraint(Coverage.NC).requiresAll(Coverage.HH, Coverage.DD));
        // UU at 40 fails if both HH and DD are NOT_DESIRED, and passes once either one, such as DD
        // at $500, is chosen.
        addConstraint(new InterdependentConstraint(Coverage.UU).requiresOneOf(Coverage.HH, Coverage.DD));
        addConstraint(new InterdependentConstraint(Coverage.SS).requires(Coverage.AA));

        // With AA at 50000/100000, SS at 100000/300000 exceeds it in both figures and fails, while
        // SS at 50000/100000 is allowed.
        addConstraint(new BoundedConstraint(Coverage.SS).max(Coverage.AA));
        // Unlike the one-of rule for UU, CM and CW each need both AA and BB present.
        addConstraint(new InterdependentConstraint(Coverage.CM).requiresAll(Coverage.AA, Coverage.BB));
        addConstraint(new InterdependentConstraint(Coverage.CW).requiresAll(Coverage.AA, Coverage.BB));
    }
}
