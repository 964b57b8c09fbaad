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

/**
 * Checks that one coverage's chosen amount lies within bounds. A bound is either another
 * coverage's chosen amount in the same map or a fixed CoverageAmount, and both kinds can be set
 * and enforced together.
 */
public class BoundedConstraint implements CoverageConstraint
{
	protected Coverage coverage;
	protected Coverage min;
	protected Coverage max;
	protected CoverageAmount minAmount;
	protected CoverageAmount maxAmount;
	
	protected CoverageAmountComparator comparator;
	
	/**
	 * Creates a new constraint for a given coverage with no upper or lower 
	 * coverage bound.
	 * @param coverage The coverage that must be validated against an upper or lower bound.
	 */
	public BoundedConstraint(Coverage coverage)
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
	public BoundedConstraint(BoundedConstraint copy)
	{
		if(copy == null)
			throw new IllegalArgumentException("copy is null");
		
		this.coverage = copy.coverage;
		this.min = copy.min;
		this.max = copy.max;
		this.minAmount = copy.minAmount;
		this.maxAmount = copy.maxAmount;
		// Every field except the comparator is shared with the copy. The copy gets a comparator of
		// its own.
		this.comparator = new CoverageAmountComparator();
	}
	
	/**
	 * Sets a lower bound for the given coverage.
	 * @param coverage The lower bound Coverage used to validate the constraint.
	 */
	public BoundedConstraint min(Coverage coverage)
	{
		this.min = coverage;
		return(this);
	}
	
	/**
	 * Sets a lower bound for the given coverage.
	 * @param amount The lower bound amount used to validate the constraint.
	 */
	public BoundedConstraint min(CoverageAmount amount)
	{
		this.minAmount = amount;
		return(this);
	}
	
	/**
	 * Sets an upper bound for the given coverage.
	 * @param coverage The upper bound Coverage used to validate the constraint.
	 */
	public BoundedConstraint max(Coverage coverage)
	{
		this.max = coverage;
		return(this);
	}
	
	/**
	 * Sets an upper bound for the given coverage.
	 * @param amount The upper bound amount used to validate the constraint.
	 */
	public BoundedConstraint max(CoverageAmount amount)
	{
		this.maxAmount = amount;
		return(this);
	}
	
	@Override
	public void validate(Map<Coverage, CoverageAmount> coverages)
		throws InvalidCoverageChoiceException 
	{
		// The map must not be null. A bound coverage missing from the map yields null, and that
		// bound is then skipped.
		CoverageAmount desired = coverages.get(coverage);
		CoverageAmount lowerBound = (min == null) ? null : coverages.get(min);
		CoverageAmount upperBound = (max == null) ? null : coverages.get(max);
		
		// A coverage that is absent or not desired passes without any checks. The checks run in
		// the order lower, upper, fixed minimum, fixed maximum, and the first failure throws.
		if(OptionalCoverageLimit.isCoverageDesired(desired))
		{			
			if(lowerBound != null && ! isWithinLowerBounds(desired, lowerBound))
				throw new InvalidCoverageChoiceException(coverage.getDescription() + " must match or exceed " + min.getDescription() + ".");
			
			if (upperBound != null && ! isWithinUpperBounds(desired, upperBound))
				throw new InvalidCoverageChoiceException(coverage.getDescription() + " cannot exceed " + max.getDescription() + ".");
			
			if(minAmount != null && ! isWithinLowerBounds(desired, minAmount))
				throw new InvalidCoverageChoiceException(coverage.getDescription() + " must match or exceed " + minAmount.toString() + ".");
			
			if(maxAmount != null && ! isWithinUpperBounds(desired, maxAmount))
				throw new InvalidCoverageChoiceException(coverage.getDescription() + " cannot exceed " + maxAmount.toString() + ".");
		}
	}

	
	/**
	 * Compares each coverage limit to see if the test amount is within 
	 * the upper bound.
	 * 
	 * @param test
	 * @param upperBound
	 * @return true if each limit of the test amount does not 
	 * exceed that of the upper bound.
	 */
	private boolean isWithinUpperBounds(CoverageAmount test, CoverageAmount upperBound)
			throws InvalidCoverageChoiceException
	{
		boolean inBounds;

		// The figure-by-figure check runs only when both sides are CoverageLimitMax. A side that
		// is a CoverageLimit also compares its per-incident figure; a plain max stands in for both
		// figures.
		if (test instanceof CoverageLimitMax
				&& upperBound instanceof CoverageLimitMax)
		{
			int testMax = ((CoverageLimitMax) test).getMax();
			int testPerIncident = (test instanceof CoverageLimit) ? ((CoverageLimit) test)
					.getPerIncident() : ((CoverageLimitMax) test).getMax();

			int upperBoundMax = ((CoverageLimitMax) upperBound).getMax();
			int upperBoundPerIncident = (upperBound instanceof CoverageLimit) ? ((CoverageLimit) upperBound)
					.getPerIncident() : ((CoverageLimitMax) upperBound).getMax();

			inBounds = testMax <= upperBoundMax
					&& testPerIncident <= upperBoundPerIncident;
		} else
		{
			// Other amount types, such as deductibles, are ordered by CoverageAmountComparator.
			inBounds = comparator.compare(test, upperBound) <= 0;
		}

		return(inBounds);
	}

	/**
	 * Compares each coverage limit to see if the test amount is within 
	 * the lower bound.
	 * 
	 * @param test
	 * @param lowerBound
	 * @return true if each limit of the test amount matches or 
	 * exceeds that of the lower bound.
	 */
	private boolean isWithinLowerBounds(CoverageAmount test, CoverageAmount lowerBound)
			throws InvalidCoverageChoiceException
	{
		boolean inBounds;
		
		// This mirrors isWithinUpperBounds: each figure must match or exceed the bound's figure.
		if (test instanceof CoverageLimitMax && lowerBound instanceof CoverageLimitMax)
		{
			int testMax = ((CoverageLimitMax) test).getMax();
			int testPerIncident = (test instanceof CoverageLimit) ? ((CoverageLimit) test).getPerIncident() : ((CoverageLimitMax) test).getMax();

			int lowerBoundMax = ((CoverageLimitMax) lowerBound).getMax();
			int lowerBoundPerIncident = (lowerBound instanceof CoverageLimit) ? ((CoverageLimit) lowerBound)
					.getPerIncident() : ((CoverageLimitMax) lowerBound).getMax();

			inBounds = testMax >= lowerBoundMax && testPerIncident >= lowerBoundPerIncident;
		} else
		{
			inBounds = comparator.compare(test, lowerBound) >= 0;
		}

		return(inBounds);
	}

	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder();
		s.append("BoundedConstraint{");
		// Only coverage bounds are printed here; fixed amounts are not shown.
		s.append(coverage.getDescription());
		
		if(min != null)
		{
			s.append(" min=");
			s.append(min.getDescription());
		}

		if(max != null)
		{
			s.append(" max=");
			s.append(max.getDescription());
		}
		
		s.append(" }");
		
		return(s.toString());
	}

	@Override
	public int hashCode() 
	{
		int hash = 7;
		hash = 37 * hash + this.coverage.hashCode();
		hash = 37 * hash + (this.min != null ? this.min.hashCode() : 0);
		hash = 37 * hash + (this.max != null ? this.max.hashCode() : 0);
		hash = 37 * hash + (this.minAmount != null ? this.minAmount.hashCode() : 0);
		hash = 37 * hash + (this.maxAmount != null ? this.maxAmount.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so an instance of a subclass never equals this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final BoundedConstraint other = (BoundedConstraint) obj;
		if (this.coverage != other.coverage) {
			return false;
		}
		if (this.min != other.min) {
			return false;
		}
		if (this.max != other.max) {
			return false;
		}
		if (!Objects.equals(this.minAmount, other.minAmount)) {
			return false;
		}
		if (!Objects.equals(this.maxAmount, other.maxAmount)) {
			return false;
		}
		return true;
	}

}
