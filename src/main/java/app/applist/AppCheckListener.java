/*
 * Toggles an app entry's selection on tap while enforcing the activity's maxCount limit. Before a
 * new selection it counts the flagged entries across the shared static allApps list, and refuses
 * with a short toast once the limit is reached. Deselecting skips that check. After a toggle it
 * updates the checkbox's selected state and drawable, then notifies the title listener if one is
 * set.
 */
package app.applist;

import callbacks.ItemSelectListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.parallax.R;
import com.welrovan.select.activities.SelectAppsActivity;

import app.model.index.AppEntry;

public final class AppCheckListener implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final AppEntry item;
    public final ImageView checkBox;

    public AppCheckListener(SelectAppsActivity activity, AppEntry item, ImageView checkBox) {
        this.activity = activity;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        AppEntry item = this.item;
        // Only a new selection is limited, so unchecking always succeeds. For example, with
        // maxCount 3 and three flagged entries, a tap on a fourth entry shows the toast and
        // changes nothing.
        if (!item.flagged) {
            int count = 0;
            if (SelectAppsActivity.allApps != null) {
                for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                    if (((AppEntry) SelectAppsActivity.allApps.get(i)).flagged) {
                        count++;
                    }
                }
            }
            if (count >= activity.maxCount) {
                Toast.makeText(activity, "Over max limit", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ImageView view = this.checkBox;
        item.flagged = !item.flagged;
        view.setSelected(item.flagged);
        view.setImageResource(item.flagged ? R.drawable.app_check : R.drawable.app_uncheck);
        ItemSelectListener itemSelectListener = activity.titleAction;
        if (itemSelectListener != null) {
            itemSelectListener.onSelectionChanged();
        }
    }
}
