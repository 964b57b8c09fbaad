/*
 * JNA binding to kernel32 that adds execution-state flag constants and SetThreadExecutionState,
 * which WindowsUtils calls to hold off system sleep and to allow it again.
 */
package com.brirerel.bluebridge.platform.windows;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.win32.W32APIOptions;

interface WindowsKernel32 extends Kernel32 {

    // the individual states are combined with the continuous bit using |
    public static final int ES_CONTINUOUS = 0x80000000;
    public static final int ES_SYSTEM_REQUIRED = 0x00000001;
    public static final int ES_DISPLAY_REQUIRED = 0x00000002;
    public static final int ES_USER_PRESENT = 0x00000004;

    public static final int ES_AWAYMODE_REQUIRED = 0x00000040;

    /**
     * Loaded once when the interface initializes; the UNICODE options map string functions to
     * their wide-character variants.
     */
    public static final WindowsKernel32 INSTANCE
            = (WindowsKernel32) Native.loadLibrary("kernel32",
                    WindowsKernel32.class,
                    W32APIOptions.UNICODE_OPTIONS);

    public int SetThreadExecutionState(int state);
}
