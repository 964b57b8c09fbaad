/*
 * Decides whether an RC username and password are accepted, returning VALID or INVALID. A
 * configured test account is matched locally and accepted after a one-second pause. A blank
 * username is rejected without a network call. Anything else is checked by opening the service
 * client with the credentials and calling verifyCredentials. NotAuthorizedException means INVALID,
 * while a ServiceException is logged and rethrown as IOException so a failed check is not mistaken
 * for bad credentials.
 */
package com.brirerel.bluebridge.credentials;

import com.brirerel.bluebridge.service.client.BlueBridgeServiceClient;
import com.brirerel.bluebridge.service.client.NotAuthorizedException;
import com.brirerel.bluebridge.service.client.ServiceException;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.security.EncryptionUtils;
import com.brirerel.security.SecureCredentials;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Verify username and password against the BrireRel API.
 */
public class RCCredentialsValidator {

    private static final Logger logger = Logger.getLogger(RCCredentialsValidator.class.getName());

    /**
     * A test account accepted without asking the service, from the bluebridge.test.username and
     * bluebridge.test.password settings. There is none unless both are set.
     */
    public static final String FAKE_USERNAME = System.getProperty("bluebridge.test.username");
    public static final String FAKE_PASSWORD = System.getProperty("bluebridge.test.password");

    private static boolean isFakeCredentials(@NotNull final SecureCredentials credentials) {
        boolean match = false;
        if (FAKE_PASSWORD != null && credentials.getUsername().equals(FAKE_USERNAME)) {
            char[] pw = credentials.getDecryptedPassword();
            match = Arrays.equals(pw, FAKE_PASSWORD.toCharArray());
            // The decrypted copy is wiped right after the comparison so the plain password is not
            // left in this array.
            EncryptionUtils.clean(pw);
        }
        return match;
    }

    @NotNull
    public static CredentialsStatus validate(@NotNull SecureCredentials credentials) throws IOException {
        CredentialsStatus status = CredentialsStatus.UNKNOWN;
        if (isFakeCredentials(credentials)) {
            sleepOneSecond();
            status = CredentialsStatus.VALID;
        } else if (credentials.getUsername().trim().isEmpty()) {
            status = CredentialsStatus.INVALID;
        } else {
            try (BlueBridgeServiceClient bbClient = new BlueBridgeServiceClient()) {
                bbClient.open(credentials);
                // This will throw a NotAuthorizedException if the credentials are invalid
                bbClient.verifyCredentials();
                status = CredentialsStatus.VALID;
                logger.log(Level.INFO, "Real-Comp credentials valid.");
            } catch (NotAuthorizedException invalid) {
                status = CredentialsStatus.INVALID;
                logger.log(Level.INFO, "Real-Comp credentials invalid.");
            } catch (ServiceException error) {
                logger.log(Level.WARNING, "Real-Comp credentials validation error.", error);
                throw new IOException(error);
            }
        }
        return status;
    }

    /**
     * Pause for one second when validating the fake credentials.
     */
    private static void sleepOneSecond() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption; validation
            // still returns VALID.
            Thread.currentThread().interrupt();
        }
    }
}
