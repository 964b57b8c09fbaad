/*
 * Lists the package tiers, each tied to a display label; fromDescription turns a label back into
 * its constant.
 */
package com.brirerel.insurance.home.allstate.common;

public enum YourChoiceHome {
    BASE ("Allstate Base"),
    BASE_EPAE ("Allstate Base with EPAE"),
    SILVER ("Allstate Silver"),
    GOLD ("Allstate Gold"),
    PLATINUM ("Allstate Platinum"),
    ENHANCED ("Allstate Enhanced"),
    DELUXE ("Deluxe"),
    DELUXE_PLUS ("Deluxe Plus");

    private String description;

    private YourChoiceHome(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans values() for an exact, case-sensitive label match. It returns null when nothing
     * matches, including for null input.
     */
    public static YourChoiceHome fromDescription(String description){
        for (YourChoiceHome type: YourChoiceHome.values()){
            if (type.getDescription().equals(description)){
                return type;
            }
        }
        return null;
    }
}
