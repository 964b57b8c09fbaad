/*
 * A maximum limit paired with a required Deductible, printed as "max/deductible", for example
 * "300000/$500". Ordering is inherited from CoverageLimitMax and looks only at max, whereas equals
 * and hashCode also include the deductible.
 */
package com.brirerel.insurance;

import java.util.Objects;

public class CoverageLimitWithDeductible extends CoverageLimitMax
{
    
    /**
     * Leaves max at 0 and deductible null.
     */
    protected CoverageLimitWithDeductible()
    {
        
    }
    
    public CoverageLimitWithDeductible(int max, Deductible deductible)
    {
        super(max);
        
        if (deductible == null)
            throw new IllegalArgumentException("deductible is null");
        
        this.deductible = deductible;
    }
    
    public CoverageLimitWithDeductible(CoverageLimitWithDeductible copy)
    {
        super(copy);
        // The deductible is duplicated through Deductible's copy constructor rather than shared.
        this.deductible = new Deductible(copy.deductible);
    }
    
    

    
    public Deductible getDeductible()
    {
        return deductible;
    }
    

    @Override
    public String toString()
    {
        return max + "/" + deductible;
    }

    @Override
    public int hashCode()
    {
        int hash = 5;
        hash = 89 * hash + max;
        hash = 89 * hash + Objects.hashCode(this.deductible);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) 
            return false;

        // Exact class match, so this never equals a plain CoverageLimitMax.
        if (getClass() != obj.getClass())
            return false;
        
        final CoverageLimitWithDeductible other = (CoverageLimitWithDeductible) obj;
        
        if (max != other.max)
            return false;
        
        if (!Objects.equals(this.deductible, other.deductible))
            return false;
        
        return true;
    }
    
    
    protected Deductible deductible;
    
    
}
