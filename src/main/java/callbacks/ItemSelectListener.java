/*
 * One class serves several single-value callbacks. Each method casts value to what its kind needs,
 * so calling a method meant for another kind throws ClassCastException.
 */
package callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.model.index.AppEntry;

import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

/**
 * Merged small callbacks that hold one value and run by kind: 2 keeps the ParallaxWallpaperActivity
 * whose pager a BottomTabView drives, 9 holds a water drop's bitmap, 11 updates the SelectAppsActivity
 * title with the selected count, 15 moves a toolbar below the status bar.
 */
public final class ItemSelectListener implements OnApplyWindowInsetsListener {
    /**
     * The only state; its type depends on kind.
     */
    public Object value;
    public final int kind;

    public ItemSelectListener(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /** Kind 11: shows "title (selected/total)" after an app is checked or unchecked. */
    public final void onSelectionChanged() {
        SelectAppsActivity activity = (SelectAppsActivity) value;
        // The count comes from the shared static list, not from this activity instance.
        ArrayList<AppEntry> apps = SelectAppsActivity.allApps;
        // Before the app list has loaded, the title is left unchanged.
        if (apps == null) {
            return;
        }
        int count = 0;
        for (AppEntry entry : apps) {
            if (entry.flagged) {
                count++;
            }
        }
        // For example, 3 flagged apps out of 40 gives "<title> (3/40)".
        activity.titleView.setText(activity.getTitleText() + " (" + count + "/" + apps.size() + ")");
    }

    /** Kind 15: the toolbar's top margin follows the status bar height. */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View toolbar = (View) value;
        // Expects the toolbar's parent to give it margin layout params; other params throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.topMargin = insets.getSystemWindowInsetTop();
        // Setting the params again requests a new layout, so the new margin takes effect.
        toolbar.setLayoutParams(params);
        // Returned unconsumed, so other views still receive the insets.
        return insets;
    }
}
