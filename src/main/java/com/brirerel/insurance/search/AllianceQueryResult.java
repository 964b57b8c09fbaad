package com.brirerel.insurance.search;

/**
 * What a search or delete found for one AllianceQuery: the quote's control number when one was
 * found, else null, and the error text when the query failed.
 */
public class AllianceQueryResult {

    private AllianceQuery query;
    private String controlNum;
    private String error;

    public AllianceQueryResult() {
    }

    public AllianceQueryResult(AllianceQuery query) {
        this.query = query;
    }

    public AllianceQuery getQuery() {
        return query;
    }

    public void setQuery(AllianceQuery query) {
        this.query = query;
    }

    public String getControlNum() {
        return controlNum;
    }

    public void setControlNum(String controlNum) {
        this.controlNum = controlNum;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
