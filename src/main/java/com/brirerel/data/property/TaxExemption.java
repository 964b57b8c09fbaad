package com.brirerel.data.property;

import java.io.Serializable;
import java.util.Objects;

/**
 * One tax exemption granted on a property, with the amount it takes off the taxable value when the
 * record gives one. Every field may be null.
 */
public class TaxExemption implements Serializable {

	protected TaxExemptionType type;
	protected String description;
	protected Integer amount;

	public TaxExemption() {
	}

	public TaxExemption(TaxExemptionType type) {
		this.type = type;
	}

	public TaxExemptionType getType() {
		return type;
	}

	public void setType(TaxExemptionType type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "TaxExemption{" + type + " = " + amount + '}';
	}

	@Override
	public int hashCode() {
		int hash = 3;
		hash = 29 * hash + Objects.hashCode(this.type);
		hash = 29 * hash + Objects.hashCode(this.description);
		hash = 29 * hash + Objects.hashCode(this.amount);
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
		final TaxExemption other = (TaxExemption) obj;
		if (this.type != other.type) {
			return false;
		}
		if (!Objects.equals(this.description, other.description)) {
			return false;
		}
		if (!Objects.equals(this.amount, other.amount)) {
			return false;
		}
		return true;
	}
}
