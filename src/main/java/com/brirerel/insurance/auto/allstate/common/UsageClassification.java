package com.brirerel.insurance.auto.allstate.common;

/**
 * Representing a usage 
 * class which maps to a code such as 
 * W (3.1-9.9).
 * 
 */
public enum UsageClassification
{
    BUSINESS, 
    
    WORK20, 
    WORK10, 
    WORK3, 
    WORK,
    
    PLEASURE, 
    FARMERS; 
    
    /**
     * Returns the appropriate work class based on the given one way miles
     * driven to the a single location. This work class
     * then can be mapped to a usage code such as W (3.1-9.9) for example. 
     * 
     * The following applies:
     * <ul>
     * <li>WORK = 0-3 miles</li>
     * <li>WORK3 = 3.1-9.9 miles</li>
     * <li>WORK10 = 10-20 miles</li>
     * <li>Work20 = > 20 miles</li>
     * </ul>
     * @param oneWayDistance The one way distance driven to a single location. 
     * @return The appropriate work class which is based on where the user drives to work. 
     */
    public static UsageClassification getWorkClassification(float oneWayDistance)
    {
        // Boundaries: exactly 20 gives WORK10, exactly 10 gives WORK10, exactly 3 gives WORK, and
        // 3.05 gives WORK3 although its label starts at 3.1.
        if(oneWayDistance > 20)
        {
            return WORK20; 
        }
        else if(oneWayDistance >= 10)
        {
            return WORK10; 
    }
        else if(oneWayDistance > 3)
    {
            return WORK3; 
        }
        else
        {
            // Negative distances and NaN fail every comparison above and land here.
            return WORK; 
    }
    }
    
    /**
     * Returns the description for this work class. 
     * 
     * @return 
     */
    public String getDescription()
    {
        switch(this)
        {
            case WORK20: return "WORK (+20)"; 
            case WORK10: return "WORK (10-20)"; 
            case WORK3: return "WORK (3.1-9.9)"; 
            case WORK:    return "WORK (0-3)"; 
            default:
                // BUSINESS, PLEASURE and FARMERS return their constant names.
                return this.toString(); 
        }
    }
    
    /**
     * Returns the code for this usage class. 
     * 
     * @return 
     */
    public String getCode()
    {
        switch(this)
        {
            case WORK20: return "W (+20)"; 
            case WORK10: return "W (10-20)"; 
            case WORK3: return "W (3.1-9.9)"; 
            case WORK:    return "W (0-3)"; 
            case FARMERS: return "F"; 
            case BUSINESS: return "B"; 
            case PLEASURE: // NOP Only put here for the default statement. 
            default: 
                // Any constant without its own case, PLEASURE included, gets "P".
                return "P"; 
        }
    }
}
