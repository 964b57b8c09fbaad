/*
 * No data or behaviour; an instance conveys only its type.
 */
package com.brirerel.bluebridge.events;

public class VerifyCredentialsEvent {
}
