/*
 * The file is split once on whitespace into fields, and the size getters turn page counts into
 * bytes by multiplying by PAGE_SIZE.
 */
package com.midelor.clean.model;

import android.os.Parcel;

import java.io.IOException;

/**
 * /proc/[pid]/statm: memory use of a process in pages (total size, resident set, shared, text,
 * lib, data, dirty).
 */
public final class Statm extends ProcFile {
    public static final long PAGE_SIZE = 4096;
    public final String[] fields;

    public static Statm get(int pid) throws IOException {
        return new Statm("/proc/" + pid + "/statm");
    }

    private Statm(String path) throws IOException {
        super(path);
        // For example, "12000 2500 900 4 0 3000 0" gives seven fields.
        fields = content.split("\\s+");
    }

    public Statm(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(fields);
    }

    /** Total program size in bytes. */
    public long getSize() {
        return Long.parseLong(fields[0]) * PAGE_SIZE;
    }

    /** Resident set size in bytes: the memory the process really holds. */
    public long getResidentSetSize() {
        // This is the second field: 2500 pages give 2500 * 4096 = 10,240,000 bytes. A value that
        // is not a number throws NumberFormatException.
        return Long.parseLong(fields[1]) * PAGE_SIZE;
    }
}
