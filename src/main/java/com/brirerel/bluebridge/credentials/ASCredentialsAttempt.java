package com.brirerel.bluebridge.credentials;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * One username and password pair that was submitted for verification. Only a hash of the
 * password is kept. Two attempts are equal when the username and the password hash match.
 */
public class ASCredentialsAttempt {

    private final String username;

    private final int passwordHash;

    public ASCredentialsAttempt(@NotNull String username, @NotNull String password) {
        Objects.requireNonNull(username);
        Objects.requireNonNull(password);
        this.username = username;
        this.passwordHash = password.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ASCredentialsAttempt)) return false;

        ASCredentialsAttempt that = (ASCredentialsAttempt) o;

        if (passwordHash != that.passwordHash) return false;
        return username.equals(that.username);
    }

    @Override
    public int hashCode() {
        int result = username.hashCode();
        result = 31 * result + passwordHash;
        return result;
    }
}
