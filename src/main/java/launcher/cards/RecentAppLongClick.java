/*
 * Handles a long press on a recent-app row by vibrating and showing a quick-action popup anchored
 * to the row's on-screen bounds. The position is fixed when the listener is created at bind time
 * and is used to re-read the app from the adapter's list. The popup is stored on the adapter, and
 * every path returns true, so the press is always consumed.
 */
package launcher.cards;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.welrovan.parallax.R;

import image.decoder.QuickActionData;
import com.gallerio.launcher.AppInfo;
import popup.QuickActionPopup;

public final class RecentAppLongClick implements View.OnLongClickListener {
    public final int position;
    public final RecentAppViewHolder holder;
    public final RecentAppsAdapter adapter;

    public RecentAppLongClick(RecentAppsAdapter adapter, int position, RecentAppViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        AppInfo appItem = (AppInfo) adapter.apps.get(position);
        // Rows without an app, an intent or a component are ignored but still consume the press.
        if (appItem == null || appItem.intent == null || appItem.intent.getComponent() == null) {
            return true;
        }

        String pkgName = appItem.intent.getComponent().getPackageName();
        // The two listed package names get no vibration and no popup.
        if (!pkgName.equals("com.welrovan.os.launcher") && !pkgName.equals("com.welrovan.os14.launcher")) {
            adapter.vibrator.vibrate(50L);
            Context context = adapter.context;
            View view3 = holder.itemView;
            AppInfo appItem3 = (AppInfo) adapter.apps.get(position);
            Rect visibleRect = adapter.visibleRect;
            // The adapter's single Rect is overwritten with this row's global visible bounds, so
            // every popup receives the same rectangle object.
            view3.getGlobalVisibleRect(visibleRect);
            QuickActionData data = new QuickActionData();
            data.adapter = adapter;
            data.item = appItem3;
            data.context = context;
            QuickActionPopup popup = new QuickActionPopup(context, visibleRect, view3, data);
            adapter.quickActionPopup = popup;

            // The first action's id is 103 when long-press mode is on and 100 otherwise; its icon
            // and label are the same either way.
            popup.addActionItem(adapter.longPressEnabled ? 103 : 100,
                    R.drawable.quick_action_pop_sendtodesktop,
                    R.string.quick_action_add_to_desktop);
            adapter.quickActionPopup.addActionItem(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
            adapter.quickActionPopup.addActionItem(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
            adapter.quickActionPopup.show();
        }
        return true;
    }
}
