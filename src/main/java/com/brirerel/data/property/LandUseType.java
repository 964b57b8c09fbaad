/*
 * Lists the broad categories of land use a parcel can fall under.
 */
package com.brirerel.data.property;

public enum LandUseType {

	RESIDENTIAL,
	COMMERCIAL,
	GOVERNMENT,
	MINERAL,
	UTILITY,
	VACANT,
	AGRICULTURAL
}
