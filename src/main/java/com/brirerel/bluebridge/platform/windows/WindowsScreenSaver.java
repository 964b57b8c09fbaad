/*
 * Reads the current user's screen saver settings from the registry when constructed and stores
 * them in the inherited fields. Every read goes through readRegistryValue, which logs failures and
 * returns an empty string instead of null. A missing value therefore reads as disabled, as unset,
 * or as a timeout of 0.
 */
package com.brirerel.bluebridge.platform.windows;

import com.brirerel.bluebridge.platform.ScreenSaver;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WindowsScreenSaver extends ScreenSaver {
    
    private static final Logger logger = Logger.getLogger(WindowsScreenSaver.class.getName());
    
    /*
    In HKEY_CURRENT_USER\Control Panel\Desktop
    SCRNSAVE.EXE -> file name for screen saver
    ScreenSaveActive -> should screen saver be active
    ScreenSaverIsSecure -> is log on required
    ScreenSaveTimeOut -> amount of time before screen saver becomes active
    */
    
    public WindowsScreenSaver() {
        logonRequired = isEnabled(readRegistryValue("ScreenSaverIsSecure"));
        // Active requires both ScreenSaveActive equal to "1" and a non-empty SCRNSAVE.EXE; a flag
        // of "1" with no screen saver file gives false.
        active = isEnabled(readRegistryValue("ScreenSaveActive"))
             && isPopulated(readRegistryValue("SCRNSAVE.EXE"));
        if (logonRequired) {
            active = true;    // logon required implies screen saver active
        }
        
        try {
            // A missing value comes back as "", which parseInt rejects; the exception is swallowed
            // and timeout stays at 0.
            timeout = Integer.parseInt(readRegistryValue("ScreenSaveTimeOut"));
        }
        catch (NumberFormatException invalidTimeout) { }
    }
    
    private boolean isEnabled(String value) {
        return value != null && value.equals("1");
    }
    
    private boolean isPopulated(String value) {
        return value != null && ! value.isEmpty();
    }
    
    private String readRegistryValue(String key) {
        String value = null;
        try {
            value = WindowsRegistry.readString(
                0x80000001 /* HKEY_CURRENT_USER */, "Control Panel\\Desktop", key
            );
        } 
        catch (IllegalArgumentException | IllegalAccessException
                | InvocationTargetException ex
        ) {
            logger.log(
                Level.WARNING, "Unable to read key {0} from registry. {1}",
                new Object[]{key, ex.getMessage()}
            );
        }
        catch (NullPointerException notOnWindows) {
            // A NullPointerException from the read is logged at INFO rather than WARNING, and
            // value stays null until the empty-string fallback below.
            logger.log(
                Level.INFO, "Unable to read key {0} from registry. {1}",
                    new Object[]{key, notOnWindows.getMessage()}
            );
        }
        return value == null ? "" : value;
    }

}
