package com.brirerel.bluebridge.credentials;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Remembers when each Allstate username and password pair was last submitted, so the same pair is
 * not verified again within a few minutes.
 */
public class ASCredentialsHistory {

    /**
     * Time of the latest submission of each attempt, in milliseconds.
     */
    private final Map<ASCredentialsAttempt, Long> attempts = new HashMap<>();

    /**
     * Records the attempt as made now. A repeated attempt moves its time forward.
     *
     * @param attempt the submitted pair
     */
    public void add(@NotNull ASCredentialsAttempt attempt) {
        Objects.requireNonNull(attempt);
        attempts.put(attempt, System.currentTimeMillis());
    }

    /**
     * @param attempt the submitted pair
     * @param minutes how long an attempt counts as recent
     * @return true if the same pair was added less than the given minutes ago
     */
    public boolean recentlyAttempted(@NotNull ASCredentialsAttempt attempt, int minutes) {
        Objects.requireNonNull(attempt);
        Long time = attempts.get(attempt);
        return time != null && System.currentTimeMillis() - time < TimeUnit.MINUTES.toMillis(minutes);
    }
}
