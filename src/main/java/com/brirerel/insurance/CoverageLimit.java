/*
 * A limit made of a per-incident amount and an overall maximum, printed as "perIncident/max",
 * extending the single maximum of CoverageLimitMax. The constructor enforces 0 < perIncident ≤
 * max, with the max check coming from the superclass. Two CoverageLimits order by max first, then
 * perIncident. Against other numeric amounts only the max counts.
 */
package com.brirerel.insurance;

public class CoverageLimit extends CoverageLimitMax
{
    
   
    /**
     * Leaves perIncident and max at 0, bypassing the public constructors' checks.
     */
    protected CoverageLimit()
    {
        
    }
    
    public CoverageLimit(int perIncident, int max)
    {
        super(max);
        if (perIncident <= 0)
            throw new IllegalArgumentException("perIncident <= 0");
        
        // Example: CoverageLimit(500000, 300000) fails here with "perIncident > max (500000 >
        // 300000)".
        if (perIncident > max)
            throw new IllegalArgumentException(String.format("perIncident > max (%s > %s)", perIncident, max));
        
        this.perIncident = perIncident;
    }
    
    public CoverageLimit(CoverageLimit copy)
    {
        super(copy);
        this.perIncident = copy.perIncident;
    }
    
    
    public int getPerIncident()
    {
        return perIncident;
    }
    

    @Override
    public String toString()
    {
        return perIncident + "/" + max;
    }




    @Override
    public int hashCode()
    {
        // Builds on the max-based hash, so equal limits hash alike.
        int hash = super.hashCode();
        hash = 59 * hash + perIncident;
        return hash;
    }




    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        
        // Exact class match, so a CoverageLimit never equals a CoverageLimitMax with the same max.
        if (getClass() != obj.getClass()) 
            return false;
        
        final CoverageLimit other = (CoverageLimit)obj;
        
        if (perIncident != other.perIncident)
            return false;
        
        if (max != other.max)
            return false;
        
        return true;
    }
    
    
     /**
      * super.compareTo ranks by max as a float, and ties are broken on perIncident, so
      * 50000/300000 sorts before 100000/300000.
      */
     private int compareTo(CoverageLimitMax other)
    {
        int result = super.compareTo(other);
        if (result == 0 && other instanceof CoverageLimit)
        {
            if (perIncident != ((CoverageLimit)other).perIncident)
            {
                result = perIncident < ((CoverageLimit)other).perIncident ? -1 : 1;
            }
        }
        
        return result;
    }
    

    @Override
    public int compareTo(NumericCoverageAmount other)
    {
        // if they are both perIncident limits then compare as perIncol
        if (other instanceof CoverageLimit)
        {
            // The cast selects the private overload, which is more specific than this method,
            // rather than recursing.
            return this.compareTo((CoverageLimit)other);
        }
        
        // else do a compareTo between the max properties
        else
        {
            // Against a non-CoverageLimit only max matters; a null numeric value ranks lowest.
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
    }


    protected int perIncident;
}
