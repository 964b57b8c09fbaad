/*
 * Marker task with no state; LogFileTaskProcessor selects it by type.
 */
package com.brirerel.bluebridge.task.log;

import com.brirerel.bluebridge.task.BlueBridgeTask;

public class LogFileTask extends BlueBridgeTask {
}
