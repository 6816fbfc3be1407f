/*
 * Rebuilds a FloatingActionMenu.SavedState from a parcel, taking the expanded flag from the int
 * that follows whatever the SavedState constructor reads.
 */
package com.ixlevia.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatingActionMenuSavedStateCreator
        implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        FloatingActionMenu.SavedState savedstate = new FloatingActionMenu.SavedState(parcel);
        boolean flag;
        // Only 1 means expanded; 0 or any other value restores the menu collapsed.
        if(parcel.readInt() == 1)
            flag = true;
        else
            flag = false;
        savedstate.expanded = flag;
        return savedstate;
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FloatingActionMenu.SavedState[i];
    }
}
