package com.welrovan.auto.wallpaper.sources;

import android.view.View;

/** End action of a source's settings-button animation: a button animated out is hidden at the end. */
final class NameComparator implements Runnable {
    private final View view;
    private final boolean visible;

    NameComparator(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (!visible) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
