/*
 * One Parcelable.Creator serves four types, chosen by mType: 0 is AndroidAppProcess, 1 is Stat, 2
 * is ComponentKey, and any other value is ParcelableMMKV. createFromParcel and newArray use the
 * same mapping, so a factory built with a given type must only read parcels written for that type.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.midelor.clean.model.AndroidAppProcess;
import com.midelor.clean.model.Stat;
import com.gallerio.launcher.util.ComponentKey;
import com.tencent.mmkv.ParcelableMMKV;

public final class ParcelableFactory implements Parcelable.Creator
{
    public final int mType;

    public ParcelableFactory(int type)
    {
        mType = type;
    }

    @Override
    public final Object createFromParcel(Parcel in)
    {
        switch (mType)
        {
            case 0:
                return new AndroidAppProcess(in);
            case 1:
                return new Stat(in);
            case 2:
                return new ComponentKey(in);
            default:
                // Reads must follow the writer's order: the id string, two file descriptors, then
                // the name.
                String id = in.readString();
                ParcelFileDescriptor ashmemFd = ParcelFileDescriptor.CREATOR.createFromParcel(in);
                ParcelFileDescriptor metaFd = ParcelFileDescriptor.CREATOR.createFromParcel(in);
                String name = in.readString();
                // If either descriptor is missing the result is null; otherwise detachFd hands the
                // raw descriptors over to the new ParcelableMMKV.
                return ashmemFd == null || metaFd == null ? null : new ParcelableMMKV(ashmemFd.detachFd(), metaFd.detachFd(), id, name);
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        switch (mType)
        {
            case 0:
                return new AndroidAppProcess[size];
            case 1:
                return new Stat[size];
            case 2:
                return new ComponentKey[size];
            default:
                return new ParcelableMMKV[size];
        }
    }
}
