package com.gallerio.launcher.locker;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.HashMap;

/**
 * Shared small helpers (R8 outlines) of the app: here the ones the ad callbacks and the ad layout
 * table use.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    /** Ends the message with the value and writes it to the ad log. */
    public static void appendAndLog(StringBuilder message, Object value, IronLog log) {
        message.append(value);
        log.info(message.toString());
    }

    /** Puts two layout tags with their layout ids: "layout/name_0" to the id. */
    public static void putEntries(int firstId, HashMap map, String firstTag, int secondId, String secondTag) {
        map.put(firstTag, firstId);
        map.put(secondTag, secondId);
    }
}
