/*
 * Holds an open folder's icons on CellLayout pages of a fixed grid, and keeps each item's rank and
 * cell in the model in step with where the item is shown. bindItems creates the icons and hands
 * them to arrangeChildren, which rebuilds every page from a list in reading order. realTimeReorder
 * reads that order back from the cells through getItemsInReadingOrder, moves one icon and arranges
 * again. setFolder must be called before binding, because icon creation, long-click handling and
 * saving all go through the Folder.
 */
package com.gallerio.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.InvariantDeviceProfile;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.PagedView;
import com.gallerio.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an open folder: the apps in rank order, row by row, as many pages of the
 * folder's grid (numFolderColumns x numFolderRows) as they need.
 */
public class FolderPagedView extends PagedView {
    private Folder mFolder;
    private final int mMaxCountX;
    private final int mMaxCountY;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        // The grid size is read from the device profile once and is at least 1x1, so itemsPerPage
        // is never zero, which the divisions in arrangeChildren rely on.
        mMaxCountX = Math.max(1, idp.numFolderColumns);
        mMaxCountY = Math.max(1, idp.numFolderRows);
    }

    public void setFolder(Folder folder) {
        mFolder = folder;
    }

    /** A tap on the pages outside the icons closes the folder. */
    public static void onFolderClick(FolderPagedView view) {
        view.mFolder.close(true);
    }

    public int itemsPerPage() {
        return mMaxCountX * mMaxCountY;
    }

    /** Makes the icons of the items and lays them out; returns the icons in reading order. */
    public ArrayList<View> bindItems(List<ShortcutInfo> items) {
        ArrayList<View> icons = new ArrayList<>();
        for (ShortcutInfo item : items) {
            icons.add(createNewView(item));
        }
        arrangeChildren(icons);
        return icons;
    }

    public View createNewView(ShortcutInfo item) {
        BubbleTextView icon = (BubbleTextView) mFolder.mLauncher.createShortcut(this, item);
        // The Folder acts as the long-click listener for every icon.
        icon.setOnLongClickListener(mFolder);
        return icon;
    }

    /** Puts the views on the pages in the given order and saves each item's rank and cell. */
    public void arrangeChildren(List<View> list) {
        // Every page is emptied first, because the views in the list may still be children of the
        // pages and are re-added below.
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).removeAllViews();
        }
        // Ceiling division: with a 4x4 grid (16 per page), 10 items give 1 page and 17 give 2. An
        // empty list still keeps one page.
        int pages = Math.max(1, (list.size() + itemsPerPage() - 1) / itemsPerPage());
        while (getChildCount() > pages) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < pages) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(mMaxCountX, mMaxCountY);
            addView(page);
        }
        for (int rank = 0; rank < list.size(); rank++) {
            View v = list.get(rank);
            ShortcutInfo info = (ShortcutInfo) v.getTag();
            int pos = rank % itemsPerPage();
            CellLayout page = (CellLayout) getChildAt(rank / itemsPerPage());
            // Cells fill row by row within a page. With 4 columns and 16 per page, rank 21 lands
            // on page 1 at position 5, which is cell (1, 1).
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(pos % mMaxCountX, pos / mMaxCountX, 1, 1);
            // Only items whose rank or cell changed are written, so an unchanged order causes no
            // database writes.
            if (info.rank != rank || info.cellX != lp.cellX || info.cellY != lp.cellY) {
                info.rank = rank;
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                // Items of a folder with a negative id are updated in memory only.
                if (mFolder.mInfo.id >= 0) {
                    mFolder.mLauncher.getModelWriter().addOrMoveItemInDatabase(info, mFolder.mInfo.id, 0, info.cellX, info.cellY);
                }
            }
            // The item id is passed as the view id, narrowed to int.
            page.addViewToCellLayout(v, -1, (int) info.id, lp, true);
        }
        // Keeps the current page inside the new page count when pages have been removed.
        setCurrentPage(Math.min(getCurrentPage(), pages - 1));
    }

    /** Moves the icon at rank target into the free rank empty, so the free cell is now at target. */
    public void realTimeReorder(int empty, int target) {
        ArrayList<View> views = getItemsInReadingOrder();
        // No-op moves and out-of-range targets leave the layout as it is.
        if (empty == target || target < 0 || target >= views.size()) {
            return;
        }
        // The removed view is inserted at empty, clamped to the end of the shortened list. For
        // example, order A B C D with empty 0 and target 2 removes C and inserts it at 0, giving C
        // A B D.
        views.add(Math.min(empty, views.size() - 1), views.remove(target));
        arrangeChildren(views);
    }

    /** The icons of all pages, page by page, row by row. */
    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> views = new ArrayList<>();
        for (int p = 0; p < getChildCount(); p++) {
            CellLayout page = (CellLayout) getChildAt(p);
            // Rows are the outer loop and columns the inner one, so the result matches the rank
            // order that arrangeChildren assigned.
            for (int y = 0; y < page.getCountY(); y++) {
                for (int x = 0; x < page.getCountX(); x++) {
                    View v = page.getChildAt(x, y);
                    if (v != null) {
                        views.add(v);
                    }
                }
            }
        }
        return views;
    }

    public int getItemCount() {
        // Walks every cell of every page on each call.
        return getItemsInReadingOrder().size();
    }
}
