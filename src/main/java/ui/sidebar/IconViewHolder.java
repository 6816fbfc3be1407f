/*
 * Holds the single ImageView with id iv from a favorites cell, looked up once when the holder is
 * created.
 */
package ui.sidebar;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;

    public IconViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.iv);
    }
}
