package com.brirerel.data.property;

import java.io.Serializable;

/**
 * One tax exemption granted on a property.
 */
public class TaxExemption implements Serializable {
}
