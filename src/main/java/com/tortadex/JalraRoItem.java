/*
 * Base parcelable shared by the wallpaper's layers. It carries the common fields and fixes their
 * order on the wire, so the Parcel constructor and writeToParcel must list them in the same order,
 * with subclasses appending theirs after. getId and getName both return effectName, and
 * getDuration returns fps, so the layer's identity and its frame rate come from these two fields
 * alone.
 */
package com.tortadex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One layer of a layered live wallpaper: the icon and title it shows in the effect lists, the
 * effect name that identifies it, the files it draws and the frame rate it asks for.
 */
public class JalraRoItem implements Parcelable {
    /** Frames a second asked of the render loop; the largest among the layers wins. */
    public int fps = 30;
    public int imageRes;
    public int titleRes;
    public String effectName = "";
    /**
     * May be null; writeStringArray and createStringArray carry null through as null.
     */
    public String[] paths;
    public boolean builtIn;

    public JalraRoItem() {
    }

    public JalraRoItem(int imageRes, int titleRes, String effectName) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.effectName = effectName;
    }

    public JalraRoItem(String effectName) {
        this.effectName = effectName;
    }

    /** Reads the fields in the order writeToParcel writes them; subclasses read theirs after. */
    public JalraRoItem(Parcel in) {
        fps = in.readInt();
        imageRes = in.readInt();
        titleRes = in.readInt();
        effectName = in.readString();
        paths = in.createStringArray();
        // Any non-zero byte reads as true.
        builtIn = in.readByte() != 0;
    }

    public String getId() {
        return effectName;
    }

    public String getName() {
        return effectName;
    }

    public int getDuration() {
        return fps;
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fps);
        dest.writeInt(imageRes);
        dest.writeInt(titleRes);
        dest.writeString(effectName);
        dest.writeStringArray(paths);
        // Written as a byte because Parcel.writeBoolean exists only from API 29.
        dest.writeByte((byte) (builtIn ? 1 : 0));
    }
}
