/*
 * Empty class; nothing beyond the type is carried by instances.
 */
package com.brirerel.bluebridge.events;

public class ExitRequestedEvent {
}
