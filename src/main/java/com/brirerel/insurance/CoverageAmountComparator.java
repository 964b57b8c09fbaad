package com.brirerel.insurance;

import java.util.Comparator;

/**
 * Orders mixed amount types. Branch order matters: a pair of dependent amounts or a pair of named
 * limits is handled before the optional checks, and an optional limit on either side wins over the
 * numeric comparison.
 */
public class CoverageAmountComparator implements Comparator<CoverageAmount>
{
    @Override
    public int compare(CoverageAmount a, CoverageAmount b)
    {
        int result = 0;
        
        // if both specific amount objects  -> therefore comparable
        if (a instanceof DependentCoverageAmount 
                && b instanceof DependentCoverageAmount)
        {
            result = ( (DependentCoverageAmount)a).compareTo((DependentCoverageAmount)b);
        }
        
        // named coverage limits can be compared to themselves
        else if (a instanceof NamedCoverageLimit
                && b instanceof NamedCoverageLimit)
        {
            result = ( (NamedCoverageLimit)a).compareTo((NamedCoverageLimit)b);
        }
        

        else if (a instanceof OptionalCoverageLimit)
        {
            result = ((OptionalCoverageLimit)a).compareTo(b);
        }
        
        else if (b instanceof OptionalCoverageLimit)
        {
            // Negated so the sign still reads from a's side when only b is optional.
            result = -1 * ((OptionalCoverageLimit)b).compareTo(a);
        }
        
        // if both numeric -> sort by numeric amount
        else if (a instanceof NumericCoverageAmount 
                && b instanceof NumericCoverageAmount)
        {
            result = ( (NumericCoverageAmount)a).compareTo((NumericCoverageAmount)b);
        }
        
        // else sort by string which will sort by type first
        else
        {
            // Numbers here compare as text, so "500" sorts after "1000".
            result = a.toString().compareTo(b.toString());
        }

        return result;
    }
    
    
}
