/*
 * Parcelable holder for a name plus a HashMap and an ArrayList, whose written form carries only
 * the name. On API 27 and above, a null Parcelable slot is written ahead of the name.
 */
package com.midelor.material.color;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import parcelable.CreatorFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperColorWrap implements Parcelable
{
    public static final Parcelable.Creator<WallpaperColorWrap> CREATOR = new CreatorFactory(3);
    public	HashMap		colorMap;
    public	ArrayList	colors;
    public	String		name;

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // A reader must consume the null Parcelable first on the same API levels, or it reads the
        // name from the wrong position.
        if (Build.VERSION.SDK_INT >= 27) {
            dest.writeParcelable(null, flags);
        }
        dest.writeString(name);
    }
}
