/*
 * Records, per agent number, when one credential last succeeded or failed for it, in two maps that
 * the setters keep disjoint. Every query first purges entries older than one hour, so a failed
 * agent number becomes a candidate again once its mark ages out.
 */
package com.brirerel.bluebridge.tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Simple store of using credentials for particular agent numbers
 *   with data expiry of 1 hour
 */
class CredentialMapping {

    private static final long TIMEOUT = TimeUnit.HOURS.toMillis(1);

    private Map<String, Long> valid;
    private Map<String, Long> invalid;

    public CredentialMapping(String username){
        Objects.requireNonNull(username);
        valid = new HashMap<>();
        invalid = new HashMap<>();
    }

    /**
     * An entry exactly TIMEOUT old counts as stale, so a mark made at time t is gone for any query
     * at t plus one hour or later.
     */
    private void evictStale(){
        long stale = System.currentTimeMillis() - TIMEOUT;

        List<String> evict = new ArrayList<>();
        for (Map.Entry<String, Long> entry : valid.entrySet()){
            if (entry.getValue() <= stale)
                evict.add(entry.getKey());
        }
        // Removal waits until the loop ends, since removing inside the entrySet loop would throw
        // ConcurrentModificationException.
        for (String old : evict)
            valid.remove(old);

        for (Map.Entry<String, Long> entry : invalid.entrySet()){
            if (entry.getValue() <= stale)
                evict.add(entry.getKey());
        }
        for (String old : evict)
            invalid.remove(old);
    }

    public boolean hasSeen(String agentNumber){
        Objects.requireNonNull(agentNumber);
        evictStale();
        return valid.containsKey(agentNumber) || invalid.containsKey(agentNumber);
    }

    public boolean isValid(String agentNumber){
        Objects.requireNonNull(agentNumber);
        evictStale();
        return valid.containsKey(agentNumber);
    }

    public boolean isInvalid(String agentNumber){
        Objects.requireNonNull(agentNumber);
        evictStale();
        return invalid.containsKey(agentNumber);
    }

    /**
     * Each call refreshes the timestamp and restarts the hour, and the agent number leaves the
     * invalid map.
     */
    public void setValid(String agentNumber){
        valid.put(agentNumber, System.currentTimeMillis());
        invalid.remove(agentNumber);
    }

    public void setInvalid(String agentNumber){
        invalid.put(agentNumber, System.currentTimeMillis());
        valid.remove(agentNumber);
    }

}
