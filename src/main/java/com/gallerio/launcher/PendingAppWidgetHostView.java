package com.gallerio.launcher;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.parallax.R;

/**
 * Stands in on the workspace for a widget whose providing app is not ready yet (being installed
 * or restored): it shows the install progress, or asks to be set up once the app is there.
 */
public class PendingAppWidgetHostView extends LauncherAppWidgetHostView {
    private final LauncherAppWidgetInfo mInfo;
    private final TextView mState;

    public PendingAppWidgetHostView(Context context, LauncherAppWidgetInfo info) {
        super(context);
        mInfo = info;
        setTag(info);
        mState = new TextView(context);
        mState.setGravity(Gravity.CENTER);
        mState.setTextColor(0xffffffff);
        mState.setBackgroundColor(0x66000000);
        setCustomContent(mState);
        applyState();
    }

    /** Shows the widget's state now: installing with its progress, or waiting to be set up. */
    public void applyState() {
        if (mInfo.installProgress >= 0 && mInfo.installProgress < 100) {
            mState.setText(getContext().getString(R.string.widget_installing, mInfo.installProgress));
        } else {
            mState.setText(R.string.widget_tap_to_set_up);
        }
    }

    /** Whether the widget waits for the user to set it up (its app is installed). */
    public boolean isReadyForClickSetup() {
        return mInfo.installProgress < 0 || mInfo.installProgress >= 100;
    }
}
