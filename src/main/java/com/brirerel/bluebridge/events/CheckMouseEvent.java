/*
 * Empty class; instances hold nothing, so only the type matters.
 */
package com.brirerel.bluebridge.events;

public class CheckMouseEvent {
}
