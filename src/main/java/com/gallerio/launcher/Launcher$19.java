/*
 * Overview-mode button listener that forwards each click, with its view, to the Launcher's home
 * page button handler.
 */
package com.gallerio.launcher;

import android.view.View;

final class Launcher$19 extends OverviewButtonClickListener {
    final Launcher owner;

    public Launcher$19(Launcher launcher) {
        owner = launcher;
    }

    @Override
    public final void handleViewClick(View view) {
        owner.onClickHomePageButton(view);
    }
}
