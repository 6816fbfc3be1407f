/*
 * Overview-mode button listener whose click starts the store tab-host activity from the Launcher,
 * passing the "THEME" argument and false.
 */
package com.gallerio.launcher;

import android.view.View;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class Launcher$15 extends OverviewButtonClickListener {
    final Launcher owner;

    public Launcher$15(Launcher launcher) {
        owner = launcher;
    }

    @Override
    public final void handleViewClick(View view) {
        KKStoreTabHostActivity.launch(owner, "THEME", false);
    }
}
