/*
 * Carries a batch of home quote inputs for one order, using the order id inherited from
 * BlueBridgeTask.
 */
package com.brirerel.bluebridge.task.home;

import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;

import java.util.ArrayList;
import java.util.List;

public class HomeQuoteInputTask extends BlueBridgeTask {

    private List<HomeQuoteInput> quoteInputs;

    public List<HomeQuoteInput> getQuoteInputs() {
        return quoteInputs;
    }

    public void setQuoteInputs(List<HomeQuoteInput> quoteInputs) {
        this.quoteInputs = quoteInputs;
    }

    /**
     * The list is created on the first add, so getQuoteInputs returns null until something is
     * added or set.
     */
    public void addQuoteInput(HomeQuoteInput quoteInput) {
        if (quoteInputs == null) {
            quoteInputs = new ArrayList<>();
        }
        quoteInputs.add(quoteInput);
    }
}
