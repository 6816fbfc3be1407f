/*
 * Starts a search in the activity when Enter is pressed in the attached view.
 */
package app.search;

import android.view.KeyEvent;
import android.view.View;

import com.example.search.SearchActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final SearchActivity activity;

    // Constructor for EnterKeyListener
    public EnterKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter is acted on, so one press searches once instead of on
        // both down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.performSearch();
        }
        // Returning false leaves the event unconsumed, so other handling of the key still runs.
        return false;
    }
}
