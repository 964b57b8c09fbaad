/*
 * Writes a Credentials object to a Java properties file and reads it back. The RC username is
 * stored as given because it seeds Encryptor, so load reads it first and initializes the encryptor
 * before any AS field is decrypted. The AS usernames and passwords are encrypted and stored as two
 * tab-joined lists whose positions pair up. Saving clears the dirty flag, and loading passes the
 * lists to the Credentials constructor; both default to credentials.bin relative to the working
 * directory.
 */
package com.brirerel.bluebridge.credentials;

import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jetbrains.annotations.NotNull;

/**
 * Load and save Real-Comp and all state credentials in an encrypted file.
 */
public class CredentialsManager {

    private static final Logger logger = Logger.getLogger(CredentialsManager.class.getName());

    /**
     * Property keys; each AS key holds a tab-separated list with one value per entry in the same
     * order.
     */
    private static final String RC_USERNAME = "RCUsername";
    private static final String RC_PASSWORD = "RCPassword";
    private static final String AS_USERNAME = "ASUsername";
    private static final String AS_PASSWORD = "ASPassword";

    private static final String DEFAULT_FILE = "credentials.bin";

    /**
     * Saves credentials data to {@link #DEFAULT_FILE}
     *
     * @param credentials Real-Comp and all state credentials
     * @throws IOException I/O error
     */
    public static void save(Credentials credentials) throws IOException {
        save(credentials, new File(DEFAULT_FILE));
    }

    /**
     * Saves credentials data to the specified file.
     *
     * @param credentials    Real-Comp and all state credentials
     * @param credentialsFile the serialized data source
     * @throws IOException I/O error
     */
    public static void save(@NotNull Credentials credentials, File credentialsFile) throws IOException {
        // Nothing is written, and dirty is left as it is, while the RC username is empty.
        if (!credentials.getBrireRel().getUsername().isEmpty()) {
            // Any existing file is removed before the new contents are written.
            delete(credentialsFile);
            logger.log(Level.INFO, "Saving credentials file");
            List<VerifiedCredentials> asCredentialsList = credentials.getAllstate();
            for (VerifiedCredentials allstate : asCredentialsList) {
                logger.log(Level.INFO, "AS Credentials status: {0}", allstate.getStatus());
            }

            Properties serialized = new Properties();
            // The username goes in as plain text because load needs it to seed Encryptor before
            // anything can be decrypted; the password is stored in its encrypted form.
            serialized.setProperty(RC_USERNAME, credentials.getBrireRel().getUsername());
            serialized.setProperty(RC_PASSWORD, credentials.getBrireRel().getEncryptedPassword());
            // With an empty AS list both AS keys are left out, which load reads back as an empty
            // list.
            if (!asCredentialsList.isEmpty()) {
                List<String> encryptedAsUsernames = new ArrayList<>();
                List<String> encryptedAsPasswords = new ArrayList<>();
                for (VerifiedCredentials allstate : asCredentialsList) {
                    encryptedAsUsernames.add(allstate.getEncryptedUsername());
                    encryptedAsPasswords.add(allstate.getEncryptedPassword());
                }
                // Tab is the separator load splits on; two entries give "u1\tu2" for usernames and
                // "p1\tp2" for passwords.
                serialized.setProperty(AS_USERNAME, StringUtils.join(encryptedAsUsernames, "\t"));
                serialized.setProperty(AS_PASSWORD, StringUtils.join(encryptedAsPasswords, "\t"));
            }
            try (OutputStream out = new FileOutputStream(credentialsFile)) {
                serialized.store(out, null);
            }
            // Runs only after the store succeeds; an IOException from writing leaves the object
            // marked changed.
            credentials.setChanged(false);
        }
    }

    /**
     * Deletes the credential file.
     */
    private static void delete(File credentialsFile) {
        // The result of delete is only logged, so a failed delete does not stop the save.
        if (credentialsFile.exists()) {
            boolean credFileDeleted = credentialsFile.delete();
            logger.log(Level.INFO, "Credentials file deleted: {0}", credFileDeleted);
        }
    }

    public static Credentials load() throws IOException {
        return load(new File(DEFAULT_FILE));
    }

    /**
     * Loads credential data from the specified file.
     * Credential data is stored by this utility.
     *
     * @param credentialsFile the serialized data source
     * @return the saved credential data
     * @throws IOException I/O error
     */
    public static Credentials load(File credentialsFile) throws IOException {
        if (credentialsFile == null) {
            throw new IllegalArgumentException("credentialsFile is null");
        }
        VerifiedCredentials brirerel;
        List<VerifiedCredentials> asCredentialsList;

        Properties serialized = new Properties();
        try (InputStream in = new FileInputStream(credentialsFile)) {
            serialized.load(in);

            // intialize the encryptor with the real comp uid as that will serve
            // as the seed for the AS credential encryption
            String username = serialized.getProperty(RC_USERNAME);
            // Without the RC username nothing else can be decrypted, so the file is rejected.
            if(username==null) throw new IOException("No RC_USERNAME property in credentials file.");

            Encryptor.initialize(username);

            SecureCredentials creds = SecureCredentials.fromEncrypted(username, serialized.getProperty(RC_PASSWORD));
            brirerel = new VerifiedCredentials(creds.getUsername(), creds.getDecryptedPassword());

            String asUsernames = serialized.getProperty(AS_USERNAME);
            String asPasswords = serialized.getProperty(AS_PASSWORD);
            // A missing key yields an empty list; Arrays.asList gives a fixed-size view, which is
            // enough because these lists are only read.
            List<String> encryptedAsUsernames = asUsernames == null ? new ArrayList<String>() : Arrays.asList(asUsernames.split("\t"));
            List<String> encryptedAsPasswords = asPasswords == null ? new ArrayList<String>() : Arrays.asList(asPasswords.split("\t"));
            // Usernames and passwords pair by position, so unequal counts leave no way to match
            // them up.
            if (encryptedAsUsernames.size() != encryptedAsPasswords.size()) {
                throw new IOException("Allstate credentials array counts don't match");
            }

            asCredentialsList = new ArrayList<>();
            for (int i = 0; i < encryptedAsUsernames.size(); i++) {
                // Each AS username is decrypted here, then paired with its still-encrypted
                // password.
                String asUsername = new String(Encryptor.decrypt(encryptedAsUsernames.get(i).toCharArray()));
                creds = SecureCredentials.fromEncrypted(asUsername, encryptedAsPasswords.get(i));
                VerifiedCredentials allstate = new VerifiedCredentials(creds.getUsername(), creds.getDecryptedPassword());
                // force this to False because we're deserializing
                allstate.setVerificationDue(false);
                asCredentialsList.add(allstate);
            }
            logger.log(Level.INFO, "Credentials loaded");
        }
        catch (EncryptionOperationNotPossibleException ex) {
            throw new IOException("Problem decrypting credentials file", ex);
        }
        // The constructor initializes Encryptor again with the same username, starts with dirty
        // false and may drop test entries.
        return new Credentials(brirerel, asCredentialsList);
    }
}
