/*
 * Checks a set of credentials by running a full transaction against the given address with a fresh
 * client, and rejects logins that land in the education environment.
 */
package com.brirerel.insurance.alliance;

import com.brirerel.security.SecureCredentials;

import java.io.IOException;
import java.net.URI;
import java.util.Objects;

public class AllianceCredentialsValidator {

    public static void validate(SecureCredentials credentials, URI allianceURI) throws IOException, AllianceException {
        Objects.requireNonNull(credentials);
        Objects.requireNonNull(allianceURI);

        // A null or empty username or encrypted password fails before any network traffic.
        if (credentials.getUsername() == null || credentials.getUsername().isEmpty()) {
            throw new InvalidCredentialsException("invalid username");
        }

        if (credentials.getEncryptedPassword() == null || credentials.getEncryptedPassword().isEmpty()) {
            throw new InvalidCredentialsException("invalid password");
        }

        // The client is closed even when the transaction or the checks throw.
        try (AllianceClient alliance = new AllianceClient()) {
            alliance.open();
            ApplicationContext appContext = new ApplicationContext();
            appContext.setAllianceURI(allianceURI);
            appContext.setCredentials(credentials);

            TransactionHandler transaction = new TransactionHandler(alliance);
            transaction.execute(appContext);
            
            // A transaction that succeeds in the education environment still counts as invalid
            // here.
            if(appContext.isEducationEnvironment()){
                throw new EducationCredentialsException();
            }

        }
    }

}
