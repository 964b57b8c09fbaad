/*
 * Sets up the auto policy options for one state. The constructor fills state inherited from
 * PolicyOptions with discounts, allowed coverage choices, rating groups "1" to "50" and rules
 * between coverages, then sets a six-month term. Validation runs the inherited checks first and
 * then compares the SS limit with the AA limit. Failures from both are reported together in one
 * InvalidCoverageChoicesException. The AA, SS and SU choice lists are kept identical, so the
 * equality rules between them can be met by any AA choice in the lower range.
 */
package com.brirerel.insurance.auto.allstate.states;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.Deductible;
import com.brirerel.insurance.Discount;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.constraint.BoundedConstraint;
import com.brirerel.insurance.constraint.InterdependentConstraint;
import com.brirerel.insurance.constraint.MutexConstraint;
import com.brirerel.insurance.policy.InvalidCoverageChoiceException;
import com.brirerel.insurance.policy.InvalidCoverageChoicesException;
import com.brirerel.insurance.policy.PolicyOptions;

import java.util.Map;

public class SouthDakotaPolicyOptions extends PolicyOptions {

	/**
	 * Builds the whole option set at construction, so an instance can be validated as soon as it
	 * exists; each step writes into collections or settings inherited from PolicyOptions.
	 */
	public SouthDakotaPolicyOptions() {
		setAvailableDiscounts();
		setValidLimits();
		setRatingGroups();
		addConstraints();
		setPolicyMonths(6);
	}

	@Override
	public String getCompanyName() {
		return "Allstate Insurance Company";
	}

	@Override
	public String getDefaultRatingGroup() {
		// Returned as a string to match the entries of ratingGroups; "8" is one of the values "1"
		// to "50" that setRatingGroups registers.
		return "8";
	}

	@Override
	public String getFipsState() {
		return "46";
	}

	/**
	 * Registers 17 discounts: 11 use the two-argument form with true and 6 use the one-argument
	 * form, which takes whatever default the base class applies.
	 */
	private void setAvailableDiscounts() {
		addDiscount(Discount.ELECTRONIC_STABILITY_CONTROL, true);
		addDiscount(Discount.MULTIPLE_POLICY, true);
		addDiscount(Discount.NEW_CAR, true);
		addDiscount(Discount.DEFENSIVE_DRIVER);
		addDiscount(Discount.GOOD_HANDS_PEOPLE);
		addDiscount(Discount.FARM);
		addDiscount(Discount.PASSIVE_RESTRAINT);
		addDiscount(Discount.ANTI_LOCK_BRAKE, true);
		addDiscount(Discount.FULL_PAY, true);
		addDiscount(Discount.RESPONSIBLE_PAYER, true);
		addDiscount(Discount.SAFE_DRIVING_CLUB, true);
		addDiscount(Discount.PREFERRED_PACKAGE, true);
		addDiscount(Discount.HOMEOWNERSHIP, true);
		addDiscount(Discount.SMART_STUDENT);
		addDiscount(Discount.AUTO_LIFE);
		addDiscount(Discount.EBILL, true);
		addDiscount(Discount.EPOLICY, true);

	}
	
	private void setRatingGroups(){
		// Cleared first so the collection ends up holding exactly the 50 values below, whatever
		// the base class put in it earlier.
		ratingGroups.clear();
		
		// Groups are stored as decimal strings, so the loop yields "1", "2", ... "50" rather than
		// integers.
		for (int i = 1; i <= 50; i++){
			ratingGroups.add(Integer.toString(i));
		}
	}

	private void setValidLimits() {
		// Each call adds one allowed choice for a coverage, in the order listed; the trailing true
		// appears on exactly one choice per coverage in this method, and the numbered tags count
		// the rows within a coverage. Rows are not sorted by either figure: row 2 (30000/85000)
		// has a higher first figure but a lower second figure than row 3 (25000/100000).
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 50000)); // 1
		addCoverageChoice(Coverage.AA, new CoverageLimit(30000, 85000)); // 2
		addCoverageChoice(Coverage.AA, new CoverageLimit(25000, 100000)); // 3
		addCoverageChoice(Coverage.AA, new CoverageLimit(50000, 100000)); // 4
		addCoverageChoice(Coverage.AA, new CoverageLimit(100000, 300000), true); // 5
		addCoverageChoice(Coverage.AA, new CoverageLimit(200000, 300000)); // 6
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 300000)); // 7
		addCoverageChoice(Coverage.AA, new CoverageLimit(250000, 500000)); // 8
		addCoverageChoice(Coverage.AA, new CoverageLimit(300000, 500000)); // 9
		
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(25000)); // 1
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(50000)); // 2
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(100000), true); // 3
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(200000)); // 4
		addCoverageChoice(Coverage.BB, new CoverageLimitMax(300000)); // 5		
		
		// Optional coverages list OptionalCoverageLimit.NOT_DESIRED as a choice alongside their
		// amounts, so declining is itself a valid selection. For CM, CW, JJ, LG, RC, UU, ZA and ZZ
		// it is the choice marked true; for CC, DD and HH an amount carries the mark instead.
		addCoverageChoice(Coverage.CC, OptionalCoverageLimit.NOT_DESIRED); 
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(1000)); 
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(2000)); 
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(5000), true);
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(10000)); 
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(25000)); 
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(50000)); 
		addCoverageChoice(Coverage.CC, new CoverageLimitMax(100000)); 
		
		addCoverageChoice(Coverage.CM, OptionalCoverageLimit.NOT_DESIRED, true); 
		addCoverageChoice(Coverage.CM, new CoverageLimitMax(1000)); 
		addCoverageChoice(Coverage.CM, new CoverageLimitMax(15000));
		
		addCoverageChoice(Coverage.CW, OptionalCoverageLimit.NOT_DESIRED, true); 
		addCoverageChoice(Coverage.CW, new CoverageLimitMax(60));
		
		addCoverageChoice(Coverage.DD, OptionalCoverageLimit.NOT_DESIRED);
		// Deductibles are given as dollar strings such as "$500", not as numbers.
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
		// Unlike DD, this list starts at "$0" and has no "$200" row.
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
		addCoverageChoice(Coverage.JJ, new CoverageLimitMax(50));
		
		// LG and RC are on/off coverages with only DESIRED and NOT_DESIRED; addConstraints puts
		// them under a MutexConstraint together.
		addCoverageChoice(Coverage.LG, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.LG, OptionalCoverageLimit.NOT_DESIRED, true);
		
		addCoverageChoice(Coverage.RC, OptionalCoverageLimit.DESIRED);
		addCoverageChoice(Coverage.RC, OptionalCoverageLimit.NOT_DESIRED, true);
		
		// SS and SU repeat the nine AA rows exactly. validateIncreasedUninsuredMotoristLimits
		// requires SS to equal AA when AA is at most 100000/300000, and addConstraints bounds SS
		// and SU to each other. A row removed or changed here must therefore change in all three
		// lists to keep those rules satisfiable.
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 50000)); // 1
		addCoverageChoice(Coverage.SS, new CoverageLimit(30000, 85000)); // 2
		addCoverageChoice(Coverage.SS, new CoverageLimit(25000, 100000)); // 3
		addCoverageChoice(Coverage.SS, new CoverageLimit(50000, 100000)); // 4
		addCoverageChoice(Coverage.SS, new CoverageLimit(100000, 300000), true); // 5
		addCoverageChoice(Coverage.SS, new CoverageLimit(200000, 300000)); // 6
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 300000)); // 7
		addCoverageChoice(Coverage.SS, new CoverageLimit(250000, 500000)); // 8
		addCoverageChoice(Coverage.SS, new CoverageLimit(300000, 500000)); // 9
		
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 50000)); // 1
		addCoverageChoice(Coverage.SU, new CoverageLimit(30000, 85000)); // 2
		addCoverageChoice(Coverage.SU, new CoverageLimit(25000, 100000)); // 3
		addCoverageChoice(Coverage.SU, new CoverageLimit(50000, 100000)); // 4
		addCoverageChoice(Coverage.SU, new CoverageLimit(100000, 300000), true); // 5
		addCoverageChoice(Coverage.SU, new CoverageLimit(200000, 300000)); // 6
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 300000)); // 7
		addCoverageChoice(Coverage.SU, new CoverageLimit(250000, 500000)); // 8
		addCoverageChoice(Coverage.SU, new CoverageLimit(300000, 500000)); // 9
		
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
	 * Checks the uninsured motorist (SS) limit against the bodily injury (AA)
	 * limit. When AA is at most 100000/300000, SS must equal AA. Otherwise SS
	 * must be at least 100000/300000 and must not exceed AA.
	 */
	protected void validateIncreasedUninsuredMotoristLimits(
			Map<Coverage, CoverageAmount> coverages)
			throws InvalidCoverageChoiceException {
		// Neither catch block in validate handles this exception, so when the check is reached
		// with null it passes straight out of validate.
		if (coverages == null) {
			throw new IllegalArgumentException("limits == null");
		}

		// Repeated here although addConstraints registers the same rule, because validate runs
		// this method even after super.validate has failed. A failure here stops the method before
		// the casts below.
		new InterdependentConstraint(Coverage.SS).requires(Coverage.AA)
				.validate(coverages);

		// The limit comparisons run only when isCoverageDesired accepts the SS entry; otherwise
		// the method returns without further checks.
		if (OptionalCoverageLimit.isCoverageDesired(coverages.get(Coverage.SS))) {
			// Both values are cast to CoverageLimit, matching the two-figure rows registered for
			// AA and SS in setValidLimits.
			CoverageLimit aa = (CoverageLimit) coverages.get(Coverage.AA);
			CoverageLimit ss = (CoverageLimit) coverages.get(Coverage.SS);

			// Both figures must be within the bound for the equality branch. AA 100000/300000 or
			// 50000/100000 takes it, while 250000/500000 or 200000/300000 goes to the else branch.
			if ((aa.getPerIncident() <= 100000)
					&& (aa.getMax() <= 300000)) {
				// Example: AA 50000/100000 with SS 25000/100000 fails here on the first figure,
				// even though the second figure matches.
				if (ss.getPerIncident() != aa.getPerIncident()) {
					throw new InvalidCoverageChoiceException(
							Coverage.SS.getDescription()
									+ " limit does not equal the "
									+ Coverage.AA.getDescription() + " limit");
				}

				if (ss.getMax() != aa.getMax()) {
					throw new InvalidCoverageChoiceException(
							Coverage.SS.getDescription()
									+ " limit does not equal the "
									+ Coverage.AA.getDescription() + " limit");
				}
			} else {
				// With AA above the bound, SS must lie between 100000/300000 and AA, figure by
				// figure. Example: AA 250000/500000 accepts SS 100000/300000, 200000/300000 and
				// 250000/500000, but rejects SS 300000/500000 at the per-incident check below
				// because 300000 > 250000.
				if (ss.getPerIncident() < 100000) {
					throw new InvalidCoverageChoiceException(
							Coverage.SS.getDescription()
									+ " limit incidence has to equal or exceed 100000 Coverage when "
									+ Coverage.AA.getDescription()
									+ " is greater than or equals to 100000/300000");
				}
				if (ss.getMax() < 300000) {
					throw new InvalidCoverageChoiceException(
							Coverage.SS.getDescription()
									+ " limit max has to equals or exceed 300000 Coverage when "
									+ Coverage.AA.getDescription()
									+ " is greater than or equals to 100000/300000");
				}
				
				if (ss.getPerIncident() > aa.getPerIncident()) {
					throw new InvalidCoverageChoiceException(
							Coverage.SS.getDescription()
									+ " limit exceeds the "
									+ Coverage.AA.getDescription() + " limit");
				}

				// Example: AA 300000/300000 with SS 300000/500000 passes every earlier check but
				// fails here, because 500000 > 300000.
				if (ss.getMax() > aa.getMax()) {
					throw new InvalidCoverageChoiceException(
							Coverage.SS.getDescription()
									+ " limit exceeds the "
									+ Coverage.AA.getDescription() + " limit");
				}
			}
		}

	}

	/**
	 * Validates a set of coverages including {@link #validateIncreasedUninsuredMotoristLimits(Map)}.
	 */
	@Override
	public void validate(Map<Coverage, CoverageAmount> limits)
			throws InvalidCoverageChoicesException {

		// Starts with an empty aggregate so the SS check has somewhere to record its failure even
		// when the inherited validation passes.
		InvalidCoverageChoicesException problems = new InvalidCoverageChoicesException();

		try {
			super.validate(limits);
		} catch (InvalidCoverageChoicesException ex) {
			// Keeps the inherited exception as the aggregate, so its failures and the SS failure
			// are thrown together and one does not hide the other.
			problems = ex;
		}

		try {
			validateIncreasedUninsuredMotoristLimits(limits);
		} catch (InvalidCoverageChoiceException ex) {
			// At most one SS failure is recorded, because validateIncreasedUninsuredMotoristLimits
			// throws at its first failed comparison.
			problems.add(ex);
		}

		// Throws only when at least one check failed; a map that passes both returns normally.
		if (!problems.isEmpty()) {
			throw problems;
		}
	}
	
	/**
	 * Rules go to the base class through addConstraint. The check that compares SS against AA's
	 * figures is done in validateIncreasedUninsuredMotoristLimits instead.
	 */
	private void addConstraints(){
		/*
		 * Only sell ZZ & ZA if HH is purchased.
		 */
		addConstraint(new InterdependentConstraint(Coverage.ZZ)
				.requires(Coverage.HH));
		addConstraint(new InterdependentConstraint(Coverage.ZA)
				.requires(Coverage.HH));
		
		/*
		 * Only one of Rental Car ("RC") and Limited Transportation
		 * Expense("LG") can be bought at same time.
		 */
		addConstraint(new MutexConstraint(Coverage.RC, Coverage.LG));
		// RC uses requiresAll with HH and DD, while UU in the next call uses requiresOneOf with
		// the same pair.
		addConstraint(new InterdependentConstraint(Coverage.RC)
		.requiresAll(Coverage.HH, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.UU)
				.requiresOneOf(Coverage.HH, Coverage.DD));
		addConstraint(new MutexConstraint(Coverage.RC, Coverage.LG));
		addConstraint(new InterdependentConstraint(Coverage.LG)
				.requiresAll(Coverage.HH, Coverage.DD));
		addConstraint(new InterdependentConstraint(Coverage.NC)
		.requiresAll(Coverage.HH, Coverage.DD));
		
		/*
		 * Interdependent Constraint
		 */
		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.AA));
		// Together with the SU rule below, SS and SU each require the other, so they are chosen
		// together or not at all.
		addConstraint(new InterdependentConstraint(Coverage.SS)
				.requires(Coverage.SU));
		addConstraint(new InterdependentConstraint(Coverage.SU)
		.requires(Coverage.SS));
		
		/*
		 * SS & SU must have the same limits
		 */
		addConstraint(new BoundedConstraint(Coverage.SS).min(Coverage.SU).max(Coverage.SU));
		addConstraint(new BoundedConstraint(Coverage.SU).min(Coverage.SS).max(Coverage.SS));		
		
		// CM and CW carry the same rule, each depending on both AA and BB.
		addConstraint(new InterdependentConstraint(Coverage.CM)
		.requiresAll(Coverage.AA, Coverage.BB));
		
		addConstraint(new InterdependentConstraint(Coverage.CW)
		.requiresAll(Coverage.AA, Coverage.BB));		
	}
}
