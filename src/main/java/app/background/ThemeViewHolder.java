/*
 * Holds the views for one theme row in a RecyclerView; the constructor only passes the item view
 * up, so all five view fields start null until assigned.
 */
package app.background;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public LinearLayout container;
    public TextView title;
    public TextView subtitle;
    public ImageView badge;


    public ThemeViewHolder(View v) {
        super(v);
    }
}
