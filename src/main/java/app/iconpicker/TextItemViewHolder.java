/*
 * RecyclerView holder with a titleView field that the constructor leaves null, so the code that
 * binds it must set it first.
 */
package app.iconpicker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TextItemViewHolder(View itemView) {
        super(itemView);
    }
}
