package com.brirerel.data.property;

import java.io.Serializable;
import java.util.Objects;

/**
 * One piece of a property's land with a single use, such as the residential lot or an
 * agricultural field. Every field may be null.
 */
public class LandSegment implements Serializable {

	protected LandUseType type;
	protected String description;
	protected Float acres;
	protected Integer value;

	public LandSegment() {
	}

	public LandUseType getType() {
		return type;
	}

	public void setType(LandUseType type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Float getAcres() {
		return acres;
	}

	public void setAcres(Float acres) {
		this.acres = acres;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "LandSegment{" + type + " " + acres + " acres}";
	}

	@Override
	public int hashCode() {
		int hash = 5;
		hash = 53 * hash + Objects.hashCode(this.type);
		hash = 53 * hash + Objects.hashCode(this.description);
		hash = 53 * hash + Objects.hashCode(this.acres);
		hash = 53 * hash + Objects.hashCode(this.value);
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
		final LandSegment other = (LandSegment) obj;
		if (this.type != other.type) {
			return false;
		}
		if (!Objects.equals(this.description, other.description)) {
			return false;
		}
		if (!Objects.equals(this.acres, other.acres)) {
			return false;
		}
		if (!Objects.equals(this.value, other.value)) {
			return false;
		}
		return true;
	}
}
