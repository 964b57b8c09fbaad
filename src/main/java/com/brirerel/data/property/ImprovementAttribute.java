package com.brirerel.data.property;

/**
 * Attributes describe features and attributes about the improvement, but are
 * not necessarily a part of the improvement. This is largely free-form
 * information provided by the tax assessor or provided by a third-party
 * company that does property inspection small stuff but does not
 * rise to a detailed level. It represents manually-specified or
 * inferred items related to the an improvement.
 */
public enum ImprovementAttribute {
    /**
     * Improvement and ImprovementDetail store these under toString(), the constant name, so string
     * keys such as "HEATING" read the same entry.
     */
    CONSTRUCTION,
    FIREPLACE,
    EXTERIOR_WALL,
    INTERIOR_FINISH,
    FLOORING,
    FOUNDATION,
    ROOF_MATERIAL,
    ROOF_STYLE,
    ROOM,
    BEDROOM,
    BATHROOM_FULL,
    BATHROOM_HALF,
    HEATING,
    COOLING,
    FINISHED_SQFT,
    CONDITION,
    STYLE
}
