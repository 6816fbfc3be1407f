/*
 * A single click listener class serves two buttons, and the constructor's mode picks which. With
 * mode 0 it is the done button of ChoseAppsActivity: it reads the activity's request code, has the
 * activity set a result in the matching form, and then finishes it. Any other mode treats the
 * owner as a HideAppsShowActivity and shows a confirmation dialog whose OK button is handled by
 * HideAppsConfirmListener.
 */
package com.gallerio.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;

import app.wallpaper3.AppUtils;

import java.util.ArrayList;

final class ChoseAppsActivity$3 implements View.OnClickListener {

    /**
     * The mode decides both the branch and the owner type: the owner must be a ChoseAppsActivity
     * for 0 and a HideAppsShowActivity otherwise, or the cast throws ClassCastException.
     */
    public final int mode;
    final Activity owner;

    public ChoseAppsActivity$3(Activity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
       switch (mode) {
          case 0 :
          {

                ChoseAppsActivity activity = (ChoseAppsActivity) this.owner;
                int requestCode = ChoseAppsActivity.getRequestCode(activity);
                // Request codes 68, 69 and 71 return a flattened string, 72 returns the component
                // list, 33 returns packages, and 4001 and 3003 return ComponentKeys. Any code
                // outside these sets no result here, so the caller gets whatever result was set
                // last, by default RESULT_CANCELED.
                if (requestCode == 68 || requestCode == 69 || requestCode == 71) {
                    activity.returnAppsStr();
                } else if (requestCode == 72) {
                    if (activity.mSelectApps != null) {
                       Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("intent_key_apps",
                                activity.mSelectApps);
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(ChoseAppsActivity.RESULT_NONE);
                    }
                } else if (requestCode == 33) {
                    activity.returnPkgList();
                } else if (requestCode == 4001 || requestCode == 3003) {
                    activity.returnSelectedKeys();
                } else if (requestCode >= 34 && requestCode <= 37) {
                    ArrayList<ComponentName> selectedApps = activity.mSelectApps;
                     // A folder needs at least two apps. With one app picked, a short toast
                     // (duration 0 is LENGTH_SHORT) is shown and the method returns before
                     // finish(), so the picker stays open.
                     if (selectedApps == null || selectedApps.size() < 2) {
                          Toast.makeText(activity, R.string.new_drawer_folder_limit, 0).show();
                        return;
                    } 
					else if (activity.mSelectApps == null) {
                        activity.setResult(ChoseAppsActivity.RESULT_NONE);
                    } 
					else {
                        Intent intent = new Intent();
           				intent.putParcelableArrayListExtra("intent_key_apps",
                                activity.mSelectApps);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                }
                // Every mode-0 path reaches this line except the too-few-apps toast.
                activity.finish();
                return;
          }
          default:
          {
             HideAppsShowActivity activity = (HideAppsShowActivity) owner;
             MaterialAlertDialogBuilder dialog_builder = new MaterialAlertDialogBuilder(
                   activity,
                   AppUtils.getDialogTheme(activity));
             // The cancel button has a null listener, so it only dismisses the dialog.
             dialog_builder.setTitle(R.string.hide_apps_notify_dialog_title)
                   .setMessage(R.string.hide_apps_notify_dialog_content)
                   .setPositiveButton(R.string.ok, new HideAppsConfirmListener(this))
               .setNegativeButton(R.string.cancel, null);
             dialog_builder.show();
         }
      }
   }
}
