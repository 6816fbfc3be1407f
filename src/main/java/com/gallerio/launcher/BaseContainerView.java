/*
 * A full-screen FrameLayout base that listens for launcher layout changes and sets its side
 * padding to the workspace padding from the device profile.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A full-screen container over the workspace (the app drawer, the widget list): when the
 * launcher's layout changes it pads its content to the workspace's padding.
 */
public abstract class BaseContainerView extends FrameLayout implements DeviceProfile.LauncherLayoutChangeListener {

    public BaseContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Re-pads the container from the launcher's device profile. */
    public void onLauncherLayoutChanged() {
        // Only left and right come from the workspace padding. Top and bottom keep the view's
        // current padding, so calling this again does not add padding up.
        Rect padding = Launcher.getLauncher(getContext()).getDeviceProfile().getWorkspacePadding(null);
        setPadding(padding.left, getPaddingTop(), padding.right, getPaddingBottom());
    }
}
