/*
 * A single positive maximum limit whose numeric value is that maximum as a float. compareTo works
 * through asNumericValue, so it can rank against any NumericCoverageAmount, including a
 * Deductible. Subclasses read and extend the protected max directly.
 */
package com.brirerel.insurance;

public class CoverageLimitMax implements CoverageAmount, NumericCoverageAmount, Comparable<NumericCoverageAmount>
{
    /**
     * Leaves max at 0, skipping the positive check.
     */
    protected CoverageLimitMax()
    {
        
    }
    
    public CoverageLimitMax(int max)
    {
        if (max <= 0)
            throw new IllegalArgumentException("max <= 0");
        
        this.max = max;
    }
    
    public CoverageLimitMax(CoverageLimitMax copy)
    {
        if (copy == null)
            throw new IllegalArgumentException("copy is null");
        
        this.max = copy.max;
    }
    
    
    public int getMax()
    {
        return max;
    }
    

    @Override
    public String toString()
    {
        return max + "";
    }

    @Override
    public int hashCode()
    {
        int hash = 3;
        hash = 89 * hash + max;
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) 
            return false;
        
        // Requires the exact class, so subclass instances with the same max are unequal.
        if (getClass() != obj.getClass()) 
            return false;
        
        final CoverageLimitMax other = (CoverageLimitMax)obj;
        
        if (max != other.max) 
            return false;
        
        return true;
    }
    
    
    @Override
    public int compareTo(NumericCoverageAmount other)
    {
        Float a = this.asNumericValue();
        Float b = other.asNumericValue();
        
        // A missing numeric value sorts before any present one, and two missing values tie.
        if (a == null && b == null)
            return 0;
        
        if (a == null)
            return -1;
        
        if (b == null)
            return 1;
        
        return a.compareTo(b);
    }

    @Override
    public Float asNumericValue()
    {
        return (float)max;
    }
    
    
    protected int max;
    
}
