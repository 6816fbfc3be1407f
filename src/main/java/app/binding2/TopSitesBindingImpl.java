/*
 * Top-sites binding with no variables, reduced to one synchronized dirty flag. invalidateAll sets
 * the flag to 1 and requests a rebind, executeBindings resets it to 0, and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class TopSitesBindingImpl extends TopSitesBinding {
    /**
     * Holds a single entry, the top-sites content id at index 1, set when the class loads.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.top_sites_content, 1);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // Locks so that a flag set by invalidateAll on another thread is seen here.
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public TopSitesBindingImpl(Object bindingComponent, View root, LinearLayout layout, RecyclerView topSites) {
        super(bindingComponent, root, layout, topSites);
    }
}
