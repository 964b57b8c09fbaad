/*
 * Sets up Montana's Your Choice Auto policy options with the same constructor sequence as
 * MissouriPolicyOptions: superclass setup, then discounts, coverage choices, rating groups "1" to
 * "50", three packages, a constraint step and a six-month term. All state sits in inherited
 * collections filled through add methods, and the getters return constant strings. Only AA, BB,
 * JJ, NC, ZA and ZZ get choices here, and the constraint step adds nothing.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAuto;
import com.brirerel.insurance.auto.allstate.common.YourChoiceAutoPolicyOptions;

/**
 * The Montana State Policy Options affect what coverages and their available
 * limits/deductibles and what discounts and packages are offered by Allstate
 */
public class MontanaPolicyOptions extends YourChoiceAutoPolicyOptions {

    /**
     * setRatingGroups runs after super() and clears the inherited list before refilling it, so
     * entries the superclass adds do not survive.
     */
    public MontanaPolicyOptions() {
        super();
        setAvailableDiscounts();
        setValidLimits();
        setRatingGroups();
        setYourChoiceAuto();
        addConstraints();
        setPolicyMonths(6);
    }

    /**
     * add your choice auto packages
     */
    private void setYourChoiceAuto() {
        // ALLSTATE alone is passed true; GOLD and PLATINUM use the one-argument form.
        this.addYourChoiceAutoPackage(YourChoiceAuto.ALLSTATE, true);
        this.addYourChoiceAutoPackage(YourChoiceAuto.GOLD);
        this.addYourChoiceAutoPackage(YourChoiceAuto.PLATINUM);
    }

    @Override
    public String getCompanyName() {
        return "Allstate Fire and Casualty Insurance Company";
    }

    @Override
    public String getDefaultRatingGroup() {
        // "8" falls inside the "1" to "50" range built by setRatingGroups.
        return "8";
    }

    @Override
    public String getFipsState() {
        // State code as a two-digit string, not a number.
        return "30";
    }

    /**
     * Registers 20 discounts: DEFENSIVE_DRIVER, GOOD_HANDS_PEOPLE, FARM, SMART_STUDENT and
     * AUTO_LIFE use the one-argument form and the other 15 pass true.
     */
    private void setAvailableDiscounts() {
        this.addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);

        this.addDiscount(Discount.MULTIPLE_POLICY, true);
        this.addDiscount(Discount.NEW_CAR, true);
        this.addDiscount(Discount.DEFENSIVE_DRIVER);
        this.addDiscount(Discount.GOOD_HANDS_PEOPLE);
        this.addDiscount(Discount.FARM);
        this.addDiscount(Discount.PASSIVE_RESTRAINT, true);
        this.addDiscount(Discount.ANTI_LOCK_BRAKE, true);
        this.addDiscount(Discount.FULL_PAY, true);
        this.addDiscount(Discount.RESPONSIBLE_PAYER, true);
        this.addDiscount(Discount.EASY_PAY_PLAN, true);
        this.addDiscount(Discount.PRIOR_INSURANCE, true);
        this.addDiscount(Discount.SAFE_DRIVING_CLUB, true);
        this.addDiscount(Discount.EARLY_SIGNING, true);
        this.addDiscount(Discount.HOMEOWNERSHIP, true);
        this.addDiscount(Discount.SMART_STUDENT);
        this.addDiscount(Discount.AUTO_LIFE);
        this.addDiscount(Discount.ESMART, true);
        this.addDiscount(Discount.EBILL, true);
        this.addDiscount(Discount.EPOLICY, true);
    }

    private void setRatingGroups() {
        // Clears before adding so the list ends as exactly 50 entries, "1" through "50", with "50"
        // last.
        this.ratingGroups.clear();
        for (int i = 1; i <= 50; i++) {
            this.ratingGroups.add(Integer.toString(i));
        }
    }

    private void setValidLimits() {

        // AA has seven pairs ending at (300000, 300000), with (100000, 300000) the one flagged
        // choice.
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true);
        addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000));
        addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000));

        // BB's lowest choice here is 20000, and 50000 is flagged.
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(20000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000), true);
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000));

        // JJ has two choices, with NOT_DESIRED flagged over 100.
        addCoverageChoice(Coverage.JJ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.JJ, new CoverageLimitMax(100));

        // NC gets a single choice, NOT_DESIRED, flagged, so it offers nothing else to pick.
        addCoverageChoice(Coverage.NC, OptionalCoverageLimit.NOT_DESIRED, true);

        // ZA offers NOT_DESIRED, flagged, plus four amounts from 250 to 2500.
        addCoverageChoice(Coverage.ZA, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(250));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(500));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(1000));
        addCoverageChoice(Coverage.ZA, new CoverageLimitMax(2500));

        addCoverageChoice(Coverage.ZZ, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.ZZ, new CoverageLimitMax(100));
    }

    /**
     * Adds nothing, so this class places no rule linking one coverage's choice to another's.
     */
    private void addConstraints() {

    }

}
