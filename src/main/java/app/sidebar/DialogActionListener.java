/*
 * Dialog click handler whose action depends on actionType, with target cast to the type that
 * action expects. A target of another type throws ClassCastException on click.
 */
package app.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gallerio.launcher.appbadge.BadgeAppListAdapter;
import com.gallerio.launcher.applock.AppLockActivity;
import com.gallerio.launcher.locker.ChooseLockPattern;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;

    public DialogActionListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.actionType) {
            // Opens this package's overlay permission settings, using the resolved activity when
            // there is one and a chooser otherwise, then sets overlayRequested on the adapter.
            case 0:
                ToolIconAdapter hostAdapter = (ToolIconAdapter) obj;
                Context context = hostAdapter.context;
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
                ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
                if (resolveActivity != null) {
                    intent.setComponent(resolveActivity);
                } else {
                    intent = Intent.createChooser(intent, "");
                }
                context.startActivity(intent);
                hostAdapter.overlayRequested = true;
                return;
            case 1:
                BadgeAppListAdapter.onConfirmClick((BadgeAppListAdapter) obj);
                return;
            // Every actionType besides 0 and 1 lands here and starts lock pattern selection for
            // the AppLockActivity with request code 1103.
            default:
                int initialState = AppLockActivity.INITIAL_STATE;
                AppLockActivity appLockActivity = (AppLockActivity) obj;
                ChooseLockPattern.startChooseLockActivity(appLockActivity, 1103);
                return;
        }
    }
}
