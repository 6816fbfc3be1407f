/*
 * Holds the three views of one app grid cell; AppListAdapter.onCreateViewHolder fills these fields
 * after inflating.
 */
package app.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppItemHolder extends RecyclerView.ViewHolder {

    public ImageView checkImage;
    public ImageView iconImage;
    public TextView labelText;

    public AppItemHolder(View itemView) {
        super(itemView);
    }
}
