/*
 * Binding for a toolbar-and-list layout that has no variables, so its only state is a dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it, each under the binding's lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding {
    /**
     * Filled in the static block just below before any instance exists; two view ids map to
     * indices 1 and 2.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 1);
        VIEW_ID_MAP.put(R.id.recyclerview, 2);
    }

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

        // Schedules executeBindings, which clears the flag set just above.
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

    public RecyclerToolbarBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, recyclerView, toolbar);
    }
}
