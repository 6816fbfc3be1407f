/*
 * Tracks a single dirty bit: invalidateAll sets it and asks for a rebind, executeBindings clears
 * it, and hasPendingBindings reports it. Nothing is ever written to a view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the native-ad template gnt_ad_native_layout; it has no variables, so a rebind only clears the
 * dirty flag.
 */
public class GntAdNativeLayoutBinding extends ViewDataBinding {
    /**
     * Starts with every bit set, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public GntAdNativeLayoutBinding(DataBindingComponent component, View[] views) {
        super(component, views[0], 0);
        // The root's tag is cleared before setRootTag records this binding on it.
        views[0].setTag(null);
        setRootTag(views[0]);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id because no variable exists to set.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
