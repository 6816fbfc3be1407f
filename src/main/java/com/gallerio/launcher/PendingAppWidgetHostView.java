/*
 * Shows a centred text label in place of a restored widget, built from the item's provider package
 * and its install progress. The constructor makes the label, installs it with setCustomContent and
 * shows the first state. Callers must call applyState again whenever installProgress on the shared
 * LauncherAppWidgetInfo changes, because the view does not watch the item itself.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.parallax.R;

/**
 * Stands on the desktop for a restored widget whose app is not installed yet: it shows the app's
 * package and its install progress until the widget itself can be made.
 */
public class PendingAppWidgetHostView extends LauncherAppWidgetHostView {
    private final LauncherAppWidgetInfo mInfo;
    private final TextView mLabel;

    public PendingAppWidgetHostView(Context context, LauncherAppWidgetInfo info) {
        super(context);
        mInfo = info;
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        setCustomContent(mLabel);
        // applyState runs last, after mInfo and mLabel are assigned, because it reads both.
        applyState();
    }

    /** Shows the install state the widget's item holds now. */
    public void applyState() {
        // A null provider puts an empty package name in the text instead of throwing a
        // NullPointerException.
        String pkg = mInfo.providerName == null ? "" : mInfo.providerName.getPackageName();
        // A negative installProgress picks the waiting text. Zero or more picks the installing
        // text with the progress as its second argument, so 40 gives the installing string
        // formatted with the package and 40.
        mLabel.setText(mInfo.installProgress < 0
                ? getResources().getString(R.string.widget_waiting_for_app, pkg)
                : getResources().getString(R.string.widget_installing, pkg, mInfo.installProgress));
    }
}
