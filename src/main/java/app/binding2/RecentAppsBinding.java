/*
 * Keeps final references to the views of a recent-apps panel: an icon, a container row and two
 * separate lists, all supplied by the constructor. Zero is handed to ViewDataBinding as the number
 * of observed fields, so no data fields are tracked.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecentAppsBinding extends ViewDataBinding {

    public final AppCompatImageView icon;
    public final LinearLayout layout;
    public final RecyclerView recentApps;
    public final RecyclerView recentApps2;
    public static final int ROOT_ID = 0;

    public RecentAppsBinding(Object bindingComponent, View root, AppCompatImageView icon, LinearLayout layout, RecyclerView recentApps, RecyclerView recentApps2) {
        super(bindingComponent, root, ROOT_ID);
        this.icon = icon;
        this.layout = layout;
        this.recentApps = recentApps;
        this.recentApps2 = recentApps2;
    }
}
