/*
 * Lists the broad categories a property or improvement is classed under.
 */
package com.brirerel.data.property;

public enum PropertyType {

    AGRICULTURAL,
    BPP,
    COMMERCIAL,
    INDUSTRIAL,
    MINERAL,
    RESIDENTIAL,
    TIMBER
}
