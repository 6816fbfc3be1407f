package app.feedback;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for one chat list row.
 */
public final class ChatItemViewHolder {
    /**
     * Type the row was inflated for: 0 for client, anything else for server. A recycled row is
     * reused only when this matches.
     */
    public int type;
    public TextView messageText;
    public TextView timeText;
    public LinearLayout background;
}
