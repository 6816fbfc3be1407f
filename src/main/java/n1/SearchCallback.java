/*
 * Only scrolling that moves the content further down, with scrollY growing, calls resetSearchView.
 * Scrolling back up, or sideways with scrollY unchanged, leaves the search box as it is.
 */
package n1;

import android.view.View;

import com.example.search.SearchActivity;

/**
 * Scroll listener of the search cards: scrolling the cards up puts the keyboard away and shows the
 * search box's hint again.
 */
public final class SearchCallback implements View.OnScrollChangeListener {
    public final SearchActivity activity;

    public SearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY) {
            SearchActivity.resetSearchView(activity);
        }
    }
}
