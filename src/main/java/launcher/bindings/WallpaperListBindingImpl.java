/*
 * Minimal concrete binding for the wallpaper list, with no id table, no variables and no bound
 * expressions. Its only state is the dirty-flag word, which invalidateAll sets to 0x1,
 * hasPendingBindings tests and executeBindings clears, all under the instance lock.
 */
package launcher.bindings;

import android.view.View;

import androidx.annotation.Nullable;

import com.tortadex.wallpaper.WallpaperRecyclerView;

public final class WallpaperListBindingImpl extends WallpaperListBinding  {

    public WallpaperListBindingImpl(Object bindingComponent, View root, WallpaperRecyclerView wallpaperRecycler) {
        super(bindingComponent, root, wallpaperRecycler);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and value, and nothing is stored.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
