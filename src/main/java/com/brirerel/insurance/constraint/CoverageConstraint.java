package com.brirerel.insurance.constraint;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.policy.InvalidCoverageChoiceException;

import java.util.Map;

/**
 * A constraint signals failure only by throwing; returning normally means the given coverages
 * satisfy it.
 */
public interface CoverageConstraint 
{
	/**
	 * Validates this coverage constraint.
	 * @param coverages The map of coverages used to validate the constraint.
	 * @throws InvalidCoverageChoiceException if the constraint is not valid against the given coverages.
	 */
	public void validate(Map<Coverage, CoverageAmount> coverages) 
		throws InvalidCoverageChoiceException;
}
