// Stand-in for the Facebook Audience Network SDK: WrappedParcelable, a parcelable carrying another
// one as its marshalled bytes.
package com.facebook.ads.internal.util.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class WrappedParcelable implements Parcelable {

    private final byte[] mBytes;

    public WrappedParcelable(Parcel in) {
        mBytes = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mBytes);
    }
}
