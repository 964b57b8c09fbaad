/*
 * Sends a snapshot of this host to the remote service: hostname, client version, time of sending,
 * each AS credential's username, status and last verification time, and the excluded order IDs. It
 * authenticates with the RC credentials and does nothing unless their status is VALID. I/O,
 * service and authorization failures are logged as a warning and not rethrown, so a failed report
 * does not interrupt the caller.
 */
package com.brirerel.bluebridge.credentials;

import com.brirerel.bluebridge.ApplicationContext;
import com.brirerel.bluebridge.service.client.BlueBridgeServiceClient;
import com.brirerel.bluebridge.service.client.NotAuthorizedException;
import com.brirerel.bluebridge.service.client.ServiceException;
import com.brirerel.bluebridge.status.BlueBridgeHostInfo;
import com.brirerel.bluebridge.status.CredentialsInfo;
import com.brirerel.bluebridge.status.CredentialsStatus;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Report the host and Allstate credentials status to the BlueBridge service
 */
public class CredentialsReporter {

    private static final Logger logger = Logger.getLogger(CredentialsReporter.class.getName());

    public static void report(final ApplicationContext appCtx) {
        Objects.requireNonNull(appCtx);
        VerifiedCredentials brirerel = appCtx.getCredentials().getBrireRel();
        if (brirerel.getStatus() == CredentialsStatus.VALID) {
            // Try-with-resources closes the client even when building or sending the report fails.
            try (BlueBridgeServiceClient bbClient = new BlueBridgeServiceClient()) {
                bbClient.open(brirerel);
                BlueBridgeHostInfo status = new BlueBridgeHostInfo();
                status.setLastActivity(new Date());
                try {
                    status.setHostname(InetAddress.getLocalHost().getHostName());
                }
                catch (UnknownHostException ex) {
                    // fall back to the HOSTNAME environment variable
                    status.setHostname(System.getenv("HOSTNAME"));
                }
                status.setVersion(appCtx.getVersion().getNumber());
                for(VerifiedCredentials creds : appCtx.getCredentials().getAllstate()) {
                    // The last verification goes out as a Date; entries never verified carry the
                    // epoch.
                    status.addCredentialsInfo(new CredentialsInfo(creds.getUsername(), creds.getStatus(), creds.getLastVerification().getTime()));
                }
                for(String order : appCtx.getCredentials().getExcludedOrders()) {
                    status.addExcludedOrder(order);
                }
                bbClient.reportHostInfo(status);
            }
            catch(IOException | ServiceException | NotAuthorizedException ex) {
                logger.log(Level.WARNING, "Unable to send notification of Allstate credentials status.", ex);

            }
        }
    }
}
