/*
 * Abstract binding exposing nine views of one layout as final fields, among them two text views,
 * two FrameLayouts, a WidgetsContainerView and a swipe-menu RecyclerView. A subclass finds each
 * view and passes them all to the constructor, after which the fields never change; other views in
 * the layout get no field.
 */
package com.gallerio.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FlipWidgetConfigLayoutBinding extends ViewDataBinding {

    /**
     * Set to 0 once in the static block, matching the 0 passed to ViewDataBinding.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final android.widget.TextView addWidget;
    @NonNull
    public final android.widget.TextView emptyWidgetTv;
    @NonNull
    public final com.gallerio.launcher.widget.WidgetsContainerView flipWidgetContainer;
    @NonNull
    public final android.widget.FrameLayout mainContent;
    /**
     * Typed as a plain View, so any view class in the layout fits this field.
     */
    @NonNull
    public final android.view.View revealView;
    @NonNull
    public final android.widget.ProgressBar widgetCfgProgress;
    @NonNull
    public final android.widget.ImageView widgetDone;
    @NonNull
    public final android.widget.FrameLayout widgetEditPanelContainer;
    @NonNull
    public final com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView widgetRv;

    /**
     * Parameter order decides which view lands in which field, since several share a type, such as
     * the two TextViews and the two FrameLayouts.
     */
    public FlipWidgetConfigLayoutBinding(Object _bindingComponent, View _root,
                                         android.widget.TextView addWidget,
                                         android.widget.TextView emptyWidgetTv,
                                         com.gallerio.launcher.widget.WidgetsContainerView flipWidgetContainer,
                                         android.widget.FrameLayout mainContent,
                                         android.view.View revealView,
                                         android.widget.ProgressBar widgetCfgProgress,
                                         android.widget.ImageView widgetDone,
                                         android.widget.FrameLayout widgetEditPanelContainer,
                                         com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView widgetRv) {
        super(_bindingComponent, _root, 0);
        this.addWidget = addWidget;
        this.emptyWidgetTv = emptyWidgetTv;
        this.flipWidgetContainer = flipWidgetContainer;
        this.mainContent = mainContent;
        this.revealView = revealView;
        this.widgetCfgProgress = widgetCfgProgress;
        this.widgetDone = widgetDone;
        this.widgetEditPanelContainer = widgetEditPanelContainer;
        this.widgetRv = widgetRv;
    }

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
