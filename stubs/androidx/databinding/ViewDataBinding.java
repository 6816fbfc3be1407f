// Replacement of androidx.databinding.ViewDataBinding: base of the generated bindings. It maps the views of an
// inflated layout into binding slots (root "layout/<name>_0" tag, "binding_N" tags, then ids), keeps the binding
// on its root view, and runs the generated executeBindings on the main thread after requestRebind.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.welrovan.parallax.R;

public abstract class ViewDataBinding implements ViewBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Runs the bindings at once if anything changed since the last pass. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules one pass of executePendingBindings on the main thread, however often it is asked for. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        UI_HANDLER.post(mRebindRunnable);
    }

    /** Ties this binding to its root view, so DataBindingUtil.bind finds it again. */
    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    public static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Collects the views of the layout under root into numBindings slots: the tagged root goes to slot 0, a view
     * tagged "binding_N" to slot N, and a view whose id is in viewsWithIds to the slot given there.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        boolean isBound = false;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagName = (String) tag;
            if (isRoot && tagName.startsWith("layout")) {
                isBound = put(bindings, 0, view);
            } else if (tagName.startsWith(BINDING_TAG_PREFIX)) {
                try {
                    isBound = put(bindings, Integer.parseInt(tagName.substring(BINDING_TAG_PREFIX.length())), view);
                } catch (NumberFormatException ignored) {
                    isBound = false;
                }
            }
        }
        int id = view.getId();
        if (!isBound && viewsWithIds != null && id != View.NO_ID) {
            int index = viewsWithIds.get(id, -1);
            if (index >= 0) {
                put(bindings, index, view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static boolean put(Object[] bindings, int index, View view) {
        if (index < 0 || index >= bindings.length) {
            return false;
        }
        if (bindings[index] == null) {
            bindings[index] = view;
        }
        return true;
    }

    /** Layouts pulled in with include tags; the project's bindings have none, so this only names the type. */
    public static class IncludedLayouts {
    }
}
