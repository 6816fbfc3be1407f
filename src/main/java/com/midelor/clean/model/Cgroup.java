/*
 * get reads the file once at creation. The Parcel constructor rebuilds the same snapshot without
 * reading /proc again, and the class adds no other members.
 */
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

}
