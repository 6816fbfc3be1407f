/*
 * Holds four views of one RecyclerView list row. The fields start null until something outside
 * this class sets them.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public View container;
    public TextView titleView;
    public ImageView previewView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
