package com.brirerel.bluebridge.platform.windows;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinNT;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds the most recent boot, shutdown, sleep and wake of this computer in the Windows System
 * event log, through jna-platform. Only usable on Windows. Each getter reads the log anew, newest
 * record first, and gives null when no matching record is found or the log cannot be read.
 */
public class WindowsEventLogReader {

    private static final Logger logger = Logger.getLogger(WindowsEventLogReader.class.getName());

    private static final String SYSTEM_LOG = "System";

    /**
     * 6005: the event log service was started, written at every boot.
     */
    private static final String EVENT_LOG_SOURCE = "EventLog";
    private static final int EVENT_LOG_STARTED = 6005;
    /**
     * 6006: the event log service was stopped, written at a clean shutdown.
     */
    private static final int EVENT_LOG_STOPPED = 6006;
    /**
     * 42: the system is entering sleep.
     */
    private static final String KERNEL_POWER_SOURCE = "Microsoft-Windows-Kernel-Power";
    private static final int ENTERING_SLEEP = 42;
    /**
     * 1: the system has returned from a low power state.
     */
    private static final String POWER_TROUBLESHOOTER_SOURCE = "Microsoft-Windows-Power-Troubleshooter";
    private static final int RETURNED_FROM_LOW_POWER = 1;

    public Calendar getLastBoot() {
        return findLast(EVENT_LOG_SOURCE, EVENT_LOG_STARTED);
    }

    public Calendar getLastShutdown() {
        return findLast(EVENT_LOG_SOURCE, EVENT_LOG_STOPPED);
    }

    public Calendar getLastSleep() {
        return findLast(KERNEL_POWER_SOURCE, ENTERING_SLEEP);
    }

    public Calendar getLastWake() {
        return findLast(POWER_TROUBLESHOOTER_SOURCE, RETURNED_FROM_LOW_POWER);
    }

    /**
     * The time of the newest record of the given source whose event id (low 16 bits) matches.
     */
    private Calendar findLast(String source, int eventId) {
        Advapi32Util.EventLogIterator records = null;
        try {
            records = new Advapi32Util.EventLogIterator(null, SYSTEM_LOG, WinNT.EVENTLOG_BACKWARDS_READ);
            for (Advapi32Util.EventLogRecord record : records) {
                if (record.getStatusCode() == eventId && source.equals(record.getSource())) {
                    Calendar time = Calendar.getInstance();
                    // TimeGenerated counts seconds since 1970-01-01 UTC.
                    time.setTimeInMillis(record.getRecord().TimeGenerated.longValue() * 1000L);
                    return time;
                }
            }
        }
        catch (Win32Exception ex) {
            logger.log(Level.WARNING, "Unable to read the {0} event log. {1}", new Object[]{SYSTEM_LOG, ex.getMessage()});
        }
        finally {
            if (records != null) {
                records.close();
            }
        }
        return null;
    }

}
