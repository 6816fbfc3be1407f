/*
 * One Parcelable.Creator serves five types, chosen by kind. Values 0 to 3 call that type's Parcel
 * constructor, and any other value builds a FreeStyleAppInfo field by field. createFromParcel and
 * newArray use the same mapping, so one kind yields objects and arrays of a single type.
 */
package parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.midelor.clean.model.AndroidProcess;
import com.midelor.clean.model.Statm;
import com.gallerio.launcher.util.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import pl.droidsonroids.gif.GifAnimationMetaData;

public final class ParcelableCreator implements Parcelable.Creator {
    // selects which parcelable type this creator builds
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0:
                return new WrappedParcelable(in);
            case 1:
                return new AndroidProcess(in);
            case 2:
                return new Statm(in);
            case 3:
                return new GifAnimationMetaData(in);
            default:
                // Reads must follow the order the data was written in: first the int position,
                // then the ComponentKey parcelable, loaded with ComponentKey's class loader.
                FreeStyleAppInfo info = new FreeStyleAppInfo();
                info.position = -1;
                info.position = in.readInt();
                info.componentKey = in.readParcelable(ComponentKey.class.getClassLoader());
                return info;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new WrappedParcelable[size];
            case 1:
                return new AndroidProcess[size];
            case 2:
                return new Statm[size];
            case 3:
                return new GifAnimationMetaData[size];
            default:
                // Like createFromParcel, this default covers negative and large kinds too.
                return new FreeStyleAppInfo[size];
        }
    }
}
