package com.brirerel.address;

import java.io.Serializable;

/**
 * A parsed street address. fips is the county's five-digit FIPS code, e.g. "48203"; PropertyGUID
 * puts it in a property's id. It may be null.
 */
public class Address implements Serializable {

	protected String fips;

	public Address() {
	}

	public String getFips() {
		return fips;
	}

	public void setFips(String fips) {
		this.fips = fips;
	}
}
