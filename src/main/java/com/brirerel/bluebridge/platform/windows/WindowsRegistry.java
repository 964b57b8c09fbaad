package com.brirerel.bluebridge.platform.windows;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinReg;

import java.lang.reflect.InvocationTargetException;

/**
 * Reads values from the Windows registry through jna-platform. Only usable on Windows; elsewhere
 * the native library cannot be loaded.
 */
public class WindowsRegistry {

    /**
     * Reads a string value.
     *
     * @param hkey the root key, e.g. 0x80000001 for HKEY_CURRENT_USER
     * @param key the key below the root, e.g. "Control Panel\\Desktop"
     * @param valueName the name of the value
     * @return the value, or null when the key or the value does not exist
     * @throws IllegalArgumentException when the value is not a string
     * @throws InvocationTargetException when the registry call fails
     */
    public static String readString(int hkey, String key, String valueName)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        WinReg.HKEY root = new WinReg.HKEY(hkey);
        try {
            if (!Advapi32Util.registryKeyExists(root, key)
                    || !Advapi32Util.registryValueExists(root, key, valueName)) {
                return null;
            }
            return Advapi32Util.registryGetStringValue(root, key, valueName);
        }
        catch (Win32Exception ex) {
            throw new InvocationTargetException(ex, ex.getMessage());
        }
        catch (RuntimeException notAString) {
            throw new IllegalArgumentException(notAString.getMessage(), notAString);
        }
    }

}
