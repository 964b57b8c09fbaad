/*
 * Steps a JavaFX window through the WizardStatus sequence of welcome, BrireRel credentials,
 * Allstate credentials and success, driven by WizardNextEvent and WizardPreviousEvent posted on
 * the shared event bus. The handlers only move the requested field and then either call refresh or
 * fire a VerifyCredentialsEvent. refresh then picks the step to show, falling back to an earlier
 * step when the credentials that step depends on are not valid. Each show method records its step
 * in current, loads its FXML on the calling thread and hands the scene swap to the JavaFX
 * application thread.
 */
package com.brirerel.bluebridge.wizard;

import com.google.common.eventbus.Subscribe;
import com.brirerel.bluebridge.ApplicationContext;
import com.brirerel.bluebridge.Events;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.events.VerifyCredentialsEvent;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Wizard {
    private static final Logger logger = Logger.getLogger(Wizard.class.getName());
    private Stage stage;
    private ApplicationContext appCtx;
    /**
     * Step whose view was last chosen by refresh; next and previous count from this field, not
     * from requested.
     */
    private WizardStatus current;
    /**
     * Step asked for by the last navigation. It can run ahead of current when refresh falls back:
     * requested ALLSTATE with invalid BrireRel credentials leaves current at BRIREREL.
     */
    private WizardStatus requested;
    
    
    /**
     * Registers with the event bus but shows nothing; the first window appears only once refresh
     * is called. The asserts run only when assertions are enabled.
     */
    public Wizard(Stage stage, ApplicationContext appCtx){
        assert(stage != null);
        assert(appCtx != null);

        this.stage = stage;
        this.appCtx = appCtx;
        Events.manager().register(this);
    
        current = WizardStatus.WELCOME;
        requested = WizardStatus.WELCOME;
    }
    
    public WizardStatus getStatus(){
        return current;
    }
    
    @Subscribe
    public void next(WizardNextEvent e){
        // From BRIREREL (ordinal 1) this gives 2, so ALLSTATE is requested; from DONE (ordinal 3)
        // it gives 4, equal to the four statuses, so requested stays unchanged.
        int next = current.ordinal()+1;
        if(next < WizardStatus.values().length) { // no next if already done
            requested = WizardStatus.values()[next];
        }
        
        // leaving the welcome step needs no credential check
        if ( current == WizardStatus.WELCOME){
            refresh();
        } else {
            // refresh is not called on this path, so the view stays as it is until refresh runs
            // later.
            Events.fire(new VerifyCredentialsEvent());
        }
    }
    
    @Subscribe
    public void previous(WizardPreviousEvent e){
        // From ALLSTATE (ordinal 2) this gives 1, so BRIREREL is requested, and refresh shows it
        // with no credential check because that case has no gate.
        int previousIndex = current.ordinal()-1;
        // The guard stops at index 0, so WELCOME is the earliest step requested.
        if(previousIndex >= 0) {
            requested = WizardStatus.values()[previousIndex];
        }
        refresh();
    }
    
    /**
     * Maps requested to a view, gating each credential step on the one before it; both credential
     * sets are fetched before the switch, even for WELCOME.
     */
    public void refresh(){
        VerifiedCredentials brirerel = appCtx.getCredentials().getBrireRel();
        VerifiedCredentials allstate = appCtx.getCredentials().getCurrentAllstate();
        
        switch(requested){
            case WELCOME:
                showWelcome();
                break;
            case BRIREREL:
                showBrireRel();
                break;
            case ALLSTATE: // display the allstates step only after the previous steps are complete
                // When the BrireRel credentials are not valid, the wizard falls back to the
                // BrireRel step, so current becomes BRIREREL while requested keeps ALLSTATE.
                if (brirerel.getStatus().isValid()){
                    showAllstate();
                    break;
                } else {
                    showBrireRel();
                    break;
                }
            // Only the Allstate credentials are checked here, not BrireRel.
            case DONE:
                if (allstate.getStatus().isValid()){
                    showSuccess();
                    break;
                } else {
                    showAllstate();
                    break;
                }
            default:
                // do nothing.
        };
    }
    
    /**
     * The sizes are unboxed, so the controller must report non-null values; a content area 400
     * high and 600 wide gives a stage 428 high and 606 wide.
     */
    private void fixWindow(Stage stage, Double height, Double width){
        // pad the content size out to the outer window size
        stage.setHeight(height+28);
        stage.setWidth(width+6);
    } 
    
    private void showWelcome(){
        // current is set before loading, so it changes even when the FXML fails to load and the
        // previous scene stays on screen.
        current = WizardStatus.WELCOME;
        try{
            // The FXML is looked up relative to this class's package.
            final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("wizardWelcome.fxml"));
            final Parent parent = fxmlLoader.load();
            
            // Stage and scene changes must run on the JavaFX application thread, while this method
            // may be reached from an event-bus handler on another thread.
            Platform.runLater(new Runnable(){
                @Override
                public void run(){
                    if (stage.isShowing()) stage.close(); // close the old window first
                    WelcomeController controller = fxmlLoader.getController();
                    Scene scene = new Scene(parent);
                    stage.setScene(scene);
                    fixWindow(stage, controller.getHeight(), controller.getWidth());
                    stage.show();
                    stage.toFront();
                }
            });
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Unable to show welcome step", ex);
        }
    }

    private void showBrireRel(){
        current = WizardStatus.BRIREREL;
        try{
            final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("wizardRCCredentials.fxml"));
            final Parent parent = fxmlLoader.load();
            
            Platform.runLater(new Runnable(){
                @Override
                public void run(){
                    RCCredentialsController controller = fxmlLoader.getController();
                    // The controller receives the application context before its scene is attached
                    // and sized.
                    controller.refresh(appCtx);
                    Scene scene = new Scene(parent);
                    stage.setScene(scene);
                    fixWindow(stage, controller.getHeight(), controller.getWidth());
                    stage.show();
                    stage.toFront();
                }
            });
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Unable to show BrireRel step", ex);
        }
    }

    private void showAllstate(){
        current = WizardStatus.ALLSTATE;
        try{
            final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("wizardASCredentials.fxml"));
            final Parent parent = fxmlLoader.load();
            
            Platform.runLater(new Runnable(){
                @Override
                public void run(){
                    ASCredentialsController controller = fxmlLoader.getController();
                    controller.refresh(appCtx);
                    Scene scene = new Scene(parent);
                    stage.setScene(scene);
                    fixWindow(stage, controller.getHeight(), controller.getWidth());
                    stage.show();
                    stage.toFront();
                }
            });
            
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Unable to show Allstate step", ex);
        }
    }
    
    private void showSuccess(){
        // Reached only from refresh, when DONE is requested and the Allstate credentials are
        // valid.
        current = WizardStatus.DONE;
        try{
            final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("wizardSuccess.fxml"));
            final Parent parent = fxmlLoader.load();
            
            Platform.runLater(new Runnable(){
                @Override
                public void run(){
                    SuccessController controller = fxmlLoader.getController();
                    Scene scene = new Scene(parent);
                    stage.setScene(scene);
                    fixWindow(stage, controller.getHeight(), controller.getWidth());
                    stage.show();
                    stage.toFront();
                }
            });
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Unable to show Success step", ex);
        }
    }

}
