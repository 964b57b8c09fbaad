package com.brirerel.insurance.alliance;

import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;
import org.junit.jupiter.api.Test;

import java.net.URI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules the quoters rest on: when a new portal session is needed, and where the portal is.
 */
class QuoterTest {

    @Test
    void newSessionOnlyWhenAddressOrAccountChanges() {
        Encryptor.initialize("test");
        try (Quoter quoter = new Quoter(new AllianceClient()) {}) {
            URI first = AllianceURI.build("IL");
            SecureCredentials account = new SecureCredentials("agent1", "secret1".toCharArray());
            assertFalse(quoter.isNewAllianceURI(first));
            assertFalse(quoter.isNewCredentials(account));

            quoter.previousURI = first;
            quoter.previousUsername = "agent1";
            assertFalse(quoter.isNewAllianceURI(AllianceURI.build("WI")));
            assertFalse(quoter.isNewCredentials(new SecureCredentials("agent1", "other".toCharArray())));
            assertTrue(quoter.isNewAllianceURI(AllianceURI.build("TX")));
            assertTrue(quoter.isNewCredentials(new SecureCredentials("agent2", "secret2".toCharArray())));
        }
    }

    @Test
    void settingPointsEveryStateAtOneAddress() {
        ApplicationContext context = new ApplicationContext();
        assertThrows(IllegalArgumentException.class, () -> context.setAllianceURI(URI.create("http://127.0.0.1:8091/")));
        System.setProperty("bluebridge.alliance.url", "http://127.0.0.1:8091/");
        try {
            assertEquals(URI.create("http://127.0.0.1:8091/"), AllianceURI.build("TX"));
            assertEquals(URI.create("http://127.0.0.1:8091/"), AllianceURI.build("NY"));
            context.setAllianceURI(AllianceURI.build("IL"));
            assertEquals(URI.create("http://127.0.0.1:8091/"), context.getAllianceURI());
            assertThrows(IllegalArgumentException.class, () -> context.setAllianceURI(URI.create("http://127.0.0.1:9999/")));
        } finally {
            System.clearProperty("bluebridge.alliance.url");
        }
        assertNotEquals(URI.create("http://127.0.0.1:8091/"), AllianceURI.build("TX"));
    }
}
