package com.brirerel.data.property;

/**
 * Names of the various foundation support systems supported by an improvement.
 * The foundation field is mainly intended for residences, at the level of
 * the main structure, not the various improvements above that structure.
 * <p>
 * Multi-level residences should split the lowest level into a basement.
 * By definition in the property data world, a basement is a level under
 * ground level, regardless of whether is is finished and/or contains rooms.
 */
public enum Foundation {
    /**
     * Stored on Improvement and ImprovementDetail, whose equals methods compare these constants
     * with ==.
     */
    CRAWLSPACE,
    BASEMENT,
    HILLSIDE,
    PIER_BEAM,
    SLAB
}
