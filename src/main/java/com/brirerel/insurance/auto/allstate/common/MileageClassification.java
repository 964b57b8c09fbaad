package com.brirerel.insurance.auto.allstate.common;

/**
 * Mileage class describes mileage class and estimated annual mileage for a risk.
 * 
 */
public enum MileageClassification
{
    SHORT, LONG;

    /**
     * Returns a mileage classification representing a short trip if the given annual mileage is <= 7500
     * and long otherwise. 
     * @param estimatedAnnualMileage
     * @return 
     */
    public static MileageClassification getClassification(int estimatedAnnualMileage)
    {
        // Exactly 7500 is SHORT; 7501 and up is LONG. Negative input is not rejected and gives
        // SHORT.
        return estimatedAnnualMileage > 7500 ? LONG : SHORT; 
    }
    
    /**
     * <p>Returns the assumed annual mileage for this classification:
     * <ul>
     * <li> Short - 7000</li>
     * <li> Long - 10000</li>
     * </ul>
     *
     * <p>The classification ranges are:</p>
     * <ul>
     * <li>Short - x <= 7500
     * <li>Long x > 7500
     * </ul>
     *
     * @return
     */
    public int getEstmatedAnnualMiles()
    {
        // Each value lies inside its own range, so getClassification(c.getEstmatedAnnualMiles())
        // returns c.
        return this == SHORT ? 7000 : 10000;
    }

    /**
     * S = short and L = long. 
     * 
     * @return 
     */
    public String getCode()
    {
        return this == SHORT ? "S" : "L";
    }
}
