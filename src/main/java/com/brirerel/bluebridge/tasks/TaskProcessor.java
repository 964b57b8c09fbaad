package com.brirerel.bluebridge.tasks;

import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns one input task from the service into the output task that is saved back.
 *
 * @param <I> the input task type it supports
 * @param <O> the output task type it returns
 */
public interface TaskProcessor<I extends BlueBridgeTask, O extends BlueBridgeTask> {

    /**
     * @param credentials the allstate credentials to work with
     * @param task a task for which supports returned true
     * @return the output task
     */
    @Nullable
    O process(@NotNull List<VerifiedCredentials> credentials, @NotNull I task)
            throws InvalidCredentialsException, IOException, AllianceException;

    /**
     * @return true if process can take this task
     */
    boolean supports(@NotNull BlueBridgeTask task);

    /**
     * Stops the task being processed before its next input.
     */
    void cancel();

    /**
     * Releases what process kept between tasks.
     */
    void close();
}
