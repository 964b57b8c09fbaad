package com.brirerel.bluebridge.credentials;

import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.insurance.alliance.AllianceCredentialsValidator;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.EducationCredentialsException;
import com.brirerel.insurance.alliance.ExpiredCredentialsException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.security.SecureCredentials;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Verify username and password against the Alliance portal.
 */
public class ASCredentialsValidator {

    private static final Logger logger = Logger.getLogger(ASCredentialsValidator.class.getName());

    /**
     * Test usernames. Credentials drops them when real accounts are present.
     */
    public static final List<String> FAKE_USERNAMES = Arrays.asList("astest", "astest2");

    public static boolean isFakeUsername(String username) {
        return username != null && FAKE_USERNAMES.contains(username);
    }

    /**
     * Logs in to the portal with the credentials.
     *
     * @param credentials the Allstate account
     * @param allianceURI address of the Alliance portal
     * @return VALID, EDUCATION_CREDENTIALS, EXPIRED or INVALID
     * @throws IOException the portal could not be reached or answered in an unexpected way
     */
    @NotNull
    public static CredentialsStatus validate(@NotNull SecureCredentials credentials, @NotNull URI allianceURI) throws IOException {
        CredentialsStatus status;
        try {
            AllianceCredentialsValidator.validate(credentials, allianceURI);
            status = CredentialsStatus.VALID;
            logger.log(Level.INFO, "Allstate credentials valid.");
        } catch (EducationCredentialsException education) {
            // A subclass of InvalidCredentialsException, so it is caught first.
            status = CredentialsStatus.EDUCATION_CREDENTIALS;
            logger.log(Level.INFO, "Allstate credentials are education credentials.");
        } catch (InvalidCredentialsException invalid) {
            status = CredentialsStatus.INVALID;
            logger.log(Level.INFO, "Allstate credentials invalid.");
        } catch (ExpiredCredentialsException expired) {
            status = CredentialsStatus.EXPIRED;
            logger.log(Level.INFO, "Allstate credentials expired.");
        } catch (AllianceException error) {
            logger.log(Level.WARNING, "Allstate credentials validation error.", error);
            throw new IOException(error);
        }
        return status;
    }
}
