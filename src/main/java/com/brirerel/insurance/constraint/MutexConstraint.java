/*
 * Rejects a choice in which more than one coverage from a fixed group is desired. The group is set
 * at construction. validate counts the desired amounts among map entries whose key is in the
 * group, and throws MutexCoverageException naming every group member when the count exceeds one.
 * Choosing none or exactly one passes.
 */
package com.brirerel.insurance.constraint;

import com.brirerel.insurance.Coverage;
import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.OptionalCoverageLimit;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A Constraint that examines a policy and ensures that only one of two or more of the
 * specified coverages have been selected.
 */
public class MutexConstraint implements CoverageConstraint {

    /**
     * The mutually exclusive group, kept in an EnumSet so duplicates collapse and iteration
     * follows enum declaration order.
     */
    protected Set<Coverage> coverages;

    public MutexConstraint() {
        // The group starts empty, so validate can never count past zero and always passes.
        coverages = EnumSet.noneOf(Coverage.class);
    }

    public MutexConstraint(Coverage... coverages) {
        if (coverages == null) {
            throw new IllegalArgumentException("coverages is null");
        }
        // The count is of arguments, not distinct coverages, so (A, A) passes this check yet
        // collapses to a group of one.
        if (coverages.length < 2) {
            throw new IllegalArgumentException("at least 2 coverages must be specified.");
        }
        this.coverages = EnumSet.noneOf(Coverage.class);
        this.coverages.addAll(Arrays.asList(coverages));
    }

    public MutexConstraint(MutexConstraint copy) {
        if (copy == null) {
            throw new IllegalArgumentException("copy is null");
        }

        // A fresh set keeps the copy independent of its source.
        this.coverages = EnumSet.noneOf(Coverage.class);
        this.coverages.addAll(copy.coverages);
    }

    public boolean contains(Coverage coverage) {
        return this.coverages.contains(coverage);
    }

    @Override
    public void validate(Map<Coverage, CoverageAmount> coverages) throws MutexCoverageException {
        if (coverages == null) {
            throw new IllegalArgumentException("coverages is null");
        }

        int count = 0;
        // Walks the map rather than the group, so group members absent from the map simply do not
        // count.
        for (Map.Entry<Coverage, CoverageAmount> entry : coverages.entrySet()) {
            if (this.coverages.contains(entry.getKey())) {
                if (OptionalCoverageLimit.isCoverageDesired(entry.getValue())) {
                    count++;
                }
            }
        }
        if (count > 1) {
            throw new MutexCoverageException(buildErrorMessage());
        }
    }

    /**
     * Quotes each description in enum order: group {A, B} gives "Only one of 'A' and 'B' can be
     * selected."
     */
    protected String buildErrorMessage() {
        StringBuilder s = new StringBuilder();
        s.append("Only one of '");
        boolean needDelimiter = false;
        for (Coverage c : coverages) {
            if (needDelimiter) {
                s.append("' and '");
            }
            s.append(c.getDescription());
            needDelimiter = true;
        }
        s.append("' can be selected.");
        return s.toString();
    }

    @Override
    public String toString() {
        return "MutexCoverage{" + coverages + '}';
    }

    @Override
    public int hashCode() {
        // Based only on the group, matching what equals compares.
        int hash = 3;
        hash = 41 * hash + Objects.hashCode(this.coverages);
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
        final MutexConstraint other = (MutexConstraint) obj;
        if (!Objects.equals(this.coverages, other.coverages)) {
            return false;
        }
        return true;
    }
}
