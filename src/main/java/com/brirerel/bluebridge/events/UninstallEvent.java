/*
 * Empty class with no state; only its type distinguishes it.
 */
package com.brirerel.bluebridge.events;

public class UninstallEvent {

}
