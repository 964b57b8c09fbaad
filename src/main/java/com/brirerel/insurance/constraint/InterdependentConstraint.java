/*
 * Checks that choosing a principal coverage brings along the coverages it depends on. The
 * constraint is built through chained calls to requires, requiresAll and requiresOneOf, which fill
 * two sets. Then validate reads a map of chosen amounts. If the principal is desired, every
 * coverage in the all-of set must be desired, and when the one-of set is non-empty at least one of
 * its members must be desired. The first unmet rule is reported as an
 * InterdependentCoverageException whose text comes from one of the two buildErrorMessage
 * overloads.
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
 * A Constraint that examines a policy and ensures that coverages are not choosen improperly.  This
 * instance ensures that if a students desires one coverage, the other coverages are desired if necessary.
 */
public class InterdependentConstraint implements CoverageConstraint {

    /**
     * The coverage whose selection triggers the checks; the constructors refuse null, so it is
     * never null after construction.
     */
    protected Coverage principal;
    /**
     * Coverages that must each be desired when the principal is, filled by requires and
     * requiresAll. The EnumSet keeps them unique and iterates in enum declaration order, which
     * fixes which missing coverage is reported first.
     */
    protected Set<Coverage> allRequired;
    /**
     * Pool of alternatives of which at least one must be desired. Every requiresOneOf call adds to
     * this same pool, so separate calls do not form separate groups.
     */
    protected Set<Coverage> oneRequired;

    public InterdependentConstraint(Coverage coverage) {
        if (coverage == null) {
            throw new IllegalArgumentException("coverage is null");
        }

        // Both sets start empty, so a freshly built constraint accepts any choice until rules are
        // added.
        allRequired = EnumSet.noneOf(Coverage.class);
        oneRequired = EnumSet.noneOf(Coverage.class);

        this.principal = coverage;
    }

    public InterdependentConstraint(InterdependentConstraint copy) {
        if (copy == null) {
            throw new IllegalArgumentException("copy is null");
        }

        // Fresh sets mean later builder calls on the copy do not change the source; the principal
        // is an enum constant and can be shared.
        this.allRequired = EnumSet.noneOf(Coverage.class);
        this.allRequired.addAll(copy.allRequired);
        this.oneRequired = EnumSet.noneOf(Coverage.class);
        this.oneRequired.addAll(copy.oneRequired);
        this.principal = copy.principal;
    }

    /**
     * Adds one coverage to the all-of set; a coverage already present is ignored. Returns this for
     * chaining.
     */
    public InterdependentConstraint requires(Coverage coverage) {
        if (coverage == null) {
            throw new IllegalArgumentException("coverage is null");
        }
        allRequired.add(coverage);
        return this;
    }

    /**
     * Add the specified coverages to a Set of coverages that must all be desired if the principal coverage is desired.
     * @param coverages Coverages to add.
     * @return this constraint
     */
    public InterdependentConstraint requiresAll(Coverage... coverages) {
        if (coverages == null) {
            throw new IllegalArgumentException("coverages is null");
        }
        // A single coverage goes through requires instead, so fewer than two is rejected here.
        if (coverages.length < 2) {
            throw new IllegalArgumentException("must specify at least 2 coverages.");
        }
        allRequired.addAll(Arrays.asList(coverages));
        return this;
    }

    /**
     * If the principal coverage is desired, then at least one of these coverages must be desired.
     * @param coverages Coverage to add.
     * @return this constraint
     */
    public InterdependentConstraint requiresOneOf(Coverage... coverages) {
        if (coverages == null) {
            throw new IllegalArgumentException("coverages is null");
        }
        if (coverages.length < 2) {
            throw new IllegalArgumentException("must specify at least 2 coverages.");
        }
        // Calling requiresOneOf(A, B) and later requiresOneOf(C, D) leaves {A, B, C, D}, so any
        // one of the four satisfies the rule.
        oneRequired.addAll(Arrays.asList(coverages));
        return this;
    }

    @Override
    public void validate(Map<Coverage, CoverageAmount> coverages) throws InterdependentCoverageException {
        // Nothing is checked unless the principal is desired; each amount is looked up by key and
        // handed to isCoverageDesired as found.
        if (OptionalCoverageLimit.isCoverageDesired(coverages.get(principal))) {
            // Stops at the first missing coverage in enum order, so only one missing coverage is
            // named even when several are absent.
            for (Coverage coverage : allRequired) {
                if (!OptionalCoverageLimit.isCoverageDesired(coverages.get(coverage))) {
                    throw new InterdependentCoverageException(buildErrorMessage(coverage));
                }
            }
            int count = 0;
            for (Coverage coverage : oneRequired) {
                if (OptionalCoverageLimit.isCoverageDesired(coverages.get(coverage))) {
                    count++;
                }
            }
            // The isEmpty test lets an unset one-of rule pass; with members present and none
            // desired, all of them are named in the message.
            if (!oneRequired.isEmpty() && count == 0) {
                throw new InterdependentCoverageException(buildErrorMessage(oneRequired));
            }
        }
    }

    /**
     * Joins descriptions with " or ": missing {A, B} under principal P gives "If you desire P you
     * must also specify a coverage amount for one of A or B."
     */
    protected String buildErrorMessage(Set<Coverage> missing) {
        StringBuilder s = new StringBuilder();
        s.append("If you desire ").append(principal.getDescription());
        s.append(" you must also specify a coverage amount for one of ");
        boolean needDelimiter = false;
        for (Coverage m : missing) {
            if (needDelimiter) {
                s.append(" or ");
            }
            s.append(m.getDescription());
            needDelimiter = true;
        }
        s.append(".");
        return s.toString();
    }

    protected String buildErrorMessage(Coverage missing) {
        StringBuilder s = new StringBuilder();
        s.append("If you desire ").append(principal.getDescription());
        s.append(" you must also specify a coverage amount for ");
        s.append(missing.getDescription()).append(".");
        return s.toString();
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("Interdependentcoverage{");
        s.append(principal);
        if (!allRequired.isEmpty()) {
            s.append(" requires all of ");
            s.append(allRequired);
        }
        if (!oneRequired.isEmpty()) {
            s.append(" requires one of ");
            s.append(oneRequired);
        }
        return s.toString();
    }

    @Override
    public int hashCode() {
        // Mixes the principal and both sets so that constraints which are equal under equals also
        // hash alike.
        int hash = 7;
        hash = 59 * hash + (this.principal != null ? this.principal.hashCode() : 0);
        hash = 59 * hash + Objects.hashCode(this.allRequired);
        hash = 59 * hash + Objects.hashCode(this.oneRequired);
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
        final InterdependentConstraint other = (InterdependentConstraint) obj;
        // Identity comparison is enough because Coverage values are enum constants.
        if (this.principal != other.principal) {
            return false;
        }
        if (!Objects.equals(this.allRequired, other.allRequired)) {
            return false;
        }
        if (!Objects.equals(this.oneRequired, other.oneRequired)) {
            return false;
        }
        return true;
    }
}
