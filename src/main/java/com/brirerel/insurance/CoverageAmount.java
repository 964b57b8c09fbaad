package com.brirerel.insurance;

/**
 * Callers tell these types apart by their concrete class, because the interface itself offers
 * nothing to call.
 */
public interface CoverageAmount
{
    
    
    /** marker interface for coverage limit types */
}
