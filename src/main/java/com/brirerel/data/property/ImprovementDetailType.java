package com.brirerel.data.property;

/**
 * Names of a representative, but please note that this is not a comprehensive
 * list of ImprovementDetails, nor do we intend for this to be a complete
 * representation of items that should possible have masses listed. Feel
 * free to suggest items.
 */
public enum ImprovementDetailType {
    /** Primary living area. */
    MAIN_AREA, 
    
    /* Open/Partially open */
    GARAGE,
    /**
     * GARAGE is the general case and these three narrow it. Improvement.getDetails(type) matches
     * exactly, so asking for GARAGE does not return them.
     */
    GARAGE_ATTACHED,
    GARAGE_DETACHED,
    GARAGE_BUILT_IN,
    GAZEBO,
    CARPORT,
    
    POOL, 
    SPA,
    BASEMENT,
    BASEMENT_FINISHED,
    BALCONY,
    PORCH,
    PATIO,
    DECK,
    
    /* Play structures */
    TENNIS,
    BASKETBALL,
    
    /* Agricultural, but not breeding */
    BARN,
    GREENHOUSE,
    SHED,
    SHOP,
    STABLE,
    
    BREEZEWAY,
    CABANA,
    DOCK
}
