/*
 * Concrete settings-sheet binding with no bound expressions or variables. invalidateAll sets the
 * dirty-flag word, hasPendingBindings reports it and executeBindings clears it, each under the
 * instance lock. setVariable reports success for any id without storing anything, and field
 * changes never request a rebind.
 */
package launcher.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welrovan.parallax.R;

public final class SettingsBindingImpl extends SettingsBinding  {

    /**
     * Maps seven layout ids to the indexes 1 to 7. setting_title (the sheet's title) has no
     * matching field in this binding.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each put keys on a distinct id, so the order of these lines has no effect on the
        // resulting table.
        sViewsWithIds.put(R.id.setting_title, 1);
        sViewsWithIds.put(R.id.add_image, 2);
        sViewsWithIds.put(R.id.add_gif_file, 3);
        sViewsWithIds.put(R.id.add_gif_folder, 4);
        sViewsWithIds.put(R.id.add_video, 5);
        sViewsWithIds.put(R.id.add_video_bg, 6);
        sViewsWithIds.put(R.id.add_parallax, 7);
    }

    public SettingsBindingImpl(Object bindingComponent, View root, TextView addGifFileLabel,
            TextView addGifFolderLabel, TextView addImageLabel, TextView addVideoBgLabel,
            TextView addVideoLabel, TextView settingTitle) {
        super(bindingComponent, root, addGifFileLabel, addGifFolderLabel, addImageLabel,
                addVideoBgLabel, addVideoLabel, settingTitle);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, and a nonzero word stays pending
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
