package com.brirerel.insurance;

/**
 * A single limit the customer chooses freely rather than from a list. Its only JSON key is limit,
 * so it is not a CoverageLimitMax: a max key would read back as one.
 */
public class VariableCoverageLimit implements CoverageAmount, NumericCoverageAmount, Comparable<NumericCoverageAmount>
{
    protected VariableCoverageLimit()
    {
        
    }
    
    public VariableCoverageLimit(int limit)
    {
        this.limit = limit;
    }
    
    
    public int getLimit()
    {
        return limit;
    }
    

    @Override
    public String toString()
    {
        return limit + "";
    }

    @Override
    public int hashCode()
    {
        int hash = 5;
        hash = 83 * hash + limit;
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) 
            return false;
        
        if (getClass() != obj.getClass()) 
            return false;
        
        final VariableCoverageLimit other = (VariableCoverageLimit)obj;
        
        if (limit != other.limit) 
            return false;
        
        return true;
    }
    
    
    /**
     * Numeric, like CoverageLimitMax; a null value sorts first.
     */
    @Override
    public int compareTo(NumericCoverageAmount other)
    {
        Float a = this.asNumericValue();
        Float b = other.asNumericValue();
        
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
        return (float)limit;
    }
    
    
    protected int limit;
    
}
