/*
 * Holds a hot-word row and the TextView that HotWordAdapter looks up and fills after inflation.
 */
package launcher.cards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HotWordViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public HotWordViewHolder(View view) {
        super(view);
    }
}
