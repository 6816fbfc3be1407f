package com.tortadex.rgbLight;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.JalraRoItem;

import app.live.ItemParcelCreator;

/**
 * Running colour border around the screen: colours and speed, the border shape (corner radii,
 * width) and the notch or punch hole it goes around.
 */
public class RGBLightItem extends JalraRoItem {
    /** Read back by ItemParcelCreator, whose kinds past 3 are this item. */
    public static final Parcelable.Creator<RGBLightItem> CREATOR = new ItemParcelCreator(4);
    public String key;
    public int speed = 5;
    public int interval;
    public int[] colors = {0xffff0000, 0xff00ff00, 0xff0000ff};
    public int shapeType;
    public int borderType;
    public int topRadius = 30;
    public int bottomRadius = 30;
    public int borderWidth = 20;
    public boolean notchEnabled;
    public int notchTopWidth = 300;
    public int notchBottomWidth = 300;
    public int notchHeight = 100;
    public int notchTopRadius = 50;
    public int notchBottomRadius = 50;
    public boolean holeEnabled;

    public RGBLightItem(String key) {
        super(key);
        this.key = key;
        fps = 60;
    }

    public RGBLightItem(Parcel in) {
        super(in);
        key = effectName;
    }

    /** Writes the fields in the order app.live.ItemParcelCreator reads them back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(speed);
        dest.writeIntArray(colors);
        dest.writeInt(shapeType);
        dest.writeInt(topRadius);
        dest.writeInt(bottomRadius);
        dest.writeInt(borderWidth);
        dest.writeByte((byte) (notchEnabled ? 1 : 0));
        dest.writeInt(notchTopWidth);
        dest.writeInt(notchBottomWidth);
        dest.writeInt(notchHeight);
        dest.writeInt(notchTopRadius);
        dest.writeInt(notchBottomRadius);
        dest.writeByte((byte) (holeEnabled ? 1 : 0));
        dest.writeInt(borderType);
        dest.writeInt(interval);
    }
}
