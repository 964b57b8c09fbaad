/*
 * Orders coverages by declaration position in Coverage, so reordering constants changes the
 * result.
 */
package com.brirerel.insurance;

import java.util.Comparator;

public class CoverageComparator implements Comparator<Coverage>
{

    @Override
    public int compare(Coverage a, Coverage b)
    {
        return new Integer(a.ordinal()).compareTo(b.ordinal());
    }
    
    
    

}
