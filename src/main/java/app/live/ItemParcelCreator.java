/*
 * Turns Parcel data back into an object of one of five model classes, with the class fixed by the
 * type given at construction, and newArray builds arrays of the same class. Each branch reads
 * values in the order they were written, because a Parcel carries no field names. Adding, removing
 * or reordering one read shifts every read after it.
 */
package app.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.search.model.HotWordInfo;
import com.midelor.clean.model.ProcFile;
import com.tortadex.JalraRoItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.rgbLight.RGBLightItem;

/**
 * One creator serves several Parcelable classes, chosen by type: 0 JalraRoItem, 1 ProcFile, 2
 * HotWordInfo, 3 PictureParticleItem, and anything else RGBLightItem.
 */
public final class ItemParcelCreator implements Parcelable.Creator {
    /**
     * Set once and read by both methods, so the objects created and the arrays built always use
     * the same class.
     */
    public final int type;

    public ItemParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Types 0 to 3 return from inside the switch. Any other value, negative ones included,
        // falls through to the RGBLightItem code after it.
        switch (type) {
            case 0:
                return new JalraRoItem(parcel);
            case 1:
                return new ProcFile(parcel);
            case 2:
                // Built field by field from nine strings, read in order from id through extra.
                HotWordInfo hotWordInfo = new HotWordInfo();
                hotWordInfo.id = parcel.readString();
                hotWordInfo.word = parcel.readString();
                hotWordInfo.url = parcel.readString();
                hotWordInfo.iconUrl = parcel.readString();
                hotWordInfo.type = parcel.readString();
                hotWordInfo.tag = parcel.readString();
                hotWordInfo.source = parcel.readString();
                hotWordInfo.description = parcel.readString();
                hotWordInfo.extra = parcel.readString();
                return hotWordInfo;
            case 3:
                // The PictureParticleItem constructor consumes its own part of the parcel first,
                // and the reads after it take the rest, from particleCount to imagePath. Booleans
                // travel as single bytes, and any nonzero byte means true.
                PictureParticleItem pictureParticleItem = new PictureParticleItem(parcel);
                pictureParticleItem.fadeOut = false;
                pictureParticleItem.particleCount = parcel.readInt();
                pictureParticleItem.rotatable = parcel.readByte() != 0;
                pictureParticleItem.speed = parcel.readFloat();
                pictureParticleItem.fadeOut = parcel.readByte() != 0;
                pictureParticleItem.minSize = parcel.readInt();
                pictureParticleItem.maxSize = parcel.readInt();
                pictureParticleItem.imagePath = parcel.readString();
                return pictureParticleItem;
        }
        // The RGBLightItem constructor also reads first. The code then takes speed, a color int
        // array, shapeType, the radius, border and notch values with two byte flags, then
        // borderType and interval.
        RGBLightItem rGBLightItem = new RGBLightItem(parcel);
        rGBLightItem.topRadius = 30;
        rGBLightItem.bottomRadius = 30;
        rGBLightItem.borderWidth = 20;
        rGBLightItem.notchEnabled = false;
        rGBLightItem.notchTopWidth = 300;
        rGBLightItem.notchBottomWidth = 300;
        rGBLightItem.notchHeight = 100;
        rGBLightItem.notchTopRadius = 50;
        rGBLightItem.notchBottomRadius = 50;
        rGBLightItem.speed = parcel.readInt();
        rGBLightItem.colors = parcel.createIntArray();
        rGBLightItem.shapeType = parcel.readInt();
        rGBLightItem.topRadius = parcel.readInt();
        rGBLightItem.bottomRadius = parcel.readInt();
        rGBLightItem.borderWidth = parcel.readInt();
        rGBLightItem.notchEnabled = parcel.readByte() != 0;
        rGBLightItem.notchTopWidth = parcel.readInt();
        rGBLightItem.notchBottomWidth = parcel.readInt();
        rGBLightItem.notchHeight = parcel.readInt();
        rGBLightItem.notchTopRadius = parcel.readInt();
        rGBLightItem.notchBottomRadius = parcel.readInt();
        rGBLightItem.holeEnabled = parcel.readByte() != 0;
        rGBLightItem.borderType = parcel.readInt();
        rGBLightItem.interval = parcel.readInt();
        return rGBLightItem;
    }

    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new JalraRoItem[i];
            case 1:
                return new ProcFile[i];
            case 2:
                return new HotWordInfo[i];
            case 3:
                return new PictureParticleItem[i];
        }
        return new RGBLightItem[i];
    }
}
