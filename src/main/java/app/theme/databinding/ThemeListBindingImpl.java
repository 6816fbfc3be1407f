/*
 * Concrete binding that, like ThemeDetailBindingImpl, binds no variables and tracks one dirty flag
 * under the instance lock. idViews maps fourteen view ids to the indexes 1 through 14, and the
 * constructor forwards its views by position to ThemeListBinding.
 */
package app.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.DownLoadButton;

public final class ThemeListBindingImpl extends ThemeListBinding {
    public static final SparseIntArray idViews = new SparseIntArray();
    /**
     * 0 means clean and 1 means a rebind is pending; only these two values are ever written.
     */
    public long dirtyFlags;

    static {
        idViews.put(R.id.toolbar, 1);
        idViews.put(R.id.fake_toolbar, 2);
        idViews.put(R.id.recyclerview, 3);
        idViews.put(R.id.page_indicator, 4);
        idViews.put(R.id.bottom_container, 5);
        idViews.put(R.id.bottom_container_left, 6);
        idViews.put(R.id.theme_name, 7);
        idViews.put(R.id.theme_size, 8);
        idViews.put(R.id.theme_like, 9);
        idViews.put(R.id.ic_love, 10);
        idViews.put(R.id.theme_like_num, 11);
        idViews.put(R.id.theme_change_iconshape, 12);
        idViews.put(R.id.apply_wallpaper, 13);
        idViews.put(R.id.theme_download_button, 14);
    }

    /**
     * Arguments map by position, not by name. For example, the fourth view argument, fakeToolbar2,
     * becomes wallpaperView, and the sixth, themeName2, becomes recyclerView.
     */
    public ThemeListBindingImpl(Object bindingComponent, View root, final MaterialCheckBox checkBox2, final ConstraintLayout bottomContainer2, final View divider2, final ImageView fakeToolbar2, final LinearLayout pageIndicator2, final RecyclerView themeName2, final TextView themeSize2, final DownLoadButton bottomContainerLeft2, final LinearLayout themeLike2, final TextView themeLikeNum2, final TextView applyWallpaper2, final TextView themeChangeIconShape2, final Toolbar toolbar2) {
        super(bindingComponent, root, checkBox2, bottomContainer2, divider2, fakeToolbar2, pageIndicator2, themeName2, themeSize2, bottomContainerLeft2, themeLike2, themeLikeNum2, applyWallpaper2, themeChangeIconShape2, toolbar2);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A fresh binding holds 0 and reports false; after invalidateAll it holds 1 and
            // reports true until executeBindings runs.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }

        // requestRebind runs outside the synchronized block, after the flag is already visible to
        // hasPendingBindings.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field exists, so changes never set dirtyFlags.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id and value are accepted without being stored, so setting a variable never
        // triggers a rebind.
        return true;
    }
}
