/*
 * Checks RCCredentialsValidator.validate against a StandIn started from BlueBridgeService.java
 * with the account bob/secret, and against a port where nothing listens. The validator builds its
 * own client, so each test points the bluebridge.service.url property at its target, and
 * clearSetting removes it after every test so a later test does not pick up the old URL.
 */
package com.brirerel.bluebridge.credentials;

import com.brirerel.StandIn;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * RCCredentialsValidator uses new BlueBridgeServiceClient(), so these tests point the
 * bluebridge.service.url setting at the service stand-in.
 */
class RCCredentialsValidatorTest {

    @TempDir
    Path dir;

    @AfterEach
    void clearSetting() {
        System.clearProperty("bluebridge.service.url");
    }

    @Test
    void theServiceDecidesBetweenTheRightAccountAndAWrongPassword() throws Exception {
        // Encryptor is initialized with the same username the SecureCredentials below carry,
        // before any of them are built.
        Encryptor.initialize("bob");
        try (StandIn service = StandIn.start("BlueBridgeService.java", "bob", "secret", "1.2.0",
                Files.createDirectory(dir.resolve("in")).toString(), Files.createDirectory(dir.resolve("out")).toString())) {
            // The property is set before the first validate call, since the validator's client
            // takes its URL from this setting.
            System.setProperty("bluebridge.service.url", service.getURI().toString());

            assertEquals(CredentialsStatus.VALID, RCCredentialsValidator.validate(new SecureCredentials("bob", "secret".toCharArray())));
            // Same username with a wrong password: the service answers and refuses, giving INVALID
            // rather than an exception.
            assertEquals(CredentialsStatus.INVALID, RCCredentialsValidator.validate(new SecureCredentials("bob", "guess".toCharArray())));
            // With no test account set, no fixed account passes without the service.
            assertEquals(CredentialsStatus.INVALID, RCCredentialsValidator.validate(new SecureCredentials("rctest", "asdf".toCharArray())));
        }
    }

    @Test
    void aBlankUsernameIsInvalidWithoutARequest() throws Exception {
        Encryptor.initialize(" ");
        int closedPort;
        // Binding port 0 gets a free port from the OS; closing the socket at once leaves a port
        // that nothing listens on when validate runs.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        // Nothing listens there: a request would end in an IOException, not INVALID.
        System.setProperty("bluebridge.service.url", "http://127.0.0.1:" + closedPort + "/");

        // Only a result reached before any connection can be INVALID here, so this shows a
        // whitespace-only username is refused locally.
        assertEquals(CredentialsStatus.INVALID, RCCredentialsValidator.validate(new SecureCredentials(" ", "secret".toCharArray())));
    }
}
