/*
 * Holds a snapshot of host details. The constructor reads the Java version and user name from
 * system properties, and the computer name from the COMPUTERNAME environment variable, which is
 * null where that variable is unset. The screen saver starts as a default ScreenSaver, and the
 * four Calendar times stay null unless a subclass or a setter fills them. toString prints a fixed
 * placeholder word for any time that is null.
 */
package com.brirerel.bluebridge.platform;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * Provides platform specific information for Windows, OS X or Linux if it is
 * not Windows. The lastSleep, lastWake, lastBoot and lastShutdown are only available
 * on windows.
 */
public class PlatformInfo {

    protected String javaVersion;
    protected String computerName;
    protected String userName;
    /**
     * A default holder reports timeout 0 and both flags false; subclasses replace it with settings
     * they have read.
     */
    protected ScreenSaver screenSaver = new ScreenSaver();
    /**
     * The sleep, wake, boot and shutdown times are null when not known, and toString renders each
     * one through the private formatter below.
     */
    protected Calendar lastSleep;
    protected Calendar lastWake;
    protected Calendar lastBoot;
    protected Calendar lastShutdown;
    
    public PlatformInfo() {
        javaVersion = System.getProperty("java.version");
        computerName = System.getenv("COMPUTERNAME");
        userName = System.getProperty("user.name");
    }

    public String getJavaVersion() {
        return javaVersion;
    }

    public void setJavaVersion(String javaVersion) {
        this.javaVersion = javaVersion;
    }

    public String getComputerName() {
        return computerName;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    
    public ScreenSaver getScreenSaver() {
        return screenSaver;
    }

    public void setScreenSaver(ScreenSaver screenSaver) {
        this.screenSaver = screenSaver;
    }

    public Calendar getLastSleep() {
        return lastSleep;
    }

    public void setLastSleep(Calendar lastSleep) {
        this.lastSleep = lastSleep;
    }

    public Calendar getLastWake() {
        return lastWake;
    }

    public void setLastWake(Calendar lastWake) {
        this.lastWake = lastWake;
    }

    public Calendar getLastBoot() {
        return lastBoot;
    }

    public void setLastBoot(Calendar lastBoot) {
        this.lastBoot = lastBoot;
    }

    public Calendar getLastShutdown() {
        return lastShutdown;
    }

    public void setLastShutdown(Calendar lastShutdown) {
        this.lastShutdown = lastShutdown;
    }

    private String toString(Calendar c) {
        // A new SimpleDateFormat on each call uses the default locale's short date-time pattern,
        // and no formatter instance is shared between calls.
        DateFormat df = new SimpleDateFormat();
        return c == null ? "unkown" : df.format(c.getTime());
    }

    @Override
    public String toString() {
        return String.format(
            "PlatformInfo{javaVersion=%s, computerName=%s, " + 
                "userName=%s, screenSaver=%s, " + 
                "lastSleep=%s, lastWake=%s, lastBoot=%s, lastShutdown=%s]",
            javaVersion, computerName,
            userName, screenSaver,
            toString(lastSleep), toString(lastWake),
            toString(lastBoot), toString(lastShutdown)
        );
    }

}
