/*
 * Search-screen binding with no bound variables; its work is bookkeeping around one dirty flag.
 * invalidateAll raises the flag and calls requestRebind, the later executeBindings lowers it, and
 * hasPendingBindings returns whether it is raised. Every access to the flag is synchronized on the
 * binding instance.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welrovan.parallax.R;

public final class SearchLayoutBindingImpl extends SearchLayoutBinding {

    /**
     * Records thirteen view resource ids with their indices, 2 through 14. The static block fills
     * it once, when the class loads.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to any view, so clearing the flag is the whole binding
            // pass.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        // hasPendingBindings treats any nonzero value as pending; only 1 is ever written here.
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

    public SearchLayoutBindingImpl(Object bindingComponent, View root, View bottom, View cardContainer, FrameLayout home, RelativeLayout searchEngine, FrameLayout searchLayout, View topSearch, View topSearchStyle) {
        super(bindingComponent, root, bottom, cardContainer, home, searchEngine, searchLayout, topSearch, topSearchStyle);
    }

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.search_engine, 2);
        VIEW_ID_MAP.put(R.id.search_result, 3);
        VIEW_ID_MAP.put(R.id.home, 4);
        VIEW_ID_MAP.put(R.id.card_container, 5);
        VIEW_ID_MAP.put(R.id.search_layout, 6);
        VIEW_ID_MAP.put(R.id.top_search_style, 7);
        VIEW_ID_MAP.put(R.id.top_content, 8);
        VIEW_ID_MAP.put(R.id.helper_view, 9);
        VIEW_ID_MAP.put(R.id.top_search_delete, 10);
        VIEW_ID_MAP.put(R.id.top_search, 11);
        VIEW_ID_MAP.put(R.id.top_search_setting, 12);
        VIEW_ID_MAP.put(R.id.bottom, 13);
        VIEW_ID_MAP.put(R.id.search_dark, 14);
    }
}
