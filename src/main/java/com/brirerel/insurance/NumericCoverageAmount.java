package com.brirerel.insurance;

/**
 * Comparable only with other NumericCoverageAmount instances, not every CoverageAmount.
 */
public interface NumericCoverageAmount extends Comparable<NumericCoverageAmount> {

    /** 
     * Returns the numeric value of the coverage amount. Useful when comparing
     * coverage amounts. 
     * 
     * @return float value of the coverage amount.
     */
    Float asNumericValue();

}
