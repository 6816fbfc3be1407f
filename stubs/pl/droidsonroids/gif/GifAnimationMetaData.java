// Replacement of android-gif-drawable's GifAnimationMetaData: the parcelable facts of one GIF (loop
// count, duration, size, frame count), read and written in that order.
package pl.droidsonroids.gif;

import android.os.Parcel;
import android.os.Parcelable;

public class GifAnimationMetaData implements Parcelable {

    private final int mLoopCount;
    private final int mDuration;
    private final int mWidth;
    private final int mHeight;
    private final int mImageCount;

    public GifAnimationMetaData(Parcel in) {
        mLoopCount = in.readInt();
        mDuration = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mImageCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLoopCount);
        dest.writeInt(mDuration);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mImageCount);
    }
}
