/*
 * Keeps a copy of a workspace item plus one int argument whose meaning depends on a type tag: a
 * widget id for widget requests, a request code for intent requests, and nothing otherwise. The
 * object is written to and rebuilt from a Parcel field by field, and both sides must keep the same
 * order. The intent is written only for the intent type.
 */
package com.gallerio.launcher.util;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.gallerio.launcher.ItemInfo;

/**
 * The item waiting for the result of an activity the launcher started (widget bind or configure),
 * kept across a restart of the launcher.
 */
public class PendingRequestArgs extends ItemInfo implements Parcelable {
    private static final int TYPE_NONE = 0;
    private static final int TYPE_INTENT = 1;
    private static final int TYPE_APP_WIDGET = 2;

    private final int mArg1;
    private final int mObjectType;
    private final Intent mIntent;

    public PendingRequestArgs(ItemInfo info) {
        this(info, TYPE_NONE, 0, null);
    }

    private PendingRequestArgs(ItemInfo info, int objectType, int arg1, Intent intent) {
        // copyFrom fills the ItemInfo fields from info. Only the id, type, container, screen, cell
        // and span fields written in writeToParcel come back from a parcel.
        copyFrom(info);
        mObjectType = objectType;
        mArg1 = arg1;
        mIntent = intent;
    }

    public PendingRequestArgs(Parcel parcel) {
        id = parcel.readLong();
        itemType = parcel.readInt();
        container = parcel.readLong();
        screenId = parcel.readLong();
        cellX = parcel.readInt();
        cellY = parcel.readInt();
        spanX = parcel.readInt();
        spanY = parcel.readInt();
        minSpanX = parcel.readInt();
        minSpanY = parcel.readInt();
        mArg1 = parcel.readInt();
        mObjectType = parcel.readInt();
        // The type is read just before this, so it decides whether an Intent follows in the
        // parcel. For the other types nothing follows and the field stays null.
        mIntent = mObjectType == TYPE_INTENT ? Intent.CREATOR.createFromParcel(parcel) : null;
    }

    /** Args of an app widget being bound or configured. */
    public static PendingRequestArgs forWidgetInfo(int appWidgetId, ItemInfo info) {
        return new PendingRequestArgs(info, TYPE_APP_WIDGET, appWidgetId, null);
    }

    /** The widget id, or 0 when these args are not for a widget. */
    public int getWidgetId() {
        // With TYPE_NONE both getters give 0, since mArg1 is 0 and neither type matches.
        return mObjectType == TYPE_APP_WIDGET ? mArg1 : 0;
    }

    public int getRequestCode() {
        return mObjectType == TYPE_INTENT ? mArg1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(itemType);
        dest.writeLong(container);
        dest.writeLong(screenId);
        dest.writeInt(cellX);
        dest.writeInt(cellY);
        dest.writeInt(spanX);
        dest.writeInt(spanY);
        dest.writeInt(minSpanX);
        dest.writeInt(minSpanY);
        // mArg1 comes before mObjectType here, exactly as in the parcel constructor. Changing
        // either order breaks rebuilding the args after a restart.
        dest.writeInt(mArg1);
        dest.writeInt(mObjectType);
        if (mObjectType == TYPE_INTENT) {
            mIntent.writeToParcel(dest, flags);
        }
    }

    public static final Creator<PendingRequestArgs> CREATOR = new Creator<PendingRequestArgs>() {
        @Override
        public PendingRequestArgs createFromParcel(Parcel source) {
            return new PendingRequestArgs(source);
        }

        @Override
        public PendingRequestArgs[] newArray(int size) {
            return new PendingRequestArgs[size];
        }
    };
}
