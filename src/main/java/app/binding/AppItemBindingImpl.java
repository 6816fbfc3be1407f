/*
 * Data binding for an app list item with no bound variables or expressions. It keeps a single
 * dirty flag under the object's lock: invalidateAll sets the flag and requests a rebind,
 * hasPendingBindings reads it, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;

public final class AppItemBindingImpl extends AppItemBinding {

    /**
     * Maps four layout view ids to the indices 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.mark, 2);
        sViewsWithIds.put(R.id.appName, 3);
        sViewsWithIds.put(R.id.appCategory, 4);
    }

    public long mDirtyFlags;

    public AppItemBindingImpl(Object bindingComponent, View root, TextView appName,
                              ImageView icon, CheckBox mark) {
        super(bindingComponent, root, appName, icon, mark);
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Everything is marked dirty before the rebind is requested, so hasPendingBindings
            // reports true until executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {

        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }

}
