/*
 * Lists the categories of tax exemption a record can carry.
 */
package com.brirerel.data.property;

public enum TaxExemptionType {

	AGRICULTURAL,
	CHARITABLE,
	DISABLED,
	DISABLED_VETERAN,
	HISTORICAL,
	HOMESTEAD,
	OVER_65,
	TOTAL,
	OTHER
}
