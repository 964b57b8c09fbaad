/*
 * Holds the queries of a search task in a list that is never null, because it starts empty and
 * setQueries and add reject null.
 */
package com.brirerel.bluebridge.task.search;

import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.search.AllianceQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchInputTask extends BlueBridgeTask {

    private List<AllianceQuery> queries = new ArrayList<>();

    public SearchInputTask(){
    }

    public List<AllianceQuery> getQueries() {
        return queries;
    }

    /**
     * Stores the given list itself, so later add calls also change the caller's list.
     */
    public void setQueries(List<AllianceQuery> queries){
        Objects.requireNonNull(queries);
        this.queries = queries;
    }

    public void add(AllianceQuery query){
        Objects.requireNonNull(query);
        queries.add(query);
    }

}
