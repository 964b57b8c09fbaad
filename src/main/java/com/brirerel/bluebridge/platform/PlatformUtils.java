package com.brirerel.bluebridge.platform;

import com.brirerel.bluebridge.platform.windows.WindowsPlatformInfo;
import com.brirerel.bluebridge.platform.windows.WindowsUtils;
import com.sun.jna.Platform;

/**
 * This class provides access to platform specific functionality hiding any
 * differences behind a common facade. It also provides information about the
 * environment that is not java specific like the OS.
 */
public class PlatformUtils {
    
    /**
     * On Windows the result also carries the event-log times and the registry screen-saver
     * settings. Elsewhere those stay null or at their defaults.
     */
    public static PlatformInfo getInfo() {
        if (Platform.isWindows()) {
            return new WindowsPlatformInfo();
        }
        return new PlatformInfo();
    }
    
    /**
     * These calls do nothing on platforms other than Windows.
     */
    public static void preventSleep() {
        if (Platform.isWindows()) {
            WindowsUtils.preventSleep();
        }
    }

    public static void allowSleep() {
        if (Platform.isWindows()) {
            WindowsUtils.allowSleep();
        }
    }

    public static void lockWorkstation() {
        if (Platform.isWindows()) {
            WindowsUtils.lockWorkstation();
        }
    }
    
}
