/*
 * Keeps one PolicyOptions per state, built by PolicyOptionsFactory on first request and shared by
 * every later lookup for that state.
 */
package com.brirerel.insurance.alliance.home;

import com.brirerel.insurance.home.allstate.PolicyOptionsFactory;
import com.brirerel.insurance.home.allstate.common.Parcel;
import com.brirerel.insurance.policy.PolicyOptions;

import java.util.HashMap;
import java.util.Map;

public class PolicyOptionsCache {

    private static final Map<String, PolicyOptions> cache = new HashMap<>();

    /**
     * Delegates on the parcel's state, so parcels in the same state share one instance.
     */
    public static PolicyOptions lookup(Parcel parcel) {
        String state = parcel.getState();
        return lookup(state);
    }
    
    public static PolicyOptions lookup(String state) {
        PolicyOptions options = cache.get(state);
        if (options == null) {
            options = PolicyOptionsFactory.build(state);
            cache.put(state, options);
        }
        return options;
    }
   
}
