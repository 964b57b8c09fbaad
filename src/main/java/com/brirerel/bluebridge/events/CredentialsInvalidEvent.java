/*
 * No fields or methods; only the class itself tells instances apart.
 */
package com.brirerel.bluebridge.events;

public class CredentialsInvalidEvent {
}
