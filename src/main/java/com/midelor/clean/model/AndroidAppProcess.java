/*
 * The class adds its two fields after the ones AndroidProcess writes and reads them back in the
 * same order, so the parcel writer and the constructor must change together.
 */
package com.midelor.clean.model;

import android.os.Parcel;

/**
 * A running app process: an AndroidProcess with whether it is in the foreground and its uid,
 * parcelled through app.model.parcel.ParcelableFactory.
 */
public final class AndroidAppProcess extends AndroidProcess {
    public final boolean foreground;
    public final int uid;

    public AndroidAppProcess(Parcel in) {
        super(in);
        // The flag is stored as one byte, and any non-zero value reads as foreground.
        foreground = in.readByte() != 0;
        uid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (foreground ? 1 : 0));
        dest.writeInt(uid);
    }
}
