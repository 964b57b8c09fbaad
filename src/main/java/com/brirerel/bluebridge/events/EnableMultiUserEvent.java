/*
 * Holds no data; an instance signals only by its type.
 */
package com.brirerel.bluebridge.events;

public class EnableMultiUserEvent {
}
