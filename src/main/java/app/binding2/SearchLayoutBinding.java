/*
 * Exposes seven views of a search screen as final fields. Plain views cover the bottom area, the
 * card container and two top-search parts, frames cover the home and search areas, and a relative
 * layout holds the engine selector. The constructor stores exactly what it is given and passes
 * zero observed fields to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SearchLayoutBinding extends ViewDataBinding {

    public final View bottom;
    public final View cardContainer;
    public final FrameLayout home;
    public final RelativeLayout searchEngine;
    public final FrameLayout searchLayout;
    public final View topSearch;
    public final View topSearchStyle;

    public SearchLayoutBinding(Object bindingComponent, View root, View bottom, View cardContainer, FrameLayout home, RelativeLayout searchEngine, FrameLayout searchLayout, View topSearch, View topSearchStyle) {
        super(bindingComponent, root, 0);
        this.bottom = bottom;
        this.cardContainer = cardContainer;
        this.home = home;
        this.searchEngine = searchEngine;
        this.searchLayout = searchLayout;
        this.topSearch = topSearch;
        this.topSearchStyle = topSearchStyle;
    }
}
