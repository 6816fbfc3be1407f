/*
 * Looks up each view of the search layout once, in the constructor, and keeps it in a final field
 * so the activity can read them without repeated lookups. Each field is found under root by its
 * id. findViewById returns null for an id the layout lacks, so a field can be null if the layout
 * changes.
 */
package n1;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.search.view.ObservableNestedScrollView;
import com.welrovan.parallax.R;

/**
 * View binding of the search screen (layout "search"), built from its root view: the search box
 * with its hint, search and clear icons, the card column with its scroll view and the night-mode
 * shade.
 */
public final class XiaomiPermissionClickListener {
    public final View root;
    public final EditText searchText;
    public final TextView hintView;
    public final ImageView searchIcon;
    public final ImageView clearIcon;
    public final View helperView;
    public final LinearLayout cardContainer;
    public final ObservableNestedScrollView scrollView;
    public final View nightModeView;

    public XiaomiPermissionClickListener(View root) {
        this.root = root;
        // The editable search box is the view with id top_content.
        searchText = root.findViewById(R.id.top_content);
        hintView = root.findViewById(R.id.search_hint_text);
        searchIcon = root.findViewById(R.id.search_icon);
        clearIcon = root.findViewById(R.id.top_search_delete);
        helperView = root.findViewById(R.id.helper_view);
        cardContainer = root.findViewById(R.id.card_container);
        // The scroll view holding the cards is the one with id home.
        scrollView = root.findViewById(R.id.home);
        // The shade drawn over the screen in night mode is the view with id search_dark.
        nightModeView = root.findViewById(R.id.search_dark);
    }
}
