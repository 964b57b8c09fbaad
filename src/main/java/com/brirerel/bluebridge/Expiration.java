package com.brirerel.bluebridge;

import java.util.Calendar;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Tells whether a point in time is older than a given age.
 */
public class Expiration {

    /**
     * The event is expired when adding amount of the Calendar field to it still gives a time before
     * now. For example isExpired(c, Calendar.YEAR, 1) is false only when c is less than a year old;
     * time 0 (never checked) is always expired.
     *
     * @param event  the time to test
     * @param field  a Calendar field, such as Calendar.YEAR
     * @param amount how many of the field the event stays recent
     * @return true if the event is not recent
     */
    public static boolean isExpired(@NotNull Calendar event, int field, int amount) {
        Objects.requireNonNull(event);
        Calendar expires = Calendar.getInstance();
        expires.setTimeInMillis(event.getTimeInMillis());
        expires.add(field, amount);
        return expires.before(Calendar.getInstance());
    }
}
