/*
 * A drop-target button that accepts only items whose intent names a component, and on a drop opens
 * the system details screen of that component's package. The launch itself sits in the static
 * helper, so other callers can open the same screen with their own bounds, options and callback.
 */
package com.gallerio.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.Toast;

/** The "App info" button: opens the system's details page of the dragged app. */
public class InfoDropTarget extends ButtonDropTarget {

    public InfoDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setText(R.string.app_info_drop_target_label);
    }

    @Override
    protected boolean supportsDrop(ItemInfo info) {
        // The base ItemInfo.getIntent returns null, so items that don't override it are refused
        // here.
        return info.getTargetComponent() != null;
    }

    @Override
    public void completeDrop(DropTarget.DragObject d) {
        // No callback, source bounds or launch options are passed, so the screen opens with the
        // default transition.
        startDetailsActivityForInfo((ItemInfo) d.dragInfo, mLauncher, null, null, null);
    }

    /** Opens the details page; returns whether it could be opened. The callback is told the item stays. */
    public static boolean startDetailsActivityForInfo(ItemInfo info, Launcher launcher,
            UninstallDropTarget$DropTargetResultCallback callback, Rect sourceBounds, Bundle opts) {
        boolean result = false;
        ComponentName componentName = info.getTargetComponent();
        if (componentName != null) {
            // The data is a "package" URI of the component's package, which the details settings
            // action reads to pick the app.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", componentName.getPackageName(), null));
            // NEW_TASK and EXCLUDE_FROM_RECENTS open the details screen as its own task, left out
            // of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setSourceBounds(sourceBounds);
            try {
                launcher.startActivity(intent, opts);
                result = true;
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        // The callback gets false whether or not the screen opened, and also when the item had no
        // component.
        if (callback != null) {
            callback.onDragObjectRemoved(false);
        }
        return result;
    }
}
