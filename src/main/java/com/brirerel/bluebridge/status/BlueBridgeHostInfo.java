/*
 * Holds what is known about one host for a user account: a normalised hostname, a version,
 * credential checks, the time of last activity and excluded order ids. Each constructor gives
 * every field a non-null default, and every setter either rejects null or replaces it, so getters
 * never return null. Lists are taken in and handed out by reference, so changes made through a
 * returned list show up here.
 */
package com.brirerel.bluebridge.status;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class BlueBridgeHostInfo {

    public static final String UNKNOWN_HOST = "UNKNOWN";
    public static final String UNKNOWN_VERSION = "0";
    private String hostname;
    private String version;
    private List<CredentialsInfo> credentialsInfo;
    private Date lastActivity;
    private List<String> excludedOrders;

    /**
     * Defaults are unknown host and version, empty lists, and a last activity at the epoch,
     * Date(0), so any real activity time is later.
     */
    public BlueBridgeHostInfo(){
        this.hostname = UNKNOWN_HOST;
        this.version = UNKNOWN_VERSION;
        this.credentialsInfo = new ArrayList<>();
        this.lastActivity = new Date(0);
        this.excludedOrders = new ArrayList<>();
    }

    public BlueBridgeHostInfo( String hostname ){
        // Upper-cases then trims, the same form BlueBridgeStatus.getHost compares against, so " my
        // host " becomes "MY HOST"; null falls back to UNKNOWN_HOST.
        this.hostname = hostname == null ? UNKNOWN_HOST : hostname.toUpperCase().trim();
        this.version = UNKNOWN_VERSION;
        this.credentialsInfo = new ArrayList<>();
        this.lastActivity = new Date(0);
        this.excludedOrders = new ArrayList<>();
    }

    public BlueBridgeHostInfo( String hostname, String version ){
        this.hostname = hostname == null ? UNKNOWN_HOST : hostname.toUpperCase().trim();
        this.version = version == null ? UNKNOWN_VERSION : version;
        this.credentialsInfo = new ArrayList<>();
        this.lastActivity = new Date(0);
        this.excludedOrders = new ArrayList<>();
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        // Unlike the constructors, which turn null into UNKNOWN_HOST, this setter throws
        // NullPointerException on null.
        Objects.requireNonNull(hostname);
        this.hostname = hostname.toUpperCase().trim();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // Null falls back to UNKNOWN_VERSION, so getVersion never returns null.
        this.version = version == null ? UNKNOWN_VERSION : version;
    }

    public List<CredentialsInfo> getCredentialsInfo() {
        return credentialsInfo;
    }

    public void setCredentialsInfo(List<CredentialsInfo> credentialsInfo) {
        Objects.requireNonNull(credentialsInfo);
        this.credentialsInfo = credentialsInfo;
    }

    public void addCredentialsInfo(CredentialsInfo credentialsInfo){
        Objects.requireNonNull(credentialsInfo);
        this.credentialsInfo.add(credentialsInfo);
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        Objects.requireNonNull(lastActivity);
        this.lastActivity = lastActivity;
    }

    public List<String> getExcludedOrders() {
        return excludedOrders;
    }

    public void setExcludedOrders(List<String> excludedOrders) {
        Objects.requireNonNull(excludedOrders);
        this.excludedOrders = excludedOrders;
    }

    public void addExcludedOrder(String orderId){
        this.excludedOrders.add(orderId);
    }
}
