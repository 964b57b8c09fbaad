package com.brirerel.address;

import java.io.Serializable;
import java.util.Objects;

/**
 * A parsed street address. fips is the county's five-digit FIPS code, e.g. "48203"; PropertyGUID
 * puts it in a property's id. Every field may be null.
 */
public class Address implements Serializable {

	protected String street;
	protected String unit;
	protected String city;
	protected String state;
	protected String zip;
	protected String county;
	protected String fips;

	public Address() {
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getFips() {
		return fips;
	}

	public void setFips(String fips) {
		this.fips = fips;
	}

	@Override
	public String toString() {
		return "Address{" + street + (unit != null ? " " + unit : "") + ", " + city + ", " + state + " " + zip + '}';
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 37 * hash + Objects.hashCode(this.street);
		hash = 37 * hash + Objects.hashCode(this.unit);
		hash = 37 * hash + Objects.hashCode(this.city);
		hash = 37 * hash + Objects.hashCode(this.state);
		hash = 37 * hash + Objects.hashCode(this.zip);
		hash = 37 * hash + Objects.hashCode(this.county);
		hash = 37 * hash + Objects.hashCode(this.fips);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Address other = (Address) obj;
		if (!Objects.equals(this.street, other.street)) {
			return false;
		}
		if (!Objects.equals(this.unit, other.unit)) {
			return false;
		}
		if (!Objects.equals(this.city, other.city)) {
			return false;
		}
		if (!Objects.equals(this.state, other.state)) {
			return false;
		}
		if (!Objects.equals(this.zip, other.zip)) {
			return false;
		}
		if (!Objects.equals(this.county, other.county)) {
			return false;
		}
		if (!Objects.equals(this.fips, other.fips)) {
			return false;
		}
		return true;
	}
}
