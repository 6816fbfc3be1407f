/*
 * Binding for the hotword panel that binds no variables or expressions. invalidateAll raises one
 * dirty bit and asks the library to rebind; the resulting executeBindings only clears that bit,
 * and hasPendingBindings reports whether it is still set. Each of these locks on the binding
 * itself, so a flag written on one thread is seen on another.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class HotwordLayoutBindingImpl extends HotwordLayoutBinding {

    /**
     * Maps view resource ids in the layout to fixed small indices. The static block below fills it
     * once, when the class loads.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Written only while holding the instance lock: 1 after invalidateAll and 0 after
     * executeBindings.
     */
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

    public HotwordLayoutBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView, LinearLayout contentLayout, ImageView loadingIcon, ImageButton refreshButton, FrameLayout container) {
        super(bindingComponent, root, recyclerView, contentLayout, loadingIcon, refreshButton, container);
    }

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.hotword_refresh_content, 1);
        VIEW_ID_MAP.put(R.id.hotword_refresh, 2);
        VIEW_ID_MAP.put(R.id.hotword_loading, 3);
        VIEW_ID_MAP.put(R.id.hotword, 4);
    }
}
