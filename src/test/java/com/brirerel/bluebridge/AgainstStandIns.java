package com.brirerel.bluebridge;

import com.brirerel.StandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program's screens against both stand-ins, pointed at them by the settings: the service
 * accepts rcuser/rcpass and version 1.0.0 on, the portal asuser/aspass in IL for agent A012345.
 * Needs a display: run under xvfb-run.
 */
abstract class AgainstStandIns {

    static StandIn service;
    static StandIn portal;
    static Path outbox;

    @TempDir
    Path dir;

    BlueBridge app;
    Stage stage;

    @BeforeAll
    static void startStandIns(@TempDir Path standInDir) throws Exception {
        Path inbox = Files.createDirectories(standInDir.resolve("inbox"));
        outbox = Files.createDirectories(standInDir.resolve("outbox"));
        // The program run from classes has the version "unknown", which the service takes as 0.
        service = StandIn.start("BlueBridgeService.java", "rcuser", "rcpass", "1.0.0", inbox.toString(), outbox.toString(), "IL");
        portal = StandIn.start("AlliancePortal.java", "asuser", "aspass", "IL", "A012345");
        System.setProperty("bluebridge.service.url", service.getURI().toString());
        System.setProperty(BlueBridge.ALLIANCE_URL_PROPERTY, portal.getURI().toString());
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test class
        }
    }

    @AfterAll
    static void stopStandIns() {
        service.close();
        portal.close();
    }

    @AfterEach
    void stopApp() throws Exception {
        if (app != null) {
            onFx(() -> { stage.hide(); app.stop(); return null; });
            app = null;
        }
    }

    /**
     * Starts the program the way the JavaFX launcher does.
     */
    void start(BlueBridge program) throws Exception {
        app = program;
        app.init();
        stage = onFx(() -> {
            Stage s = new Stage();
            app.start(s);
            return s;
        });
    }

    Node node(String id) {
        return stage.getScene().lookup("#" + id);
    }

    /**
     * Waits up to 20 seconds for the condition, which is called on the test's thread.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static <T> T onFx(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable ex) {
                result.completeExceptionally(ex);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }
}
