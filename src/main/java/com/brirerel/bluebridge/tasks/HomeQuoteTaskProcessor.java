/*
 * Runs each quote input of a home quote task through a MultiCredentialHomeQuoter and collects
 * every output, errored or not, into one output task with the same order id. The quoter is created
 * lazily on the first process call and kept until close, so its credential cache spans tasks. A
 * cancel from another thread ends the loop before the next input, and the partial outputs are
 * still returned.
 */
package com.brirerel.bluebridge.tasks;

import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.bluebridge.task.home.HomeQuoteInputTask;
import com.brirerel.bluebridge.task.home.HomeQuoteOutputTask;
import com.brirerel.insurance.alliance.AllianceException;
import com.brirerel.insurance.alliance.InvalidCredentialsException;
import com.brirerel.insurance.home.allstate.common.HomeQuoteInput;
import com.brirerel.insurance.home.allstate.common.HomeQuoteOutput;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeQuoteTaskProcessor implements TaskProcessor<HomeQuoteInputTask, HomeQuoteOutputTask> {

    private static final Logger logger = Logger.getLogger(HomeQuoteTaskProcessor.class.getName());
    private MultiCredentialHomeQuoter homeQuoter;
    /**
     * Volatile so that a cancel() made on another thread is seen by the loop in process.
     */
    private volatile boolean cancel;
    private boolean initialized;
    private URI allianceURI;

    public HomeQuoteTaskProcessor(URI allianceURI) {
        Objects.requireNonNull(allianceURI);
        this.allianceURI = allianceURI;
    }

    /**
     * Calls close first so any earlier quoter is released; close sets cancel, so cancel is cleared
     * afterwards.
     */
    private void init(){
        close();
        homeQuoter = new MultiCredentialHomeQuoter();
        cancel = false;
        initialized = true;
    }

    @Override
    public void close(){
        cancel = true;
        if (homeQuoter != null){
            homeQuoter.close();
        }
        // The next process call builds a new quoter with an empty credential cache.
        initialized = false;
    }

    @Override
    public void cancel(){
        cancel = true;
    }

    @Override
    @Nullable
    public HomeQuoteOutputTask process(@NotNull List<VerifiedCredentials> allstate, @NotNull HomeQuoteInputTask task)
            throws InvalidCredentialsException, IOException, AllianceException {
        // Tested here despite the NotNull annotation; an empty list fails before any quoter
        // exists.
        if (allstate == null || allstate.isEmpty()){
            throw new AllianceException("No allstate credentials provided");
        }
        if (!initialized){
            init();
        }

        logger.log(Level.INFO, "Processing task for order [{0}]", task.getOrderId());
        HomeQuoteOutputTask result = new HomeQuoteOutputTask();
        result.setOrderId(task.getOrderId());
        for (HomeQuoteInput quoteInput : task.getQuoteInputs()) {
            // Tested before each input, so a quote already running completes; a cancel during the
            // third of four inputs yields three outputs.
            if (cancel)
                break;

            // An AllianceException or IOException from the quoter propagates, and the outputs
            // collected so far are lost.
            HomeQuoteOutput quoteOutput = homeQuoter.quote(allstate, allianceURI, quoteInput);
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
        // Reset so that a cancel meant for this task does not stop the next one.
        cancel = false;
        return result;
    }

    @Override
    public boolean supports(@NotNull BlueBridgeTask task) {
        return task instanceof HomeQuoteInputTask;
    }
}
