/*
 * Data-binding class for a panel with storage and memory rows and a clean control, with no bound
 * variables or expressions. mDirtyFlags is its only state. invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package app.cleanup.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;

public final class CleanPanelBinding extends StorageMemoryBinding {

    /**
     * Maps layout view ids to indices 1 to 9; no binding expression reads these views here.
     */
    public static final SparseIntArray sViewIdMap;

    public long mDirtyFlags;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.storage_tv, 1);
        sViewIdMap.put(R.id.storage_iv, 2);
        sViewIdMap.put(R.id.storage_message, 3);
        sViewIdMap.put(R.id.storage_message_2, 4);
        sViewIdMap.put(R.id.memory_tv, 5);
        sViewIdMap.put(R.id.memory_iv, 6);
        sViewIdMap.put(R.id.memory_message, 7);
        sViewIdMap.put(R.id.memory_message_2, 8);
        sViewIdMap.put(R.id.side_clean, 9);
    }

    public CleanPanelBinding(Object bindingComponent, View root, ImageView storageIv,
            TextView storageMessage, TextView storageMessage2, ImageView memoryIv,
            TextView memoryTv, TextView memoryMessage, TextView memoryMessage2) {
        super(bindingComponent, root, storageIv, storageMessage, storageMessage2, memoryIv,
                memoryTv, memoryMessage, memoryMessage2);
    }

    @Override
    public void executeBindings() {
        // There is nothing to evaluate, so a rebind only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 marks everything dirty; it is set before requestRebind so the pending rebind
            // sees it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }

}
