/*
 * Reacts to a tap on one entry of a style list, and the kind picks which of two paths runs. bean
 * and fragment are held as Object and cast inside onClick, so the kind passed in must match their
 * real types or the cast throws ClassCastException. Path 1 shows the progress view, starts a
 * download and hands the rest to a callback that receives the view, the style and the sheet. Every
 * other kind stores the style name for the widget, redraws the widget and closes the sheet.
 */
package com.gallerio.launcher.widget.custom;

import android.view.View;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.io.File;

import app.util.LauncherHelper;

/**
 * Tap on a style in a clock widget's style sheet. Kind 1 (Samsung clock): fetches the style's
 * package into the clock config folder with the progress shown, then WidgetSelectTask applies it.
 * Kind 2 (compose clock): the built-in layout is stored for the widget and applied at once.
 */
public final class ClickHandler implements View.OnClickListener {
    private final int kind;
    private final Object bean;
    private final Object fragment;
    private final View progress;

    public ClickHandler(int kind, Object bean, Object fragment) {
        // Passes no progress view; only the kind 1 path uses one.
        this(fragment, bean, null, kind);
    }

    public ClickHandler(Object fragment, Object bean, View progress, int kind) {
        this.kind = kind;
        this.bean = bean;
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            SamsungClockWidgetBean clock = (SamsungClockWidgetBean) bean;
            SamsungClockWidgetBottomDialogFragment sheet = (SamsungClockWidgetBottomDialogFragment) fragment;
            progress.setVisibility(View.VISIBLE);
            // The target file is named after the style inside the clock config folder, so each
            // style has its own file and the same style always downloads to the same place.
            File dest = new File(PrefUtils.Companion.getDir(v.getContext(), "parallax_clock_cfg"), clock.getName());
            // onClick returns at once and leaves the progress view shown; the callback receives
            // that view, the style and the sheet to act on when the download ends.
            Request.Companion.downloadResource(v.getContext(), clock.getZip_url(), dest,
                    new SamsungClockDownloadCallback(progress, clock, sheet));
            return;
        }
        ComposeWidgetBean style = (ComposeWidgetBean) bean;
        ComposeClockWeatherBottomDialogFragment sheet = (ComposeClockWeatherBottomDialogFragment) fragment;
        ComposeClockWeatherWidgetView widgetView = sheet.getComposeWidgetView();
        // The choice is saved under this widget's id, so two placed widgets keep separate styles;
        // the same name is then applied to the view on screen.
        LauncherHelper.setWidgetType(v.getContext(), widgetView.getWidgetId(), style.getName());
        widgetView.updateType(style.getName());
        // The sheet closes only on this path; the kind 1 path leaves it open while the download
        // runs.
        sheet.dismiss();
    }
}
