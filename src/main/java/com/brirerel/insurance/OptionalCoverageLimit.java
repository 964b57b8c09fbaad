/*
 * Represents a coverage choice that is only desired or not desired, exposed as two shared
 * constants since the boolean constructor is private. The static isCoverageDesired turns any
 * coverage amount, this one or another kind, into a yes or no.
 */
package com.brirerel.insurance;

import java.io.Serializable;

public class OptionalCoverageLimit implements CoverageAmount, Comparable<CoverageAmount>, Serializable {

    public static final OptionalCoverageLimit DESIRED = new OptionalCoverageLimit(true);
    public static final OptionalCoverageLimit NOT_DESIRED = new OptionalCoverageLimit(false);

    private boolean desired;
    
    /**
     * Leaves desired false, so an instance made this way equals NOT_DESIRED.
     */
    protected OptionalCoverageLimit() {
        // intentionally blank
    }
    
    private OptionalCoverageLimit(boolean desired) {
        this.desired = desired;
    }
    
    public boolean isDesired() {
        return desired;
    }

    @Override
    public String toString() {
        return desired ? "Desired" : "Not Desired";
    }
    
    /**
     * Null counts as not desired; any amount that is not this type counts as desired.
     */
    public static boolean isCoverageDesired(CoverageAmount amount) {
        boolean result = false;
        if (amount != null) {
            if (amount instanceof OptionalCoverageLimit) {
                result = ((OptionalCoverageLimit)amount).isDesired();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Desired sorts before not desired, and against any other coverage amount, including null,
     * this one sorts first with -1.
     */
    @Override
    public int compareTo(CoverageAmount other) {
        int result;
        if (other instanceof OptionalCoverageLimit) {
            if (this.desired == ((OptionalCoverageLimit)other).desired) {
                result = 0;
            } else if (this.desired) {
                result = -1;
            } else {
                result = 1;
            }
        } else {
            result = -1;
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 17 * hash + (this.desired ? 1 : 0);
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
        final OptionalCoverageLimit other = (OptionalCoverageLimit) obj;
        if (this.desired != other.desired) {
            return false;
        }
        return true;
    }

    
}
