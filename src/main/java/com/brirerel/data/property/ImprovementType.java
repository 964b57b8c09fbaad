/*
 * Enumerates the kinds of improvement a property can have and maps each one to a broad
 * PropertyType. Constants declared with an argument get RESIDENTIAL, and bare constants get
 * COMMERCIAL.
 */
package com.brirerel.data.property;

public enum ImprovementType {

	AGRICULTURAL,
	APARTMENT,
	BANK,
	BAR,
	CEMETARY,
	CARWASH,
	COLLEGE,
	COMMERCIAL,
	CONDO_HIGHRISE,
	CONDO(PropertyType.RESIDENTIAL),
	COOP(PropertyType.RESIDENTIAL),
	COUNTRYCLUB,
	DAYCARE,
	DORMITORY,
	DUPLEX(PropertyType.RESIDENTIAL),
	FARM_HOUSE(PropertyType.RESIDENTIAL),
	FARM_IMPROVEMENT,
	FOURPLEX,
	FRATERNITY,
	FUNERAL_HOME,
	GAS_STATION,
	GOVERNMENT,
	GROCERY,
	HEALTHCLUB,
	HOTEL,
	INDUSTRIAL,
	INVENTORY,
	LIBRARY,
	LAUNDROMAT,
	MARINA,
	MEDICAL,
	MOBILE_HOME(PropertyType.RESIDENTIAL),
	MULTIFAMILY(PropertyType.RESIDENTIAL),
	OFFICE,
	PARKING,
	PERSONAL_PROPERTY,
	RELIGIOUS,
	RESTAURANT,
	RETAIL,
	RETIREMENT_CENTER,
	SALON,
	SCHOOL,
	SERVICE_STATION,
	SHOPPING_CENTER,
	SINGLE_FAMILY_RESIDENCE(PropertyType.RESIDENTIAL),
	STORAGE,
	THEATER,
	TOWNHOUSE(PropertyType.RESIDENTIAL),
	TRIPLEX,
	UTILITY,
	VACANT,
	WAREHOUSE;

	private PropertyType type;

	/**
	 * Every constant written without parentheses uses this constructor, so a bare constant such as
	 * MARINA or WAREHOUSE reports COMMERCIAL from getType.
	 */
	ImprovementType() {
		type = PropertyType.COMMERCIAL;
	}

	ImprovementType(PropertyType type) {
		this.type = type;
	}

	public PropertyType getType() {
		return type;
	}

}
