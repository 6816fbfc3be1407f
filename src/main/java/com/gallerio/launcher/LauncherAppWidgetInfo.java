/*
 * Describes one widget item of the desktop and writes its widget fields to the database row after
 * the common item fields. The two constructors work from opposite ends: one derives the item type
 * from the widget id, the other sets the widget id from the type. Both leave spanX and spanY at -1
 * until the item's size is set.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the desktop: a system app widget bound to appWidgetId, or one of the launcher's own
 * (custom) widgets named by providerName.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    /** appWidgetId of a custom widget, which has no system id. */
    public static final int CUSTOM_WIDGET_ID = -100;

    /**
     * Stays -1 when the second constructor gets a system widget type, until the caller sets the
     * bound id.
     */
    public int appWidgetId = -1;
    public ComponentName providerName;
    /** Restore flags of a widget whose provider is not there yet; 0 when it is ready. */
    public int restoreStatus;
    /** Install progress of the providing app, 0 to 100. */
    public int installProgress = -1;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        itemType = appWidgetId == CUSTOM_WIDGET_ID ? ITEM_TYPE_CUSTOM_APPWIDGET : ITEM_TYPE_APPWIDGET;
        spanX = -1;
        spanY = -1;
    }

    /** A widget of the given item type (ITEM_TYPE_CUSTOM_APPWIDGET for the launcher's own). */
    public LauncherAppWidgetInfo(ComponentName providerName, int itemType) {
        this.providerName = providerName;
        this.itemType = itemType;
        if (itemType == ITEM_TYPE_CUSTOM_APPWIDGET) {
            appWidgetId = CUSTOM_WIDGET_ID;
        }
        spanX = -1;
        spanY = -1;
    }

    public boolean isCustomWidget() {
        return itemType == ITEM_TYPE_CUSTOM_APPWIDGET;
    }

    @Override
    public ComponentName getTargetComponent() {
        return providerName;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
        // A null provider is stored as SQL null rather than a flattened name; when the loader
        // reads such a row it drops the item and deletes the row.
        values.put("appWidgetProvider", providerName == null ? null : providerName.flattenToString());
        values.put("restored", restoreStatus);
    }
}
