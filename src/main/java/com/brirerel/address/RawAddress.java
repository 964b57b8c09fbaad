package com.brirerel.address;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An address as the source gave it, not yet parsed, with named hints that come along with it such
 * as "fips" or "zip". hints stays null until the first setHint.
 */
public class RawAddress implements Serializable {

	protected Map<String, String> hints;

	public RawAddress() {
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
}
