package com.tortadex.particle;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.finger.FingerItem;

import app.live.ItemParcelCreator;

/**
 * Pictures falling as particles: how many, how fast, their size range, spin and fade; the GL
 * wallpaper draws it as a FingerItem (slot 0).
 */
public class PictureParticleItem extends FingerItem {
    public static final Parcelable.Creator<PictureParticleItem> CREATOR = new ItemParcelCreator(3);
    public int particleCount = 20;
    public boolean rotatable = true;
    public float speed = 1f;
    public boolean fadeOut;
    public int minSize = 20;
    public int maxSize = 60;
    public String imagePath;

    public PictureParticleItem(int imageRes, int titleRes, String effectName) {
        super(imageRes, effectName, null);
        this.titleRes = titleRes;
    }

    public PictureParticleItem(Parcel in) {
        super(in);
    }

    /** Writes the fields in the order app.live.ItemParcelCreator reads them back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(particleCount);
        dest.writeByte((byte) (rotatable ? 1 : 0));
        dest.writeFloat(speed);
        dest.writeByte((byte) (fadeOut ? 1 : 0));
        dest.writeInt(minSize);
        dest.writeInt(maxSize);
        dest.writeString(imagePath);
    }
}
