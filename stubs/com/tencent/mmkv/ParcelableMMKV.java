// Replacement of MMKV's ParcelableMMKV: the handle that passes a store between processes as its id,
// its two file descriptors (data and meta) and its name, in that parcel order.
package com.tencent.mmkv;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelableMMKV implements Parcelable {

    private final int mAshmemFd;
    private final int mMetaFd;
    private final String mId;
    private final String mName;

    public ParcelableMMKV(int ashmemFd, int metaFd, String id, String name) {
        mAshmemFd = ashmemFd;
        mMetaFd = metaFd;
        mId = id;
        mName = name;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        ParcelFileDescriptor.adoptFd(mAshmemFd).writeToParcel(dest, flags | PARCELABLE_WRITE_RETURN_VALUE);
        ParcelFileDescriptor.adoptFd(mMetaFd).writeToParcel(dest, flags | PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(mName);
    }
}
