/*
 * Empty type with no state; its class is the only information.
 */
package com.brirerel.bluebridge.events;

public class DownloadUpdatesEvent {
}
