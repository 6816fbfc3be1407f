/*
 * Forwards to LayoutHelper.appendAndLog, which appends the ad info to the given builder in place
 * and logs the builder's full contents at info level.
 */
package com.gallerio.launcher.locker;

import com.ironsource.mediationsdk.logger.IronLog;

/**
 * Writes an ad callback line: the message built so far followed by the ad info.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void appendAndLog(StringBuilder sb, Object adInfo, IronLog log) {
        LayoutHelper.appendAndLog(sb, adInfo, log);
    }
}
