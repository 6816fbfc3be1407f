/*
 * Holds one row's image and its applied marker; the adapter fills both fields after construction.
 */
package ui.cornerstyle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class CornerStyleViewHolder extends RecyclerView.ViewHolder {
    public ImageView corner;
    public View appliedView;

    public CornerStyleViewHolder(View itemView) {
        super(itemView);
    }
}
