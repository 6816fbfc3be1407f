/*
 * A RecyclerView that arranges its adapter's rows in one vertical column, with no layout manager
 * needed from the XML that inflates it.
 */
package com.gallerio.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The list of widgets of a layout (flip_widget_config_layout's widgets_list_view): one row under another. */
public class WidgetsRecyclerView extends RecyclerView {

    public WidgetsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayoutManager's one-argument constructor is vertical and not reversed, so row 0
        // sits at the top.
        setLayoutManager(new LinearLayoutManager(context));
    }
}
