/*
 * Wraps one FreeStyleWidgetView, which is created in the constructor and stretched over this
 * frame, and forwards the widget id to it. Whether the view inflates or rebinds depends on whether
 * its shapeView exists yet.
 */
package com.gallerio.launcher.widget.custom.freestyle;

import android.content.Context;
import android.util.AttributeSet;

import com.gallerio.launcher.widget.custom.BasicWidget;

import app.freestyle.FreeStyleWidgetView;

/**
 * Hosts a free-style app grid inside a layout (the compose clock widgets): the wrapped
 * FreeStyleWidgetView fills this frame and is bound to the widget id it is given.
 */
public class FreeStyleWrapView extends BasicWidget {
    public final FreeStyleWidgetView freeStyleWidgetView;

    public FreeStyleWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code rather than from XML, so the child already exists before any setAppWidget
        // call reaches it.
        freeStyleWidgetView = new FreeStyleWidgetView(context);
        addView(freeStyleWidgetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the grid's views on the first call, later calls only rebind it to the id; the
     * launcher's widget host calls it with the id of the placed widget.
     */
    @Override
    public void setAppWidget(int appWidgetId) {
        // A null shapeView is taken to mean the views are not built yet; any later id rebinds the
        // views that already exist.
        if (freeStyleWidgetView.shapeView == null) {
            freeStyleWidgetView.inflateViews(appWidgetId);
        } else {
            freeStyleWidgetView.bindWidget(appWidgetId);
        }
    }
}
