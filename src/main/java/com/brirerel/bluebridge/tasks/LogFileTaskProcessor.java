/*
 * Handles a log file task by sending the log with the credentials given to open, then returns the
 * same task object unchanged as its output.
 */
package com.brirerel.bluebridge.tasks;

import com.brirerel.bluebridge.LogFile;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.bluebridge.task.log.LogFileTask;
import com.brirerel.insurance.alliance.InvalidCredentialsException;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogFileTaskProcessor implements TaskProcessor<LogFileTask, LogFileTask> {

    private static final Logger logger = Logger.getLogger(LogFileTaskProcessor.class.getName());
    private VerifiedCredentials creds;

    /**
     * Only stores the credentials. process relies on them, so if open is never called, send
     * receives null.
     */
    public void open(@NotNull VerifiedCredentials brirerel) throws IOException {
        creds = brirerel;
    }

    @Override
    public void close(){
        // not needed
    }

    @Override
    public void cancel(){
        // not needed
    }

    @Override
    @Nullable
    public LogFileTask process(@NotNull List<VerifiedCredentials> credentials, @NotNull LogFileTask task)
            throws InvalidCredentialsException {
        logger.log(Level.INFO, "Processing log file task.");
        LogFile sender = new LogFile();
        sender.send(creds);
        return task;
    }

    @Override
    public boolean supports(@NotNull BlueBridgeTask task) {
        return task instanceof LogFileTask;
    }
}
