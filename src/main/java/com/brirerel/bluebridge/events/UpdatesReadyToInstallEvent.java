/*
 * Empty type; instances carry nothing except their class.
 */
package com.brirerel.bluebridge.events;

public class UpdatesReadyToInstallEvent {
}
