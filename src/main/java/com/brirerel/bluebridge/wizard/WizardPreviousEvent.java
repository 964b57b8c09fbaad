/*
 * Marker event that asks Wizard, via the event bus, to step back.
 */
package com.brirerel.bluebridge.wizard;

public class WizardPreviousEvent {
    
}
