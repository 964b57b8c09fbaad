package com.brirerel.bluebridge;

import java.util.Calendar;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * The running program's version number and when it was last checked for updates.
 */
public class Version {

    private final String number;

    /**
     * Null until the first update check.
     */
    private Calendar lastChecked;

    public Version(@NotNull String number) {
        Objects.requireNonNull(number);
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public Calendar getLastChecked() {
        return lastChecked;
    }

    public void setLastChecked(Calendar lastChecked) {
        this.lastChecked = lastChecked;
    }
}
