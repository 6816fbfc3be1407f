/*
 * A mutable Serializable record of one theme, whose fields are all public and set directly by the
 * code that parses, scans or shows it, so nothing here keeps the fields consistent with one
 * another. The four lists start empty rather than null. release empties them in place and leaves
 * name, dir, ids and flags as they were, so an item can still be identified after its list screen
 * lets it go.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A theme as the store lists it (parsed from the theme config), as the device holds it (scanned from
 * the theme folder or an installed theme app) and as the detail screens show, like and apply it. It
 * travels between screens as the "theme_data" extra.
 */
public class ThemeItem implements Serializable {
    /** Theme name; store themes keep their files in a folder of this name. */
    public String name;
    /** "com.welrovan.theme." + name for store themes, the app's package for installed theme apps. */
    public String packageName;
    /** Id of the theme in the store config ("theme_id"). */
    public int themeId;
    /** Id of the online entry a local theme came from; null for themes with no online entry. */
    public String onlineId;
    /** First category, and all categories and tags the config gives. */
    public String category;
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();
    /** Preview image urls, and the tall (920 px) previews the detail screen shows. */
    public ArrayList<String> previews = new ArrayList<>();
    public ArrayList<String> previews920 = new ArrayList<>();
    /** Remote cover image, and the local preview file tried before it. */
    public String previewUrl;
    public String previewPath;
    /** Root folder the theme's files are kept in. */
    public String dir;
    /**
     * Url of the theme's zip file, whose size zipSize gives.
     */
    public String zipUrl;
    /** Size of the zip in MB, as the config gives it. */
    public double zipSize;
    /** Like count of the store (or a local theme's own count), and of its online entry. */
    public int likeCount;
    public int onlineLikeNum;
    /**
     * Whether the user liked the theme, kept separately from the two like counts, so updating one
     * of these fields never changes the others.
     */
    public boolean liked;
    public boolean applied;
    /** Set while an apply runs, so a second tap does not start another. */
    public boolean isApplying;
    /** The theme is downloadable from the store (it has a zip url). */
    public boolean isOnline;
    public boolean isPrime;
    public boolean installed;
    /** Themes the launcher applies itself: built-in ones and downloaded store themes (not theme apps). */
    public boolean isInAppTheme;
    public boolean ignoreLocalPreview;
    public boolean selected;
    /** Place in the list it was loaded into, and the sort key of built-in entries. */
    public int position;
    public int sortOrder;
    /** 1 marks a new theme, 2 a hot one ("new_hot_tag"). */
    public int badge;
    /** Wallpaper drawable of an in-app theme, 0 when it has none. */
    public int wallpaperResId;
    /** Last change of the theme's folder, for newest-first order. */
    public long lastModified;

    /** Drops the preview and tag lists once the list showing the item goes away. */
    public void release() {
        // Clears the existing list objects rather than replacing them, so every holder of the same
        // lists sees them empty, and later code can still add to them without a null check.
        previews.clear();
        previews920.clear();
        tags.clear();
        categories.clear();
    }
}
