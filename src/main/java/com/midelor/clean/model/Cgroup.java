package com.midelor.clean.model;

import android.os.Parcel;

import java.io.IOException;

/** /proc/[pid]/cgroup: "id:controllers:path" lines; tells foreground from background apps. */
public final class Cgroup extends ProcFile {
    public static Cgroup get(int pid) throws IOException {
        return new Cgroup("/proc/" + pid + "/cgroup");
    }

    private Cgroup(String path) throws IOException {
        super(path);
    }

    public Cgroup(Parcel in) {
        super(in);
    }

    /** The group path of a controller (e.g. "cpu"), or null. */
    public String getGroup(String controller) {
        for (String line : content.split("\n")) {
            String[] parts = line.split(":", 3);
            if (parts.length == 3 && ("," + parts[1] + ",").contains("," + controller + ",")) {
                return parts[2];
            }
        }
        return null;
    }
}
