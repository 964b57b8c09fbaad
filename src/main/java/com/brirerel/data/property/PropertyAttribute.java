/*
 * Holds string keys for attribute maps. Some key text differs from the constant name; for example,
 * DEED_VOLUME is "volume".
 */
package com.brirerel.data.property;

public class PropertyAttribute {

    public static final String SOURCE = "source";
    public static final String DEED_VOLUME = "volume";
    public static final String DEED_PAGE = "page";
    public static final String GRANTOR = "grantor";
    public static final String INSTRUMENT = "instrument";
    public static final String TRACT = "tract";
    public static final String ABSTRACT = "abstract";
}
