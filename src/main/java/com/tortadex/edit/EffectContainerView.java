package com.tortadex.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;

/**
 * Editor canvas: holds the wallpaper's layers in drawing order and shows one view per layer, the
 * first layer at the back.
 */
public class EffectContainerView extends FrameLayout {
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
        if (index >= 0 && index < effectItems.size()) {
            effectItems.set(index, item);
        } else {
            effectItems.add(item);
        }
        showLayers();
    }

    private void showLayers() {
        removeAllViews();
        for (JalraRoItem item : effectItems) {
            ImageView layer = new ImageView(getContext());
            layer.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (item.paths != null && item.paths.length > 0 && item.paths[0] != null) {
                layer.setImageBitmap(BitmapFactory.decodeFile(item.paths[0]));
            } else if (item.imageRes != 0) {
                layer.setImageResource(item.imageRes);
            }
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
