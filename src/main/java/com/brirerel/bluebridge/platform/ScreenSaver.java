/*
 * Mutable holder for screen saver settings: a timeout, whether logon is required and whether it is
 * active. A plain instance keeps the defaults 0, false and false, and subclasses set the protected
 * fields directly.
 */
package com.brirerel.bluebridge.platform;

public class ScreenSaver {
    
    protected int timeout;
    protected boolean logonRequired;
    protected boolean active;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isLogonRequired() {
        return logonRequired;
    }

    public void setLogonRequired(boolean logonRequired) {
        this.logonRequired = logonRequired;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return "ScreenSaver{" + "timeout=" + timeout + ", logonRequired=" + logonRequired + ", active=" + active + '}';
    }
    

}
