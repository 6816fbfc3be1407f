/*
 * Binding for the recent-apps panel that carries no data variables, so its binding work reduces to
 * a single dirty flag. invalidateAll sets the flag and calls requestRebind, executeBindings clears
 * it again, and hasPendingBindings reports it. All three read or write the flag while holding the
 * binding's own lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class RecentAppsBindingImpl extends RecentAppsBinding {

    /**
     * Lists the layout's view resource ids with the index each one is given; it is built once when
     * the class loads.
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
        // No observable fields are registered, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public RecentAppsBindingImpl(Object bindingComponent, View root, AppCompatImageView icon, LinearLayout layout, RecyclerView recentApps, RecyclerView recentApps2) {
        super(bindingComponent, root, icon, layout, recentApps, recentApps2);
    }

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.more_icon, 1);
        VIEW_ID_MAP.put(R.id.recent_apps_content, 2);
        VIEW_ID_MAP.put(R.id.recent_apps_content2, 3);
    }
}
