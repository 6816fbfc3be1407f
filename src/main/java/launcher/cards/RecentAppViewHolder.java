/*
 * Holds a recent-app row and the icon and title views that RecentAppsAdapter looks up once in
 * onCreateViewHolder.
 */
package launcher.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecentAppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;

    public RecentAppViewHolder(View view) {
        super(view);
    }
}
