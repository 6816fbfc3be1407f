/*
 * Plain RecyclerView holder for an inflated row with no cached child views.
 */
package app.wallpaper.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GenericViewHolder extends RecyclerView.ViewHolder {

    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
