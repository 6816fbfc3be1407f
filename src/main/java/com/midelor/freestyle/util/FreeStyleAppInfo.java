/*
 * Carries a slot index and a component key across a Parcel: writeToParcel writes the int and then
 * the key, and the shared ParcelableCreator rebuilds the object from them.
 */
package com.midelor.freestyle.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerio.launcher.util.ComponentKey;

import parcel.creators.ParcelableCreator;

/**
 * One app placed in a slot of a free-style widget: the slot position and the app's component key.
 */
public class FreeStyleAppInfo implements Parcelable {
    /**
     * Any field added to writeToParcel must also be read by this creator, at the same point in the
     * order.
     */
    public static final Parcelable.Creator<FreeStyleAppInfo> CREATOR = new ParcelableCreator(4);

    /**
     * Stays -1 when built with the no-argument constructor, until a caller assigns a slot.
     */
    public int position = -1;
    public ComponentKey componentKey;

    public FreeStyleAppInfo() {
    }

    public FreeStyleAppInfo(int position, ComponentKey componentKey) {
        this.position = position;
        this.componentKey = componentKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelableCreator reads: the position, then the component key. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeParcelable(componentKey, flags);
    }
}
