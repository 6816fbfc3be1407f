/*
 * Pushes the activity's grid size and cell dimensions to each of the first count pages of its
 * paged view, then asks the paged view to lay out again.
 */
package app.applist;

import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;

public final class PageLayoutRefresher implements Runnable {
    public final SelectAppsActivity activity;
    public final int count;
    public final int width;
    public final int height;

    public PageLayoutRefresher(SelectAppsActivity activity, int count, int width, int height) {
        this.activity = activity;
        this.count = count;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        for (int i = 0; i < count; i++) {
            PageLayout child = (PageLayout) activity.pagedView.getChildAt(i);
            // Missing children are skipped, so count may exceed the number of pages.
            if (child != null) {
                int rows = activity.rows;
                int columns = activity.columns;
                child.setColumns(rows);
                child.setRows(columns);
                // A width or height of zero or less leaves the page's current cell size unchanged.
                if (width > 0) {
                    child.setCellWidth(width);
                }
                if (height > 0) {
                    child.setCellHeight(height);
                }
                child.requestLayout();
            }
        }

        activity.pagedView.requestLayout();
    }
}
