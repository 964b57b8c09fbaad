/*
 * Names the type half of a Value's key; Value.compareTo sorts on this declaration order first.
 */
package com.brirerel.data.property;

public enum ValueType {
	
	LAND,
	IMPROVEMENT,
	TIMBER,
	AGRICULTURAL,
	MINERAL,
	TOTAL,
	PERSONAL
}
