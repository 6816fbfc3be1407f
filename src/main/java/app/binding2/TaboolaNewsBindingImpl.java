/*
 * News-screen binding with no data variables; it tracks only whether a rebind is pending.
 * invalidateAll sets the dirty flag and asks for a rebind, executeBindings clears it without
 * touching any view, and hasPendingBindings checks it. The flag is read and written only inside
 * blocks synchronized on the instance.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.example.search.view.TaboolaNewsView;
import com.welrovan.parallax.R;
import com.taboola.android.TBLClassicUnit;

public final class TaboolaNewsBindingImpl extends TaboolaNewsBinding {

    /**
     * Five view resource ids with indices 1 to 5, registered once in the static block.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized(this) {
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

    public TaboolaNewsBindingImpl(Object bindingComponent, View root, RelativeLayout newsContainer, TaboolaNewsView taboolaView, ProgressBar progressBar, NestedScrollView scrollView, TBLClassicUnit taboolaUnit) {
        // Forwards the views in the order the base constructor declares them, which is not the
        // base class's field order.
        super(bindingComponent, root, newsContainer, taboolaView, progressBar, scrollView, taboolaUnit);
    }

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.taboola_scrollview, 1);
        VIEW_ID_MAP.put(R.id.taboola_view, 2);
        VIEW_ID_MAP.put(R.id.progress_bar, 3);
        VIEW_ID_MAP.put(R.id.loading_news_fail, 4);
        VIEW_ID_MAP.put(R.id.fail_iv, 5);
    }
}
