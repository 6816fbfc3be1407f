/*
 * Built here only from a parcel, the class writes its fields array after ProcFile's path and
 * content and reads it back in the same order.
 */
package com.midelor.clean.model;

import android.os.Parcel;

/**
 * /proc/[pid]/stat: status fields of a process (pid, name, state, parent, ... as the kernel
 * lists them), parcelled through app.model.parcel.ParcelableFactory.
 */
public final class Stat extends ProcFile {
    public final String[] fields;

    public Stat(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(fields);
    }
}
