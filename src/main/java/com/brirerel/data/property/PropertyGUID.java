package com.brirerel.data.property;

import java.util.Objects;

public class PropertyGUID {
	/**
	 * Generate a GUID for a property.  Note: property.getCadPropertyID must not be null/empty.
	 * 
	 * @return a GUID e.g. "P-48203-22674879"
	 */
	public static String generate(Property property) {
		Objects.requireNonNull(property);
		String prefix = "P";
		String fips = "";
		if (property.getAddress() != null) {
			fips = property.getAddress().getFips();
		}
		// Falls back to the raw address "fips" hint when the parsed address has none.
		if ((fips == null || fips.isEmpty()) && property.getRawAddress() != null) {
			fips = property.getRawAddress().getHint("fips");
		}
		// Null parts print as "null", e.g. "P-null-123".
		return String.format("%s-%s-%s", prefix, fips, property.getCadPropertyId());
	}
}
