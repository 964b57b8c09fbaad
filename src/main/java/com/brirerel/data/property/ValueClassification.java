/*
 * Names the classification half of a Value's key; Value.compareTo uses this declaration order as
 * its second sort key.
 */
package com.brirerel.data.property;

public enum ValueClassification {

	MARKET,
	APPRAISED,
	ASSESSED,
	TAXABLE,
	USE
}
