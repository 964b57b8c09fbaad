/*
 * Picks which credentials to try for a quote input by remembering, per username, which agent
 * numbers recently succeeded or failed. The quoters call getCandidates, try the result in order,
 * and then report each outcome with markValid or markInvalid. Those reports shape later picks.
 */
package com.brirerel.bluebridge.tasks;

import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.insurance.quote.QuoteInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * When a task contains multiple candidates for a given agent
 *    we don't want to ask alliance for the same agent multiple times
 *
 * We maintain a simple cache of known credentials and try to use them intelligently
 */
class CredentialChooser {

    /**
     * Keyed by username; an entry is created on first lookup and is never removed.
     */
    private Map<String, CredentialMapping> usernames;
    private List<String> mismatchedOrders;

    public CredentialChooser(){
        usernames = new HashMap<>();
        mismatchedOrders = new ArrayList<>();
    }

    /**
     * Keeps the order of available and drops a credential only when its mapping has a live invalid
     * mark for the input's agent number. For example, with A and B, where A was marked invalid for
     * agent 123 within the last hour, only B is returned. For an agent neither has seen, both are
     * returned.
     */
    public List<VerifiedCredentials> getCandidates(List<VerifiedCredentials> available, QuoteInput input){
        List<VerifiedCredentials> selected = new ArrayList<>();
        available = filterInvalid(available);
        for (VerifiedCredentials entry : available){
            CredentialMapping mapping = usernames.get(entry.getUsername());
            if (mapping == null){
                mapping = new CredentialMapping(entry.getUsername());
                usernames.put(entry.getUsername(), mapping);
            }

            if (mapping.hasSeen(input.getAgentNumber()) && !mapping.isValid(input.getAgentNumber())){
                continue;
            }

            selected.add(entry);
        }

        return selected;
    }

    /**
     * Keeps only credentials whose status is VALID or UNKNOWN, so INVALID or EXPIRED ones are
     * never offered as candidates.
     */
    private List<VerifiedCredentials> filterInvalid(List<VerifiedCredentials> available) {
        return available.stream()
                .filter(c -> c.hasStatus(CredentialsStatus.VALID, CredentialsStatus.UNKNOWN))
                .collect(Collectors.toList());
    }

    /**
     * Creates the mapping if it is missing, so a success for a username that was never chosen is
     * still recorded.
     */
    public void markValid(VerifiedCredentials creds, QuoteInput input){
        CredentialMapping mapping = usernames.get(creds.getUsername());
        if (mapping == null){
            mapping = new CredentialMapping(creds.getUsername());
            usernames.put(creds.getUsername(), mapping);
        }
        mapping.setValid(input.getAgentNumber());
    }

    public void markInvalid(VerifiedCredentials creds, QuoteInput input) {
        CredentialMapping mapping = usernames.get(creds.getUsername());
        if (mapping == null){
            mapping = new CredentialMapping(creds.getUsername());
            usernames.put(creds.getUsername(), mapping);
        }
        mapping.setInvalid(input.getAgentNumber());
    }

}
