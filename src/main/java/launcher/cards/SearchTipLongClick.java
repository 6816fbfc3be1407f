/*
 * Shows the quick-action popup for a search-tip app after a short vibration. The popup is anchored
 * to the row's global visible bounds, which are written into the adapter's shared Rect. An
 * AppQuickActionListener built from the adapter, the app and the context goes with the popup, and
 * the new popup replaces the adapter's previous one.
 */
package launcher.cards;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.welrovan.parallax.R;
import com.weather.widget.AppQuickActionListener;

import com.gallerio.launcher.AppInfo;
import popup.QuickActionPopup;

public final class SearchTipLongClick implements View.OnLongClickListener {
    public final int position;
    public final SearchTipViewHolder holder;
    public final SearchTipsAdapter adapter;

    public SearchTipLongClick(SearchTipsAdapter adapter, SearchTipViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.vibrator.vibrate(50L);
        Context context = adapter.context;
        View view3 = holder.itemView;
        // The position captured at bind time indexes items directly, with no null checks before
        // use.
        AppInfo appItem = (AppInfo) adapter.items.get(position);
        Rect visibleRect = adapter.visibleRect;
        view3.getGlobalVisibleRect(visibleRect);
        adapter.quickActionPopup = new QuickActionPopup(context, visibleRect, view3,
                new AppQuickActionListener(adapter, appItem, context));

        // In long-press mode the first action uses id 103 with the positioning icon and label;
        // otherwise it uses id 100 with the send icon and label.
        adapter.quickActionPopup.addActionItem(
                adapter.longPressEnabled ? 103 : 100,
                adapter.longPressEnabled ? R.drawable.quick_action_pop_positioning
                        : R.drawable.quick_action_pop_sendtodesktop,
                adapter.longPressEnabled ? R.string.quick_action_positioning
                        : R.string.quick_action_send);
        adapter.quickActionPopup.addActionItem(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
        adapter.quickActionPopup.addActionItem(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
        adapter.quickActionPopup.show();
        // Always true, so the long press is consumed and no click follows.
        return true;
    }
}
