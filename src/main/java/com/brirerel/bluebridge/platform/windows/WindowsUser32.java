/*
 * JNA binding to user32 with default options that adds LockWorkStation; INSTANCE is loaded once
 * when the interface first initializes.
 */
package com.brirerel.bluebridge.platform.windows;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.W32APIOptions;

interface WindowsUser32 extends User32 {

    public static final WindowsUser32 INSTANCE
        = (WindowsUser32) Native.loadLibrary(
            "user32",
            WindowsUser32.class,
            W32APIOptions.DEFAULT_OPTIONS
        );

    public WinDef.BOOL LockWorkStation();
    
}
