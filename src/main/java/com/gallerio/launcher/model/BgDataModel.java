/*
 * Keeps several views of the home-screen items in step. Every item is held by id; desktop and dock
 * items plus folders go in workspaceItems, widgets in appWidgets, folders by id, and folder
 * contents inside each FolderInfo. addItem and removeItem update these views together. Every
 * method locks on the model itself, the same lock PreviewSurfaceRenderer takes while copying
 * workspaceItems and workspaceScreens. An item inside a folder may arrive before its folder, and
 * findOrMakeFolder covers that with an empty FolderInfo.
 */
package com.gallerio.launcher.model;

import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.util.LongArrayMap;

import java.util.ArrayList;

/**
 * The home screen's items as loaded from the database, kept on the loader's worker thread: every
 * item by id, the desktop/dock items, the widgets, the folders and the screen order.
 */
public class BgDataModel {
    public final LongArrayMap<ItemInfo> itemsIdMap = new LongArrayMap<>();
    /** Items whose container is the desktop or the dock (folder contents are not in here). */
    public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    public final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();
    public final LongArrayMap<FolderInfo> folders = new LongArrayMap<>();
    public final ArrayList<Long> workspaceScreens = new ArrayList<>();

    /**
     * Every view is emptied under one lock, so no reader sees a half-cleared model.
     */
    public synchronized void clear() {
        workspaceItems.clear();
        appWidgets.clear();
        folders.clear();
        itemsIdMap.clear();
        workspaceScreens.clear();
    }

    public synchronized void addItem(ItemInfo item) {
        itemsIdMap.put(item.id, item);
        // A folder goes into both folders and workspaceItems. A widget goes only into appWidgets,
        // never into workspaceItems.
        switch (item.itemType) {
            case ItemInfo.ITEM_TYPE_FOLDER:
                folders.put(item.id, (FolderInfo) item);
                workspaceItems.add(item);
                break;
            case ItemInfo.ITEM_TYPE_APPWIDGET:
            case ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET:
                appWidgets.add((LauncherAppWidgetInfo) item);
                break;
            default:
                if (item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT) {
                    workspaceItems.add(item);
                } else {
                    // Any other container is taken as a folder id. An item read before its folder
                    // gets a new empty FolderInfo for that id.
                    FolderInfo folder = findOrMakeFolder(item.container);
                    // The contains check stops an item added twice from showing up twice in the
                    // folder. The cast requires a ShortcutInfo and throws ClassCastException for
                    // anything else.
                    if (!folder.contents.contains(item)) {
                        folder.contents.add((ShortcutInfo) item);
                    }
                }
                break;
        }
    }

    public synchronized void removeItem(ItemInfo item) {
        switch (item.itemType) {
            case ItemInfo.ITEM_TYPE_FOLDER:
                folders.remove(item.id);
                workspaceItems.remove(item);
                break;
            case ItemInfo.ITEM_TYPE_APPWIDGET:
            case ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET:
                appWidgets.remove(item);
                break;
            default:
                workspaceItems.remove(item);
                // Only an existing folder is touched here; unlike addItem, no folder is made for
                // an unknown container.
                FolderInfo folder = folders.get(item.container);
                if (folder != null) {
                    folder.contents.remove(item);
                }
                break;
        }
        // The id entry is dropped last, for every item type.
        itemsIdMap.remove(item.id);
    }

    /** The folder with this id, made (and remembered) when its row has not been read yet. */
    public synchronized FolderInfo findOrMakeFolder(long id) {
        // addItem calls this while already holding the lock; Java monitors are reentrant, so the
        // nested synchronized call does not block.
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo();
            folders.put(id, folderInfo);
        }
        return folderInfo;
    }
}
