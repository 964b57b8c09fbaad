package com.brirerel.data.property;

/**
 * ISO Construction Classes represent a common way of classifying buildings
 * by the construction and structural frame of a building. Exterior
 * disposition of the walls and the deck, among other characteristics, are
 * not represented in this classification.
 * <p>
 * 1. Frame: Composed of wood or metal framing with an exterior of wood or metal
 * 2. Joisted Masonry: Inner frame of metal or wood and an exterior of masonry, 
 * such as common brick
 * 3. Non-combustible: Walls, floors, and roof framework of metal. Walls exterior of 
 * masonry, cement asbestos, glass, stainless steel, etc. Unprotected metal decks 
 * are not considered noncombustible.
 * 4. Masonry Non-combustible: Walls of fire-resistant or masonry materials such as 
 * adobe, brick, clay tile, concrete block, hollow concrete, reinforced concrete, 
 * or others. Walls, floors, and roof framework of wood, metal, or hollow concrete. 
 * Also includes hollow concrete, fire-resistant building blocks, cement asbestos, 
 * stainless steel, or other metal. Excludes: Joisted brick.
 * 5. Modified Fire Resistive: A non-combustible building that includes fire-resistant 
 * materials in the floor structures and in roof deck construction. The door in 
 * the boiler room is tested for the use of stairways. Fire walls are required. 
 * Protection of vertical and horizontal openings.
 * 6. Fire Resistive: A non-combustible building of reinforced concrete, slab-and-beam 
 * or reinforced concrete or reinforced concrete supported on solid masonry walls. 
 * Stairway openings are protected and doors are tested. The floor and roof construction 
 * must have a minimum two-hour fire resistance rating.
 */
public enum ISOConstructionClass {
    /**
     * Constants follow the numbered classes above in order, so ordinal 0 is class 1 (FRAME) and
     * ordinal 5 is class 6 (FIRE_RESISTIVE). Any mapping from the ISO number to a constant by
     * ordinal depends on this order, and inserting a constant shifts every later one.
     */
    FRAME,
    JOISTED_MASONRY,
    NONCOMBUSTIBLE,
    MASONRY_NONCOMBUSTIBLE,
    MODIFIED_FIRE_RESISTIVE,
    FIRE_RESISTIVE
}
