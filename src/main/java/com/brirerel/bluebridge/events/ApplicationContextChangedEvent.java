/*
 * Empty class with no fields or methods; its type alone carries meaning.
 */
package com.brirerel.bluebridge.events;

public class ApplicationContextChangedEvent {
}
