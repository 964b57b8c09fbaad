/*
 * Lists the kinds of square-footage measure a Property stores separately.
 */
package com.brirerel.data.property;

public enum SqftType {

	STRUCTURE,
	LIVING,
	GROUND_FLOOR,
	ADJUSTED
}
