/*
 * Dialog button listener with two actions picked by mode. Mode 0 works for the current user only,
 * and other modes pass the activity and the package name to a static OsUtil helper.
 */
package com.gallerio.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.UserHandle;

import com.gallerio.launcher.model.ModelWriter;
import com.gallerio.launcher.util.OsUtil;

import java.util.HashSet;

final class Launcher$25 implements DialogInterface.OnClickListener {
    public final int mode;
    final Activity owner;
    final String packageName;

    public Launcher$25(Activity activity, String packageName, int mode) {
        this.mode = mode;
        owner = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Remove every workspace item belonging to the package
                UserHandle handle = android.os.Process.myUserHandle();
                Workspace mWorkspace = ((Launcher) owner).mWorkspace;
                HashSet set = new HashSet(1);
                set.add(packageName);
                OsUtil util = OsUtil.ofPackages(set, handle);
                // Database rows are deleted first, for the items the package matcher selects from
                // the model's id map, and then the matching views are taken off the workspace.
                ModelWriter modelWriter = mWorkspace.mLauncher.getModelWriter();
                modelWriter.deleteItemsFromDatabase(util.filterItemInfos(modelWriter.mBgDataModel.itemsIdMap));
                mWorkspace.removeItemsMatching(util::matches);
                break;
            default:
                OsUtil.gotoGooglePlayByUrl(owner, packageName);
                break;
        }
    }
}
