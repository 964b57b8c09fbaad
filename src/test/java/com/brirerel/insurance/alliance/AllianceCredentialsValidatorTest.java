/*
 * Starts the AlliancePortal script once for the class through StandIn, with account
 * agent1/secret1, state IL and agent A012345. It points the bluebridge.alliance.url property at
 * the portal and initialises Encryptor before any test. It then checks
 * AllianceCredentialsValidator.validate with a good login, a wrong password and an empty username.
 * stopPortal clears the property before closing the portal, so the address of a closed portal does
 * not carry over to later test classes in the same JVM.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.StandIn;
import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.URI;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * AllianceCredentialsValidator logs in on the portal stand-in.
 */
class AllianceCredentialsValidatorTest {

    private static StandIn portal;

    @BeforeAll
    static void startPortal() throws Exception {
        portal = StandIn.start("AlliancePortal.java", "agent1", "secret1", "IL", "A012345");
        System.setProperty("bluebridge.alliance.url", portal.getURI().toString());
        Encryptor.initialize("test");
    }

    @AfterAll
    static void stopPortal() {
        System.clearProperty("bluebridge.alliance.url");
        portal.close();
    }

    @Test
    void goodCredentialsPass() {
        assertDoesNotThrow(() -> AllianceCredentialsValidator.validate(
                new SecureCredentials("agent1", "secret1".toCharArray()), AllianceURI.build("IL")));
    }

    @Test
    void wrongPasswordIsInvalid() {
        InvalidCredentialsException ex = assertThrows(InvalidCredentialsException.class, () -> AllianceCredentialsValidator.validate(
                new SecureCredentials("agent1", "wrong".toCharArray()), AllianceURI.build("IL")));
        // This exact text is the error line that the portal's login page shows when the username
        // or password does not match.
        assertEquals("Invalid user ID or password.", ex.getMessage());
    }

    @Test
    void emptyUsernameIsRefusedBeforeAnyRequest() {
        // Nothing listens on port 1: a request would end in an IOException instead.
        InvalidCredentialsException ex = assertThrows(InvalidCredentialsException.class, () -> AllianceCredentialsValidator.validate(
                new SecureCredentials("", "secret1".toCharArray()), URI.create("http://127.0.0.1:1/")));
        // The lowercase message differs from the portal's login error, which shows the refusal
        // came from the validator and not from a server reply.
        assertEquals("invalid username", ex.getMessage());
    }
}
