/*
 * Alarm levels for a home quote input, where NONE is the default and the value that replaces null.
 */
package com.brirerel.insurance.home.allstate.common;

public enum AlarmType
{
	NONE, LOCAL, CENTRAL;
}
