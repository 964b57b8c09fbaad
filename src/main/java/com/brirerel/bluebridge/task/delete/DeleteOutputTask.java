/*
 * Collects AllianceQueryResult entries for one order. The list starts empty and null lists or
 * results are rejected, so getResults never returns null.
 */
package com.brirerel.bluebridge.task.delete;

import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.search.AllianceQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeleteOutputTask extends BlueBridgeTask {

    /**
     * Hides the inherited orderId. The overridden accessors use this field, so the parent's field
     * is not changed by setOrderId.
     */
    private Long orderId;

    private List<AllianceQueryResult> results = new ArrayList<>();

    @Override
    public Long getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public List<AllianceQueryResult> getResults() {
        return results;
    }

    public void setResults(List<AllianceQueryResult> results) {
        Objects.requireNonNull(results);
        this.results = results;
    }

    public void add(AllianceQueryResult result) {
        Objects.requireNonNull(result);
        this.results.add(result);
    }
}
