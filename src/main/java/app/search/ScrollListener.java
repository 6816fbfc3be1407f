/*
 * Collapses the search view and drops input focus when the list scrolls down with little sideways
 * motion.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public ScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 means scrolling toward the end, and the |dx| < 5 limit ignores sideways drags;
        // for example, dx 10 with dy 20 does nothing.
        if (dy > 0 && Math.abs(dx) < 5) {
            SearchActivity.resetSearchView(this.activity);
            this.activity.searchInput.clearFocus();
        }
    }
}
