package com.brirerel.bluebridge.tasks;

import com.brirerel.bluebridge.ApplicationContext;
import com.brirerel.bluebridge.BlueBridge;
import com.brirerel.bluebridge.JobStatus;
import com.brirerel.bluebridge.UpdateStatus;
import com.brirerel.bluebridge.credentials.Credentials;
import com.brirerel.bluebridge.credentials.CredentialsManager;
import com.brirerel.bluebridge.credentials.CredentialsReporter;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.platform.PlatformUtils;
import com.brirerel.bluebridge.service.client.BlueBridgeServiceClient;
import com.brirerel.bluebridge.service.client.NotAuthorizedException;
import com.brirerel.bluebridge.service.client.OldVersionException;
import com.brirerel.bluebridge.service.client.ServiceException;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.bluebridge.status.QuoteTaskProgress;
import com.brirerel.bluebridge.task.BlueBridgeTask;
import com.brirerel.bluebridge.task.auto.AutoQuoteInputTask;
import com.brirerel.bluebridge.task.home.HomeQuoteInputTask;
import com.brirerel.insurance.alliance.AgentNumberMismatchException;
import com.brirerel.insurance.alliance.AllianceException;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * The quoting loop: asks the BlueBridge service for tasks with the BrireRel account, quotes them
 * on Alliance with the Alliance accounts and saves the outputs back, then waits
 * {@value #WAIT_SETTING} seconds before asking again.
 * <p>
 * It runs on its own thread while the BrireRel account is valid and an Alliance account is valid
 * or not yet checked; otherwise it ends, and the program starts it again once both accounts are
 * set up.
 */
public class TaskLoop implements Runnable {

    private static final Logger logger = Logger.getLogger(TaskLoop.class.getName());

    /**
     * Seconds to wait between asks for work.
     */
    public static final String WAIT_SETTING = "bluebridge.task.wait";

    public static final int DEFAULT_WAIT = 60;

    private final ApplicationContext appCtx;

    /**
     * Shows the changed state, e.g. BlueBridge.refresh.
     */
    private final Runnable refresh;

    private final Object lock = new Object();

    private volatile boolean running;

    private Thread thread;

    private LogFileTaskProcessor logFileProcessor;

    /**
     * Built with the Alliance address on the first ask for work.
     */
    private List<TaskProcessor<?, ?>> processors;

    private volatile TaskProcessor<?, ?> current;

    public TaskLoop(@NotNull ApplicationContext appCtx, @NotNull Runnable refresh) {
        Objects.requireNonNull(appCtx);
        Objects.requireNonNull(refresh);
        this.appCtx = appCtx;
        this.refresh = refresh;
    }

    /**
     * Starts the loop unless it is running already.
     */
    public synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        running = true;
        thread = new Thread(this, "TaskLoop");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Cancels the task being processed and ends the loop.
     */
    public void stop() {
        running = false;
        TaskProcessor<?, ?> processor = current;
        if (processor != null) {
            processor.cancel();
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        logger.log(Level.INFO, "Quoting started.");
        boolean versionChecked = false;
        try (BlueBridgeServiceClient client = new BlueBridgeServiceClient()) {
            client.open(appCtx.getCredentials().getBrireRel());
            while (running && isSetUp()) {
                try {
                    if (!versionChecked) {
                        if (!client.isValidVersion(appCtx.getVersion().getNumber())) {
                            logger.log(Level.WARNING, "The service refused version [{0}].", appCtx.getVersion().getNumber());
                            appCtx.setUpdateStatus(UpdateStatus.NEW_VERSION_AVAILABLE);
                            break;
                        }
                        versionChecked = true;
                    }
                    checkForWork(client);
                }
                catch (NotAuthorizedException ex) {
                    logger.log(Level.WARNING, "The service refused the BrireRel credentials.", ex);
                    VerifiedCredentials brirerel = appCtx.getCredentials().getBrireRel();
                    brirerel.setStatus(CredentialsStatus.INVALID);
                    brirerel.setLastVerification(Calendar.getInstance());
                    save();
                    break;
                }
                catch (OldVersionException ex) {
                    logger.log(Level.WARNING, "The service refused version " + appCtx.getVersion().getNumber(), ex);
                    appCtx.setUpdateStatus(UpdateStatus.NEW_VERSION_AVAILABLE);
                    break;
                }
                catch (ServiceException | IOException ex) {
                    logger.log(Level.WARNING, "Problem asking the BlueBridge service for work.", ex);
                }
                setStatus(JobStatus.IDLE);
                pause();
            }
        }
        finally {
            if (processors != null) {
                for (TaskProcessor<?, ?> processor : processors) {
                    processor.close();
                }
                processors = null;
            }
            running = false;
            setStatus(JobStatus.IDLE);
            logger.log(Level.INFO, "Quoting stopped.");
        }
    }

    /**
     * Asks for a task with the excluded orders, processes it and saves its output.
     */
    private void checkForWork(BlueBridgeServiceClient client)
            throws NotAuthorizedException, OldVersionException, ServiceException, IOException {
        final Credentials credentials = appCtx.getCredentials();
        setStatus(JobStatus.CHECKING_WORK);
        if (!client.hasAvailableTask(credentials.getExcludedOrders())) {
            return;
        }
        BlueBridgeTask task = client.getTask(appCtx.getVersion().getNumber(), credentials.getExcludedOrders());
        if (task == null) {
            return;
        }
        TaskProcessor<?, ?> processor = getProcessor(task);
        if (processor == null) {
            logger.log(Level.WARNING, "No processor for task of type [{0}]", task.getClass().getName());
            return;
        }

        final int statusHash = credentials.getStatusHash();
        appCtx.setCurrentOrderId(task.getOrderId() == null ? 0 : task.getOrderId());
        appCtx.setRequestedLeads(getLeadCount(task));
        appCtx.setQuotedLeads(0);
        setStatus(JobStatus.WORKING);
        current = processor;
        PlatformUtils.preventSleep();
        try {
            BlueBridgeTask output = process(processor, task);
            QuoteTaskProgress progress = client.saveTask(output);
            if (progress != null) {
                appCtx.setRequestedLeads(progress.getRequestedLeads());
                appCtx.setQuotedLeads(progress.getQuotedLeads());
                refresh.run();
            }
        }
        catch (AgentNumberMismatchException ex) {
            // No account can quote this order, so it is not asked for again.
            logger.log(Level.WARNING, "Excluding order [" + task.getOrderId() + "]", ex);
            credentials.addExcludedOrder(String.valueOf(task.getOrderId()));
            CredentialsReporter.report(appCtx);
        }
        catch (AllianceException ex) {
            logger.log(Level.WARNING, "Unable to process order [" + task.getOrderId() + "]", ex);
        }
        finally {
            PlatformUtils.allowSleep();
            current = null;
            appCtx.setCurrentOrderId(0);
            if (statusHash != credentials.getStatusHash()) {
                save();
                CredentialsReporter.report(appCtx);
                refresh.run();
            }
        }
    }

    /**
     * Builds the processors on first use, and opens the log file processor with the current
     * BrireRel account.
     */
    private TaskProcessor<?, ?> getProcessor(BlueBridgeTask task) throws IOException {
        if (processors == null) {
            URI allianceURI = BlueBridge.getAllianceURI(appCtx.getCredentials().getBrireRel());
            logFileProcessor = new LogFileTaskProcessor();
            processors = new ArrayList<>();
            processors.add(logFileProcessor);
            processors.add(new AutoQuoteTaskProcessor(allianceURI));
            processors.add(new HomeQuoteTaskProcessor(allianceURI));
        }
        logFileProcessor.open(appCtx.getCredentials().getBrireRel());
        for (TaskProcessor<?, ?> processor : processors) {
            if (processor.supports(task)) {
                return processor;
            }
        }
        return null;
    }

    /**
     * Only called with a task the processor supports.
     */
    @SuppressWarnings("unchecked")
    private <I extends BlueBridgeTask> BlueBridgeTask process(TaskProcessor<I, ?> processor, BlueBridgeTask task)
            throws AllianceException, IOException {
        return processor.process(appCtx.getCredentials().getAllstate(), (I) task);
    }

    private static int getLeadCount(BlueBridgeTask task) {
        if (task instanceof AutoQuoteInputTask && ((AutoQuoteInputTask) task).getQuoteInputs() != null) {
            return ((AutoQuoteInputTask) task).getQuoteInputs().size();
        }
        if (task instanceof HomeQuoteInputTask && ((HomeQuoteInputTask) task).getQuoteInputs() != null) {
            return ((HomeQuoteInputTask) task).getQuoteInputs().size();
        }
        return 0;
    }

    /**
     * True while the BrireRel account is valid and an Alliance account can be tried.
     */
    private boolean isSetUp() {
        final Credentials credentials = appCtx.getCredentials();
        if (!credentials.getBrireRel().hasStatus(CredentialsStatus.VALID)) {
            return false;
        }
        for (VerifiedCredentials allstate : credentials.getAllstate()) {
            if (!allstate.getUsername().isEmpty()
                    && allstate.hasStatus(CredentialsStatus.VALID, CredentialsStatus.UNKNOWN)) {
                return true;
            }
        }
        return false;
    }

    private void save() {
        try {
            CredentialsManager.save(appCtx.getCredentials());
        }
        catch (IOException ex) {
            logger.log(Level.WARNING, "Unable to save credentials.", ex);
        }
    }

    private void setStatus(JobStatus status) {
        appCtx.setStatus(status);
        refresh.run();
    }

    /**
     * Waits the set time, or until stop.
     */
    private void pause() {
        long wait = Integer.getInteger(WAIT_SETTING, DEFAULT_WAIT) * 1000L;
        synchronized (lock) {
            try {
                if (running) {
                    lock.wait(wait);
                }
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                running = false;
            }
        }
    }
}
