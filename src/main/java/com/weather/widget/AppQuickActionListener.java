/*
 * Fills the inherited adapter, item and context fields of QuickActionData for one app and adds no
 * behaviour of its own.
 */
package com.weather.widget;

import android.content.Context;

import image.decoder.QuickActionData;
import com.gallerio.launcher.AppInfo;

/** The same long-press menu for an app of the search screen's app tips. */
public final class AppQuickActionListener extends QuickActionData {
    public AppQuickActionListener(Object adapter, AppInfo item, Context context) {
        this.adapter = adapter;
        this.item = item;
        this.context = context;
    }
}
