/*
 * Keeps the edited layers in one list whose order is the child views' order. Every view is rebuilt
 * whenever the list changes, and those that take settings are placed from their posX, posY, scale
 * and angle. Touches go to EditActivity's renderer only when it is the host and has layers with
 * edit handles; after each touch the views are placed again, and dispatchDraw paints the picked
 * layer's scale handle over them. handleLayers resizes those layers to the canvas on every touch
 * and draw.
 */
package com.tortadex.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.welrovan.parallax.R;

import java.util.ArrayList;

import app.live.BaseEffectView;
import app.live.EffectSlot;

/**
 * Editor canvas: holds the wallpaper's layers in drawing order and shows one view per layer, the
 * first layer at the back, moved, scaled and turned as its settings say. A finger on it goes to
 * the layers' edit handles (BaseEffectView) as the wallpaper's renderer hands it on: a tap picks
 * a layer, a drag moves it, a drag from its top-right handle scales and turns it.
 */
public class EffectContainerView extends FrameLayout {
    /**
     * Layer i is shown by child view i, which placeLayers relies on.
     */
    public final ArrayList<JalraRoItem> effectItems = new ArrayList<>();
    /** Effect lists (JalraRoContainerView) that pick layers for this canvas, tagged by index. */
    public final ArrayList<View> containers = new ArrayList<>();
    /** Index of the layer the effect lists edit. */
    public int selectedIndex;
    /** Mode of the effect list that last applied an effect. */
    public int mode;

    public EffectContainerView(Context context) {
        super(context);
    }

    public EffectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces every layer with the given ones. */
    public void setItems(ArrayList<JalraRoItem> items) {
        effectItems.clear();
        effectItems.addAll(items);
        showLayers();
    }

    /** Adds an effect, replacing the layer of the same kind if one is present. */
    public void applyEffect(JalraRoItem item, int mode) {
        this.mode = mode;
        for (int i = 0; i < effectItems.size(); i++) {
            // Only an exact class match counts, and the first such layer is replaced.
            if (effectItems.get(i).getClass() == item.getClass()) {
                updateEffect(item, i);
                return;
            }
        }
        effectItems.add(item);
        showLayers();
    }

    /** Puts the item in place of the layer at index, or adds it when index is past the end. */
    public void updateEffect(JalraRoItem item, int index) {
        // A negative index also appends.
        if (index >= 0 && index < effectItems.size()) {
            effectItems.set(index, item);
        } else {
            effectItems.add(item);
        }
        showLayers();
    }

    private void showLayers() {
        // Every view is made anew, and each picture decoded again, on every change.
        removeAllViews();
        for (JalraRoItem item : effectItems) {
            ImageView layer = new ImageView(getContext());
            layer.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A file path wins over imageRes; a layer with neither still gets an empty view, so
            // child and layer indices stay aligned.
            if (item.paths != null && item.paths.length > 0 && item.paths[0] != null) {
                layer.setImageBitmap(BitmapFactory.decodeFile(item.paths[0]));
            } else if (item.imageRes != 0) {
                layer.setImageResource(item.imageRes);
            }
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        placeLayers();
    }

    /** Moves, scales and turns the views of the layers that take settings as their settings say. */
    private void placeLayers() {
        for (int i = 0; i < getChildCount() && i < effectItems.size(); i++) {
            if (effectItems.get(i) instanceof BaseConfigItem) {
                // Positions are in the renderer's units, half the canvas height each
                BaseConfigItem config = (BaseConfigItem) effectItems.get(i);
                View layer = getChildAt(i);
                // On a 2000 px tall canvas, posX 0.5 moves the view 500 px right and posY 0.5
                // moves it 500 px up.
                layer.setTranslationX(config.posX * getHeight() / 2f);
                layer.setTranslationY(-config.posY * getHeight() / 2f);
                layer.setScaleX(config.scale);
                layer.setScaleY(config.scale);
                layer.setRotation(-config.angle);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Translations scale with the height, which is 0 before the first layout.
        placeLayers();
    }

    /**
     * The editor renderer's layers with edit handles, sized to the canvas: each fills it at scale 1.
     * None outside the editor (the wallpaper preview's JalraRoSurfaceView).
     */
    private ArrayList<BaseEffectView> handleLayers() {
        ArrayList<BaseEffectView> layers = new ArrayList<>();
        if (!(getContext() instanceof EditActivity)) {
            return layers;
        }
        for (Object slot : ((EditActivity) getContext()).renderer.effects) {
            if (((EffectSlot) slot).effect instanceof BaseEffectView
                    && ((BaseEffectView) ((EffectSlot) slot).effect).selectedItem != null) {
                BaseEffectView layer = (BaseEffectView) ((EffectSlot) slot).effect;
                // Each call sizes the layer to the canvas, so touches and handle drawing use the
                // current size.
                layer.onSizeChanged(getWidth(), getHeight());
                layer.offsetX = getWidth();
                layer.offsetY = getHeight();
                layer.updateBounds();
                // The handle icon is loaded once, and its size is kept for centring it when drawn.
                if (layer.scaleIconBitmap == null) {
                    layer.scaleIconBitmap = layer.loadVectorBitmap(R.drawable.edit_handle_scale);
                    layer.scaleIconSize[0] = layer.scaleIconBitmap.getWidth();
                    layer.scaleIconSize[1] = layer.scaleIconBitmap.getHeight();
                }
                layers.add(layer);
            }
        }
        return layers;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled during an import, or with no handle layers, the canvas falls back to
        // FrameLayout's handling.
        if (!isEnabled() || handleLayers().isEmpty()) {
            return super.onTouchEvent(event);
        }
        ((EditActivity) getContext()).renderer.onTouch(event, new int[2]);
        // Views are placed again from the settings the renderer may have changed.
        placeLayers();
        return true;
    }

    /** Draws the picked layer's scale handle at its top-right corner. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (BaseEffectView layer : handleLayers()) {
            if (layer.selected) {
                // The handle's x maps -1..1 to 0..width after dividing by viewScale, and y maps
                // 1..-1 to 0..height: corners[6] = viewScale and corners[7] = 1 give (width, 0).
                float x = (layer.corners[6] / layer.viewScale + 1) * getWidth() / 2f;
                float y = (1 - layer.corners[7]) * getHeight() / 2f;
                // The icon is centred on that point.
                canvas.drawBitmap(layer.scaleIconBitmap, x - layer.scaleIconSize[0] / 2f, y - layer.scaleIconSize[1] / 2f, null);
            }
        }
    }
}
