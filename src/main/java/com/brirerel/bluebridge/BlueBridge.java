package com.brirerel.bluebridge;

import com.google.common.eventbus.Subscribe;
import com.brirerel.bluebridge.credentials.ASCredentialsValidator;
import com.brirerel.bluebridge.credentials.Credentials;
import com.brirerel.bluebridge.credentials.CredentialsManager;
import com.brirerel.bluebridge.credentials.CredentialsReporter;
import com.brirerel.bluebridge.credentials.RCCredentialsValidator;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.events.ApplicationContextChangedEvent;
import com.brirerel.bluebridge.events.CheckForUpdatesEvent;
import com.brirerel.bluebridge.events.ExitRequestedEvent;
import com.brirerel.bluebridge.events.SendLogFileEvent;
import com.brirerel.bluebridge.events.UninstallRequestedEvent;
import com.brirerel.bluebridge.events.VerifyCredentialsEvent;
import com.brirerel.bluebridge.service.client.BlueBridgeServiceClient;
import com.brirerel.bluebridge.service.client.NotAuthorizedException;
import com.brirerel.bluebridge.service.client.ServiceException;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.bluebridge.tasks.TaskLoop;
import com.brirerel.bluebridge.wizard.Wizard;
import com.brirerel.bluebridge.wizard.WizardNextEvent;
import com.brirerel.bluebridge.wizard.WizardStatus;
import com.brirerel.insurance.alliance.AllianceURI;
import com.brirerel.insurance.alliance.InvalidCredentialsException;

import java.awt.AWTException;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Stage;

/**
 * The BlueBridge program. It keeps its files in the working directory: credentials.bin (see
 * CredentialsManager) and the log file bluebridge.log. At start the stored accounts are verified;
 * the setup wizard is shown while the BrireRel or the current Alliance account is not valid.
 */
public class BlueBridge extends Application {

    private static final Logger logger = Logger.getLogger(BlueBridge.class.getName());

    /**
     * System property with the address of the Alliance portal. When it is not set the address is
     * chosen by the state the BlueBridge service gives for this computer.
     */
    public static final String ALLIANCE_URL_PROPERTY = "bluebridge.alliance.url";

    private static final String CREDENTIALS_FILE = "credentials.bin";

    private static final String CONTROL_PANEL_FXML = "controlPanel.fxml";

    /**
     * Holds credentials.bin and bluebridge.log.
     */
    private final File directory;

    private FileHandler logHandler;

    private ApplicationContext appCtx;

    private Stage stage;

    /**
     * The setup wizard while it is open, otherwise null.
     */
    private volatile Wizard wizard;

    /**
     * Quotes the service's tasks once both accounts are set up.
     */
    private TaskLoop taskLoop;

    /**
     * The controller of the control panel last opened on the stage, otherwise null.
     */
    private ControlPanelController controlPanel;

    /**
     * The icon in the desktop's system tray, null when the desktop has none.
     */
    private TrayIcon trayIcon;

    /**
     * The update check and the log file upload the control panel asks for run here, off the JavaFX
     * application thread.
     */
    private final ExecutorService panelActions = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "control-panel-actions");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Credential checks run here one at a time, off the JavaFX application thread.
     */
    private final ExecutorService verifier = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "credentials-verifier");
        thread.setDaemon(true);
        return thread;
    });

    public static void main(String[] args) {
        launch(args);
    }

    public BlueBridge() {
        this(new File(System.getProperty("user.dir")));
    }

    /**
     * @param directory where credentials.bin and bluebridge.log are kept
     */
    BlueBridge(File directory) {
        Objects.requireNonNull(directory);
        this.directory = directory;
    }

    /**
     * Runs before the first window: sets up logging, loads the stored credentials and verifies
     * them. A loaded account starts UNKNOWN, so every stored Alliance account is checked again.
     */
    @Override
    public void init() throws IOException {
        setUpLogging();
        final Credentials credentials = loadCredentials();
        appCtx = new ApplicationContext(credentials, new Version(getVersionNumber()));
        taskLoop = new TaskLoop(appCtx, new File(directory, CREDENTIALS_FILE), this::refresh);
        logger.log(Level.INFO, "BlueBridge {0} starting", appCtx.getVersion().getNumber());
        if (!credentials.getBrireRel().getUsername().isEmpty()) {
            for (VerifiedCredentials allstate : credentials.getAllstate()) {
                allstate.setVerificationDue(true);
            }
            verifyCredentials();
        }
    }

    @Override
    public void start(Stage stage) {
        this.stage = stage;
        // BlueBridge keeps running when its windows are closed.
        Platform.setImplicitExit(false);
        Events.manager().register(this);
        installTrayIcon();
        if (isSetUp()) {
            openControlPanel();
        } else {
            openWizard();
        }
        startQuoting();
    }

    @Override
    public void stop() {
        logger.log(Level.INFO, "BlueBridge stopping");
        Events.manager().unregister(this);
        final Wizard open = wizard;
        if (open != null) {
            Events.manager().unregister(open);
        }
        verifier.shutdownNow();
        if (taskLoop != null) {
            taskLoop.stop();
        }
        panelActions.shutdownNow();
        removeTrayIcon();
        if (logHandler != null) {
            Logger.getLogger("").removeHandler(logHandler);
            logHandler.close();
        }
    }

    /**
     * The program's log goes to bluebridge.log in addition to the console.
     */
    private void setUpLogging() throws IOException {
        logHandler = new FileHandler(new File(directory, LogFile.FILE_NAME).getPath(), true);
        logHandler.setFormatter(new SimpleFormatter());
        Logger.getLogger("").addHandler(logHandler);
    }

    /**
     * A missing or unreadable credentials.bin gives new, empty credentials.
     */
    private Credentials loadCredentials() {
        try {
            return CredentialsManager.load(new File(directory, CREDENTIALS_FILE));
        } catch (IOException | RuntimeException ex) {
            logger.log(Level.INFO, "No stored credentials, starting with empty ones: {0}", ex.toString());
            return new Credentials();
        }
    }

    /**
     * The Implementation-Version of the jar's manifest; "unknown" when run from classes.
     */
    private static String getVersionNumber() {
        final String number = BlueBridge.class.getPackage().getImplementationVersion();
        return number != null ? number : "unknown";
    }

    /**
     * True when the BrireRel account and the current Alliance account are both valid.
     */
    private boolean isSetUp() {
        return appCtx.getCredentials().getBrireRel().getStatus().isValid()
                && appCtx.getCredentials().getCurrentAllstate().getStatus().isValid();
    }

    /**
     * Shows the setup wizard at its welcome step. Closing the wizard window ends the program.
     */
    private void openWizard() {
        logger.log(Level.INFO, "Opening the setup wizard");
        stage.setTitle("BlueBridge Setup");
        stage.setOnCloseRequest(event -> Platform.exit());
        wizard = new Wizard(stage, appCtx);
        wizard.refresh();
    }

    /**
     * Finish on the wizard's success step closes the wizard and opens the control panel.
     */
    @Subscribe
    public void wizardNext(WizardNextEvent event) {
        final Wizard finished = wizard;
        if (finished != null && finished.getStatus() == WizardStatus.DONE) {
            logger.log(Level.INFO, "Setup wizard finished");
            wizard = null;
            Events.manager().unregister(finished);
            Platform.runLater(() -> {
                stage.setOnCloseRequest(null);
                stage.hide();
                openControlPanel();
            });
        }
    }

    /**
     * Opens the control panel. Runs on the JavaFX application thread. While the wizard or the panel
     * is showing, that window is brought to the front instead.
     */
    void openControlPanel() {
        if (wizard != null || (controlPanel != null && stage.isShowing())) {
            stage.toFront();
            return;
        }
        logger.log(Level.INFO, "Opening the control panel");
        try {
            final FXMLLoader loader = new FXMLLoader(ControlPanelController.class.getResource(CONTROL_PANEL_FXML));
            final Parent root = loader.load();
            final ControlPanelController controller = loader.getController();
            controller.initialize(appCtx);
            // Closing the panel detaches its scene, so every opening builds a new one.
            stage.setScene(new Scene(root));
            stage.setTitle("BlueBridge Control Panel");
            stage.setHeight(controller.getHeight() + 28);
            stage.setWidth(controller.getWidth() + 6);
            controlPanel = controller;
            stage.show();
            stage.toFront();
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Unable to open the control panel.", ex);
        }
    }

    /**
     * Puts an icon with the menu Control Panel and Exit into the desktop's system tray, where the
     * desktop has one. Exit fires ExitRequestedEvent.
     */
    private void installTrayIcon() {
        EventQueue.invokeLater(() -> {
            if (!SystemTray.isSupported()) {
                logger.log(Level.INFO, "The desktop has no system tray");
                return;
            }
            final PopupMenu menu = new PopupMenu();
            final MenuItem controlPanelItem = new MenuItem("Control Panel");
            controlPanelItem.addActionListener(event -> Platform.runLater(this::openControlPanel));
            menu.add(controlPanelItem);
            final MenuItem exitItem = new MenuItem("Exit");
            exitItem.addActionListener(event -> Events.fire(new ExitRequestedEvent()));
            menu.add(exitItem);
            final TrayIcon icon = new TrayIcon(Toolkit.getDefaultToolkit().getImage(ControlPanelController.class.getResource("check.png")), "BlueBridge", menu);
            icon.setImageAutoSize(true);
            try {
                SystemTray.getSystemTray().add(icon);
                trayIcon = icon;
            } catch (AWTException ex) {
                logger.log(Level.WARNING, "Unable to add the tray icon.", ex);
            }
        });
    }

    private void removeTrayIcon() {
        EventQueue.invokeLater(() -> {
            if (trayIcon != null) {
                SystemTray.getSystemTray().remove(trayIcon);
                trayIcon = null;
            }
        });
    }

    /**
     * Starts asking the BlueBridge service for leads to quote, once both accounts are set up.
     */
    private void startQuoting() {
        taskLoop.start();
    }

    /**
     * Refreshes the wizard when it is showing and the control panel when it is open, on the
     * JavaFX application thread. May be called from any thread.
     */
    public void refresh() {
        Platform.runLater(() -> {
            final Wizard showing = wizard;
            if (showing != null) {
                showing.refresh();
            }
            refreshControlPanel();
        });
    }

    /**
     * Runs on the JavaFX application thread.
     */
    private void refreshControlPanel() {
        if (controlPanel != null && stage.isShowing()) {
            controlPanel.refresh();
        }
    }

    /**
     * The control panel's Check for updates. In the background the service is asked whether this
     * version is still accepted: UpdateStatus goes CHECKING, then UP_TO_DATE,
     * NEW_VERSION_AVAILABLE or ERROR_CHECKING, and the time of the check is kept.
     */
    @Subscribe
    public void checkForUpdates(CheckForUpdatesEvent event) {
        panelActions.execute(this::checkForUpdates);
    }

    private void checkForUpdates() {
        appCtx.setUpdateStatus(UpdateStatus.CHECKING);
        refresh();
        try (BlueBridgeServiceClient client = new BlueBridgeServiceClient()) {
            client.open(appCtx.getCredentials().getBrireRel());
            final boolean valid = client.isValidVersion(appCtx.getVersion().getNumber());
            appCtx.setUpdateStatus(valid ? UpdateStatus.UP_TO_DATE : UpdateStatus.NEW_VERSION_AVAILABLE);
        } catch (ServiceException | NotAuthorizedException | RuntimeException ex) {
            logger.log(Level.WARNING, "Unable to check for updates.", ex);
            appCtx.setUpdateStatus(UpdateStatus.ERROR_CHECKING);
        }
        appCtx.getVersion().setLastChecked(Calendar.getInstance());
        refresh();
    }

    /**
     * The control panel's Send log file: bluebridge.log goes to the service in the background.
     */
    @Subscribe
    public void sendLogFile(SendLogFileEvent event) {
        panelActions.execute(() -> {
            try {
                new LogFile(new File(directory, LogFile.FILE_NAME)).send(appCtx.getCredentials().getBrireRel());
            } catch (InvalidCredentialsException ex) {
                logger.log(Level.WARNING, "Unable to send the log file.", ex);
            }
        });
    }

    /**
     * The control panel's Uninstall: after the user confirms, credentials.bin is removed and the
     * program ends.
     */
    @Subscribe
    public void uninstallRequested(UninstallRequestedEvent event) {
        Platform.runLater(() -> {
            final Alert confirm = new Alert(Alert.AlertType.CONFIRMATION,
                    "Remove the stored credentials from this computer and end BlueBridge?", ButtonType.OK, ButtonType.CANCEL);
            confirm.setTitle("Uninstall BlueBridge");
            confirm.setHeaderText("Uninstall BlueBridge");
            if (confirm.showAndWait().orElse(ButtonType.CANCEL) == ButtonType.OK) {
                final File credentialsFile = new File(directory, CREDENTIALS_FILE);
                logger.log(Level.INFO, "Uninstalling: credentials file deleted: {0}", credentialsFile.delete());
                quit();
            }
        });
    }

    /**
     * An account's status changed while quoting: the credentials are saved, reported to the
     * service and shown.
     */
    @Subscribe
    public void applicationContextChanged(ApplicationContextChangedEvent event) {
        verifier.execute(() -> {
            saveCredentials();
            CredentialsReporter.report(appCtx);
            refresh();
        });
    }

    /**
     * The tray menu's Exit: the credentials are saved and the program ends.
     */
    @Subscribe
    public void exitRequested(ExitRequestedEvent event) {
        saveCredentials();
        quit();
    }

    private void saveCredentials() {
        try {
            CredentialsManager.save(appCtx.getCredentials(), new File(directory, CREDENTIALS_FILE));
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Unable to save the credentials.", ex);
        }
    }

    /**
     * Ends the program; stop() runs before it ends.
     */
    void quit() {
        logger.log(Level.INFO, "BlueBridge quits");
        Platform.exit();
    }

    /**
     * Fired by the wizard's Next and the control panel's verify buttons, on the JavaFX application
     * thread. The check itself runs in the background.
     */
    @Subscribe
    public void verify(VerifyCredentialsEvent event) {
        verifier.execute(this::verifyCredentials);
    }

    /**
     * Checks the BrireRel account when it is unknown or due, then each Alliance account that is
     * due, saves the credentials, reports them to the service and refreshes the windows. An
     * account that could not be checked keeps its status and, for Alliance, stays due.
     */
    private void verifyCredentials() {
        final Credentials credentials = appCtx.getCredentials();
        try {
            final VerifiedCredentials brirerel = credentials.getBrireRel();
            if (!brirerel.getUsername().isEmpty()
                    && (brirerel.getStatus() == CredentialsStatus.UNKNOWN || brirerel.isVerificationDue())) {
                setStatus(JobStatus.CHECKING_RC_CREDENTIALS);
                try {
                    brirerel.setStatus(RCCredentialsValidator.validate(brirerel));
                    brirerel.setLastVerification(Calendar.getInstance());
                } catch (IOException ex) {
                    logger.log(Level.WARNING, "Unable to verify the BrireRel credentials.", ex);
                }
            }

            URI allianceURI = null;
            for (VerifiedCredentials allstate : new ArrayList<>(credentials.getAllstate())) {
                if (allstate.isVerificationDue()) {
                    setStatus(JobStatus.CHECKING_AS_CREDENTIALS);
                    try {
                        if (allianceURI == null) {
                            allianceURI = getAllianceURI(brirerel);
                        }
                        allstate.setStatus(ASCredentialsValidator.validate(allstate, allianceURI));
                        allstate.setLastVerification(Calendar.getInstance());
                    } catch (IOException | ServiceException | NotAuthorizedException | RuntimeException ex) {
                        logger.log(Level.WARNING, "Unable to verify the Allstate credentials.", ex);
                    }
                }
            }

            saveCredentials();
            CredentialsReporter.report(appCtx);
        } finally {
            // The quoting loop's own status, set meanwhile, stays.
            if (appCtx.getStatus() == JobStatus.CHECKING_RC_CREDENTIALS
                    || appCtx.getStatus() == JobStatus.CHECKING_AS_CREDENTIALS) {
                appCtx.setStatus(JobStatus.IDLE);
            }
            refresh();
            startQuoting();
        }
    }

    private void setStatus(JobStatus status) {
        appCtx.setStatus(status);
        refresh();
    }

    /**
     * The Alliance portal to use: the bluebridge.alliance.url setting when it is set, else the
     * portal of the state the BlueBridge service gives for this computer.
     *
     * @param brireRel the BrireRel account the service is opened with
     * @return address of the Alliance portal
     */
    public static URI getAllianceURI(VerifiedCredentials brireRel) throws ServiceException, NotAuthorizedException, IOException {
        final String setting = System.getProperty(ALLIANCE_URL_PROPERTY);
        if (setting != null && !setting.isEmpty()) {
            return URI.create(setting);
        }
        try (BlueBridgeServiceClient client = new BlueBridgeServiceClient()) {
            client.open(brireRel);
            final String state = client.getState();
            if (state == null) {
                throw new ServiceException("The BlueBridge service has no state for this computer.");
            }
            return AllianceURI.build(state);
        }
    }

    ApplicationContext getApplicationContext() {
        return appCtx;
    }
}
