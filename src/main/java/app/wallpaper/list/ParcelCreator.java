/*
 * Rebuilds parcelable objects from a Parcel, with the constructor's type choosing the class: 0
 * gives a WallpaperItem, 1 an Image, 2 a Cgroup, 3 a Status, and any other value a
 * NewtonCradleItem. Both methods switch on the same final type, so one instance creates elements
 * and arrays of a single class.
 */
package app.wallpaper.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallery.imageselector.entry.Image;
import com.midelor.clean.model.Cgroup;
import com.midelor.clean.model.Status;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.wallpaper.WallpaperItem;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (this.type) {
            case 0:
                // A Parcel carries no field names, so this read sequence must match the order the
                // writing side used; a new field has to go into both at the same position.
                WallpaperItem item = new WallpaperItem();
                item.name = source.readString();
                item.previewUrl = source.readString();
                item.id = source.readString();
                item.enabled = source.readByte() != 0;
                item.imageUrls = source.createStringArray();
                item.imageNames = source.createStringArray();
                item.thumbPath = source.readString();
                item.size = source.readLong();
                item.likes = source.readInt();
                item.downloads = source.readInt();
                item.order = source.readInt();
                item.type = source.readInt();
                item.category = source.readString();
                item.author = source.readString();
                item.downloadUrl = source.readString();
                item.updateTime = source.readLong();
                item.live = source.readByte() != 0;
                item.createTime = source.readLong();
                item.prime = source.readByte() != 0;
                item.tabs = source.createStringArray();
                item.url = source.readString();
                item.version = source.readInt();
                return item;
            case 1:
                // Image is filled field by field here, while the Cgroup and Status cases hand the
                // parcel to their own constructors.
                Image image = new Image();
                image.path = source.readString();
                image.time = source.readLong();
                image.name = source.readString();
                image.id = source.readLong();
                return image;
            case 2:
                return new Cgroup(source);
            case 3:
                return new Status(source);
            default:
                // The constructor reads its part of the parcel first; three values then follow in
                // order: a byte where nonzero means enabled, a float scale and an int count.
                NewtonCradleItem cItem = new NewtonCradleItem(source);
                cItem.enabled = source.readByte() != 0;
                cItem.scale = source.readFloat();
                cItem.count = source.readInt();
                return cItem;
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new WallpaperItem[size];
            case 1:
                return new Image[size];
            case 2:
                return new Cgroup[size];
            case 3:
                return new Status[size];
            default:
                return new NewtonCradleItem[size];
        }
    }
}
