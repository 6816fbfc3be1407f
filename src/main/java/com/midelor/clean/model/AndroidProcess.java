/*
 * Built from a pid, a process is named from its cmdline file; built from a parcel, it is restored
 * without touching /proc. The statm, status and cgroup readers read their file again on every call
 * and throw IOException, for example when the process has ended.
 */
package com.midelor.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/** A running process: its pid and name (from /proc/[pid]/cmdline), with access to its proc files. */
public class AndroidProcess implements Parcelable {
    public final String name;
    public final int pid;

    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        // cmdline holds NUL-separated arguments, and the first one is the process name:
        // "com.app:remote\0--x" gives "com.app:remote", and an empty file gives "".
        this.name = new ProcFile("/proc/" + pid + "/cmdline").content.split("\0")[0];
    }

    public AndroidProcess(Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
    }

    public Statm statm() throws IOException {
        return Statm.get(pid);
    }

    public Status status() throws IOException {
        return Status.get(pid);
    }

    public Cgroup cgroup() throws IOException {
        return Cgroup.get(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name is written before pid, the order the Parcel constructor reads, and subclasses
        // append their fields after.
        dest.writeString(name);
        dest.writeInt(pid);
    }
}
