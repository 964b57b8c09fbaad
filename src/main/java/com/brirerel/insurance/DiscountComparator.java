package com.brirerel.insurance;

import java.util.Comparator;

/**
 * Sorts discounts in Discount declaration order, not alphabetically by description.
 */
public class DiscountComparator implements Comparator<Discount>{

	  /**
     * Compares two Discount objects by their ordinal
     * @param t First Object to be compared
     * @param t1 Second Object to be compared
     * @return int +ve number if t > t1,-ve number if t < t1, 0 if t == t1
     */
    @Override
    public int compare(Discount t, Discount t1) {
        // A null argument throws NullPointerException.
        return new Integer(t.ordinal()).compareTo(t1.ordinal());
    }
	
}
