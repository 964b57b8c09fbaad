package com.brirerel.bluebridge;

import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.service.client.BlueBridgeServiceClient;
import com.brirerel.bluebridge.service.client.LogParser;
import com.brirerel.bluebridge.service.client.NotAuthorizedException;
import com.brirerel.bluebridge.service.client.ServiceException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The program's log file, by default bluebridge.log in the working directory. It is sent to the
 * BlueBridge service with repeated entries dropped by LogParser.
 */
public class LogFile {

    private static final Logger logger = Logger.getLogger(LogFile.class.getName());

    static final String FILE_NAME = "bluebridge.log";

    private final File file;

    public LogFile() {
        this(new File(FILE_NAME));
    }

    /**
     * @param file the log file to send
     */
    public LogFile(@NotNull File file) {
        Objects.requireNonNull(file);
        this.file = file;
    }

    /**
     * Copies the log without repeated entries into a temporary file and sends that with the
     * BrireRel credentials. The bytes are read and written as ISO-8859-1, the charset the client
     * labels the upload with, so they pass through unchanged.
     *
     * @return where the service stored the log, or null when it could not be sent
     * @throws InvalidCredentialsException when the service does not accept the credentials
     */
    @Nullable
    public URI send(@NotNull VerifiedCredentials realComp) throws InvalidCredentialsException {
        Objects.requireNonNull(realComp);
        final BlueBridgeServiceClient client = new BlueBridgeServiceClient();
        File parsed = null;
        try {
            parsed = File.createTempFile("bluebridge", ".log");
            try (BufferedReader r = Files.newBufferedReader(file.toPath(), StandardCharsets.ISO_8859_1);
                 BufferedWriter w = Files.newBufferedWriter(parsed.toPath(), StandardCharsets.ISO_8859_1)) {
                new LogParser().go(r, w);
            }
            client.open(realComp);
            final URI uri = client.sendLogFile(parsed);
            logger.log(Level.INFO, "Log file sent: {0}", uri);
            return uri;
        }
        catch (NotAuthorizedException ex) {
            throw new InvalidCredentialsException("The BlueBridge service did not accept the credentials.", ex);
        }
        catch (IOException | ServiceException ex) {
            logger.log(Level.WARNING, "Unable to send the log file.", ex);
            return null;
        }
        finally {
            client.close();
            if (parsed != null) {
                parsed.delete();
            }
        }
    }

}
