/*
 * Dominant exterior wall materials, held by Improvement and ImprovementDetail.
 */
package com.brirerel.data.property;

public enum ExteriorWallMaterial {
    BRICK,
    STONE,
    STUCCO,
    METAL,
    VINYL,
    HARDBOARD,
    CONCRETE,
    ADOBE,
    GLASS,
    WOOD
}
