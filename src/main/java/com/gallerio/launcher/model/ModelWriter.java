/*
 * Keeps the home-screen model in memory and its database rows in step. Each public method first
 * changes the ItemInfo fields and the BgDataModel on the calling thread. It then queues the
 * matching row insert, update or delete with LauncherModel.runOnWorkerThread, so the model is
 * current at once and the row is written later. Moves and resizes share updateItemInfoProps,
 * updateWorkspaceItems and updateRow. An addition takes a fresh id before its insert is queued,
 * and whatever the queued work needs is copied or captured first.
 */
package com.gallerio.launcher.model;

import android.content.ContentValues;
import android.content.Context;
import android.os.UserManager;

import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.LauncherModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Saves the changes of home-screen items: updates the in-memory model at once and writes the rows
 * on the loader's worker thread.
 */
public class ModelWriter {
    private final Context mContext;
    public final BgDataModel mBgDataModel;

    public ModelWriter(Context context, BgDataModel dataModel) {
        mContext = context;
        mBgDataModel = dataModel;
    }

    /**
     * Sets only the placement fields; span and rank stay as they were, so callers that change them
     * must do so themselves.
     */
    private void updateItemInfoProps(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = screenId;
    }

    /**
     * Keeps a moved item in the model's desktop/dock list exactly while its container is one of
     * them (widgets have their own list).
     */
    private void updateWorkspaceItems(ItemInfo item) {
        // Removing and then adding keeps the item in the list at most once, whether it moves into,
        // out of or within the desktop and dock.
        synchronized (mBgDataModel) {
            mBgDataModel.workspaceItems.remove(item);
            if (!(item instanceof LauncherAppWidgetInfo)
                    && (item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT)) {
                mBgDataModel.workspaceItems.add(item);
            }
        }
    }

    /** Moves an item that has a row, or adds one for an item that has none yet. */
    public void addOrMoveItemInDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // An item that was never placed still has NO_ID as its container, which marks it as having
        // no row yet.
        if (item.container == ItemInfo.NO_ID) {
            addItemToDatabase(item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(item, container, screenId, cellX, cellY);
        }
    }

    public void moveItemInDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // The item and the model's list change before the row does, so readers of the model see
        // the new place while the write is still queued; rank is written from the item unchanged.
        updateItemInfoProps(item, container, screenId, cellX, cellY);
        updateWorkspaceItems(item);
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("rank", item.rank);
        values.put("screen", item.screenId);
        updateRow(item, values);
    }

    public void modifyItemInDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY,
                                     int spanX, int spanY) {
        updateItemInfoProps(item, container, screenId, cellX, cellY);
        item.spanX = spanX;
        item.spanY = spanY;
        updateWorkspaceItems(item);
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("rank", item.rank);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("screen", item.screenId);
        updateRow(item, values);
    }

    /** Writes every field of the item to its row. */
    public void updateItemInDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        // onAddToDatabase fills the values, so every column it writes is overwritten, not only the
        // placement ones.
        item.onAddToDatabase(values);
        updateRow(item, values);
    }

    private void updateRow(ItemInfo item, ContentValues values) {
        // The id is read now into a final local, so the queued update targets the row the item had
        // at call time.
        final long id = item.id;
        LauncherModel.runOnWorkerThread(() -> LauncherDbHelper.getInstance(mContext).updateItem(id, values));
    }

    /** Gives the item a new id and adds its row and its place in the model. */
    public void addItemToDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        updateItemInfoProps(item, container, screenId, cellX, cellY);
        LauncherDbHelper db = LauncherDbHelper.getInstance(mContext);
        // The id is generated on the calling thread before the model gets the item, so the model
        // never holds the item without an id.
        item.id = db.generateNewItemId();
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // Put after onAddToDatabase, so this id replaces any _id that call wrote.
        values.put("_id", item.id);
        values.put("profileId", ((UserManager) mContext.getSystemService(Context.USER_SERVICE)).getSerialNumberForUser(item.user));
        mBgDataModel.addItem(item);
        LauncherModel.runOnWorkerThread(() -> db.insertItem(values));
    }

    public void deleteItemFromDatabase(ItemInfo item) {
        deleteItemsFromDatabase(Arrays.asList(item));
    }

    public void deleteItemsFromDatabase(Collection<? extends ItemInfo> items) {
        // This copy of the caller's collection means the queued deletes act on the same items even
        // if the caller changes its collection afterwards.
        final ArrayList<ItemInfo> removed = new ArrayList<>(items);
        for (ItemInfo item : removed) {
            mBgDataModel.removeItem(item);
        }
        LauncherModel.runOnWorkerThread(() -> {
            LauncherDbHelper db = LauncherDbHelper.getInstance(mContext);
            for (ItemInfo item : removed) {
                db.deleteItem(item.id);
            }
        });
    }

    /** Deletes a folder with the apps in it. */
    public void deleteFolderAndContentsFromDatabase(FolderInfo info) {
        // The folder goes after its contents, so the model drops the apps before the folder, and
        // all the rows are deleted in one queued task.
        ArrayList<ItemInfo> items = new ArrayList<>(info.contents);
        items.add(info);
        deleteItemsFromDatabase(items);
    }

    /** Saves the order of the desktop pages. */
    public void updateWorkspaceScreenOrder(ArrayList<Long> screenIds) {
        // One copy is shared by the model and the queued write, so both keep the order as it was
        // passed even if the caller later edits its list.
        final ArrayList<Long> ids = new ArrayList<>(screenIds);
        synchronized (mBgDataModel) {
            mBgDataModel.workspaceScreens.clear();
            mBgDataModel.workspaceScreens.addAll(ids);
        }
        LauncherModel.runOnWorkerThread(() -> LauncherDbHelper.getInstance(mContext).updateScreens(ids));
    }
}
