/*
 * Looks up the search screen's views once from a root view and keeps them in final fields, so
 * callers avoid repeated findViewById calls. The fields are the scroll view, card container,
 * engine and result views, input, search/delete/setting icons, and the helper and dark views.
 */
package app.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.search.view.ObservableNestedScrollView;
import com.welrovan.parallax.R;

public final class SearchViewHolder {
    public final View rootView;
    public final LinearLayout cardContainer;
    public final ObservableNestedScrollView scrollView;
    public final EditText inputField;
    public final ImageView searchIcon;
    public final ImageView deleteIcon;
    public final ImageView settingIcon;
    public final View engineView;
    public final View darkView;
    public final View helperView;
    public final View resultView;

    public SearchViewHolder(View rootView) {
        this.rootView = rootView;

        // Initialize the views using findViewById
        RelativeLayout searchContainer = (RelativeLayout) rootView.findViewById(R.id.search_container);
        // Each cast fixes an id to a view class, so a layout where that id is a different class
        // throws ClassCastException during construction.
        this.scrollView = (ObservableNestedScrollView) rootView.findViewById(R.id.home);
        this.cardContainer = (LinearLayout) rootView.findViewById(R.id.card_container);
        LinearLayout searchLayout = (LinearLayout) rootView.findViewById(R.id.search_layout);
        ImageView topSearchStyle = (ImageView) rootView.findViewById(R.id.top_search_style);

        // findViewById returns null when no view matches, so a missing id leaves its field null
        // instead of failing here.
        this.engineView = rootView.findViewById(R.id.search_engine);
        this.resultView = rootView.findViewById(R.id.search_result);
        this.inputField = (EditText) rootView.findViewById(R.id.top_content);
        this.searchIcon = (ImageView) rootView.findViewById(R.id.top_search);
        this.deleteIcon = (ImageView) rootView.findViewById(R.id.top_search_delete);
        this.settingIcon = (ImageView) rootView.findViewById(R.id.top_search_setting);
        this.helperView = rootView.findViewById(R.id.helper_view);
        this.darkView = rootView.findViewById(R.id.search_dark);
    }
}
