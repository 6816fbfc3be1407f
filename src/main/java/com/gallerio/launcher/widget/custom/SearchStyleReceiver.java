/*
 * Broadcast receiver that restyles its SearchWidgetView when an intent with the action
 * search_style_action arrives, and ignores other actions; SearchWidgetView registers it in
 * onFinishInflate and unregisters it on detach.
 */
package com.gallerio.launcher.widget.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SearchStyleReceiver extends BroadcastReceiver {
    final SearchWidgetView searchWidgetView;

    public SearchStyleReceiver(SearchWidgetView widgetView) {
        this.searchWidgetView = widgetView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "search_style_action")) {
            SearchWidgetView.refreshSearchStyle(searchWidgetView, context);
        }
    }
}
