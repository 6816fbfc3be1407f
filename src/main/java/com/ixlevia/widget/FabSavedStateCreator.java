/*
 * Rebuilds a FloatingActionButton.SavedState from a parcel. The SavedState constructor reads
 * first, then one int becomes visibility, so writing must follow the same order.
 */
package com.ixlevia.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class FabSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        FloatingActionButton.SavedState savedstate = new FloatingActionButton.SavedState(parcel);
        savedstate.visibility = parcel.readInt();
        return savedstate;
    }

    @Override
    public final Object[] newArray(int i) {
        return new FloatingActionButton.SavedState[i];
    }
}
