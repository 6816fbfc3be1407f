/*
 * Places a style's slot views inside a frame. refresh pulls each slot view and its CellPosition
 * from the ItemAdapter, and onLayout later centres each child on its position. Positions count as
 * fractions of the view only when every one lies in 0..1; otherwise they are pixel offsets from
 * the centre. The whole shape then shrinks by one common factor so that no child spills past an
 * edge. The children and positions are kept index for index, so style must be set and refresh
 * called before the layout is meaningful.
 */
package com.midelor.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.freestyle.widget.CellPosition;
import app.freestyle.widget.ItemAdapter;

/**
 * Lays out the app slots of a free-style widget: each slot view of the style is placed around the
 * view's centre at the offset (or the fraction of the view) the style gives for it, scaled by
 * shapeScale.
 */
public class ShapeView extends FrameLayout {
    /** Icon size of the slots, in pixels. */
    public static int iconSize;

    public ItemAdapter style;
    /**
     * Multiplies every offset before the fit factor, so 2 doubles the shape's spread unless fit
     * pulls it back.
     */
    public float shapeScale = 1.0f;
    public ArrayList apps = new ArrayList();
    public final ArrayList<CellPosition> positions = new ArrayList<>();

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Static and rewritten by every new instance, always with the same dimension resource.
        iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    /** Rebuilds the slot views from the style. */
    public void refresh() {
        removeAllViews();
        positions.clear();
        if (style == null) {
            return;
        }
        for (int i = 0; i < style.getItemCount(); i++) {
            View item = style.getItem(i);
            // A null slot adds neither a view nor a position, which keeps child i paired with
            // positions[i].
            if (item == null) {
                continue;
            }
            // A view can have only one parent, and addView throws IllegalStateException if the
            // slot view is still attached to a previous ShapeView.
            if (item.getParent() != null) {
                ((android.view.ViewGroup) item.getParent()).removeView(item);
            }
            positions.add(style.getPosition(i));
            // Keeps the size the style gave the slot view.
            android.view.ViewGroup.LayoutParams params = item.getLayoutParams();
            addView(item, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float cx = (right - left) / 2f;
        float cy = (bottom - top) / 2f;
        // Downloaded shapes give every slot as fractions of the view's size, measured from its
        // top left; the built-in ones give pixel offsets from the centre.
        boolean fractions = !positions.isEmpty();
        for (CellPosition p : positions) {
            // A single value outside 0..1 switches every position to pixel offsets; for example
            // (0.5, 0.2) and (40, 0) together are all read as pixels.
            fractions &= p.x >= 0 && p.x <= 1 && p.y >= 0 && p.y <= 1;
        }
        // The shape is scaled down where a slot would reach past the view (over the widget beside it)
        float fit = 1f;
        for (int i = 0; i < getChildCount() && i < positions.size(); i++) {
            View child = getChildAt(i);
            CellPosition p = positions.get(i);
            float ox = Math.abs((fractions ? p.x * (right - left) - cx : p.x) * shapeScale);
            float oy = Math.abs((fractions ? p.y * (bottom - top) - cy : p.y) * shapeScale);
            if (ox > 0) {
                // Example: width 200 gives cx 100; a child 40 wide at offset 120 gives (100 - 20)
                // / 120 ≈ 0.67, so every offset is scaled to two thirds and that child's edge
                // lands on the view's edge.
                fit = Math.min(fit, Math.max(0f, cx - child.getMeasuredWidth() / 2f) / ox);
            }
            if (oy > 0) {
                fit = Math.min(fit, Math.max(0f, cy - child.getMeasuredHeight() / 2f) / oy);
            }
        }
        for (int i = 0; i < getChildCount() && i < positions.size(); i++) {
            View child = getChildAt(i);
            CellPosition p = positions.get(i);
            float px = fractions ? p.x * (right - left) - cx : p.x;
            float py = fractions ? p.y * (bottom - top) - cy : p.y;
            // The cast truncates toward zero, so a child can sit up to a pixel off its exact
            // centre.
            int x = (int) (cx + px * shapeScale * fit - child.getMeasuredWidth() / 2f);
            int y = (int) (cy + py * shapeScale * fit - child.getMeasuredHeight() / 2f);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
