/*
 * Carries no fields or methods; its type is the only information.
 */
package com.brirerel.bluebridge.events;

public class UninstallRequestedEvent {

}
