/*
 * Holds one border-type item's views; BorderTypeAdapter fills the three fields right after
 * construction.
 */
package lighteffect;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class BorderTypeViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView thumbnail;
    public ImageView checkedIcon;

    public BorderTypeViewHolder(View itemView) {
        super(itemView);
    }
}
