/*
 * Carries no data: an empty type whose identity alone distinguishes it.
 */
package com.brirerel.bluebridge.events;

public class CheckForUpdatesEvent {
}
