/*
 * No members at all; the class identity is its whole content.
 */
package com.brirerel.bluebridge.events;

public class SendLogFileEvent {
}
