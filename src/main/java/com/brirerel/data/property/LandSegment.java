package com.brirerel.data.property;

import java.io.Serializable;

/**
 * One piece of a property's land with a single use, such as the residential lot or an
 * agricultural field.
 */
public class LandSegment implements Serializable {
}
