/*
 * Holds the AllianceQuery list for one order. The list starts empty, and both setQueries and add
 * reject null, so getQueries never returns null.
 */
package com.brirerel.bluebridge.task.delete;

import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.search.AllianceQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeleteInputTask extends BlueBridgeTask {

    private List<AllianceQuery> queries = new ArrayList<>();

    public List<AllianceQuery> getQueries() {
        return queries;
    }

    public void setQueries(List<AllianceQuery> queries) {
        Objects.requireNonNull(queries);
        this.queries = queries;
    }

    public void add(AllianceQuery query){
        Objects.requireNonNull(query);
        queries.add(query);
    }
}
