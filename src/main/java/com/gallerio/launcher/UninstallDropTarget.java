/*
 * Accepts dragged items whose target package is installed and is not a system app, and on a drop
 * starts the system delete activity for that package. supportsDrop is static, so other code can
 * ask the same question without the button. startUninstallActivity is also static; when it is
 * given a callback, it registers a Launcher$44 among the launcher's resume callbacks to report the
 * result.
 */
package com.gallerio.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Toast;

/** The "Uninstall" button: asks the system to uninstall the dragged app (not system apps). */
public class UninstallDropTarget extends ButtonDropTarget {

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setText(R.string.uninstall_drop_target_label);
    }

    @Override
    protected boolean supportsDrop(ItemInfo info) {
        return supportsDrop(getContext(), info);
    }

    /** Only apps that were installed by the user can be uninstalled. */
    public static boolean supportsDrop(Context context, ItemInfo info) {
        // An item with no target component can never be uninstalled from here.
        ComponentName cn = info.getTargetComponent();
        if (cn == null) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(cn.getPackageName(), 0);
            // Only FLAG_SYSTEM is checked. A user-installed app gives true and a system app gives
            // false. A package the package manager does not know, for example one already removed,
            // also gives false through the catch.
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void completeDrop(DropTarget.DragObject d) {
        // The callback is null, so a drop on this button never reports whether the uninstall
        // happened.
        startUninstallActivity(mLauncher, (ItemInfo) d.dragInfo, null);
    }

    /**
     * Starts the system uninstall screen; when the launcher resumes, the callback is told whether
     * the app is gone.
     */
    public static boolean startUninstallActivity(Launcher launcher, ItemInfo info,
            UninstallDropTarget$DropTargetResultCallback callback) {
        ComponentName cn = info.getTargetComponent();
        if (cn == null) {
            // Without a component there is no package to delete, so the system-app message is
            // shown and false is returned.
            Toast.makeText(launcher, R.string.uninstall_system_app_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The package name is the scheme-specific part and the class name is the fragment, so for
        // package p and class c the data reads package:p#c. EXTRA_USER carries the item's user, so
        // the delete targets that profile.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", cn.getPackageName(), cn.getClassName()))
                .putExtra(Intent.EXTRA_USER, info.user)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            // When no activity handles the delete, the user sees a toast and false is returned,
            // and no resume callback is registered.
            launcher.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (callback != null) {
            // The callback is registered only after the activity has started, so it is never left
            // waiting for an uninstall that did not begin.
            launcher.addOnResumeCallback(new Launcher$44(launcher, cn, info.user, callback));
        }
        return true;
    }
}
