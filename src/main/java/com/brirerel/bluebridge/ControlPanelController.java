/*
 * Drives a JavaFX control-panel window that shows the state of two credential sets (RC and AS),
 * the software update state, the quoting job and some platform facts, all read from an
 * ApplicationContext. After the FXML fields are injected, the caller must call initialize with the
 * context. It gathers the six AS status rows into lists, prefills the forms and calls refresh,
 * which redraws every section. The action handlers change the context (credentials, multi-user
 * flag, remind-later flag), fire events and then redraw the affected section. Two fields,
 * curAllstateCreds and addAsUser, carry the AS form state between the redraw helpers,
 * setAsUsername and the handlers.
 */
package com.brirerel.bluebridge;

import com.brirerel.bluebridge.credentials.ASCredentialsAttempt;
import com.brirerel.bluebridge.credentials.ASCredentialsHistory;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.events.CheckForUpdatesEvent;
import com.brirerel.bluebridge.events.SendLogFileEvent;
import com.brirerel.bluebridge.events.UninstallRequestedEvent;
import com.brirerel.bluebridge.events.VerifyCredentialsEvent;
import com.brirerel.bluebridge.platform.PlatformInfo;
import com.brirerel.bluebridge.platform.PlatformUtils;
import com.brirerel.bluebridge.platform.ScreenSaver;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.security.EncryptionUtils;
import com.brirerel.security.Encryptor;
import com.brirerel.security.SecureCredentials;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class ControlPanelController
    {
    private final static Logger logger = Logger.getLogger(ControlPanelController.class.getName());
    private ApplicationContext appCtx;
    /**
     * Shared by every "Last checked" subtext and by formatDate. The pattern gives the abbreviated
     * weekday, month/day/two-digit year and 12-hour time with an AM/PM marker.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("E, M/d/yy h:mm a");
    /**
     * Remembers AS username/password attempts, so verifyASCredentials can skip a pair that history
     * reports as recently attempted, with the argument 5.
     */
    private final ASCredentialsHistory history = new ASCredentialsHistory();
    /**
     * The AS entry that the form and the main AS status show. refreshAllstateMainComponents reads
     * this field rather than asking the context, so setAsUsername re-reads it from the context
     * each time the current account changes.
     */
    private VerifiedCredentials curAllstateCreds;
    /**
     * True while the AS form is in "add a new account" mode. addAsCredentials sets it;
     * removeAsCredentials (acting as Cancel) and verifyASCredentials clear it. While it is true,
     * setAsUsername blanks the inputs instead of loading the current account.
     */
    private boolean addAsUser;
    /**
     * The selection listener currently attached to the multi-user account selector.
     */
    private ChangeListener<String> asUsernameMultiListener;
    
    /**
     * The four status images are loaded once per class from resources next to this class and are
     * shared by every icon.
     */
    private static final Image IMAGE_UNKNOWN = new Image(ControlPanelController.class.getResourceAsStream("question.png"));
    private static final Image IMAGE_VALID = new Image(ControlPanelController.class.getResourceAsStream("check.png"));
    private static final Image IMAGE_INVALID = new Image(ControlPanelController.class.getResourceAsStream("x.png"));
    private static final Image IMAGE_CLOCK = new Image(ControlPanelController.class.getResourceAsStream("clock.png"));

    /**
     * The handlers select tab index 1 for RC credential edits and index 2 after every AS action,
     * so the tab order in the FXML must match.
     */
    @FXML private TabPane tabPane;

    /**
     * Summary-tab RC status widgets. The rcCred*2 group below shows the same status on the RC form
     * tab, and refreshBrireRelComponents writes both groups in step.
     */
    @FXML private ImageView rcCredIcon;
    @FXML private ProgressIndicator rcCredProgress;
    @FXML private Label rcCredText;
    @FXML private Label rcCredSubtext;
    @FXML private Button rcCredFixButton;

    /**
     * Summary-tab AS status widgets, mirrored by the asCred*2 group that
     * refreshAllstateMainComponents writes in step.
     */
    @FXML private ImageView asCredIcon;
    @FXML private ProgressIndicator asCredProgress;
    @FXML private Label asCredText;
    @FXML private Label asCredSubtext;
    @FXML private Button asCredFixButton;

    /**
     * Quoting job widgets. refreshQuotingStatusComponents shows either the spinner or the icon,
     * and the progress bar and order link only while an order is being quoted.
     */
    @FXML private ImageView quotingStatusIcon;
    @FXML private ProgressIndicator quotingStatusProgress;
    @FXML private Label quotingStatusText;
    @FXML private ProgressBar quotingProgressBar;
    @FXML private Label quotingOrderNumberLabel;
    @FXML private Hyperlink quotingOrderLink;

    /**
     * Update widgets, driven only by refreshUpdateStatusComponents.
     */
    @FXML private ImageView updatesIcon;
    @FXML private ProgressIndicator updatesProgress;
    @FXML private Label updatesText;
    @FXML private Label updatesSubtext;
    @FXML private Button checkUpdatesButton;

    /**
     * Second copy of the RC status, shown beside the RC username/password form. rcUIArea receives
     * the "disabled while processing" tooltip.
     */
    @FXML private ImageView rcCredIcon2;
    @FXML private ProgressIndicator rcCredProgress2;
    @FXML private Label rcCredText2;
    @FXML private Label rcCredSubtext2;
    @FXML private Label rcUIArea;
    @FXML private TextField rcUsername;
    @FXML private PasswordField rcPassword;
    @FXML private Button rcCredSubmitButton;

    /**
     * AS form. asUsername is the free-text field used in single-user and add modes, and
     * asUsernameMulti is the chooser used in multi-user mode.
     */
    @FXML private ImageView asCredIcon2;
    @FXML private ProgressIndicator asCredProgress2;
    @FXML private Label asCredText2;
    @FXML private Label asCredSubtext2;
    @FXML private Label asUIArea;
    @FXML private TextField asUsername;
    @FXML private ChoiceBox<String> asUsernameMulti;
    @FXML private Hyperlink addCreds;
    @FXML private Hyperlink removeCreds;

    /**
     * Six per-account status rows. Suffixes 20..25 map to list positions 0..5 in initialize, so at
     * most six accounts get a row.
     */
    @FXML private ImageView asCredIcon20;
    @FXML private ImageView asCredIcon21;
    @FXML private ImageView asCredIcon22;
    @FXML private ImageView asCredIcon23;
    @FXML private ImageView asCredIcon24;
    @FXML private ImageView asCredIcon25;

    @FXML private Label asCredLabel20;
    @FXML private Label asCredLabel21;
    @FXML private Label asCredLabel22;
    @FXML private Label asCredLabel23;
    @FXML private Label asCredLabel24;
    @FXML private Label asCredLabel25;

    @FXML private Label asCredText20;
    @FXML private Label asCredText21;
    @FXML private Label asCredText22;
    @FXML private Label asCredText23;
    @FXML private Label asCredText24;
    @FXML private Label asCredText25;
    
    /**
     * Filled in initialize in row order, so index i in each list refers to the same row as entry i
     * of the AS credentials list.
     */
    private final List<ImageView> asIconArray = new ArrayList<>();
    private final List<Label> asLabelArray = new ArrayList<>();
    private final List<Label> asTextArray = new ArrayList<>();
    
    @FXML private PasswordField asPassword;
    @FXML private Button asCredSubmitButton;
    @FXML private Label asBodyText;
    @FXML private Button remindMeLaterButton;
    @FXML private Label cornerVersion;
    @FXML private AnchorPane controlPanel;

    @FXML private Label computerNameText;
    @FXML private Label userNameText;
    @FXML private Label javaVersionText;
    @FXML private Label screenSaverText;
    @FXML private Label timeoutText;
    @FXML private Label logonRequiredText;
    @FXML private Label lastShutdownText;
    @FXML private Label lastBootText;
    @FXML private Label lastSleepText;
    @FXML private Label lastWakeText;
    @FXML private Hyperlink enableMulti;
    
    /**
     * Highlight applied in setAsMultiStatuses to the row label of the current account, and removed
     * from the others.
     */
    private final DropShadow dropShadow = new DropShadow(12.0d, Color.YELLOW);

    public ControlPanelController()
        {
        dropShadow.setHeight(25);
        dropShadow.setWidth(25);
        dropShadow.setSpread(.57);
        }
    
    /**
     * Unlike the no-argument initialize that FXMLLoader calls, this one needs a context, so the
     * caller must invoke it after loading. It reads injected fields, so an earlier call would put
     * nulls into the row lists.
     */
    public void initialize(final ApplicationContext appCtx)
        {
        asIconArray.add(asCredIcon20);
        asIconArray.add(asCredIcon21);
        asIconArray.add(asCredIcon22);
        asIconArray.add(asCredIcon23);
        asIconArray.add(asCredIcon24);
        asIconArray.add(asCredIcon25);
        
        asLabelArray.add(asCredLabel20);
        asLabelArray.add(asCredLabel21);
        asLabelArray.add(asCredLabel22);
        asLabelArray.add(asCredLabel23);
        asLabelArray.add(asCredLabel24);
        asLabelArray.add(asCredLabel25);
        
        asTextArray.add(asCredText20);
        asTextArray.add(asCredText21);
        asTextArray.add(asCredText22);
        asTextArray.add(asCredText23);
        asTextArray.add(asCredText24);
        asTextArray.add(asCredText25);
        
        // Every refresh helper reads appCtx, so it must be set before refresh runs.
        this.appCtx = appCtx;
        // The BrireRel entry is read once here to prefill its fields. refresh does not overwrite
        // them.
        final SecureCredentials brirerel = appCtx.getCredentials().getBrireRel();

        // Seeded before refresh because refreshAllstateComponents and
        // refreshAllstateMainComponents read this field directly.
        curAllstateCreds = appCtx.getCredentials().getCurrentAllstate();
        rcUsername.setText(brirerel.getUsername());
        // The decrypted char array is turned into a String to fill the password field.
        rcPassword.setText(new String(brirerel.getDecryptedPassword()));
        // Starts in normal mode, so the first render shows the current account rather than a blank
        // add form.
        addAsUser = false;

        refresh();
        }

    /**
     * Redraws every section from the context. The helpers do not depend on each other's output.
     * refreshAllstateComponents also resets the context's current AS account to its own current
     * value through setAsUsername.
     */
    public void refresh()
        {
        cornerVersion.setText(appCtx.getVersion().getNumber());
        refreshBrireRelComponents();
        refreshAllstateComponents();
        refreshUpdateStatusComponents();
        refreshQuotingStatusComponents();
        refreshAdvancedComponents();
        }
    
    /**
     * Null and NOT_CHECKED are treated alike. They change only the text, the question icon and the
     * subtext, and leave the icon, spinner and button visibility as the previous call left it.
     */
    private void refreshUpdateStatusComponents()
        {
        final UpdateStatus updateStatus = appCtx.getUpdateStatus();

        if (updateStatus == null || updateStatus == UpdateStatus.NOT_CHECKED)
            {
            updatesText.setText("Software Update Check Needed");
            updatesIcon.setImage(IMAGE_UNKNOWN);
            updatesSubtext.setText("");
            }
        else
            {
            // First pass sets visibility. The three busy states hide the icon and the check button
            // and show the spinner, each with its own text; every other state shows the icon and
            // the button.
            switch (updateStatus)
                {
                case CHECKING:
                    updatesIcon.setVisible(false);
                    updatesProgress.setVisible(true);
                    checkUpdatesButton.setVisible(false);
                    updatesText.setText("Checking for Updates");
                    break;
                case DOWNLOADING:
                    updatesIcon.setVisible(false);
                    updatesProgress.setVisible(true);
                    checkUpdatesButton.setVisible(false);
                    updatesText.setText("Downloading Updates");
                    break;
                case INSTALLING:
                    updatesIcon.setVisible(false);
                    updatesProgress.setVisible(true);
                    checkUpdatesButton.setVisible(false);
                    updatesText.setText("Installing Updates");
                    break;
                default:
                    updatesIcon.setVisible(true);
                    updatesProgress.setVisible(false);
                    checkUpdatesButton.setVisible(true);
                }
            // Second pass sets the text of settled states. It has no default, so CHECKING,
            // DOWNLOADING and INSTALLING keep the text from the first pass.
            switch (updateStatus)
                {
                case UP_TO_DATE:
                    updatesText.setText("Software Up to Date");
                    break;
                case NEW_VERSION_AVAILABLE:
                    updatesText.setText("New Version Available");
                    break;
                case READY_FOR_INSTALL:
                    updatesText.setText("Ready to Install Updates");
                    break;
                case ERROR_CHECKING:
                    updatesText.setText("Error Checking for Updates");
                    break;
                case ERROR_DOWNLOADING:
                    updatesText.setText("Error Downloading Updates");
                    break;
                case ERROR_INSTALLING:
                    updatesText.setText("Error Installing Updates");
                    break;
                }
            // Only the three error states get the invalid image. All others, busy ones included,
            // get the valid image, which stays hidden while the spinner shows.
            if (updateStatus != UpdateStatus.ERROR_CHECKING && updateStatus != UpdateStatus.ERROR_DOWNLOADING && updateStatus != UpdateStatus.ERROR_INSTALLING)
                {
                updatesIcon.setImage(IMAGE_VALID);
                }
            else
                {
                updatesIcon.setImage(IMAGE_INVALID);
                }
            final Calendar lastChecked = appCtx.getVersion().getLastChecked();
            // The subtext is written only when isRecentlyChecked passes; otherwise it keeps
            // whatever text it already had.
            if (isRecentlyChecked(lastChecked))
                {
                updatesSubtext.setText("Last checked: " + dateFormat.format(appCtx.getVersion().getLastChecked().getTime()));
                }
            }
        }

    /**
     * The spinner replaces the icons only while the job status is CHECKING_RC_CREDENTIALS. The
     * form inputs follow the broader isBusy flag.
     */
    private void refreshBrireRelComponents()
        {
        boolean checkInProgress = false;

        if (appCtx.getStatus().equals(JobStatus.CHECKING_RC_CREDENTIALS))
            {
            checkInProgress = true;
            }
        rcCredIcon.setVisible(!checkInProgress);
        rcCredIcon2.setVisible(!checkInProgress);
        rcCredProgress.setVisible(checkInProgress);
        rcCredProgress2.setVisible(checkInProgress);
        rcCredFixButton.setDisable(checkInProgress);
        // The fix button is disabled only during a BrireRel check. The form inputs are disabled
        // whenever the job is busy.
        rcCredSubmitButton.setDisable(appCtx.getStatus().isBusy());
        rcCredSubmitButton.setText("Verify");
        rcUsername.setDisable(appCtx.getStatus().isBusy());
        rcPassword.setDisable(appCtx.getStatus().isBusy());
        // The tooltip shows on the RC input area only while the job is busy.
        final Tooltip tooltip = new Tooltip("User interaction disabled while processing");
        if (appCtx.getStatus().isBusy())
            {
            Tooltip.install(rcUIArea, tooltip);
            }
        else
            {
            Tooltip.uninstall(rcUIArea, tooltip);
            }

        // During a check the images are left untouched because the icons are hidden. The fix
        // button reads "Verify".
        if (checkInProgress)
            {
            rcCredText.setText("Verifying");
            rcCredText2.setText("Verifying");
            rcCredSubtext.setText("");
            rcCredSubtext2.setText("");
            rcCredFixButton.setText("Verify");
            }
        else
            {
            final VerifiedCredentials brirerel = appCtx.getCredentials().getBrireRel();
            
            // An empty stored username counts as unverified whatever its status.
            if (brirerel.getUsername().isEmpty() ||  brirerel.getStatus() == CredentialsStatus.UNKNOWN)
                {
                rcCredIcon.setImage(IMAGE_UNKNOWN);
                rcCredIcon2.setImage(IMAGE_UNKNOWN);
                rcCredText.setText("Unverified");
                rcCredText2.setText("Unverified");
                rcCredFixButton.setText("Verify");
                }
            else
                {
                // A valid status shows the check image with "Modify". Any other status turns the
                // fix button into "Update" and the submit button into "Save". Submit was reset to
                // "Verify" above, so "Save" appears only in this branch.
                if (brirerel.getStatus().isValid())
                    {
                    rcCredIcon.setImage(IMAGE_VALID);
                    rcCredIcon2.setImage(IMAGE_VALID);
                    rcCredText.setText("Verified");
                    rcCredText2.setText("Verified");
                    rcCredFixButton.setText("Modify");
                    }
                else
                    {
                    if(brirerel.getStatus() == CredentialsStatus.UNKNOWN)
                        {
                        rcCredIcon.setImage(IMAGE_UNKNOWN);
                        rcCredIcon2.setImage(IMAGE_UNKNOWN);
                        rcCredText.setText("Unverified");
                        rcCredText2.setText("Unverified");
                        }
                    else
                        {
                        rcCredIcon.setImage(IMAGE_INVALID);
                        rcCredIcon2.setImage(IMAGE_INVALID);
                        rcCredText.setText("Invalid");
                        rcCredText2.setText("Invalid");
                        }
                    rcCredFixButton.setText("Update");
                    rcCredSubmitButton.setText("Save");
                    }
                }
            // Runs for every non-checking case, so even unverified entries show either a "Last
            // checked" time or "Verification Needed".
            final Calendar lastChecked = brirerel.getLastVerification();
            if (isRecentlyChecked(lastChecked))
                {
                rcCredSubtext.setText("Last checked: " + dateFormat.format(lastChecked.getTime()));
                rcCredSubtext2.setText(rcCredSubtext.getText());
                }
            else
                {
                rcCredSubtext.setText("Verification Needed");
                rcCredSubtext2.setText("Verification Needed");
                }
            }
        }

    /**
     * Rebuilds the AS tab layout for single-user, multi-user or add mode. The remove link position
     * and submit text are reset first, so the add-mode values (537, "Add") do not carry over into
     * the next call.
     */
    private void refreshAllstateComponents()
        {
        final List<VerifiedCredentials> asCredsList = appCtx.getCredentials().getAllstate();
        removeCreds.setLayoutX(550d);
        asCredSubmitButton.setText("Verify");

        final Tooltip tooltip = new Tooltip("User interaction disabled while processing");
        if (appCtx.getStatus().isBusy())
            {
            Tooltip.install(asUIArea, tooltip);
            }
        else
            {
            Tooltip.uninstall(asUIArea, tooltip);
            }
        
        // Multi-user mode fills the chooser with every stored AS username in list order and hides
        // the link that turns the mode on.
        if(appCtx.isMultiUser())
            {
            enableMulti.setVisible(false);
            List<String> asUserIdList = new ArrayList<>();
            asCredsList.forEach(allstate -> {
                asUserIdList.add(allstate.getUsername());
                  } );

            ObservableList<String> observableAsUserIdList = FXCollections.observableArrayList(asUserIdList);
            asUsernameMulti.setValue(curAllstateCreds.getUsername());
            asUsernameMulti.setItems(observableAsUserIdList);
            // Detaches the listener from the previous refresh before a new one is attached.
            if(asUsernameMultiListener != null)
                {
                asUsernameMulti.getSelectionModel().selectedItemProperty().removeListener(asUsernameMultiListener);
                }
            asUsernameMultiListener = new ChangeListener<String>() 
                {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) 
                    {
                    // Skips null, which a selection change can report, and repeats of the same
                    // name, so only a real switch of account reloads the form.
                    if(newValue != null && !newValue.equals(oldValue))
                        {
                        setAsUsername(newValue);
                        refreshAllstateMainComponents();
                        }
                    }
                };
            asUsernameMulti.getSelectionModel().selectedItemProperty().addListener(asUsernameMultiListener);
            // The chooser tooltip is only set when the job is idle.
            if(!appCtx.getStatus().isBusy())
                {
                asUsernameMulti.setTooltip(new Tooltip("Select the Account to Modify"));
                }
            
            // Names the first row after the first account. In multi-user mode, setAsMultiStatuses
            // later rewrites every shown row label.
            asCredLabel20.setText(asUserIdList.get(0) + " Account:");
            addCreds.setText("Add");
            asCredSubmitButton.setLayoutY(100d);
            removeCreds.setVisible(true);
            asPassword.requestFocus();
            
            // Add mode swaps the chooser for the empty text field, hides "Add", turns the remove
            // link into "Cancel" at x 537 and labels submit "Add".
            if(addAsUser)
                {
                asUsernameMulti.setVisible(false);
                asUsername.setVisible(true);
                addCreds.setVisible(false);
                removeCreds.setText("Cancel");
                removeCreds.setLayoutX(537d);
                asCredSubmitButton.setText("Add");
                asUsername.requestFocus();
                }
            else
                {
                asUsernameMulti.setVisible(true);
                asUsername.setVisible(false);
                addCreds.setVisible(true);
                removeCreds.setText("Remove");
                // With more than one account, both Add and Remove show. With exactly one, the link
                // reads "Add Credentials" and Remove is hidden, so the last account cannot be
                // removed from here.
                if(asCredsList.size() > 1)
                    {
                    addCreds.setText("Add");
                    }
                else
                    {
                    addCreds.setText("Add Credentials");
                    removeCreds.setVisible(false);
                    }
                }
            // Multi-user mode places a narrow body text and the remind button in the left column.
            // Single-user mode below uses a wider 490-wide body and other coordinates.
            asBodyText.setLayoutX(50);
            asBodyText.setLayoutY(170);
            asBodyText.setPrefSize(260, 100);
            remindMeLaterButton.setLayoutX(115);
            remindMeLaterButton.setLayoutY(280);
            }
        else
            {
            // Single-user mode edits one account through the text field and offers no add or
            // remove.
            asUsernameMulti.setVisible(false);
            asUsername.setVisible(true);
            addCreds.setVisible(false);
            removeCreds.setVisible(false);
            asCredSubmitButton.setLayoutY(112d);
            
            asBodyText.setLayoutX(81d);
            asBodyText.setLayoutY(180d);
            asBodyText.setPrefSize(490, 60);
            remindMeLaterButton.setLayoutX(250d);
            remindMeLaterButton.setLayoutY(250d);
            }
        
        // Main status is drawn from curAllstateCreds as it stands. setAsUsername then re-reads the
        // current account from the context, fills the inputs, syncs the chooser and redraws the
        // six rows.
        refreshAllstateMainComponents();
        setAsUsername(appCtx.getCredentials().getCurrentAllstate().getUsername());
        }
        
    /**
     * Draws the main AS status and the explanatory body text for curAllstateCreds. The text colour
     * is reset to black and the body and remind button are hidden first; only the branches that
     * need them show them again.
     */
    private void refreshAllstateMainComponents()
        {
        boolean checkInProgress = false;

        // Only CHECKING_AS_CREDENTIALS shows the spinner here; an RC check leaves the AS icons
        // visible.
        if (appCtx.getStatus() == JobStatus.CHECKING_AS_CREDENTIALS)
            {
            checkInProgress = true;
            }
        asCredIcon.setVisible(!checkInProgress);
        asCredIcon2.setVisible(!checkInProgress);
        asCredProgress.setVisible(checkInProgress);
        asCredProgress2.setVisible(checkInProgress);
        asCredFixButton.setDisable(checkInProgress);
        asCredText.setTextFill(Color.web("#000000"));
        asCredText2.setTextFill(Color.web("#000000"));
        asBodyText.setVisible(false);
        remindMeLaterButton.setVisible(false);

        if (checkInProgress)
            {
            asCredText.setText("Verifying");
            asCredText2.setText("Verifying");
            asCredSubtext.setText("");
            asCredSubtext2.setText("");
            asCredFixButton.setText("Verify");
            }
        else
            {
            final VerifiedCredentials allstate = curAllstateCreds;

            if (allstate.getUsername().isEmpty() ||  allstate.getStatus() == CredentialsStatus.UNKNOWN)
                {
                asCredIcon.setImage(IMAGE_UNKNOWN);
                asCredIcon2.setImage(IMAGE_UNKNOWN);
                asCredText.setText("Unverified");
                asCredText2.setText("Unverified");
                asCredFixButton.setText("Verify");
                // The entry prompt appears only in the first-run case: exactly one AS entry and
                // its username is empty.
                if(appCtx.getCredentials().getAllstate().size() == 1 && allstate.getUsername().isEmpty())
                    {
                    asBodyText.setText("Please enter your Alliance credentials, and click on \"Verify\".");
                    asBodyText.setVisible(true);
                    }
                }
            else
                {
                if (allstate.getStatus().isValid())
                    {
                    asCredIcon.setImage(IMAGE_VALID);
                    asCredIcon2.setImage(IMAGE_VALID);
                    asCredText.setText("Verified");
                    asCredText2.setText("Verified");
                    asCredFixButton.setText("Modify");
                    }
                else
                    {
                    // Non-valid statuses show red text and a body message chosen by status:
                    // education credentials, expired, or anything else as invalid.
                    asCredIcon.setImage(IMAGE_INVALID);
                    asCredIcon2.setImage(IMAGE_INVALID);
                    asCredText.setTextFill(Color.web("#cc0000"));
                    asCredText2.setTextFill(Color.web("#cc0000"));
                    if (allstate.getStatus() == CredentialsStatus.EDUCATION_CREDENTIALS)
                        {
                        asCredText.setText("Education");
                        asCredText2.setText("Education");
                        asBodyText.setText("Education Credentials are not permitted for quoting.  Please update your credentials and hit \"Save\".");
                        }
                    else if (allstate.getStatus() == CredentialsStatus.EXPIRED)
                        {
                        asCredText.setText("Expired");
                        asCredText2.setText("Expired");
                        asBodyText.setText("Your Alliance User ID and/or Password has recently expired.  Please update your credentials and hit \"Save\".");
                        }
                    else
                        {
                        asCredText.setText("Invalid");
                        asCredText2.setText("Invalid");
                        asBodyText.setText("Your Alliance User ID and/or Password is currently invalid.  Please update your credentials and hit \"Save\".");
                        }
                    // The remind button is offered only until remind-later has been set on the
                    // context.
                    remindMeLaterButton.setVisible(!appCtx.isRemindLater());
                    asCredFixButton.setText("Update");
                    asCredSubmitButton.setText("Save");
                    asBodyText.setVisible(true);
                    }
                }
            // Same "Last checked" or "Verification Needed" rule as the RC section, applied to the
            // current AS entry.
            final Calendar lastChecked = allstate.getLastVerification();
            if (isRecentlyChecked(lastChecked))
                {
                asCredSubtext.setText("Last checked: " + dateFormat.format(lastChecked.getTime()));
                asCredSubtext2.setText(asCredSubtext.getText());
                }
            else
                {
                asCredSubtext.setText("Verification Needed");
                asCredSubtext2.setText("Verification Needed");
                }
            }
        // Every AS input, the chooser and both links are disabled whenever the job is busy, not
        // just during an AS check.
        setAsDisableComponents(appCtx.getStatus().isBusy());
        }

    /**
     * Maps the job status to the quoting widgets. CHECKING_WORK and WORKING show the spinner, and
     * every other status shows the clock image with "Waiting for leads".
     */
    private void refreshQuotingStatusComponents()
        {
        final JobStatus status = appCtx.getStatus();

        switch (status)
            {
            case CHECKING_WORK:
                quotingStatusProgress.setVisible(true);
                quotingStatusIcon.setVisible(false);
                quotingStatusText.setText("Checking for leads");
                quotingProgressBar.setVisible(false);
                quotingOrderNumberLabel.setVisible(false);
                quotingOrderLink.setVisible(false);
                break;
            case WORKING:
                quotingStatusProgress.setVisible(true);
                quotingStatusIcon.setVisible(false);
                quotingStatusText.setText("Quoting leads");
                // An order id above zero means an order is in progress, so the progress bar and
                // the order link, whose text is the id, are shown.
                if (appCtx.getCurrentOrderId() > 0)
                    {
                    quotingProgressBar.setVisible(true);
                    if (appCtx.getRequestedLeads() > 0)
                        {
                        // Multiplying by 1d makes the division floating-point. For example, 3
                        // quoted of 8 requested gives 0.375. A requested count of 0 skips the
                        // division and shows 0.
                        quotingProgressBar.setProgress((appCtx.getQuotedLeads() * 1d) / appCtx.getRequestedLeads());
                        }
                    else
                        {
                        quotingProgressBar.setProgress(0);
                        }
                    quotingOrderNumberLabel.setVisible(true);
                    quotingOrderLink.setText(Long.toString(appCtx.getCurrentOrderId()));
                    quotingOrderLink.setVisible(true);
                    }
                else
                    {
                    quotingProgressBar.setVisible(false);
                    quotingOrderNumberLabel.setVisible(false);
                    quotingOrderLink.setVisible(false);
                    }
                break;
            default:
                quotingStatusProgress.setVisible(false);
                quotingStatusIcon.setVisible(true);
                quotingStatusIcon.setImage(IMAGE_CLOCK);
                quotingStatusText.setText("Waiting for leads");
                quotingProgressBar.setVisible(false);
                quotingOrderNumberLabel.setVisible(false);
                quotingOrderLink.setVisible(false);
                break;
            }
        }

    /**
     * Reads PlatformUtils.getInfo afresh on every refresh. A null screen saver shows "unknown" for
     * all three of its fields, and the timeout is shown as a number followed by " minutes".
     */
    private void refreshAdvancedComponents()
        {
        final PlatformInfo info = PlatformUtils.getInfo();
        computerNameText.setText(info.getComputerName());
        userNameText.setText(info.getUserName());
        javaVersionText.setText(info.getJavaVersion());
        final ScreenSaver screenSaver = info.getScreenSaver();
        if (screenSaver != null)
            {
            screenSaverText.setText(screenSaver.isActive() ? "Active" : "Disabled");
            timeoutText.setText(screenSaver.getTimeout() + " minutes");
            logonRequiredText.setText(screenSaver.isLogonRequired() ? "Yes" : "No");
            }
        else
            {
            screenSaverText.setText("unknown");
            timeoutText.setText("unknown");
            logonRequiredText.setText("unknown");
            }
        // Each event time goes through formatDate, so a missing or old value shows "unknown".
        lastShutdownText.setText(formatDate(info.getLastShutdown()));
        lastBootText.setText(formatDate(info.getLastBoot()));
        lastSleepText.setText(formatDate(info.getLastSleep()));
        lastWakeText.setText(formatDate(info.getLastWake()));
        }

    /**
     * True only for a non-null time that Expiration.isExpired does not report as expired with a
     * span of one YEAR unit.
     */
    private boolean isRecentlyChecked(final Calendar event)
        {
        return event != null && !Expiration.isExpired(event, Calendar.YEAR, 1);
        }
    
    /**
     * Makes the named entry current in the context and then re-reads it, so curAllstateCreds
     * matches the context. Called from the chooser listener and at the end of
     * refreshAllstateComponents.
     */
    private void setAsUsername(final String asUsername)
        {
        appCtx.getCredentials().setCurrentAllstate(asUsername);
        curAllstateCreds = appCtx.getCredentials().getCurrentAllstate();
        // Add mode clears both inputs for a new account. Otherwise they are filled with the
        // current username and its decrypted password.
        if(addAsUser)
            {
            this.asUsername.setText("");
            asPassword.setText("");
            }
        else
            {
            this.asUsername.setText(curAllstateCreds.getUsername());
            asPassword.setText(new String(curAllstateCreds.getDecryptedPassword()));
            }
        
        // Keeps the chooser showing the current account and redraws the six rows so the highlight
        // follows the selection.
        asUsernameMulti.setValue(curAllstateCreds.getUsername());
        setAsMultiStatuses();
        }
    
    /**
     * Walks all six rows. Row i shows only in multi-user mode and when entry i exists. For
     * example, three accounts in multi-user mode show rows 0 to 2 and hide 3 to 5, and single-user
     * mode hides all six.
     */
    private void setAsMultiStatuses()
        {
        final List<VerifiedCredentials> asList = appCtx.getCredentials().getAllstate();

        for(int i = 0; i < asIconArray.size(); i++)
            {
            if(appCtx.isMultiUser() && i < asList.size())
                {
                final VerifiedCredentials allstate = asList.get(i);
                if(allstate.getStatus() == CredentialsStatus.UNKNOWN)
                    {
                    asIconArray.get(i).setImage(IMAGE_UNKNOWN);
                    asTextArray.get(i).setText("Unverified");
                    }
                else if(allstate.getStatus().isValid())
                    {
                    asIconArray.get(i).setImage(IMAGE_VALID);
                    asTextArray.get(i).setText("Verified");
                    }
                else
                    {
                    asIconArray.get(i).setImage(IMAGE_INVALID);
                    // Non-valid statuses share the invalid image; the switch only picks the text.
                    switch (allstate.getStatus())
                        {
                        case EDUCATION_CREDENTIALS:
                            asTextArray.get(i).setText("Education");
                            break;
                        case EXPIRED:
                            asTextArray.get(i).setText("Expired");
                            break;
                        default:
                            asTextArray.get(i).setText("Invalid");
                            break;
                        }
                    }
                asLabelArray.get(i).setText(allstate.getUsername() + " Account:");
                // Highlights the row whose username equals the current entry's, and clears the
                // effect on every other shown row.
                if(allstate.getUsername().equals(curAllstateCreds.getUsername()))
                    asLabelArray.get(i).setEffect(dropShadow);
                else 
                    asLabelArray.get(i).setEffect(null);
                asIconArray.get(i).setVisible(true);
                asLabelArray.get(i).setVisible(true);
                asTextArray.get(i).setVisible(true);
                }
            else
                {
                asIconArray.get(i).setVisible(false);
                asLabelArray.get(i).setVisible(false);
                asTextArray.get(i).setVisible(false);
                }
            }
        }
    
    /**
     * Toggles every AS input together so the form is never half-enabled.
     */
    private void setAsDisableComponents(final boolean disable)
        {
        asCredSubmitButton.setDisable(disable);
        asUsernameMulti.setDisable(disable);
        addCreds.setDisable(disable);
        removeCreds.setDisable(disable);
        asUsername.setDisable(disable);
        asPassword.setDisable(disable);
        }
    
    /**
     * Applies the same test as isRecentlyChecked. A null or expired time gives "unknown" instead
     * of a formatted date.
     */
    private String formatDate(final Calendar c)
        {
        if (c != null && !Expiration.isExpired(c, Calendar.YEAR, 1))
            {
            return dateFormat.format(c.getTime());
            }
        else
            {
            return "unknown";
            }
        }

    /**
     * Returns -1 when no tab is selected, as SingleSelectionModel reports.
     */
    public int getTab()
        {
        final SingleSelectionModel<Tab> selectionModel = tabPane.getSelectionModel();
        return selectionModel.getSelectedIndex();
        }

    public void setTab(final int tabNumber)
        {
        final SingleSelectionModel<Tab> selectionModel = tabPane.getSelectionModel();
        selectionModel.select(tabNumber);
        }

    /**
     * Turns multi-user mode on, redraws only the AS section, then shows tab 2.
     */
    @FXML
    private void enableMultiUser(final ActionEvent action)
        {
        logger.log(Level.INFO, "Enabling multi-user mode");
        appCtx.setMultiUser(true);
        refreshAllstateComponents();
        tabPane.getSelectionModel().select(2);
        }
    
    /**
     * Enters add mode. The redraw then shows the blank text field, because setAsUsername sees
     * addAsUser set.
     */
    @FXML
    private void addAsCredentials(final ActionEvent action)
        {
        addAsUser = true;
        refreshAllstateComponents();
        tabPane.getSelectionModel().select(2);
        }
    
    @FXML
    private void removeAsCredentials(final ActionEvent action)
        {
        // In normal mode, asUsername holds the current username (setAsUsername fills it), and that
        // entry is removed. In add mode the link reads "Cancel" and nothing is removed.
        if(!addAsUser)
            {
            appCtx.getCredentials().removeAllstateByUsername(asUsername.getText());
            }
        
        // Below two accounts, multi-user mode is switched off and its enable link shown again. For
        // example, removing one of two accounts leaves one, so the layout returns to single-user.
        if(appCtx.getCredentials().getAllstate().size() < 2)
            {
            appCtx.setMultiUser(false);
            enableMulti.setVisible(true);
            }
        addAsUser = false;
        refreshAllstateComponents();
        tabPane.getSelectionModel().select(2);
        }
    
    /**
     * Only fires SendLogFileEvent; no state here changes.
     */
    @FXML
    private void adminOperations(final ActionEvent action)
        {
        Events.fire(new SendLogFileEvent());
        }
    
    /**
     * Picks the target by the fx:id of the clicked node. An id not listed does nothing, and an
     * IOException from the desktop call is logged as a warning.
     */
    @FXML
    private void openLink(final ActionEvent action)
        {
        final Node source = (Node) action.getSource();

        try
            {
            switch (source.getId())
                {
                case "quotingOrderLink":
                    // The order link appends the current order id to the URL query.
                    Desktop.getDesktop().browse(URI.create("https://www.vendor.example/order/redirect.xhtml?orderId=" + appCtx.getCurrentOrderId()));
                    break;
                case "rcWebsiteLink":
                    Desktop.getDesktop().browse(URI.create("http://www.vendor.example/partner"));
                    break;
                case "rcAccountLink":
                    Desktop.getDesktop().browse(URI.create("http://www.vendor.example/user"));
                    break;
                case "rcResetPasswordLink":
                    Desktop.getDesktop().browse(URI.create("https://www.vendor.example/user"));
                    break;
                case "rcFAQLink":
                    Desktop.getDesktop().browse(URI.create("http://www.vendor.example/partner/faq.html"));
                    break;
                case "feedbackEmail":
                    Desktop.getDesktop().mail(URI.create("mailto:feedback@vendor.example?subject=Vendor%20BlueBridge"));
                    break;
                case "productionEmail":
                    Desktop.getDesktop().mail(URI.create("mailto:production@vendor.example?subject=Vendor%20BlueBridge"));
                    break;
                }
            }
        catch (IOException ex)
            {
            logger.log(Level.WARNING, "Unable to open link.", ex);
            }
        }

    @FXML
    private void modifyRCCredentials(final ActionEvent event)
        {
        // Index 1 is the BrireRel credentials tab.
        tabPane.getSelectionModel().select(1);
        }

    /**
     * Index 2 is the tab every AS handler returns to.
     */
    @FXML
    private void modifyASCredentials(final ActionEvent event)
        {
        tabPane.getSelectionModel().select(2);
        }

    /**
     * Sets the stored last-check time to the epoch (millisecond 0) before firing
     * CheckForUpdatesEvent.
     */
    @FXML
    private void checkForUpdates(final ActionEvent event)
        {
        final Calendar epoch = Calendar.getInstance();
        epoch.setTimeInMillis(0L);
        appCtx.getVersion().setLastChecked(epoch);
        Events.fire(new CheckForUpdatesEvent());
        }


    @FXML
    private void verifyRCCredentials(final ActionEvent event)
        {
        // An empty RC username does nothing. isSameSalt must run before setBrireRel, because
        // afterwards the stored name would equal the typed one and the re-keying would be skipped.
        if (!rcUsername.getText().isEmpty())
            {
            // The BrireRel username doubles as the encryption salt. A changed username re-keys all
            // stored credentials before the new BrireRel entry is saved.
            if (!isSameSalt(rcUsername.getText()))
                {
                final VerifiedCredentials brirerel = new VerifiedCredentials(appCtx.getCredentials().getBrireRel(), rcUsername.getText(), rcPassword.getText().toCharArray());
                changeEncryptionSalt(rcUsername.getText(), brirerel);
                }
            // The typed username and password replace the stored RC entry, which is marked as
            // changed before verification is requested.
            final VerifiedCredentials creds = new VerifiedCredentials(rcUsername.getText(), rcPassword.getText().toCharArray());
            appCtx.getCredentials().setBrireRel(creds);
            appCtx.getCredentials().setChanged(true);
            Events.fire(new VerifyCredentialsEvent());
            }
        }

    /**
     * True when the typed name equals the stored BrireRel username, which is the current salt.
     */
    private boolean isSameSalt(final String salt)
        {
        return salt.equals(appCtx.getCredentials().getBrireRel().getUsername());
        }

    // Decrypts the stored credentials, switches the encryptor to the new salt and re-encrypts them.
    private void changeEncryptionSalt(final String salt, final VerifiedCredentials rc)
        {
        // Plaintext for every AS entry is collected while the old salt is still set, so it is
        // decrypted with the key it was stored under.
        final List<VerifiedCredentials> asCredsList = appCtx.getCredentials().getAllstate();
        final List<VerifiedCredentials> newAsCredsList = new ArrayList<>();
        final List<List<char[]>> asTextCreds = new ArrayList<>();
        final String rcu = rc.getUsername();
        // The new RC password in plaintext, taken before the salt changes.
        final char[] rcp = rc.getDecryptedPassword();

        for (VerifiedCredentials as : asCredsList)
            {
            final List<char[]> textCreds = new ArrayList<>();
            textCreds.add(as.getUsername().toCharArray());
            textCreds.add(as.getDecryptedPassword());
            asTextCreds.add(textCreds);
            }

        // From here on new entries are built under the new salt.
        Encryptor.initialize(salt);
        new VerifiedCredentials(rc, rcu, rcp);
        // The plaintext RC password array is wiped with EncryptionUtils.clean once it has been
        // used.
        EncryptionUtils.clean(rcp);

        // Rebuilds each AS entry in the same order, so index i in asTextCreds matches entry i in
        // asCredsList. Each password array is wiped after use.
        for (int i = 0; i < asCredsList.size(); i++)
            {
            final List<char[]> textCreds = asTextCreds.get(i);
            final String asu = new String(textCreds.get(0));
            final char[] asp = textCreds.get(1);
            final VerifiedCredentials newAsCreds = new VerifiedCredentials(asCredsList.get(i), asu, asp);
            newAsCredsList.add(newAsCreds);
            EncryptionUtils.clean(asp);
            }

        // The re-keyed list replaces the stored one in a single call.
        appCtx.getCredentials().setAsCredentialsList(newAsCredsList);
        }

    
    @FXML
    private void verifyASCredentials(final ActionEvent event)
        {
        // An empty username skips verification, but add mode is still cleared at the end. No
        // redraw is triggered here.
        if (!asUsername.getText().isEmpty())
            {
            final ASCredentialsAttempt attempt = new ASCredentialsAttempt(asUsername.getText(), asPassword.getText());
            // A username/password pair that history reports as recently attempted is logged and
            // not sent again.
            if (history.recentlyAttempted(attempt, 5))
                {
                logger.log(Level.INFO, "Partner credentials recently attempted - skipping verification");
                }
            else
                {
                history.add(attempt);
                logger.log(Level.INFO, "Verifying new Partner credentials");
                final VerifiedCredentials vCreds = new VerifiedCredentials(asUsername.getText(), asPassword.getText().toCharArray());
                final VerifiedCredentials creds = new VerifiedCredentials(vCreds);
                creds.setVerificationDue(true);
                // Multi-user mode hands the new entry to addAllstate. Single-user mode replaces
                // the whole list with this one entry.
                if(appCtx.isMultiUser())
                    {
                    appCtx.getCredentials().addAllstate(creds);
                    }
                else
                    {
                    final List<VerifiedCredentials> asCredentialsList = new ArrayList<>();
                    asCredentialsList.add(creds);
                    appCtx.getCredentials().setAsCredentialsList(asCredentialsList);
                    }
                Events.fire(new VerifyCredentialsEvent());
                }
            }
        addAsUser = false;
        }

    @FXML
    private void remindLater(final ActionEvent event)
        {
        // Sets the flag that hides the remind button, then closes the window through closeWindow
        // with the same event.
        appCtx.setRemindLater(true);
        closeWindow(event);
        }

    @FXML
    private void uninstall(final ActionEvent event)
        {
        Events.fire(new UninstallRequestedEvent());
        }

    /**
     * Returns the root pane's maximum height, not its current height; getWidth below works the
     * same way.
     */
    public Double getHeight()
        {
        return controlPanel.getMaxHeight();
        }

    public Double getWidth()
        {
        return controlPanel.getMaxWidth();
        }

    @FXML
    private void closeWindow(final ActionEvent action)
        {
        // Fewer than two accounts drops multi-user mode, so the next opening uses the single-user
        // layout.
        if(appCtx.getCredentials().getAllstate().size() < 2)
            {
            appCtx.setMultiUser(false);
            }
        // The event source must be a Node in this window's scene. The stage is hidden and its
        // scene detached.
        final Node source = (Node) action.getSource();
        final Stage stage = (Stage) source.getScene().getWindow();
        stage.hide();
        stage.setScene(null);
        }

    /**
     * Returns this controller itself.
     */
    public ControlPanelController getController()
        {
        return this;
        }
    
    }
