package com.brirerel.insurance.auto.allstate.common;

/**
 * Allstate package options.
 * 
 */
public enum YourChoiceAuto
{
    /**
     * Descriptions must stay distinct, since fromDescription returns the first match.
     */
    ALLSTATE_VALUE("Allstate Value"), 
    ALLSTATE("Allstate"),
    GOLD("Gold Protection"), 
    PLATINUM("Platinum Protection"), 
    SILVER("Silver Protection"), 
    MONEY_SAVER("Allstate MoneySaver");

    private String description;

    YourChoiceAuto(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the YourChoice package associated with the given description or null if there is no associated instance.
     *
     * @param description
     * @return
     */
    public static YourChoiceAuto fromDescription(String description)
    {
        for (YourChoiceAuto type : values())
        {
            // Exact, case-sensitive match; a null or unknown description returns null rather than
            // throwing.
            if (type.getDescription().equals(description))
            {
                return type;
            }
        }

        return null;
    }
}
