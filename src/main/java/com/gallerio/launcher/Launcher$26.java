/*
 * Dialog button listener that, on any button, hands the launcher, the anchor view and the package
 * name to Launcher.handlePackageDialogAction. The dialog and button index are not used.
 */
package com.gallerio.launcher;

import android.content.DialogInterface;
import android.view.View;

final class Launcher$26 implements DialogInterface.OnClickListener {
    final Launcher owner;
    final View anchor;
    final String packageName;

    public Launcher$26(Launcher launcher, View view, String packageName) {
        owner = launcher;
        anchor = view;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        View view = anchor;
        String name = packageName;
        Launcher.handlePackageDialogAction(owner, view, name);
    }
}
