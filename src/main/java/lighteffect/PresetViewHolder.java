/*
 * Holds one preset item's views; PresetAdapter fills all four fields after construction and tags
 * root with the bound position.
 */
package lighteffect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PresetViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkIcon;
    public ImageView thumbnail;
    public View root;
    public TextView titleText;

    public PresetViewHolder(View itemView) {
        super(itemView);
    }
}
