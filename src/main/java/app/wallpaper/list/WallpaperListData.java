/*
 * Holds one wallpaper list's load flags, display sections and recent and liked item lists.
 */
package app.wallpaper.list;

import java.util.ArrayList;

public final class WallpaperListData {

    public boolean hasMore;
    public boolean loading;
    public boolean failed;

    public ArrayList sections;
    public ArrayList recentItems;
    public ArrayList likedItems;
}
