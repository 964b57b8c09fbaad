/*
 * Lists perils with display labels and finds a constant from its label.
 */
package com.brirerel.insurance;

public enum Peril {
    
    ALL ("All Peril"),
    WIND_HAIL ("Wind/Hail"),
    HURRICANE ("Hurricane"),
    TROPICAL_CYCLONE ("Tropical Cyclone"),
    
    OTHER ("Other Perils");

    private String description;
    
    private Peril(String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * Exact, case-sensitive match in declaration order; an unknown or null label returns null.
     */
    public static Peril fromDescription(String description) {
        for (Peril type : Peril.values()) {
            if (type.getDescription().equals(description)) {
                return type;
            }                
        }
        return null;
    }

}
