/*
 * Recreates Switch.SavedState from a Parcel by handing the parcel to the SavedState constructor,
 * then reading the following value as a Boolean for checked.
 */
package com.ixlevia.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SwitchSavedStateCreator implements Parcelable.Creator<Switch.SavedState> {
    @Override
    public Switch.SavedState createFromParcel(Parcel in) {
        final Switch.SavedState ss = new Switch.SavedState(in);
        ss.checked = (Boolean) in.readValue(null);
        return ss;
    }

    @Override
    public Switch.SavedState[] newArray(int size) {
        return new Switch.SavedState[size];
    }
}
