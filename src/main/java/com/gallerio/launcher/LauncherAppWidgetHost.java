/*
 * Hosts widgets under a fixed host id. It makes every widget view a LauncherAppWidgetHostView and,
 * for the launcher's own widgets, fills that view with a locally inflated layout. The framework's
 * AppWidgetHost calls onCreateView whenever a view is needed; the method checks the provider info
 * for isCustomWidget and passes custom widgets to createCustomContent. Provider-change callbacks
 * from the framework are passed on to every listener registered with addProviderChangeListener.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallerio.launcher.flip.FlipWidgetView;
import com.gallerio.launcher.widget.custom.BasicWidget;
import com.welrovan.parallax.R;

import java.util.ArrayList;

/**
 * The launcher's widget host: its widget views are {@link LauncherAppWidgetHostView}s (picked up
 * by a long press), and it tells listeners when the installed widget providers change.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    /**
     * Identifies this host to the system widget service; widget ids allocated through this host
     * belong to this id.
     */
    public static final int APPWIDGET_HOST_ID = 1024;
    private final ArrayList<Runnable> mProviderChangeListeners = new ArrayList<>();

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        LauncherAppWidgetHostView view = new LauncherAppWidgetHostView(context);
        // System providers get an empty host view, which the framework later fills with remote
        // views.
        if (appWidget instanceof LauncherAppWidgetProviderInfo
                && ((LauncherAppWidgetProviderInfo) appWidget).isCustomWidget) {
            view.setCustomContent(createCustomContent(context, view, appWidgetId,
                    (LauncherAppWidgetProviderInfo) appWidget));
        }
        return view;
    }

    /** The view of one of the launcher's own widgets: its layout, told its widget id. */
    private View createCustomContent(Context context, LauncherAppWidgetHostView host, int appWidgetId,
            LauncherAppWidgetProviderInfo info) {
        View content = LayoutInflater.from(context).inflate(info.initialLayout, host, false);
        // The widget is the layout root when that root is a BasicWidget or has no children, and
        // its first child otherwise. For example, a frame wrapping a BasicWidget yields the
        // BasicWidget, so setAppWidget reaches it.
        View widget = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                && !(content instanceof BasicWidget) ? ((ViewGroup) content).getChildAt(0) : content;
        if (widget instanceof BasicWidget) {
            ((BasicWidget) widget).setAppWidget(appWidgetId);
        }
        if (content.getId() == R.id.flip_widget_frame) {
            // The flip widget's frame holds its pages, those kept for its widget id
            ((ViewGroup) content).addView(new FlipWidgetView(context, appWidgetId));
        }
        return content;
    }

    @Override
    protected void onProvidersChanged() {
        // Runs over a copy, so a listener that removes itself or adds another while running does
        // not break the loop.
        for (Runnable listener : new ArrayList<>(mProviderChangeListeners)) {
            listener.run();
        }
    }

    public void addProviderChangeListener(Runnable callback) {
        mProviderChangeListeners.add(callback);
    }

    public void removeProviderChangeListener(Runnable callback) {
        mProviderChangeListeners.remove(callback);
    }
}
