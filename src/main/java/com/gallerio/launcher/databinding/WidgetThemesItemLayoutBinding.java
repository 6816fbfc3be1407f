package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetThemesItemLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final ImageView selected;

    static {
        // Set in a static block rather than as an initializer.
        DEFAULT_VALUE = 0;
    }

    public WidgetThemesItemLayoutBinding(Object _bindingComponent, View _root
        , ImageView iv
        , ImageView selected
    ) {
        // The 0 is the count of observed local fields, so field changes are never watched.
        super(_bindingComponent, _root, 0);
        this.iv = iv;
        this.selected = selected;
    }
}
