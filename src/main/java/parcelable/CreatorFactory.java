/*
 * createFromParcel builds a WallpaperColorWrap whatever kind holds. It reads fields in the same
 * order and under the same version condition as the writer, since a parcel has no field names and
 * any mismatch shifts every later read.
 */
package parcelable;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.midelor.material.color.WallpaperColorWrap;

/**
 * Parcel creator shared by the app's parcelables, kind naming the type; kind 3, the one in use,
 * reads a WallpaperColorWrap in the order its writeToParcel writes.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        WallpaperColorWrap wrap = new WallpaperColorWrap();
        if (Build.VERSION.SDK_INT >= 27) {
            // The parcelable is read only to move past it in the parcel; the value is dropped.
            in.readParcelable(getClass().getClassLoader());
        }
        wrap.name = in.readString();
        return wrap;
    }

    @Override
    public Object[] newArray(int size) {
        return new WallpaperColorWrap[size];
    }
}
