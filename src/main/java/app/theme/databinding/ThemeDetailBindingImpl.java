/*
 * Binding for a layout with fifteen mapped views that binds no variables and observes no fields,
 * so its only state is one dirty flag. invalidateAll sets the flag and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. All three take the instance lock,
 * so a flag change on one thread is seen by the others.
 */
package app.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.DownLoadButton;

public final class ThemeDetailBindingImpl extends ThemeDetailBinding {
    /**
     * Shared by all instances; index 0 is never used, and each id must stay unique because a
     * repeated put replaces the earlier index.
     */
    public static final SparseIntArray idViews = new SparseIntArray();
    public long dirtyFlags;

    static {
        idViews.put(R.id.toolbar, 1);
        idViews.put(R.id.delete, 2);
        idViews.put(R.id.theme_pic_container, 3);
        idViews.put(R.id.theme_pic, 4);
        idViews.put(R.id.color_wallpaper_container, 5);
        idViews.put(R.id.theme_preview_w_w, 6);
        idViews.put(R.id.bottom_container, 7);
        idViews.put(R.id.bottom_container_left, 8);
        idViews.put(R.id.theme_name, 9);
        idViews.put(R.id.theme_like, 10);
        idViews.put(R.id.ic_love, 11);
        idViews.put(R.id.theme_like_num, 12);
        idViews.put(R.id.theme_change_iconshape, 13);
        idViews.put(R.id.apply_wallpaper, 14);
        idViews.put(R.id.theme_download_button, 15);
    }

    /**
     * The fourteen views are forwarded by position to ThemeDetailBinding in an order that differs
     * from idViews. Reordering these parameters changes which view each superclass slot receives.
     */
    public ThemeDetailBindingImpl(Object bindingComponent, View root, final MaterialCheckBox delete2, final ConstraintLayout themePicContainer2, final ImageView themePic2, final ConstraintLayout colorWallpaperContainer2, final ImageView icLove2, final TextView themeName2, final DownLoadButton themeDownloadButton2, final LinearLayout bottomContainer2, final TextView themeLikeNum2, final TextView applyWallpaper2, final ShapeableImageView themeChangeIconShape2, final ConstraintLayout themeLike2, final FrameLayout themePreviewContainer2, final Toolbar toolbar2) {
        super(bindingComponent, root, delete2, themePicContainer2, themePic2, colorWallpaperContainer2, icLove2, themeName2, themeDownloadButton2, bottomContainer2, themeLikeNum2, applyWallpaper2, themeChangeIconShape2, themeLike2, themePreviewContainer2, toolbar2);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only marks the binding clean. For example, after
            // invalidateAll sets 1, this makes hasPendingBindings return false again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }

        // requestRebind is called after the lock is released, so the lock is not held while the
        // rebind is requested.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, yet the value is neither stored nor bound.
        return true;
    }
}
