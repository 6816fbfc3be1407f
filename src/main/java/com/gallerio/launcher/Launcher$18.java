/*
 * Overview-mode button listener that forwards each click, with its view, to the Launcher's
 * settings button handler.
 */
package com.gallerio.launcher;

import android.view.View;

final class Launcher$18 extends OverviewButtonClickListener {
    final Launcher owner;

    public Launcher$18(Launcher launcher) {
        owner = launcher;
    }

    @Override
    public final void handleViewClick(View view) {
        owner.onClickSettingsButton(view);
    }
}
