/*
 * Abstract binding with five view fields: the root ConstraintLayout, an AppCompatImageView and an
 * ImageView, an InterceptFrameLayout preview container and a title text view. Subclasses find the
 * views and pass them in, and the fields never change afterwards; zero observable fields are
 * declared.
 */
package com.gallerio.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FlipWidgetConfigItemBinding extends ViewDataBinding {

    /**
     * Always 0, assigned once in the static block.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout flipWidgetItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView widgetDelete;
    @NonNull
    public final android.widget.ImageView widgetEdit;
    @NonNull
    public final com.gallerio.launcher.view.InterceptFrameLayout widgetPreview;
    @NonNull
    public final android.widget.TextView widgetTitle;

    public FlipWidgetConfigItemBinding(Object _bindingComponent, View _root,
                                       androidx.constraintlayout.widget.ConstraintLayout flipWidgetItem,
                                       androidx.appcompat.widget.AppCompatImageView widgetDelete,
                                       android.widget.ImageView widgetEdit,
                                       com.gallerio.launcher.view.InterceptFrameLayout widgetPreview,
                                       android.widget.TextView widgetTitle) {
        // Zero observable fields, matching LOCAL_FIELD_COUNT.
        super(_bindingComponent, _root, 0);
        this.flipWidgetItem = flipWidgetItem;
        this.widgetDelete = widgetDelete;
        this.widgetEdit = widgetEdit;
        this.widgetPreview = widgetPreview;
        this.widgetTitle = widgetTitle;
    }

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
