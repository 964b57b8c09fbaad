/*
 * Checks one coverage's chosen amount against a percentage of another coverage's amount taken from
 * the same coverages map, as a lower bound, an upper bound or both. Callers build it with the
 * constructor and then chain min and max; each call sets the bounding coverage and its percentage
 * together. validate reads the three amounts from the map and throws
 * InvalidCoverageChoiceException with a readable message for the first bound that fails. Nothing
 * is checked when the constrained coverage is not desired.
 */
package com.brirerel.insurance.constraint;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageAmountComparator;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.policy.InvalidCoverageChoiceException;

import java.util.Map;
import java.util.Objects;

public class BoundedPercentageConstraint implements CoverageConstraint
{
	private Coverage coverage;
	private Coverage min;
	private Coverage max;
	/**
	 * minPct and maxPct are assigned only together with min and max. So whenever validate finds a
	 * bound coverage in the map, its percentage has been set and unboxing it does not meet null.
	 */
	private Integer minPct;
	private Integer maxPct;
	private CoverageAmountComparator comparator;
	
	/**
	 * Creates a new constraint for a given coverage with no upper or lower pct bound.
	 * @param coverage The coverage that must be validated against an upper or lower bound pct.
	 */
	public BoundedPercentageConstraint(Coverage coverage)
	{
		if(coverage == null)
			throw new IllegalArgumentException("coverage is null");
		
		this.coverage = coverage;
		this.comparator = new CoverageAmountComparator();
	}
	
	/**
	 * Shallow copy constructor
	 * @param copy
	 */
	public BoundedPercentageConstraint(BoundedPercentageConstraint copy)
	{
		if(copy == null)
			throw new IllegalArgumentException("copy is null");
		
		this.coverage = copy.coverage;
		this.min = copy.min;
		this.max = copy.max;
		this.minPct = copy.minPct;
		this.maxPct = copy.maxPct;
		// The bound fields are copied as references, while each copy gets a comparator of its own.
		this.comparator = new CoverageAmountComparator();
	}
	
	/**
	 * Sets a lower bound for the given coverage.
	 * @param coverage The lower bound coverage used to validate the constraint.
	 * @param pct The percentage of the lower bound coverage that this 
	 * coverage must match or exceed.
	 */
	public BoundedPercentageConstraint min(Coverage coverage, int pct)
	{
		this.min = coverage;
		// Calling min again replaces both the coverage and the percentage; the int is boxed into
		// minPct.
		this.minPct = pct;
		return(this);
	}
	
	/**
	 * Sets an upper bound for the given coverage.
	 * @param coverage The upper bound coverage used to validate the constraint.
	 * @param pct The percentage of the upper bound coverage which cannot be exceeded 
	 * by this coverage.
	 */
	public BoundedPercentageConstraint max(Coverage coverage, int pct)
	{
		this.max = coverage;
		this.maxPct = pct;
		return(this);
	}
	
	@Override
	public void validate(Map<Coverage, CoverageAmount> coverages)
		throws InvalidCoverageChoiceException 
	{
		// A missing map entry yields null. A null bound skips that check, and isCoverageDesired
		// decides whether the chosen amount is checked at all.
		CoverageAmount desired = coverages.get(coverage);
		CoverageAmount lowerBound = (min == null) ? null : coverages.get(min);
		CoverageAmount upperBound = (max == null) ? null : coverages.get(max);
		
		if(OptionalCoverageLimit.isCoverageDesired(desired))
		{			
			// The lower bound is tested first, so an amount that breaks both bounds reports only
			// the minimum failure.
			if(lowerBound != null && ! isGreaterThanMinimum(desired, lowerBound))
				throw new InvalidCoverageChoiceException(coverage.getDescription() + " must be match or exceed " + this.minPct + "% of " + min.getDescription() + ".");
			
			if(upperBound != null && ! isLessThanMaximum(desired, upperBound))
				throw new InvalidCoverageChoiceException(coverage.getDescription() + " cannot exceed " + this.maxPct + "% of " + max.getDescription() + ".");		
		}
	}

	private boolean isLessThanMaximum(CoverageAmount test,
			CoverageAmount upperBound) throws InvalidCoverageChoiceException {
		boolean lessThanMax;

		if (test instanceof CoverageLimitMax && upperBound instanceof CoverageLimitMax) 
		{
			int testMax = ((CoverageLimitMax) test).getMax();
			int testPerIncident = (test instanceof CoverageLimit) ? ((CoverageLimit) test).getPerIncident() : ((CoverageLimitMax) test).getMax();

			int upperBoundMax = ((CoverageLimitMax) upperBound).getMax();
			int upperBoundPerIncident = (upperBound instanceof CoverageLimit) ? ((CoverageLimit) upperBound).getPerIncident() : ((CoverageLimitMax) upperBound).getMax();
							
			// Both bound figures are scaled and rounded to the nearest int. With maxPct 50 and a
			// bound of 100000/300000, the limits become 50000 and 150000, so a test of
			// 50000/100000 passes and 60000/100000 fails.
			upperBoundMax = Math.round(upperBoundMax * ((float)maxPct / 100.0f));
			upperBoundPerIncident = Math.round(upperBoundPerIncident * ((float) maxPct / 100.0f));

			lessThanMax =  testMax <= upperBoundMax && testPerIncident <= upperBoundPerIncident;
		} 
		else 
		{
			// The percentage plays no part in this branch. The amounts are compared as they are,
			// and a comparator result of zero or less counts as within the maximum.
			lessThanMax = comparator.compare(test, upperBound) <= 0;
		}

		return lessThanMax;
	}

	private boolean isGreaterThanMinimum(CoverageAmount test, CoverageAmount lowerBound) throws InvalidCoverageChoiceException
	{
		boolean greaterThanMin;

		if (test instanceof CoverageLimitMax && lowerBound instanceof CoverageLimitMax) 
		{
			int testMax = ((CoverageLimitMax) test).getMax();
			int testPerIncident = (test instanceof CoverageLimit) ? ((CoverageLimit) test).getPerIncident() : ((CoverageLimitMax) test).getMax();

			int lowerBoundMax = ((CoverageLimitMax) lowerBound).getMax();
			int lowerBoundPerIncident = (lowerBound instanceof CoverageLimit) ? ((CoverageLimit) lowerBound).getPerIncident() : ((CoverageLimitMax) lowerBound).getMax();
							
			// A single-limit amount uses its max as its per-incident figure. So with minPct 150, a
			// bound of CoverageLimitMax(10000) becomes 15000 for both figures, and a test of 15000
			// passes.
			lowerBoundMax = Math.round(lowerBoundMax * ((float)minPct / 100.0f));
			lowerBoundPerIncident = Math.round(lowerBoundPerIncident * ((float)minPct / 100.0f));

			greaterThanMin =  testMax >= lowerBoundMax && testPerIncident >= lowerBoundPerIncident;
		} 
		else 
		{
			// As with the maximum, this branch ignores minPct and needs a comparator result of
			// zero or more.
			greaterThanMin = comparator.compare(test, lowerBound) >= 0;
		}

		return greaterThanMin;
	}
	
	
	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder();
		s.append("BoundedPercentageConstraint{");
		s.append(coverage.getDescription());
		
		if(min != null)
		{
			// The output reads like "BoundedPercentageConstraint{A >= 80% of B }", with coverage
			// descriptions standing in for A and B.
			s.append(" >= ").append(this.minPct).append("% of ");
			s.append(min.getDescription());
		}

		if(max != null)
		{
			s.append(" <= ").append(this.maxPct).append("% of ");
			s.append(max.getDescription());
		}
		
		s.append(" }");
		
		return(s.toString());
	}

	@Override
	public int hashCode() 
	{
		// Only min and max feed the hash, which is a subset of the fields equals compares, so
		// equal constraints still hash alike. Constraints that differ only in coverage or
		// percentages share a hash.
		int hash = 7;
		hash = 37 * hash + (this.min != null ? this.min.hashCode() : 0);
		hash = 37 * hash + (this.max != null ? this.max.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final BoundedPercentageConstraint other = (BoundedPercentageConstraint) obj;
		// Coverages are compared by reference. Percentages go through Objects.equals because
		// either Integer may be null when its bound was never set.
		if (this.coverage != other.coverage || this.min != other.min || !Objects.equals(this.minPct, other.minPct)) {
			return false;
		}
		if (this.max != other.max || !Objects.equals(this.maxPct, other.maxPct)) {
			return false;
		}
		return true;
	}

}
