/*
 * Carries a batch of auto quote inputs for one order, using the order id inherited from
 * BlueBridgeTask.
 */
package com.brirerel.bluebridge.task.auto;

import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;

import java.util.ArrayList;
import java.util.List;

public class AutoQuoteInputTask extends BlueBridgeTask {

    private List<AutoQuoteInput> quoteInputs;

    public List<AutoQuoteInput> getQuoteInputs() {
        return quoteInputs;
    }

    public void setQuoteInputs(List<AutoQuoteInput> quoteInputs) {
        this.quoteInputs = quoteInputs;
    }

    /**
     * The list is created on the first add, so getQuoteInputs returns null until something is
     * added or set.
     */
    public void addQuoteInput(AutoQuoteInput quoteInput) {
        if (quoteInputs == null) {
            quoteInputs = new ArrayList<>();
        }
        quoteInputs.add(quoteInput);
    }
}
