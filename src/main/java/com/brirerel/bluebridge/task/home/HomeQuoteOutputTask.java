/*
 * Collects home quote outputs for one order.
 */
package com.brirerel.bluebridge.task.home;

import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.home.allstate.common.HomeQuoteOutput;

import java.util.ArrayList;
import java.util.List;

public class HomeQuoteOutputTask extends BlueBridgeTask {

    /**
     * Hides the inherited protected orderId. The overridden accessors use this field, so the
     * parent's field is not changed by setOrderId.
     */
    private Long orderId;
    private List<HomeQuoteOutput> quoteOutputs;

    @Override
    public Long getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public List<HomeQuoteOutput> getQuoteOutputs() {
        return quoteOutputs;
    }

    public void setQuoteOutputs(List<HomeQuoteOutput> quoteOutputs) {
        this.quoteOutputs = quoteOutputs;
    }

    /**
     * The list is created on the first add, so getQuoteOutputs returns null until something is
     * added or set.
     */
    public void addQuoteOutput(HomeQuoteOutput quoteOutput) {
        if (quoteOutputs == null) {
            quoteOutputs = new ArrayList<>();
        }
        quoteOutputs.add(quoteOutput);
    }

}
