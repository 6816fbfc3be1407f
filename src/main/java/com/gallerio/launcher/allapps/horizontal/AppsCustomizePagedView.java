/*
 * Lays the sorted drawer apps onto grid pages of mCountX by mCountY cells and can find the icon of
 * any app. Each update resizes the page set to fit the apps, empties every page, and then inflates
 * one icon per app in list order. The launcher handles the icons' clicks and long clicks. The same
 * page-size arithmetic maps a list index to its page for the ruler.
 */
package com.gallerio.launcher.allapps.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.DeviceProfile;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.PagedView;
import com.gallerio.launcher.allapps.AlphabeticalAppsList;
import com.welrovan.parallax.R;

import java.util.List;

/**
 * The horizontal app drawer: the apps A-Z on pages of the drawer's grid, swiped sideways. The
 * pages are rebuilt when the apps change.
 */
public class AppsCustomizePagedView extends PagedView {
    private AlphabeticalAppsList mApps;
    private FrameLayout mParentView;
    private boolean mDataReady;
    private final int mCountX;
    private final int mCountY;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DeviceProfile grid = LauncherAppState.getIDP(context).getDeviceProfile(context);
        // Each count is at least 1, so the page size used in the divisions below is never zero.
        mCountX = Math.max(1, grid.allAppsNumCols);
        mCountY = Math.max(1, grid.allAppsNumRows);
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
        // Lays the pages out straight away, since a refresh does nothing while mApps is null.
        onAppUpdate();
    }

    /** The frame holding the pages and their indicator. */
    public void setParentView(FrameLayout parentView) {
        mParentView = parentView;
    }

    public void setDataIsNotReady() {
        mDataReady = false;
    }

    /** Lays the apps out again, on as many pages as they need. */
    public void onAppUpdate() {
        if (mApps == null) {
            return;
        }
        updatePageCountsAndInvalidateData();
    }

    public void updatePageCountsAndInvalidateData() {
        List<AppInfo> apps = mApps.getApps();
        int perPage = mCountX * mCountY;
        // This is a ceiling division with a minimum of one page. For example, with a 5×4 grid (20
        // cells) and 41 apps, (41 + 19) / 20 = 3 pages; with no apps there is still 1.
        int pages = Math.max(1, (apps.size() + perPage - 1) / perPage);
        // Extra pages are removed from the end, and missing pages are added as empty grids of the
        // current size.
        while (getChildCount() > pages) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < pages) {
            AppsCustomizeCellLayout page = new AppsCustomizeCellLayout(getContext(), null);
            page.setGridSize(mCountX, mCountY);
            addView(page);
        }
        for (int p = 0; p < pages; p++) {
            ((AppsCustomizeCellLayout) getChildAt(p)).removeAllViewsOnPage();
        }
        Launcher launcher = Launcher.getLauncher(getContext());
        for (int i = 0; i < apps.size(); i++) {
            // App i goes to page i / perPage, in cell i % perPage read row by row. For example,
            // with 5 columns and 20 cells, app 27 lands on page 1 at x = 2, y = 1.
            AppsCustomizeCellLayout page = (AppsCustomizeCellLayout) getChildAt(i / perPage);
            int pos = i % perPage;
            BubbleTextView icon = (BubbleTextView) launcher.getLayoutInflater().inflate(R.layout.app_icon, page, false);
            icon.applyFromApplicationInfo(apps.get(i));
            icon.setOnClickListener(launcher);
            icon.setOnLongClickListener(launcher);
            page.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(pos % mCountX, pos / mCountX, 1, 1), true);
        }
        // Keeps the current page in range when the page count shrinks.
        setCurrentPage(Math.min(getCurrentPage(), pages - 1));
        mDataReady = true;
    }

    /** The page that shows the app at this index of the sorted list. */
    public int getPageForApp(int index) {
        // Uses the same division as the layout, so it agrees with where onAppUpdate placed the
        // app.
        return index / (mCountX * mCountY);
    }

    /** Points the suggested apps out: their drawer icons hop once (when animate) to catch the eye. */
    public void updateSuggestAppInfos(List<AppInfo> apps, boolean animate) {
        for (AppInfo app : apps) {
            BubbleTextView icon = getIconForApp(app);
            if (icon != null && animate) {
                // The icon rises by a sixth of its height and comes back over 400 ms; a 120 px
                // icon rises 20 px. With animate false nothing happens.
                android.animation.ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, 0f, -icon.getHeight() / 6f, 0f)
                        .setDuration(400).start();
            }
        }
    }

    /** The drawer icon of the app, or null. */
    public BubbleTextView getIconForApp(AppInfo app) {
        for (int p = 0; p < getChildCount(); p++) {
            CellLayout page = (CellLayout) getChildAt(p);
            for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
                View v = page.getShortcutsAndWidgets().getChildAt(i);
                // The tag is compared by identity, so only the very AppInfo object placed on the
                // page is found, not an equal copy.
                if (v.getTag() == app) {
                    return (BubbleTextView) v;
                }
            }
        }
        return null;
    }
}
