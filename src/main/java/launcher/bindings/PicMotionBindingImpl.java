/*
 * Concrete binding for the picture-motion screen that tracks pending work in a single dirty-flag
 * word guarded by the instance lock. invalidateAll sets a bit and asks the base class to schedule
 * a rebind, and hasPendingBindings reports whether any bit is set. executeBindings only clears the
 * word, because no expressions are bound to the views. The one accepted variable, id 2, is
 * type-checked but not stored.
 */
package launcher.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.parallax.R;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.picmotion.TestGLSurfaceView;
import com.tortadex.picmotion.TextureCoordinateView;
import com.tortadex.views.PlayView;

public final class PicMotionBindingImpl extends PicMotionBinding  {

    /**
     * Filled once by the static initializer with eighteen layout ids, each mapped to a distinct
     * index from 1 to 18 with no gaps. Putting the same id twice would overwrite its earlier
     * index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.texture_coordinate_view, 1);
        sViewsWithIds.put(R.id.test_surface_view, 2);
        sViewsWithIds.put(R.id.add_wallpaper, 3);
        sViewsWithIds.put(R.id.background_text, 4);
        sViewsWithIds.put(R.id.drag_up, 5);
        sViewsWithIds.put(R.id.bottom, 6);
        sViewsWithIds.put(R.id.drag_down, 7);
        sViewsWithIds.put(R.id.revoke, 8);
        sViewsWithIds.put(R.id.recovery, 9);
        sViewsWithIds.put(R.id.play, 10);
        sViewsWithIds.put(R.id.speed_seekbar, 11);
        sViewsWithIds.put(R.id.move_path, 12);
        sViewsWithIds.put(R.id.fixed_point, 13);
        sViewsWithIds.put(R.id.remove, 14);
        sViewsWithIds.put(R.id.speed, 15);
        sViewsWithIds.put(R.id.save, 16);
        sViewsWithIds.put(R.id.back, 17);
        sViewsWithIds.put(R.id.select_pic, 18);
    }

    public PicMotionBindingImpl(Object bindingComponent, View root, ImageView addWallpaperView,
            ImageView dragUpView, TextView backgroundText, ConstraintLayout bottomLayout,
            LinearLayout revokeLayout, LinearLayout recoveryLayout, LinearLayout dragDownLayout,
            LinearLayout moveLayout, PlayView playView, ImageView speedIcon, LinearLayout removeLayout,
            ImageView saveIcon, TextView speedText, ImageView backIcon, LinearLayout selectPicLayout,
            SeekBar speedSeekbar, TestGLSurfaceView testSurfaceView,
            TextureCoordinateView textureCoordinateView) {
        super(bindingComponent, root, addWallpaperView, dragUpView, backgroundText, bottomLayout,
                revokeLayout, recoveryLayout, dragDownLayout, moveLayout, playView, speedIcon,
                removeLayout, saveIcon, speedText, backIcon, selectPicLayout, speedSeekbar,
                testSurfaceView, textureCoordinateView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A nonzero value, here bit 0x2, makes hasPendingBindings return true until
                // executeBindings resets the word to 0.
                mDirtyFlags = 0x2L;
        }
        // Runs after the lock is released, so the flag is already set when the base class
        // schedules the rebind.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The read happens under the same lock as the writes in invalidateAll and
            // executeBindings, because the Java memory model does not promise that plain reads and
            // writes of a non-volatile long are atomic.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, and every other id returns false. A null variable passes the
        // cast, while an object of another type throws ClassCastException.
        if (2 == variableId) {
            // the activity is not kept; only its type is checked
            PicMotionActivity pic = (PicMotionActivity) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass: no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
