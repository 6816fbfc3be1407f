/*
 * Passes the wallpaper's layers to the effect container view.
 */
package com.tortadex.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tortadex.JalraRoItem;
import com.tortadex.edit.EffectContainerView;

import java.util.ArrayList;

/**
 * The live wallpaper preview's own layer view: shows the wallpaper's layers when the libGDX renderer
 * does not draw them (null: the renderer draws them, so this view shows none).
 */
public class JalraRoSurfaceView extends EffectContainerView {
    public JalraRoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJalraRoItems(ArrayList<JalraRoItem> items) {
        // null becomes an empty list, so setItems always gets a list and the view then shows no
        // layers.
        setItems(items != null ? items : new ArrayList<>());
    }
}
