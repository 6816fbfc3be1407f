/*
 * Overview-mode button listener that forwards each click, with its view, to the Launcher's
 * add-widget button handler.
 */
package com.gallerio.launcher;

import android.view.View;

final class Launcher$17 extends OverviewButtonClickListener {
    final Launcher owner;

    public Launcher$17(Launcher launcher) {
        owner = launcher;
    }

    @Override
    public final void handleViewClick(View view) {
        owner.onClickAddWidgetButton(view);
    }
}
