/*
 * Click listener that FlipWidgetView's constructor attaches to every instance; it reads the shared
 * static touch flag.
 */
package com.gallerio.launcher.flip;

import android.view.View;

public final class FlipWidgetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        boolean sFlipWidgetTouch = FlipWidgetView.sFlipWidgetTouch;
    }
}
