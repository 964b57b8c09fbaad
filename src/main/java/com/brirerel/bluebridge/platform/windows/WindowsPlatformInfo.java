/*
 * Windows variant of the platform info: after the base constructor runs, it swaps in registry-read
 * screen saver settings and fills all four times from the event log.
 */
package com.brirerel.bluebridge.platform.windows;

import com.brirerel.bluebridge.platform.PlatformInfo;

public class WindowsPlatformInfo extends PlatformInfo {
    
    public WindowsPlatformInfo() {
        screenSaver = new WindowsScreenSaver();
        WindowsEventLogReader eventLog = new WindowsEventLogReader();
        lastBoot = eventLog.getLastBoot();
        lastShutdown = eventLog.getLastShutdown();
        lastWake = eventLog.getLastWake();
        lastSleep = eventLog.getLastSleep();
    }
    
}
