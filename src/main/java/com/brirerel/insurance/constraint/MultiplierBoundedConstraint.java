/*
 * Ties the amount chosen for one coverage to the amounts chosen for other bound coverages through
 * whole-number multipliers. Builder calls to isAMultipleOf register a list of positive multipliers
 * for each bound coverage. On validate, if the constrained coverage is desired,
 * computeLegalAmounts scales its amount by each multiplier. Every bound coverage must then be
 * desired with an amount that compares equal, under CoverageAmountComparator, to one of those
 * scaled amounts. The first bound that fails raises InvalidCoverageChoiceException.
 */
package com.brirerel.insurance.constraint;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageAmountComparator;
import com.brirerel.insurance.CoverageLimit;
import com.brirerel.insurance.CoverageLimitMax;
import com.brirerel.insurance.OptionalCoverageLimit;
import com.brirerel.insurance.policy.InvalidCoverageChoiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MultiplierBoundedConstraint implements CoverageConstraint {

    /**
     * The constrained coverage whose chosen amount is scaled to produce the legal values.
     */
    private Coverage coverage;
    /**
     * Maps each bound coverage to its allowed multipliers. It is a HashMap, so the order in which
     * bounds are checked and listed is unspecified.
     */
    private Map<Coverage, List<Integer>> bounds;
    private CoverageAmountComparator comparator;

    public MultiplierBoundedConstraint(Coverage coverage) {
        if (coverage == null) {
            throw new IllegalArgumentException("coverage is null");
        }

        this.coverage = coverage;
        this.bounds = new HashMap<Coverage, List<Integer>>();
        this.comparator = new CoverageAmountComparator();
    }

    public MultiplierBoundedConstraint(MultiplierBoundedConstraint copy) {
        if (copy == null) {
            throw new IllegalArgumentException("copy is null");
        }

        this.coverage = copy.coverage;
        // Each multiplier list is copied so that the two constraints can be changed independently.
        this.bounds = new HashMap<Coverage, List<Integer>>();
        for (Map.Entry<Coverage, List<Integer>> entry : copy.bounds.entrySet()) {
            this.bounds.put(entry.getKey(), new ArrayList<Integer>(entry.getValue()));
        }
        this.comparator = new CoverageAmountComparator();
    }

    public MultiplierBoundedConstraint isAMultipleOf(Coverage bound) {
        if (bound == null) {
            throw new IllegalArgumentException("bound is null");
        }

        // Default multipliers are 1 through 10, so with the constrained coverage at max 1000 the
        // bound may be 1000, 2000, up to 10000.
        return isAMultipleOf(bound, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
    }

    public MultiplierBoundedConstraint isAMultipleOf(Coverage bound, int... multiplier) {
        if (bound == null) {
            throw new IllegalArgumentException("bound is null");
        }

        if (multiplier == null || multiplier.length == 0) {
            throw new IllegalArgumentException("multiplier is null or empty");
        }

        // Zero or negative values throw before anything is stored, so a failed call leaves the map
        // unchanged.
        List<Integer> multipliers = new ArrayList<Integer>();
        for (int m : multiplier) {
            if (m <= 0) {
                throw new IllegalArgumentException("multiplier [" + m + "] <= 0");
            }
            multipliers.add(m);
        }

        // A second call for the same bound replaces its earlier multipliers rather than merging
        // them.
        bounds.put(bound, multipliers);

        return this;
    }
    
    private List<CoverageAmount> computeLegalAmounts(CoverageAmount coverageAmount, List<Integer> multipliers) {
        List<CoverageAmount> legal = new ArrayList<CoverageAmount>();

        // For a CoverageLimit only the max is scaled and the per-incident value is kept: limit
        // (500, 1000) with multipliers [2, 3] yields (500, 2000) and (500, 3000). A
        // CoverageLimitMax scales its single max the same way.
        if (coverageAmount instanceof CoverageLimit) {
            for (int x : multipliers) {
                int perIncident = ((CoverageLimit) coverageAmount).getPerIncident();
                int max = ((CoverageLimit) coverageAmount).getMax();
                legal.add(new CoverageLimit(perIncident, max * x));
            }
        } else if (coverageAmount instanceof CoverageLimitMax) {
            for (int x : multipliers) {
                int max = ((CoverageLimitMax) coverageAmount).getMax();
                legal.add(new CoverageLimitMax(max * x));
            }
        } else {
            // Any other amount type cannot be scaled, so validation aborts with an unchecked
            // exception instead of accepting the choice.
            throw new IllegalStateException("Unable to compute a MultiplierBoundConstraint on " + coverageAmount);
        }

        return legal;
    }

    @Override
    public void validate(Map<Coverage, CoverageAmount> coverages) throws InvalidCoverageChoiceException {
        // Lists every bound coverage joined by " or " for the failure text. It is built before the
        // desire check, so it is built even when unused.
        StringBuilder message = new StringBuilder();
        boolean needDelimiter = false;
        for (Coverage c : bounds.keySet()) {
            if (needDelimiter) {
                message.append(" or ");
            }
            message.append(c);
            needDelimiter = true;
        }

        CoverageAmount actual = coverages.get(coverage);
        // If the constrained coverage is not desired, the check passes whatever the bounds hold.
        if (OptionalCoverageLimit.isCoverageDesired(actual)) {
            for (final Map.Entry<Coverage, List<Integer>> entry : bounds.entrySet()) {
                // Reset for each bound, so every bound must match on its own; a bound that is not
                // desired leaves this false and fails.
                boolean isValid = false;
                Coverage bound = entry.getKey();
                CoverageAmount expected = coverages.get(bound);
                if (!isValid && OptionalCoverageLimit.isCoverageDesired(expected)) {
                    // Example: actual max 1000 with multipliers [1, 2, 3]; a bound chosen at 3000
                    // matches the third legal amount, while 2500 matches none and fails.
                    List<CoverageAmount> legalAmounts = computeLegalAmounts(actual, entry.getValue());
                    for (CoverageAmount legal : legalAmounts) {
                        if (comparator.compare(legal, expected) == 0) {
                            isValid = true;
                        }
                    }
                }
                if (!isValid) {
                    throw new InvalidCoverageChoiceException("Coverage " + coverage + " must be a valid multiple of " + message.toString() + ".");
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MultiplierBoundedConstraint [").append(coverage);
        sb.append("] is bounded to a multiple of {");
        for (Map.Entry<Coverage, List<Integer>> entry : bounds.entrySet()) {
            sb.append(entry.getKey().toString()).append(" [");
            List<Integer> multipliers = entry.getValue();
            for (int x = 0; x < multipliers.size(); x++) {
                if (x > 0) {
                    sb.append(",");
                }
                sb.append(multipliers.get(x));
            }
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Combines the coverage and the bounds map so that equal constraints hash alike; the order
        // of multipliers within a list counts here and in equals.
        int hash = 7;
        hash = 37 * hash + (this.coverage != null ? this.coverage.hashCode() : 0);
        hash = 37 * hash + Objects.hashCode(this.bounds);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MultiplierBoundedConstraint other = (MultiplierBoundedConstraint) obj;
        if (this.coverage != other.coverage) {
            return false;
        }
        if (!Objects.equals(this.bounds, other.bounds)) {
            return false;
        }
        return true;
    }


}
