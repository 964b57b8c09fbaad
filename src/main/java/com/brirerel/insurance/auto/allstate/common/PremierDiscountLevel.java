package com.brirerel.insurance.auto.allstate.common;

import java.util.Date;
import java.util.List;

/**
 * Premier discount level of a driver, derived from the driver's
 * accidents. 
 * 
 */
public enum PremierDiscountLevel
{
    /** No discount */
    NONE, 
    /**
     * Constants run from no discount up to the best level.
     */
    PREMIER1, 
    PREMIER2, 
    PREMIER_PLUS1, 
    PREMIER_PLUS2, 
    PREMIER_PLUS3; 
    
    /**
     * About 30.44 days: 2629743830 / 86400000 is roughly 30.437.
     */
    private final static long ONE_MONTH = 2629743830L; // month in milliseconds
    
    /**
     * <p>Based on a list of accidents made by the same driver returns the 
     * highest premier discount level that can be offered. </p>
     * 
     * <p>A driver whose last major accident is more than 60 months ago (or who has none)
     * qualifies for premier plus; the level then depends on the months since the
     * last minor accident:</p>
     * <ul>
     * <li>&gt; 60 or none: PREMIER_PLUS3</li>
     * <li>37-60: PREMIER_PLUS2</li>
     * <li>36 or less: PREMIER_PLUS1</li>
     * </ul>
     * 
     * <p>Otherwise a driver whose last major accident is more than 36 months ago
     * qualifies for premier: PREMIER2 if the last minor accident is more than 36 months
     * ago (or there is none), PREMIER1 otherwise. Anyone else gets NONE.</p>
     * 
     * <p> The number of months is calculated by taking (current_time_in_milliseconds - 
     * accident_time_in_milliseconds) / (milliseconds per month). For this we are
     * using about 30.44 days in a month</p>
     * 
     * @param accidents Cannot be null; an empty list gives PREMIER_PLUS3
     * @return The highest level of premier discount that the driver associated with
     * the given list of accidents qualifies for. 
     */
    public static PremierDiscountLevel getLevel(List<Accident> accidents)
    {
        if(accidents == null)
        {
            throw new IllegalArgumentException("accidents == null"); 
        }
        // Remember that the enum starts as the lowest value of premier
        // and here we'll eventually bump it up depending on whether 
        // the driver has recent accidents. 
        PremierDiscountLevel level = NONE; 
        // An empty list leaves both null, which gives PREMIER_PLUS3.
        Accident lastMinor = getMostRecentAccident(accidents, false); 
        Accident lastMajor = getMostRecentAccident(accidents, true); 
        
        // We should first check if the driver
        // qualifies for the premier plus discount which requires them to have
        // no major accidents with in the last 60 months. 
        if(isPremierPlusQualified(lastMajor))
        {
            // Now that we know that they qualify for premier plus (i.e. no
            // recent major accidents), 
            // we will check to see if they have had a minor accident within
            // the last 60 months and based on our results set them to the appropriate
            // premier plus level. 
            if(lastMinor == null || getNumMonthsSince(lastMinor) > 60)
            {
                // Thresholds are strict: a minor accident exactly 60 months ago gives
                // PREMIER_PLUS2, exactly 36 gives PREMIER_PLUS1.
                level = PREMIER_PLUS3; 
            }
            else if(getNumMonthsSince(lastMinor) > 36)
            {
                level = PREMIER_PLUS2; 
            }
            else
            {
                // We made it this far so they had a minor accident
                // in the last 36 months. 
                level = PREMIER_PLUS1; 
            }
        }
        // So if we made it here the given driver has had
        // a major accident in the last 60 months and thus does NOT qualify for premier plus. 
        // Now if they at least qualify for premier then we will go ahead
        // and set them to the appropriate level of premier (i.e. 1 or 2).
        // and if not then they will get no discount. 
        else if(isPremierQualified(lastMajor))
        {
            // Again we'll look at their minor accidents and set the discount level
            // appropriately. 
            if(lastMinor == null || getNumMonthsSince(lastMinor) > 36)
            {
                // Reached only when the last major accident is 37-60 months old.
                level = PREMIER2; 
            }
            else
            {
                level = PREMIER1; 
            }
        }
        return level;
    }
    
    /**
     * Returns true if the given major accident allows the user to qualify
     * for premier plus. This means that they'll 
     * have more than 60 months since their most recent major accident. 
     * @param lastMajor This can be null which would return true. 
     * @return 
     */
    protected static boolean isPremierPlusQualified(Accident lastMajor)
    {
        // Exactly 60 months since the major accident does not qualify; 61 does.
        return lastMajor == null || getNumMonthsSince(lastMajor) > 60; 
    }
    
    /**
     * Returns true if the given major accident allows the user to qualify
     * for premier. This means that they'll 
     * have more than 36 months since their most recent major accident. 
     * @param lastMajor This can be null which would return true. 
     * @return 
     */
    protected static boolean isPremierQualified(Accident lastMajor)
    {
        // Only consulted after premier plus fails, so in getLevel this effectively means 37-60
        // months.
        return lastMajor == null || getNumMonthsSince(lastMajor) > 36; 
    }
    
    /**
     * Returns the number of months since the given accident's
     * date. The number of months is calculated by taking 
     * (current_time_in_milliseconds - accident_time_in_milliseconds) / 
     * (milliseconds per month). For this we are using about 
     * 30.44 days in a month
     * @param accident Cannot be null. 
     * @return The number of months elapsed since the accident. 
     */
    protected static int getNumMonthsSince(Accident accident)
    {
        // Callers must pass a non-null accident with a date; the assert runs only when assertions
        // are enabled.
        assert(accident != null); 
        long occurred = accident.getDate().getTime();
        // Reads the clock on every call, so the result depends on when it runs.
        long now = new Date().getTime(); 
        int numMonths = 0; 
        // An accident dated in the future counts as 0 months, the same as one today.
        if(now > occurred)
        {
            // Long division truncates: 90 days (7776000000 ms) gives 2 months, not 2.96.
            numMonths = (int) Math.floor((now - occurred) / ONE_MONTH); 
        }
        return numMonths; 
    }
    
     /**
     * Returns the most recent accident from the given list of accidents
     * or null if there was no accident. 
     * 
     * @param major Set to true to only look at major accidents. False to look at minor. 
     * @return 
     */
    protected static Accident getMostRecentAccident(List<Accident> accidents, boolean major)
    {
        assert(accidents != null); 
        Accident retVal = null; 
        for(Accident a : accidents)
        {
            // Only accidents whose isMajor matches the flag are considered; null if none match.
            if(a.isMajor() == major)
            {   
                if(retVal == null)
                {
                    retVal = a; 
                }
                else if(retVal.getDate().before(a.getDate()))
                {
                    retVal = a; 
                }
            }
        }
        return retVal; 
    }
}
