/*
 * Sets up a state's YourChoiceHome options when the object is constructed, calling private setup
 * methods in a fixed order and finally passing 12 to setPolicyMonths. These methods write only
 * through inherited members (addDiscount, addCoverageChoice, addConstraint and the ratingGroups
 * list), so an instance is complete once the constructor returns. The company name, default rating
 * group "10" and state code "31" come back as constant strings. Compared with the neighboring
 * state classes, the deductible lists for Coverage.A and Coverage.W start lower, at $500.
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

public class NebraskaPolicyOptions extends YourChoiceHomePolicyOptions {

    /**
     * Because setCoverages is called before addConstraints, both coverages named in the constraint
     * are populated first. Reordering these calls would add the constraint before any choices
     * exist for Coverage.A and Coverage.W.
     */
    public NebraskaPolicyOptions() {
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
        // The value must match one of the strings setRatingGroups creates. "10" is the tenth of
        // the 49.
        return "10";
    }

    @Override
    public String getFipsState() {
        return "31";
    }

    /**
     * The set and the flags match the Montana class: eleven discounts, with HOME_BUYER,
     * HAIL_RESISTANT_ROOF, EASY_PAY_PLAN and LOYALTY the only four added without true.
     */
    private void setDiscounts() {
        addDiscount(Discount.CLAIM_FREE, true);
        addDiscount(Discount.RESPONSIBLE_PAYER, true);
        addDiscount(Discount.PROTECTIVE_DEVICE, true);
        addDiscount(Discount.MULTIPLE_POLICY, true);

        addDiscount(Discount.HOME_BUYER);

        addDiscount(Discount.HAIL_RESISTANT_ROOF);
        addDiscount(Discount.SMOKE_FREE, true);
        addDiscount(Discount.EARLY_SIGNING, true);
        addDiscount(Discount.EASY_PAY_PLAN);
        addDiscount(Discount.LOYALTY);
        addDiscount(Discount.WELCOME, true);

    }

    private void setRatingGroups() {
        // The list is emptied before it is refilled, so groups from the superclass do not stay
        // next to the new ones.
        ratingGroups.clear();
        // The loop stops before 50, so "49" is the last string and the list holds 49 entries. An
        // int joined to "" becomes its text, so 12 gives "12".
        for (int x = 1; x < 50; x++) {
            ratingGroups.add("" + x);
        }
    }

    private void setYourChoiceHomePackages() {
        addYourChoiceHomePackage(YourChoiceHome.BASE, true);
    }

    /**
     * Each coverage gets its choices in ascending order. One choice per coverage carries the
     * trailing true, except for BC and BSREL.
     */
    private void setCoverages() {
        // Fourteen deductibles: $500 and $750 come before the $1,000 to $10,000 run, followed by
        // 0.5%, 1% (flagged), 2% and 5%.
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
        addCoverageChoice(Coverage.A, new Deductible("5%"));

        // The second argument to DependentCoverageAmount steps by 5. Coverage.B covers 5 to 50,
        // ten choices with 10 flagged.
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

        // Coverage.C covers 50 to 75, six choices with 60 flagged. The value 50 is shared with the
        // top of Coverage.B.
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 50));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 55));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 60), true);
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 65));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 70));
        addCoverageChoice(Coverage.C, new DependentCoverageAmount(Coverage.A, 75));

        // Coverage.D covers 5 to 25 with 10 flagged, the same as the Montana class.
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 5));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 10), true);
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 15));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 20));
        addCoverageChoice(Coverage.D, new DependentCoverageAmount(Coverage.A, 25));

        // These are absolute CoverageLimitMax values and do not depend on Coverage.A. The flagged
        // choices are 300000 for X and 1000 for Y.
        addCoverageChoice(Coverage.X, new CoverageLimitMax(100000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(200000));
        addCoverageChoice(Coverage.X, new CoverageLimitMax(300000), true);
        addCoverageChoice(Coverage.X, new CoverageLimitMax(500000));

        addCoverageChoice(Coverage.Y, new CoverageLimitMax(1000), true);
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(2500));
        addCoverageChoice(Coverage.Y, new CoverageLimitMax(5000));

        // Coverage.W has the same fourteen strings as Coverage.A, including $500 and $750, so the
        // two lists stay matched entry for entry.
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
        addCoverageChoice(Coverage.W, new Deductible("1%"), true);
        addCoverageChoice(Coverage.W, new Deductible("2%"));
        addCoverageChoice(Coverage.W, new Deductible("5%"));

        // NOT_DESIRED is the only choice for BC, and it has no flag.
        addCoverageChoice(Coverage.BC, OptionalCoverageLimit.NOT_DESIRED);

        // BSREL offers NOT_DESIRED or "120%", and neither is flagged.
        addCoverageChoice(Coverage.BSREL, OptionalCoverageLimit.NOT_DESIRED);
        addCoverageChoice(Coverage.BSREL, new Deductible("120%"));

        // Only NOT_DESIRED carries the flag. DESIRED is the alternative.
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.NOT_DESIRED, true);
        addCoverageChoice(Coverage.RS, OptionalCoverageLimit.DESIRED);
    }

    private void addConstraints() {
        // Coverage.A is set as the min of a BoundedConstraint on Coverage.W. Since both lists
        // match, a W choice with the same text exists for every A choice.
        addConstraint(new BoundedConstraint(Coverage.W).min(Coverage.A));
    }

}
