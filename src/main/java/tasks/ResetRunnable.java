/*
 * One Runnable class whose kind picks which screen step to run. target is cast to the class that
 * kind expects, so a target of another type throws ClassCastException in run. Kinds 2 and 8 reach
 * their screen through a wrapper object that holds it.
 */
package tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.background.ColorTaskHolder;

import app.model.index.DensityUtils;
import com.example.search.SearchActivity;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.sidebar.ThemeFilterHandler;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.ThemeApplyActivity;

/**
 * Merged UI-thread runnables, chosen by kind: 2 refreshes the cleaner list after an item's icon and
 * label load, 7 brings the app pager back to its first page, 8 shows the freshly saved hot words,
 * 9 opens the keyboard on the search box for the search guide, 12 shows the theme preview once the
 * blurred background is laid out.
 */
public final class ResetRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ResetRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The handler's target field holds the cleaner screen; if its adapter does not
                // exist yet, nothing is refreshed.
                CleanerActivity activity = (CleanerActivity) ((ThemeFilterHandler) target).target;
                if (activity.mInstallAdapter != null) {
                    activity.mInstallAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 7: {
                SelectAppsActivity activity = (SelectAppsActivity) target;
                // Only the horizontal scroll is reset; the vertical position is kept.
                activity.pagedView.scrollTo(0, activity.pagedView.getScrollY());
                return;
            }
            case 8: {
                SearchActivity search = (SearchActivity) ((ColorTaskHolder) target).second;
                // The hot word file is read again from disk. When it is absent the old list stays,
                // but rotation still runs.
                java.io.File file = DensityUtils.getSearchFile(search, "HotWord.txt");
                if (file != null) {
                    // The list is replaced before rotateHotWords so the rotation uses the new
                    // words.
                    search.hotWordList = DensityUtils.parseHotWords(DensityUtils.readFileToString(file));
                }
                search.rotateHotWords();
                return;
            }
            case 9: {
                SearchActivity activity = (SearchActivity) target;
                activity.searchInput.requestFocus();
                // Focus is requested first so the soft keyboard has a focused view to attach to;
                // SHOW_IMPLICIT lets the system decline to show it.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            // Every kind not handled above reaches here, not only 12, and is treated as the theme
            // preview screen.
            default:
                ((ThemeApplyActivity) target).showPreview();
        }
    }
}
