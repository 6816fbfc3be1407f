/*
 * Each lookup scans the trimmed content line by line, on every call.
 */
package com.midelor.clean.model;

import android.os.Parcel;

import java.io.IOException;

/** /proc/[pid]/status: "Key:\tvalue" lines (Name, Uid, VmRSS ...). */
public final class Status extends ProcFile {
    public static Status get(int pid) throws IOException {
        return new Status("/proc/" + pid + "/status");
    }

    private Status(String path) throws IOException {
        super(path);
    }

    public Status(Parcel in) {
        super(in);
    }

    /** The value of a line such as "Name:\tfoo", or null when the file has no such line. */
    public String getValue(String key) {
        for (String line : content.split("\n")) {
            // The colon must follow the key directly, so "Vm" does not match a "VmRSS:" line, and
            // the first matching line wins.
            if (line.startsWith(key + ":")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        return null;
    }

    /** The real user id (first number of the Uid line), or -1. */
    public int getUid() {
        String uid = getValue("Uid");
        // A line "Uid: 10123 10123 10123 10123" leaves "10123 10123 10123 10123" after the key,
        // and the first part is 10123.
        return uid == null ? -1 : Integer.parseInt(uid.split("\\s+")[0]);
    }
}
