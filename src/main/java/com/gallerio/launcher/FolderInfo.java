/*
 * Holds a folder's ordered app list, option flags, icon colour and expand style. Every change is
 * sent to the registered listeners in the order they were added. The base item's values, options
 * and the two extra fields are written as database columns.
 */
package com.gallerio.launcher;

import android.content.ContentValues;

import com.gallerio.launcher.model.ModelWriter;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the dock: its app shortcuts and the views that show them.
 */
public class FolderInfo extends ItemInfo {
    /** The folder is shown expanded on the desktop rather than as an icon. */
    public static final int FLAG_EXPANDED = 4;

    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    final ArrayList<FolderListener> listeners = new ArrayList<>();
    public boolean opened;
    public int options;
    /** Colour of the folder icon's background, 0 for the theme's own. */
    public int mFolderIconColor;
    /** Layout of an expanded folder: 0 shows 3x3 apps, 1 shows 4x1. */
    public int expandStyle;

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
        // A new folder belongs to the current user's profile.
        user = android.os.Process.myUserHandle();
    }

    /** Adds an app to the folder and tells the listeners. */
    public void add(ShortcutInfo item, boolean animate) {
        add(item, contents.size(), animate);
    }

    public void add(ShortcutInfo item, int index, boolean animate) {
        // The index is clamped to 0..size, so -1 puts the item first and a too-large index
        // appends. For example, with 3 items, index 7 becomes 3.
        index = Math.max(0, Math.min(index, contents.size()));
        contents.add(index, item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdd(item, index);
        }
        itemsChanged(animate);
    }

    /** Removes an app from the folder and tells the listeners. */
    public void remove(ShortcutInfo item, boolean animate) {
        // Listeners are told and itemsChanged runs even when the item was not in the list.
        contents.remove(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRemove(item);
        }
        itemsChanged(animate);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTitleChanged(title);
        }
    }

    public void itemsChanged(boolean animate) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged(animate);
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    public boolean hasOption(int optionFlag) {
        // True if any bit of optionFlag is set; for example, FLAG_EXPANDED (4) tests only that one
        // bit.
        return (options & optionFlag) != 0;
    }

    /** Sets or clears an option flag and saves it when it changed and a writer is given. */
    public void setOption(int option, boolean isEnabled, ModelWriter writer) {
        int oldOptions = options;
        if (isEnabled) {
            options |= option;
        } else {
            options &= ~option;
        }
        // No database write happens when nothing changed or no writer is given, so callers can
        // change flags in memory only.
        if (writer != null && oldOptions != options) {
            writer.updateItemInDatabase(this);
        }
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        // Base values go first, then the folder-only columns.
        super.onAddToDatabase(values);
        values.put("options", options);
        values.put("folderColor", mFolderIconColor);
        values.put("expandStyle", expandStyle);
    }

    /** Told about the changes of the folder's contents and title. */
    public interface FolderListener {
        void onAdd(ShortcutInfo item, int rank);

        void onRemove(ShortcutInfo item);

        void onTitleChanged(CharSequence title);

        void onItemsChanged(boolean animate);
    }
}
