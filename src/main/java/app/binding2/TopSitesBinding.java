/*
 * Keeps a container row and the list of top sites as final fields. Zero observed fields are passed
 * to ViewDataBinding, so this binding watches no data.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TopSitesBinding extends ViewDataBinding {

    public final LinearLayout layout;
    public final RecyclerView topSites;
    public static final int ROOT_ID = 0;

    public TopSitesBinding(Object bindingComponent, View root, LinearLayout layout, RecyclerView topSites) {
        super(bindingComponent, root, ROOT_ID);
        this.layout = layout;
        this.topSites = topSites;
    }
}
