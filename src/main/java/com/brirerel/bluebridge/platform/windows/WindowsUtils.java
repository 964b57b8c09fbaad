/*
 * Static Windows helpers. The sleep calls go through the kernel32 binding and locking goes through
 * the user32 binding. The four time getters delegate to one shared event log reader, built when
 * the class loads. Exceptions from the native calls are caught and logged as warnings rather than
 * thrown to callers.
 */
package com.brirerel.bluebridge.platform.windows;

import com.brirerel.bluebridge.platform.ScreenSaver;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WindowsUtils {
    
    private static final Logger logger = Logger.getLogger(WindowsUtils.class.getName());
    
    private static final WindowsEventLogReader eventLog = new WindowsEventLogReader();
    
    public static ScreenSaver getScreenSaver() {
        return new WindowsScreenSaver();
    }
    
    public static void preventSleep() {
        try {
            logger.info("preventing sleep.");
            // With ES_CONTINUOUS the system-required state stays in force until the next
            // ES_CONTINUOUS call; allowSleep makes that call with no other flag to clear it.
            WindowsKernel32.INSTANCE.SetThreadExecutionState(
                WindowsKernel32.ES_CONTINUOUS | WindowsKernel32.ES_SYSTEM_REQUIRED
            );
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, "Unable to prevent sleep.", ex);
        }
    }
    
    public static Calendar getLastSleep() {
        return eventLog.getLastSleep();
    }
    
    public static Calendar getLastWake() {
        return eventLog.getLastWake();
    }
    
    public static Calendar getLastBoot() {
        return eventLog.getLastBoot();
    }
    
    public static Calendar getLastShutdown() {
        return eventLog.getLastShutdown();
    }
    
    public static void allowSleep() {
        try {
            logger.info("allowing sleep.");
            WindowsKernel32.INSTANCE.SetThreadExecutionState(
                WindowsKernel32.ES_CONTINUOUS
            );
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, "Unable to allow sleep.", ex);
        }
    }
    
    public static void lockWorkstation() {
        try {
            // The returned BOOL is not checked, so only a thrown exception gets logged.
            WindowsUser32.INSTANCE.LockWorkStation();   
        }
        catch (Exception ex) {
            logger.log(Level.WARNING, "Unable to lock workstation.", ex);
        }
    }

}
