/*
 * Holds a single SearchActivity reference in a final field, fixed at construction.
 */
package app.search;

import com.example.search.SearchActivity;

public final class ActivityHolder {
    public final SearchActivity activity;

    public ActivityHolder(SearchActivity activity) {
        this.activity = activity;
    }
}
