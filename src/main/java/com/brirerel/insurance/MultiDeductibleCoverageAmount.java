/*
 * Holds a coverage amount made of an ordered list of deductibles, at least two when built through
 * the public constructors. Equality, hashing and compareTo all depend on both the contents and the
 * order of that list, and toString joins the entries with single spaces. The list is only read
 * after construction, and getDeductibles hands out a read-only view of it.
 */
package com.brirerel.insurance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MultiDeductibleCoverageAmount implements CoverageAmount, Comparable<MultiDeductibleCoverageAmount> {

    /**
     * Order is kept as given; swapping two entries gives an amount that is not equal and may
     * compare differently.
     */
    private List<Deductible> deductibles;

    /**
     * Leaves the list empty, skipping the two-entry minimum that the public constructors enforce.
     */
    protected MultiDeductibleCoverageAmount() {
        this.deductibles = new ArrayList<Deductible>(2);
    }

    public MultiDeductibleCoverageAmount(Deductible... deductibles) {
        if (deductibles == null) {
            throw new IllegalArgumentException("deductibles is null");
        }
        if (deductibles.length == 0) {
            throw new IllegalArgumentException("deductibles is empty");
        }
        // Null, empty and single-entry inputs are rejected in that order, so one deductible fails
        // here with the minimum message.
        if (deductibles.length < 2) {
            throw new IllegalArgumentException("must specify at least 2 deductibles");
        }

        this.deductibles = new ArrayList<Deductible>(2);
        for (Deductible d : deductibles) {
            if (d == null) {
                throw new IllegalArgumentException("one of the deductibles is null");
            }
            this.deductibles.add(d);
        }
    }
    
    public MultiDeductibleCoverageAmount(Collection<Deductible> deductibles) {
        if (deductibles == null) {
            throw new IllegalArgumentException("deductibles is null");
        }
        if (deductibles.isEmpty()) {
            throw new IllegalArgumentException("deductibles is empty");
        }
        if (deductibles.size() < 2) {
            throw new IllegalArgumentException("must specify at least 2 deductibles");
        }
        
        this.deductibles = new ArrayList<Deductible>(2);
        for (Deductible d : deductibles) {
            if (d == null) {
                throw new IllegalArgumentException("one of the deductibles is null");
            }
            this.deductibles.add(d);
        }
    }
    
    /**
     * Copies the entry references into a new list, so the copy does not share its list with the
     * source.
     */
    public MultiDeductibleCoverageAmount(MultiDeductibleCoverageAmount copy) {
        if (copy == null) {
            throw new IllegalArgumentException("copy is null");
        } 
        this.deductibles = new ArrayList<Deductible>(2);
        this.deductibles.addAll(copy.getDeductibles());
    }

    public List<Deductible> getDeductibles() {
        return Collections.unmodifiableList(deductibles);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        // No space goes before the first entry; two deductibles printing as A and B give "A B".
        boolean needDelimiter = false;
        for (Deductible d : deductibles) {
            if (needDelimiter) {
                s.append(" ");
            }
            s.append(d.toString());
            needDelimiter = true;
        }

        return s.toString();
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 79 * hash + Objects.hashCode(this.deductibles);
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
        final MultiDeductibleCoverageAmount other = (MultiDeductibleCoverageAmount) obj;
        if (!Objects.equals(this.deductibles, other.deductibles)) {
            return false;
        }
        return true;
    }

    /**
     * Fewer deductibles sort first regardless of their values; equal counts compare entry by entry
     * and return the first nonzero result. For [a, b] against [a, c] the result is b.compareTo(c);
     * identical lists give 0.
     */
    public int compareTo(MultiDeductibleCoverageAmount other) {
        int result = 0;

        int size = deductibles.size();
        int otherSize = other.deductibles.size();
        if (size == otherSize) {
            for (int x=0; x<size; x++) {
                result = deductibles.get(x).compareTo(other.deductibles.get(x));
                if (result != 0) {
                    return result;
                }
            }
        } else if (size < otherSize) {
            result = -1;
        } else {
            result = 1;
        }

        return result;
    }

}
