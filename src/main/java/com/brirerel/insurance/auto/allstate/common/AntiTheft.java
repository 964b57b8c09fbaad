package com.brirerel.insurance.auto.allstate.common;

/**
* VIN Etched on All Windows - 0
* Alarm Only - 1
* Active disabling devices - 2
* Electronic Homing device - 3
* Passive disabling devices - 4
*/
public enum AntiTheft
{
    /**
     * Editing a description changes which input text fromDescription accepts.
     */
    A("VIN Etched In All Windows"), 
    B("Alarm Only"),
    C("Active Disabling Devices"), 
    D("Electronic Homing Devices"), 
    E("Passive Disabling Devices");

    private String description;

    AntiTheft(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the anti theft instance associated with the provided description
     * or null if none
     *
     * @param description
     * @return
     */
    public static AntiTheft fromDescription(String description)
    {
        for (AntiTheft type : values())
        {
            // Exact, case-sensitive match; a null description matches nothing and falls through to
            // return null.
            if (type.getDescription().equals(description))
            {
                return type;
            }
        }

        return null;
    }
}
