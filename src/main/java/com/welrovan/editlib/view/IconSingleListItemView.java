/*
 * A LinearLayout row that holds what a ThemeInstallTask needs to fill its icons: the pack
 * resources, a weak name-to-bitmap cache, a lock object and the screen density.
 */
package com.welrovan.editlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrovan.parallax.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import theme.install.ThemeInstallTask;

/**
 * One row of the icon pack picker: up to five icon slots, filled by a ThemeInstallTask from the
 * pack's resources. Icons already read are kept (weakly) by name.
 */
public class IconSingleListItemView extends LinearLayout {
    public final Context context;
    public final Object iconLock = new Object();
    /**
     * Weak references let the bitmaps be garbage-collected while the names stay in the map; get()
     * on a cleared entry returns null.
     */
    public final HashMap<String, WeakReference<Bitmap>> iconCache = new HashMap<>();
    public Resources appResources;
    /**
     * densityDpi is a dots-per-inch count such as 480, not a scale factor.
     */
    public final int density;
    public ViewGroup iconContainer;
    public ThemeInstallTask loadTask;

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null until the layout's children have been inflated.
        iconContainer = findViewById(R.id.icon_container);
    }
}
