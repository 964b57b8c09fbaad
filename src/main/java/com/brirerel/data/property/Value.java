/*
 * Holds one non-negative amount tagged with a ValueType and a ValueClassification. The public
 * constructor and setters reject null tags and negative amounts. Property keeps Values in a
 * HashSet, so equals and hashCode decide which Values count as duplicates there.
 */
package com.brirerel.data.property;

@SuppressWarnings("all")
public class Value implements Comparable<Value> {
	
	private ValueType type;
	private ValueClassification classification;
	private int amount;
	
	public Value(ValueType type, ValueClassification classification, int amount) {
		if (type == null) {
			throw new IllegalArgumentException("type is null");
		} else if (classification == null) {
			throw new IllegalArgumentException("classification is null");
		} else if (amount < 0) {
			throw new IllegalArgumentException("amount < 0");
		}
		this.type = type;
		this.classification = classification;
		this.amount = amount;
	}

	/**
	 * Leaves the type and classification null and the amount at 0, skipping the checks the public
	 * constructor makes; compareTo throws NullPointerException on such an instance.
	 */
	protected Value() {
		
	}
	
	public ValueType getType() {
		return type;
	}

	public void setType(ValueType type) {
		if (type == null) {
			throw new IllegalArgumentException("type is null");
		}
		this.type = type;
	}

	public ValueClassification getClassification() {
		return classification;
	}

	public void setClassification(ValueClassification classification) {
		if (classification == null) {
			throw new IllegalArgumentException("classification is null");
		}
		this.classification = classification;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		if (amount < 0) {
			throw new IllegalArgumentException("dollars < 0");
		}
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "Value{" + type + " " + classification + " = " + amount + '}';
	}

	/**
	 * The amount is left out of the hash while equals still compares it. Values with the same type
	 * and classification therefore share a hash bucket but stay distinct unless their amounts also
	 * match.
	 */
	@Override
	public int hashCode() {
		int hash = 3;
		hash = 19 * hash + (this.type != null ? this.type.hashCode() : 0);
		hash = 19 * hash + (this.classification != null ? this.classification.hashCode() : 0);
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
		final Value other = (Value) obj;
		if (this.type != other.type) {
			return false;
		}
		if (this.classification != other.classification) {
			return false;
		}
		if (this.amount != other.amount) {
			return false;
		}
		return true;
	}

	/**
	 * Orders by ValueType declaration order, then by ValueClassification declaration order, then
	 * by amount. For example, LAND/MARKET/500 sorts before LAND/APPRAISED/100 because MARKET is
	 * declared before APPRAISED.
	 */
	@Override
	public int compareTo(Value other) {
		int result = this.type.compareTo(other.type);
		if (result == 0) {
			result = this.classification.compareTo(other.classification);
			if (result == 0) {
				if (this.amount < other.amount) {
					result = -1;
				} else if (this.amount > other.amount) {
					result = 1;
				} else {
					result = 0;
				}
			}
		}
		return result;
	}

}
