/*
 * Reaches Quoter's session rule through an empty anonymous subclass and sets previousURI and
 * previousUsername directly to mimic an earlier login. With nothing recorded, neither check
 * reports a change. Once IL and agent1 are recorded, WI counts as the same address while TX and MA
 * do not. Only a different username counts as new credentials; a different password alone does
 * not.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;
import org.junit.jupiter.api.Test;

import java.net.URI;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rule the quoters rest on: when a new portal session is needed.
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
            assertTrue(quoter.isNewAllianceURI(AllianceURI.build("MA")));
            assertTrue(quoter.isNewCredentials(new SecureCredentials("agent2", "secret2".toCharArray())));
        }
    }
}
