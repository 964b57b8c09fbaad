/*
 * Produces display text for a CoverageAmount, special-casing several subtypes and otherwise using
 * toString.
 */
package com.brirerel.insurance;

import java.text.DecimalFormat;

public class CoverageAmountFormatter
{
    
    /**
     * Shared formatter; DecimalFormat is not thread-safe, hence the lock around every use.
     * Example: 300000 formats as 300,000.
     */
    public static final DecimalFormat CURRENCY = new DecimalFormat("###,###,###");
    
    public static String format(CoverageAmount coverageAmount)
    {
        String result = coverageAmount.toString();
        
        // reduce every amount to XK format for example 100/200 becomes $100K/$200K
        if (coverageAmount instanceof VariableCoverageLimit)
        {
            synchronized (CURRENCY)
            {
                result = "$".concat(CURRENCY.format(((VariableCoverageLimit)coverageAmount).getLimit()));
            }
        }
        else if (coverageAmount instanceof Deductible)
        {
            result = coverageAmount.toString().concat(" Deductible");
        }
        else if (coverageAmount instanceof CoverageLimit)
        {
            // This branch must stay before the CoverageLimitMax test, because CoverageLimit
            // extends CoverageLimitMax and would otherwise print only its max.
            CoverageLimit limit = (CoverageLimit)coverageAmount;
            
            int i = limit.getPerIncident();
            int m = limit.getMax();
            
            // Integer division truncates, so 100000/300000 prints $100K/$300K and 25500 becomes
            // 25K. Only perIncident is tested, and max is never below it.
            if (i > 1000)
            {
               i = i / 1000;
               m = m / 1000;
            }
            
            return "$" + i + "K/$" + m + "K";
        }
        
        else if (coverageAmount instanceof CoverageLimitMax)
        {
            // CoverageLimitWithDeductible also lands here, so its deductible is not shown.
            synchronized (CURRENCY)
            {
                result = "$".concat(CURRENCY.format(((CoverageLimitMax)coverageAmount).getMax()));
            }
        }
        
        return result;
    }
    
}
