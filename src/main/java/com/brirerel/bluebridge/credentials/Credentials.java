/*
 * Holds one RC credential and an ordered list of AS credentials with a pointer to the current one,
 * plus a dirty flag and a set of order IDs to recheck. The methods that replace or remove AS
 * entries end in cleanAllstate, which keeps the list non-empty with an empty placeholder. It drops
 * that placeholder once real entries exist, then restores the current pointer by username. Those
 * same methods clear the excluded orders and set dirty, so a saver or reporter can tell something
 * changed. currentAllstateIndex must stay within the list because getCurrentAllstate reads it
 * directly.
 */
package com.brirerel.bluebridge.credentials;

import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.security.Encryptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * AS Credentials data source
 */
public class Credentials {

    /**
     * Real-Comp credentials
     */
    private VerifiedCredentials brirerel;

    /**
     * Allstate credentials
     */
    private List<VerifiedCredentials> allstate;

    /**
     * Index of the current Allstate credentials
     */
    private int currentAllstateIndex;

    /**
     * Collection of Orders that have previously rejected these credentials, that will need to be re-checked if credentials change
     */
    private Set<String> excludedOrders;

    /**
     * AS Credential changed status
     */
    private boolean dirty;

    private static final Logger logger = Logger.getLogger(Credentials.class.getName());


    public Credentials() {
        // initialize the encryptor with a default username
        Encryptor.initialize("");
        brirerel = VerifiedCredentials.empty();
        allstate = new ArrayList<>();
        this.dirty = true;
        excludedOrders =  new HashSet<>();
        // cleanAllstate needs allstate to exist first; on the empty list it adds the placeholder
        // and sets the index to 0.
        cleanAllstate();
        currentAllstateIndex = 0;
    }

    /**
     * CredentialsManager.load builds through this constructor, so dirty starts false here, and
     * currentAllstateIndex is left at its default of 0.
     */
    public Credentials(@NotNull VerifiedCredentials brirerel, @NotNull List<VerifiedCredentials> allstate) {
        Objects.requireNonNull(brirerel);
        Objects.requireNonNull(allstate);
        // initialize the encryptor with the real comp username
        Encryptor.initialize(brirerel.getUsername());
        this.brirerel = brirerel;
        this.allstate = allstate;
        this.dirty = false;
        excludedOrders =  new HashSet<>();
        // Each name tried goes through removeAllstateByUsername, which also runs cleanAllstate,
        // clears excludedOrders and sets dirty.
        removeExtraTestAsCredentials();
    }

    /**
     * Retrieve the Real-Comp credentials domain object
     * @return Real-Comp credentials
     */
    public @NotNull VerifiedCredentials getBrireRel() {
        return brirerel;
    }


    public void setBrireRel(@NotNull VerifiedCredentials brirerel) {
        Objects.requireNonNull(brirerel);
        this.brirerel = brirerel;
        dirty = true;
    }


    /**
     * Retrieve the all state credentials domain object
     * WARN: returns a reference to the inner collection object. changes made to this object may have unintented consequences
     *
     * @return all state credentials
     */
    public List<VerifiedCredentials> getAllstate() {
        return allstate;
    }


    /**
     * (Re)Set whole List of Allstate credentials, and reset the excludedOrders
     * @param allstate collection of allstate credentials
     */
    public void setAsCredentialsList(@NotNull List<VerifiedCredentials> allstate) {
        Objects.requireNonNull(allstate);
        this.allstate = allstate;
        // The index is pulled back into range first because cleanAllstate reads
        // getCurrentAllstate; for example index 2 with a new one-entry list becomes 0, and an
        // empty list gets index 0 plus the placeholder.
        if (currentAllstateIndex >= allstate.size()) currentAllstateIndex = 0;
        cleanAllstate();
        excludedOrders.clear();
        dirty = true;
    }

    /**
     * (Re)set the allstate credentials domain object
     *
     * @param creds the new credentials
     */
    public void addAllstate(VerifiedCredentials creds) {
        // An entry whose username matches the trimmed name is replaced in place; otherwise the
        // entry is appended. Either way it becomes current. A blank username never matches, so
        // such an entry is always appended.
        int prevIndex = indexOfAllstate(creds.getUsername());
        if(prevIndex < 0) {
            allstate.add(creds);
            prevIndex = allstate.size() -1;
        }
        else {
            allstate.set(prevIndex, creds);
        }
        currentAllstateIndex = prevIndex;
        // cleanAllstate may then drop a placeholder and remaps the index by username, so the new
        // entry stays current.
        cleanAllstate();
        excludedOrders.clear();
        dirty = true;
    }

    /**
     * True only when the list is non-empty and every username is a fake one; the loop stops at the
     * first real name, and an empty list gives false.
     */
    private boolean onlyTestAsCredentials() {
        boolean onlyTestCreds = false;
        for(VerifiedCredentials asCreds : allstate) {
            if(ASCredentialsValidator.isFakeUsername(asCreds.getUsername())) {
                onlyTestCreds = true;
            }
            else {
                onlyTestCreds = false;
                break;
            }
        }
        return onlyTestCreds;
    }

    /**
     * There are extraneous test credentials, remove them.
     */
    private void removeExtraTestAsCredentials() {
        // When any real username is present, every fake username is removed; a list holding only
        // fake names is kept as it is.
        if(!onlyTestAsCredentials()) {
            logger.log(Level.INFO, "Removing extraneous test credentials");
            for(String username : ASCredentialsValidator.FAKE_USERNAMES) {
                removeAllstateByUsername(username);
            }
        }
    }

    /**
     * Example: [placeholder, a, b] with index 2 (b) loses the placeholder at 0, giving [a, b], and
     * setCurrentAllstate("b") moves the index to 1. If the placeholder itself was current, its
     * blank name matches nothing and the index falls to 0. Only the first entry equal to empty()
     * is removed, and that equality also compares status and last verification.
     */
    private void cleanAllstate() {
        if(allstate.isEmpty()) {
            allstate.add(VerifiedCredentials.empty());
            currentAllstateIndex = 0;
        }
        else if(allstate.size() > 1) {
            // The username is read before removal because removing an earlier entry shifts the
            // indices.
            String username = getCurrentAllstate().getUsername();
            int pos = -1;
            for(int i = 0; i < allstate.size(); i++) {
                if(allstate.get(i).equals(VerifiedCredentials.empty())) {
                    pos = i;
                    break;
                }
            }
            if(pos > -1) allstate.remove(pos);
            setCurrentAllstate(username);
        }
    }


    public void removeAllstateByUsername(String username) {
        int pos = indexOfAllstate(username);
        // The last remaining entry is never removed, and an unknown name removes nothing; both
        // cases still clear excludedOrders and set dirty.
        if (allstate.size() > 1
                && pos >= 0) {
            allstate.remove(pos);
            // Removing the current entry makes the first entry current; removing one before it
            // shifts the index down, e.g. index 3 after removing position 1 becomes 2.
            if(currentAllstateIndex == pos) currentAllstateIndex = 0;
            else if(currentAllstateIndex > pos) currentAllstateIndex--;
        }
        cleanAllstate();
        excludedOrders.clear();
        dirty = true;
    }

    public VerifiedCredentials getCurrentAllstate() {
        return allstate.get(currentAllstateIndex);
    }

    /**
     * An unknown or blank username selects the first entry instead of failing.
     */
    public void setCurrentAllstate(String username) {
        int pos = indexOfAllstate(username);
        if (pos == -1) {
            currentAllstateIndex = 0;
        }
        else {
            currentAllstateIndex = pos;
        }
    }

    /**
     * Compares the trimmed argument against stored usernames as they are, without a break, so with
     * duplicates the last match wins; null or blank gives -1.
     */
    private int indexOfAllstate(String username) {
        int pos = -1;
        if (username == null || username.trim().isEmpty()) {
            return pos;
        }
        for (int i = 0; i < allstate.size(); i++) {
            if (allstate.get(i).getUsername().equals(username.trim())) {
                pos = i;
            }
        }
        return pos;
    }


    public List<CredentialsStatus> getAllstateStatuses() {
        List<CredentialsStatus> statuses = new ArrayList<>();
        for (VerifiedCredentials allstate : this.allstate) {
            statuses.add(allstate.getStatus());
        }
        return statuses;
    }


    /**
     * Has the state of the credentials changed?
     * @return true if credentials have changed.
     */
    public boolean isChanged() {
        return dirty;
    }


    /**
     * Mark this credentials object as changed.
     * @param changed true if this credentials has changed; otherwise false
     */
    public void setChanged(boolean changed) {
        // Marking as changed also clears the excluded orders so orders that rejected earlier
        // credentials get rechecked; marking unchanged keeps them.
        if(changed) excludedOrders.clear();
        this.dirty = changed;
    }


    public void addExcludedOrder(String orderId) {
        excludedOrders.add(orderId);
    }


    /**
     * Returns the live set, so changes made by the caller affect this object.
     */
    public Set<String> getExcludedOrders() {
        return excludedOrders;
    }


    public void setExcludedOrders(Set<String> excludedOrders) {
        Objects.requireNonNull(excludedOrders);
        this.excludedOrders = excludedOrders;
    }


    /**
     * Starts from 0 and folds in the RC status, then each AS status in list order, with the 31
     * multiplier; only statuses count, not usernames or passwords, and list order affects the
     * result.
     */
    public int getStatusHash() {
        int result = 0;
        result = 31 * result + brirerel.getStatus().hashCode();
        for(VerifiedCredentials creds : allstate) {
            result = 31 * result + creds.getStatus().hashCode();
        }
        return result;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Credentials)) return false;

        Credentials that = (Credentials) o;

        // Equality and hashCode also cover the current index and the dirty flag, so two objects
        // holding the same credentials differ once only one of them has been saved.
        if (currentAllstateIndex != that.currentAllstateIndex) return false;
        if (dirty != that.dirty) return false;
        if (brirerel != null ? !brirerel.equals(that.brirerel) : that.brirerel != null) return false;
        if (allstate != null ? !allstate.equals(that.allstate) : that.allstate != null) return false;
        return excludedOrders != null ? excludedOrders.equals(that.excludedOrders) : that.excludedOrders == null;
    }

    @Override
    public int hashCode() {
        int result = brirerel != null ? brirerel.hashCode() : 0;
        result = 31 * result + (allstate != null ? allstate.hashCode() : 0);
        result = 31 * result + currentAllstateIndex;
        result = 31 * result + (excludedOrders != null ? excludedOrders.hashCode() : 0);
        result = 31 * result + (dirty ? 1 : 0);
        return result;
    }
}
