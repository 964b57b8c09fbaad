package com.brirerel.bluebridge.status;

import java.io.Serializable;

/** The progress of an order on the BlueBridge service: how many leads the order requested and how
 * many of them have been quoted so far. The service answers it when a task's outputs are saved and
 * on progress/{orderId}.
 *
 */
public class QuoteTaskProgress implements Serializable {

    private Long orderId;
    private int requestedLeads;
    private int quotedLeads;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public int getRequestedLeads() {
        return requestedLeads;
    }

    public void setRequestedLeads(int requestedLeads) {
        this.requestedLeads = requestedLeads;
    }

    public int getQuotedLeads() {
        return quotedLeads;
    }

    public void setQuotedLeads(int quotedLeads) {
        this.quotedLeads = quotedLeads;
    }
}
