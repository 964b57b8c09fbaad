/*
 * Base for quoting classes built around one client, which it opens in the constructor and closes
 * in close, so a Quoter fits try-with-resources. Subclasses record the last URI and username so
 * they can detect when either changes, and they count consecutive errors; reset reopens the client
 * and zeroes that count.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.security.SecureCredentials;

import java.io.IOException;
import java.net.URI;
import java.util.Objects;
import java.util.logging.Logger;

public abstract class Quoter implements AutoCloseable {
    private static final Logger logger = Logger.getLogger(Quoter.class.getName());
    
    protected URI previousURI;
    protected String previousUsername;
    protected AllianceClient alliance;
    protected int consecutiveErrorCount;
    
    /**
     * Construct a Quoter for the given alliance instance. The client is opened
     * immediately.
     * @param alliance An instance of AllianceClient used to communicate with the Alliance servers.
     */
    public Quoter(AllianceClient alliance) {
        Objects.requireNonNull(alliance);
        this.alliance = alliance;
        alliance.open();
    }
    
    public boolean isNewAllianceURI(URI uri) {
        Objects.requireNonNull(uri);
        // Returns false while nothing has been recorded, so the first URI seen never counts as
        // new.
        return previousURI == null ? false : !previousURI.equals(uri);
    }
    
    public boolean isNewCredentials(SecureCredentials credentials) {
        Objects.requireNonNull(credentials);
        // Compares only the username, so a password change under the same username is not reported
        // as new credentials.
        return previousUsername == null ? false : !previousUsername.equals(credentials.getUsername());
    }
    
    @Override
    public void close() {
        alliance.close();
    }

    protected void reset() throws IOException, AllianceException {
        logger.info("Resetting AllianceClient");
        alliance.close();
        alliance.open();
        consecutiveErrorCount = 0;
    }
    
    protected boolean tooManyConsecutiveQuoteErrors() {
        // The check is strictly greater than five, so the sixth consecutive error is the first one
        // that returns true.
        return consecutiveErrorCount > 5;
    }
}
