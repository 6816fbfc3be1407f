/*
 * In-memory record for one component, with fields mirroring the favorite table. FavoriteStore
 * treats state 1 as a favorite.
 */
package favorite;

import android.content.ComponentName;

public final class FavoriteEntry
{
    /** Row id in the favorite table. */
    public int id;
    public String packageName;
    public ComponentName componentName;

    public int count;
    public long lastAccess;

    public long state;
    public int group;

    public FavoriteEntry(ComponentName cn) {
        componentName = cn;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bFlag = false;
        if (object instanceof FavoriteEntry) {
            FavoriteEntry favorite = (FavoriteEntry)object;
            // Only componentName counts for equality, and a null componentName throws
            // NullPointerException here.
            if (componentName.equals(favorite.componentName)) {
                bFlag = true;
            }
        }
        return bFlag;
    }
}
