/*
 * Quotes one home input by trying, in order, the candidate credentials the chooser allows until
 * one succeeds. Each result updates the chooser's cache or the credential's status, so later
 * inputs avoid credentials that mismatched the agent number or turned out invalid or expired.
 */
package com.brirerel.bluebridge.tasks;

import com.brirerel.bluebridge.Events;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.events.ApplicationContextChangedEvent;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.insurance.alliance.AgentNumberMismatchException;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.ExpiredCredentialsException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.alliance.MidstreamUnauthorizedException;
import com.brirerel.insurance.alliance.home.HomeQuoter;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.HomeQuoteOutput;

import java.io.IOException;
import java.net.URI;
import java.util.Calendar;
import java.util.List;

/**
 * HomeQuoter with the ability to choose credentials intelligently
 */
class MultiCredentialHomeQuoter extends HomeQuoter {

    /**
     * One cache per quoter, living as long as the owning processor keeps this instance.
     */
    private CredentialChooser credentialChooser = new CredentialChooser();

    public MultiCredentialHomeQuoter(){
    }

    /**
     * Returns the first successful output, even one carrying an error. Throws the last
     * AllianceException from a non-mismatch failure, or an AgentNumberMismatchException when
     * nothing else failed.
     */
    public HomeQuoteOutput quote(List<VerifiedCredentials> credentials, URI allianceURI, HomeQuoteInput quoteInput)
            throws AllianceException, IOException {

        credentials = credentialChooser.getCandidates(credentials, quoteInput);
        AllianceException squashedException = null;
        for (VerifiedCredentials candidate : credentials){
            try{
                // IOException is not caught here, so it stops the search without trying further
                // candidates.
                HomeQuoteOutput output = super.quote(candidate, allianceURI, quoteInput);
                credentialChooser.markValid(candidate, quoteInput);
                candidate.setLastVerification(Calendar.getInstance());
                // The event fires only on a real status change, such as UNKNOWN to VALID.
                if (candidate.getStatus() != CredentialsStatus.VALID){
                    candidate.setStatus(CredentialsStatus.VALID);
                    Events.fire(new ApplicationContextChangedEvent());
                }
                return output;
            }
            catch (AgentNumberMismatchException e){
                // Only excludes this credential for this agent number for an hour; the status
                // stays unchanged and no error is kept.
                credentialChooser.markInvalid(candidate, quoteInput);
            }
            catch (MidstreamUnauthorizedException e){
                // Stored for rethrow with the status left alone, so the credential is still
                // offered next time.
                squashedException = e;
            }
            catch (InvalidCredentialsException e){
                // Changing the status makes the chooser's status filter skip this credential from
                // now on.
                candidate.setStatus(CredentialsStatus.INVALID);
                candidate.setLastVerification(Calendar.getInstance());
                squashedException = e;
            }
            catch (ExpiredCredentialsException e){
                candidate.setStatus(CredentialsStatus.EXPIRED);
                candidate.setLastVerification(Calendar.getInstance());
                squashedException = e;
            }
            catch(AllianceException e){
                // something went wrong, try the next one
                squashedException = e;
            }
        }

        // The most recent non-mismatch failure is the one thrown; for example, an expired failure
        // followed by a general one rethrows the general one.
        if (squashedException != null)
            throw squashedException;

        // Reached when the chooser offered no candidates or all of them mismatched.
        throw new AgentNumberMismatchException("No credentials found to quote agent number " + quoteInput.getAgentNumber());
    }

}
