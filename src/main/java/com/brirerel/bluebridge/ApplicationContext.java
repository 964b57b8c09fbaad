/*
 * Holds the running program's shared, mutable state in one object: the credentials, the version,
 * the update-check and job statuses, two flags, the current order and its lead counts. Fields are
 * read and written through plain accessors without locking; only the job status is volatile.
 */
package com.brirerel.bluebridge;

import com.brirerel.bluebridge.credentials.Credentials;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * State of the running program shared by the start class, the wizard, the control panel and the
 * quoting loop.
 */
public class ApplicationContext {

    private Credentials credentials;

    private final Version version;

    /**
     * Starts as NOT_CHECKED until the first update check sets it to CHECKING.
     */
    private UpdateStatus updateStatus = UpdateStatus.NOT_CHECKED;

    /**
     * Volatile so that a status written on one thread, such as the background credentials check,
     * is seen by readers on other threads.
     */
    private volatile JobStatus status = JobStatus.IDLE;

    private boolean multiUser;

    private boolean remindLater;

    /**
     * The order being quoted, 0 when none.
     */
    private long currentOrderId;

    private int requestedLeads;

    private int quotedLeads;

    /**
     * Both arguments must be non-null; a null one throws NullPointerException before any field is
     * set.
     */
    public ApplicationContext(@NotNull Credentials credentials, @NotNull Version version) {
        Objects.requireNonNull(credentials);
        Objects.requireNonNull(version);
        this.credentials = credentials;
        this.version = version;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public Version getVersion() {
        return version;
    }

    public UpdateStatus getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(UpdateStatus updateStatus) {
        this.updateStatus = updateStatus;
    }

    public @NotNull JobStatus getStatus() {
        return status;
    }

    /**
     * Rejecting null here, with the IDLE default, means getStatus never returns null.
     */
    public void setStatus(@NotNull JobStatus status) {
        Objects.requireNonNull(status);
        this.status = status;
    }

    public boolean isMultiUser() {
        return multiUser;
    }

    public void setMultiUser(boolean multiUser) {
        this.multiUser = multiUser;
    }

    public boolean isRemindLater() {
        return remindLater;
    }

    public void setRemindLater(boolean remindLater) {
        this.remindLater = remindLater;
    }

    public long getCurrentOrderId() {
        return currentOrderId;
    }

    public void setCurrentOrderId(long currentOrderId) {
        this.currentOrderId = currentOrderId;
    }

    public int getRequestedLeads() {
        return requestedLeads;
    }

    public void setRequestedLeads(int requestedLeads) {
        this.requestedLeads = requestedLeads;
    }

    public int getQuotedLeads() {
        return quotedLeads;
    }

    public void setQuotedLeads(int quotedLeads) {
        this.quotedLeads = quotedLeads;
    }
}
