/*
 * Holds the results of a search task in a list that is never null, because it starts empty and
 * setResults and add reject null.
 */
package com.brirerel.bluebridge.task.search;

import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.search.AllianceQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchOutputTask extends BlueBridgeTask {

    private List<AllianceQueryResult> results = new ArrayList<>();

    public SearchOutputTask(){
    }

    public List<AllianceQueryResult> getResults() {
        return results;
    }

    /**
     * Stores the given list itself rather than copying it, so later add calls also change the
     * caller's list.
     */
    public void setResults(List<AllianceQueryResult> results){
        Objects.requireNonNull(results);
        this.results = results;
    }

    public void add(AllianceQueryResult result){
        Objects.requireNonNull(result);
        results.add(result);
    }

}
