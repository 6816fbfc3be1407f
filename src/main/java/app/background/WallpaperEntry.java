/*
 * Holds one wallpaper's type and name and works out its on-disk locations in the constructor.
 * These are a thumbnail under the thumb folder, a zip and an unpacked folder under LiveWallpaper,
 * and, for some types, a background image and a water-ripple mask. Callers fill in the download,
 * image and video URLs and the view count after construction.
 */
package app.background;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

public final class WallpaperEntry {
    public static final String TYPE_WATER_RIPPLE_WALLPAPER = "type_water_ripple_wallpaper";
    public static final String TYPE_BEZIER_CLOCK = "bezier_clock";
    public static final String TYPE_HYPNOTIC_CLOCK = "hypnotic_clock";
    public static final String TYPE_PARTICLE = "particle";
    public static final String TYPE_Z02 = "xperiaz02";
    public static final String TYPE_Z03 = "xperiaz03";
    public static final String TYPE_Z01 = "xperiaz01";
    public static final String TYPE_SPACE = "space";
    public static final String TYPE_GRADIENT = "gradient";
    public static final String TYPE_VIDEO_WALLPAPER = "type_video_wallpaper";

    public final String name;
    public String downloadUrl;
    public final String thumbnailPath;
    public final String zipPath;
    public final String folderPath;
    public final String type;
    public final String backgroundPath;
    public final String maskPath;
    public String imageUrl;
    public String videoUrl;
    public int viewCount;
    /**
     * type must not be null, because a switch on a null String throws NullPointerException; name
     * goes into every path as given.
     */
    public WallpaperEntry(String type, String name) {
        this.name = name;
        this.type = type;
        StringBuilder builder = new StringBuilder();
        builder.append(KKStoreTabHostActivity.storagePath);
        String separator = File.separator;
        // The name is appended straight after whatever this call leaves in the builder, with no
        // separator before it, and then gets the .png suffix.
        androidx.fragment.app.StringMathContextOutlines.C(builder, separator, ".ThemePlay/wallpaper/thumb", separator, type);
        builder.append(name);

        this.thumbnailPath = builder.append(".png").toString();
        builder = new StringBuilder();
        androidx.fragment.app.StringMathContextOutlines.C(builder, KKStoreTabHostActivity.storagePath, separator, ".ThemePlay/wallpaper/LiveWallpaper", separator);
        builder.append(name);
        this.zipPath = builder.append(".zip").toString();
        builder = new StringBuilder();
        // folderPath is built by the same calls as zipPath, only without the .zip suffix, so the
        // archive and its unpacked folder sit side by side in one directory.
        androidx.fragment.app.StringMathContextOutlines.C(builder, KKStoreTabHostActivity.storagePath, separator, ".ThemePlay/wallpaper/LiveWallpaper", separator);
        builder.append(name);
        this.folderPath = builder.toString();

        // Clock backgrounds are absolute paths, the others are relative to the storage path
        switch (type) {
            case WallpaperEntry.TYPE_PARTICLE:
            case WallpaperEntry.TYPE_Z01:
            case WallpaperEntry.TYPE_Z03:
            case WallpaperEntry.TYPE_Z02: {
                builder = new StringBuilder();
                // For a name "rain" and a "/" separator this yields
                // .ThemePlay/wallpaper/LiveWallpaper/rain/background.jpg.
                builder.append(".ThemePlay/wallpaper/LiveWallpaper");
                builder.append(separator);
                builder.append(name);
                builder.append(separator);
                builder.append("background.jpg");
                this.backgroundPath = builder.toString();
                this.maskPath = null;
                break;
            }
            case WallpaperEntry.TYPE_BEZIER_CLOCK:
            case WallpaperEntry.TYPE_HYPNOTIC_CLOCK: {
                builder = new StringBuilder();
                androidx.fragment.app.StringMathContextOutlines.C(builder, KKStoreTabHostActivity.storagePath, separator, ".ThemePlay/wallpaper/LiveWallpaper", separator);
                builder.append(name);
                builder.append(separator);
                builder.append("background.jpg");
                this.backgroundPath = builder.toString();
                this.maskPath = null;
                break;
            }
            // Only the water-ripple type gets a mask, and its images are PNG rather than the JPG
            // used by the other types.
            case WallpaperEntry.TYPE_WATER_RIPPLE_WALLPAPER: {
                builder = new StringBuilder();
                builder.append(".ThemePlay/wallpaper/LiveWallpaper");
                builder.append(separator);
                builder.append(name);
                builder.append(separator);
                builder.append("background.png");
                this.backgroundPath = builder.toString();
                builder = new StringBuilder();
                builder.append(".ThemePlay/wallpaper/LiveWallpaper");
                builder.append(separator);
                builder.append(name);
                builder.append(separator);
                builder.append("mask.png");
                this.maskPath = builder.toString();
                break;
            }
            // Video, space and gradient entries, and any unknown type, get neither a background
            // nor a mask path.
            default: {
                this.backgroundPath = null;
                this.maskPath = null;
                break;
            }
        }
    }
}
