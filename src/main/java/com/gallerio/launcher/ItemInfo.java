/*
 * Holds an item's type, place and span, copies them between instances, and writes them to
 * ContentValues for its row. Subclasses supply the launch intent, which the base class leaves
 * null; the target component and the stored intent column both come from it. Ids, container,
 * screen and cell start at -1 until the item is placed.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item on the home screen: an app shortcut, a folder or a widget, with its place (container,
 * screen, cell) and size in cells. The fields map one to one on the columns of its database row.
 */
public class ItemInfo {
    /**
     * Marks an id or container that has not been set; both fields start at it.
     */
    public static final int NO_ID = -1;

    /** Container of the items on the desktop pages. */
    public static final int CONTAINER_DESKTOP = -100;
    /** Container of the items in the dock. */
    public static final int CONTAINER_HOTSEAT = -101;

    public static final int ITEM_TYPE_APPLICATION = 0;
    /** A shortcut that carries its own stored icon. */
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    /** A widget drawn by the launcher itself rather than by an AppWidgetProvider. */
    public static final int ITEM_TYPE_CUSTOM_APPWIDGET = 5;

    public long id = NO_ID;
    public int itemType;
    /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT, or the id of the folder holding the item. */
    public long container = NO_ID;
    /**
     * A screen and cell of -1 mean the item has no place yet. Spans and minimum spans start at one
     * cell.
     */
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    /** Position inside a folder. */
    public int rank = 0;
    public CharSequence title;
    public CharSequence contentDescription;
    public UserHandle user;

    /**
     * A new item belongs to the user of the running process until a caller sets another user.
     */
    public ItemInfo() {
        user = Process.myUserHandle();
    }

    public ItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    /**
     * Copies every field, including id, so the copy stands for the same row. Title, description
     * and user are copied as references, so both items point to the same objects.
     */
    public void copyFrom(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        rank = info.rank;
        screenId = info.screenId;
        itemType = info.itemType;
        container = info.container;
        title = info.title;
        contentDescription = info.contentDescription;
        user = info.user;
    }

    /** The intent that starts the item, for the kinds of item that start something. */
    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        // Null whenever getIntent is null, so the base class always returns null here.
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    /** Writes the item's fields into the values of its database row. */
    public void onAddToDatabase(ContentValues values) {
        // id, minSpanX, minSpanY, contentDescription and user are not written. A null title or
        // null intent leaves that key out of values instead of storing null.
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("rank", rank);
        if (title != null) {
            values.put("title", title.toString());
        }
        Intent intent = getIntent();
        if (intent != null) {
            // toUri(0) stores the intent as a URI string, which Intent.parseUri can read back.
            values.put("intent", intent.toUri(0));
        }
    }

    /**
     * The base item is never disabled; subclasses may return otherwise.
     */
    public boolean isDisabled() {
        return false;
    }

    @Override
    public String toString() {
        // Text for logs only; it is not the stored form of the item.
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") span(" + spanX + "," + spanY
                + ") rank=" + rank + " title=" + title + ")";
    }
}
