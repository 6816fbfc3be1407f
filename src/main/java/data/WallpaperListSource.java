/*
 * Holds one mutable raw list, shared by reference with every user of the source.
 */
package data;

import java.util.ArrayList;

/** The wallpapers a list shows, in display order. */
public final class WallpaperListSource {
    public final ArrayList items = new ArrayList();
}
