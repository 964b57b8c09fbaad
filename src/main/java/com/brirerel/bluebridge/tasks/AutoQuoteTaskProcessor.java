/*
 * Runs each quote input of an auto quote task through a MultiCredentialAutoQuoter and gathers
 * every output, with or without an error, into one output task carrying the same order id. The
 * quoter is built lazily on the first process call and kept until close, so its credential cache
 * carries over from task to task. A cancel from another thread stops the loop before the next
 * input, and the outputs gathered so far are still returned.
 */
package com.brirerel.bluebridge.tasks;

import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.bluebridge.task.auto.AutoQuoteInputTask;
import com.brirerel.bluebridge.task.auto.AutoQuoteOutputTask;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteInput;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteOutput;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AutoQuoteTaskProcessor implements TaskProcessor<AutoQuoteInputTask, AutoQuoteOutputTask> {

    private static final Logger logger = Logger.getLogger(AutoQuoteTaskProcessor.class.getName());
    private MultiCredentialAutoQuoter autoQuoter;
    /**
     * Volatile so that a cancel() made on another thread is seen by the loop in process.
     */
    private volatile boolean cancel;
    private boolean initialized;
    private URI allianceURI;

    public AutoQuoteTaskProcessor(URI allianceURI) {
        Objects.requireNonNull(allianceURI);
        this.allianceURI = allianceURI;
    }

    /**
     * Closes any earlier quoter first; close also sets cancel, so cancel has to be cleared after
     * it.
     */
    private void init(){
        close();
        autoQuoter = new MultiCredentialAutoQuoter();
        cancel = false;
        initialized = true;
    }

    @Override
    public void close(){
        cancel = true;
        if (autoQuoter != null){
            autoQuoter.close();
        }
        // The next process call builds a new quoter, which starts with an empty credential cache.
        initialized = false;
    }

    @Override
    public void cancel(){
        cancel = true;
    }

    @Override
    @Nullable
    public AutoQuoteOutputTask process(@NotNull List<VerifiedCredentials> allstate, @NotNull AutoQuoteInputTask task)
            throws InvalidCredentialsException, IOException, AllianceException {
        // Checked here despite the NotNull annotation; an empty list fails before any quoter is
        // built.
        if (allstate == null || allstate.isEmpty()){
            throw new AllianceException("No allstate credentials provided");
        }
        if (!initialized){
            init();
        }

        logger.log(Level.INFO, "Processing task for order [{0}]", task.getOrderId());
        AutoQuoteOutputTask result = new AutoQuoteOutputTask();
        result.setOrderId(task.getOrderId());
        for (AutoQuoteInput quoteInput : task.getQuoteInputs()) {
            // Tested before each input, so a quote already running still finishes; a cancel during
            // the second of five inputs returns two outputs.
            if (cancel)
                break;

            // An AllianceException or IOException from the quoter propagates, and the outputs
            // gathered so far are dropped.
            AutoQuoteOutput quoteOutput = autoQuoter.quote(allstate, allianceURI, quoteInput);
            String error = quoteOutput.getError();
            if (error == null){
                logger.log(Level.INFO, "controlNumber [{0}] premium [{1}] stored [{2}]", new Object[]{
                        quoteOutput.getControlNum(), quoteOutput.getPremium(), quoteOutput.isStored()
                });
            }
            else{
                logger.log(Level.INFO, "controlNumber [{0}] premium [{1}] stored [{2}] error [{3}]", new Object[]{
                        quoteOutput.getControlNum(), quoteOutput.getPremium(), quoteOutput.isStored(), error
                });
            }
            result.addQuoteOutput(quoteOutput);
        }
        // Cleared so that a cancel meant for this task does not stop the next one.
        cancel = false;
        return result;
    }

    @Override
    public boolean supports(@NotNull BlueBridgeTask task) {
        return task instanceof AutoQuoteInputTask;
    }
}
