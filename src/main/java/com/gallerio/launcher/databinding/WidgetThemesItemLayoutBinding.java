/*
 * Abstract binding for a themes item layout that exposes two ImageViews, iv and selected. Both
 * inflate overloads go through DataBindingUtil with the widget_themes_item_layout resource, which
 * creates the concrete binding class.
 */
package com.gallerio.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

public abstract class WidgetThemesItemLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final ImageView selected;

    static {
        DEFAULT_VALUE = 0;
    }

    public WidgetThemesItemLayoutBinding(Object _bindingComponent, View _root
        , ImageView iv
        , ImageView selected
    ) {
        // The final 0 tells ViewDataBinding that this binding tracks no observable fields.
        super(_bindingComponent, _root, 0);
        this.iv = iv;
        this.selected = selected;
    }

    public static WidgetThemesItemLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated view is detached and the caller must add
        // it to a parent.
        return inflate(inflater, null, false);
    }

    public static WidgetThemesItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.widget_themes_item_layout, root, attachToRoot);
    }
}
