/*
 * Lists endorsement kinds with their display labels and looks a constant up from its label.
 */
package com.brirerel.insurance;

public enum Endorsement {
    
    EXTENDED_PREMISES ("Extended Premises"),
    BUILDING_MATERIALS("Building Materials Theft"),
    YARD_AND_GARDEN   ("Yard and Garden"),
    FAIR_RENTA        ("Fair Rental"),
    WATER_BACKUP      ("Water Backup");

    
    private String description;
    
    private Endorsement(String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return description;
    }
    
    /**
     * Exact, case-sensitive scan in declaration order; an unknown or null label returns null
     * rather than throwing.
     */
    public static Endorsement fromDescription(String description) {
        for (Endorsement type : Endorsement.values()) {
            if (type.getDescription().equals(description)) {
                return type;
            }                
        }
        return null;
    }

}
