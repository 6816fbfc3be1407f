/*
 * Handles a tap on an app's check icon: it flips the entry's flagged state, swaps the icon between
 * the checked and unchecked drawables, and notifies the activity's title listener, if one is set,
 * so that selection-dependent UI can refresh.
 */
package app.applist;

import callbacks.ItemSelectListener;

import android.view.View;
import android.widget.ImageView;

import com.welrovan.parallax.R;
import com.welrovan.select.activities.SelectAppsActivity;

import app.model.index.AppEntry;

public final class AppCheckIconListener implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final AppEntry item;
    public final ImageView checkIcon;

    public AppCheckIconListener(SelectAppsActivity activity, AppEntry item, ImageView checkIcon) {
        this.activity = activity;
        this.item = item;
        this.checkIcon = checkIcon;
    }

    @Override
    public final void onClick(View view) {
        AppEntry item = this.item;
        // No selection limit is checked here, unlike AppCheckListener.
        item.flagged = !item.flagged;
        int iconRes = item.flagged ? R.drawable.app_check : R.drawable.app_uncheck;
        checkIcon.setImageResource(iconRes);
        ItemSelectListener itemSelectListener = activity.titleAction;
        if (itemSelectListener != null) {
            itemSelectListener.onSelectionChanged();
        }
    }
}
