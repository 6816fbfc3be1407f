/*
 * Keeps one reusable image view per drag layer that shows a bitmap snapshot of another view,
 * placed over that view's spot on screen. get finds the instance stored as a tag on the launcher's
 * drag layer, or creates and stores it. copy redraws the snapshot into a bitmap kept between
 * calls, sets the position and scaled size, and re-adds the view to the drag layer;
 * removeFromParent detaches it.
 */
package com.gallerio.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.dragndrop.DragLayer;

public final class PreviewImageView extends ImageView {
    /**
     * Reused by copy to receive the descendant rect, so no Rect is allocated per call.
     */
    private final Rect mTempRect = new Rect();

    private final DragLayer mParent;

    /**
     * Snapshot bitmap and its canvas, replaced together only when the measured size differs from
     * the bitmap's.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;

    public PreviewImageView(DragLayer parent) {
        super(parent.getContext());
        mParent = parent;
    }

    public static PreviewImageView get(Context context) {
        final DragLayer parent = Launcher.getLauncher(context).getDragLayer();
        // The tag makes one instance per drag layer, so later calls return the same view.
        PreviewImageView result = (PreviewImageView) parent.getTag(R.id.preview_image_id);
        if (result == null) {
            result = new PreviewImageView(parent);
            parent.setTag(R.id.preview_image_id, result);
        }
        return result;
    }

    /**
     * Draws the given view into this image and places it over that view in the drag layer.
     *
     * @param view The view to copy. This should be already laid out.
     */
    public void copy(View view) {
        // Create a new bitmap if necessary
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            // An unmeasured view falls back to a square of the app icon size; if that lookup
            // throws, w and h keep their measured values.
            if (w == 0 || h == 0) {
                try {
                    w = h = (int) view.getResources().getDimension(R.dimen.app_icon_size);
                } catch (Exception ignored) {
                }
            }
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        DragLayer.LayoutParams lp;
        // Existing drag-layer params are changed in place; otherwise new ones sized to the bitmap
        // are made.
        if (getLayoutParams() instanceof DragLayer.LayoutParams) {
            lp = (DragLayer.LayoutParams) getLayoutParams();
        } else {
            lp = new DragLayer.LayoutParams(w, h);
        }
        final Rect globalOffset = mTempRect;
        // Fills mTempRect with the view's bounds relative to the drag layer; the returned scale
        // enlarges the overlay, e.g. w 100 at scale 1.5 gives width 150.
        final float scale = mParent.getDescendantRectRelativeToSelf(view, globalOffset);

        lp.customPosition = true;
        lp.x = globalOffset.left;
        lp.y = globalOffset.top;
        lp.width = (int) (scale * w);
        lp.height = (int) (scale * h);

        // The bitmap is reused, so it is cleared to transparent or the previous snapshot would
        // show through.
        mCanvas.drawColor(0x0, PorterDuff.Mode.CLEAR);
        view.draw(mCanvas);

        setImageBitmap(mBitmap);

        // Detaching first lets copy run again while shown, since a view that still has a parent
        // cannot be added again.
        removeFromParent();
        mParent.addView(this, lp);
    }

    public void removeFromParent() {
        final ViewGroup parent = mParent;
        // Removes only when attached, so repeated calls do nothing extra.
        if (parent.indexOfChild(this) != -1) {
            parent.removeView(this);
        }
    }
}
