package com.brirerel.bluebridge.status;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** Keeps track of the activity of a user account, per host.
 *
 */
public class BlueBridgeStatus implements Serializable {

    private String username;
    private List<BlueBridgeHostInfo> hosts;
    private Date lastActivity;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        // A null username stays null; any other value is upper-cased.
        this.username = username == null ? null : username.toUpperCase();
    }

    /** Records user activity by host
     * @param host the host the activity came from
     * @param version the user's BlueBridge version
     */
    public void recordActivity(String host, String version) {

        // Updated even when host is null, so account-level activity is kept without a host entry.
        lastActivity = new Date();
        if(host != null){
            if(hosts == null){
                hosts = new ArrayList<>();
            }
            //look to see if we have recorded activity for this host yet
            BlueBridgeHostInfo hostInfo = getHost(host);

            if(hostInfo == null){
                hostInfo = new BlueBridgeHostInfo(host, version);
                hosts.add(hostInfo);
            }

            // A null or empty version keeps whatever version an existing host already has.
            if(version != null && !version.isEmpty())
                hostInfo.setVersion( version );

            // The host entry and the account share this same Date instance.
            hostInfo.setLastActivity(lastActivity);
        }
    }

    public List<BlueBridgeHostInfo> getHosts() {
        return hosts;
    }

    public void setHosts(List<BlueBridgeHostInfo> hosts) {
        this.hosts = hosts;
    }

    /** Gets the BlueBridgeHostInfo metadata for the specified host
     * @param host the host name, matched case-insensitively after trimming
     * @return the host information or null if host is not found
     */
    public BlueBridgeHostInfo getHost(String host) {
        if(hosts != null){
            Iterator<BlueBridgeHostInfo> iterator = hosts.iterator();
            while(iterator.hasNext()){
                BlueBridgeHostInfo hostInfo = iterator.next();
                // host must be non-null: once any host is recorded, a null host throws
                // NullPointerException here.
                if(hostInfo.getHostname().equals(host.toUpperCase().trim())){
                    return hostInfo;
                }
            }
        }
        return null;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }
}
