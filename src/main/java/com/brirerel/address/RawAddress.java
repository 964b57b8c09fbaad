package com.brirerel.address;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An address as the source gave it, not yet parsed, with named hints that come along with it such
 * as "fips" or "zip". hints stays null until the first setHint.
 */
public class RawAddress implements Serializable {

	protected String text;
	protected Map<String, String> hints;

	public RawAddress() {
	}

	public RawAddress(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Map<String, String> getHints() {
		return hints;
	}

	public void setHints(Map<String, String> hints) {
		this.hints = hints;
	}

	/**
	 * Null when no such hint was given.
	 */
	public String getHint(String key) {
		if (hints == null) {
			return null;
		}
		return hints.get(key);
	}

	/**
	 * Returns the previous hint of that name, or null.
	 */
	public String setHint(String key, String value) {
		if (hints == null) {
			hints = new HashMap<>();
		}
		return hints.put(key, value);
	}

	@Override
	public String toString() {
		return "RawAddress{" + text + '}';
	}

	@Override
	public int hashCode() {
		int hash = 3;
		hash = 47 * hash + Objects.hashCode(this.text);
		hash = 47 * hash + Objects.hashCode(this.hints);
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
		final RawAddress other = (RawAddress) obj;
		if (!Objects.equals(this.text, other.text)) {
			return false;
		}
		if (!Objects.equals(this.hints, other.hints)) {
			return false;
		}
		return true;
	}
}
