/*
 * List adapter that shows CacheEntry items as chat rows, using the client layout for type 0 and
 * the server layout for any other type. getView reuses a recycled row only when its cached
 * ChatItemViewHolder has the same type. Otherwise it inflates a new row and stores the looked-up
 * child views in its tag. Type-1 rows are recolored according to their enabled flag.
 */
package app.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.parallax.R;

import java.util.List;

import app.model.CacheEntry;

/**
 * Adapter for the chat history list, using two item layouts (client vs server).
 */
public final class ChatMessageAdapter extends BaseAdapter {

    /**
     * Every element must be a CacheEntry, because getView casts each one. A null list gives a
     * count of zero.
     */
    public List items;
    public Context context;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getView reads entries straight from items, so it does not depend on getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemViewHolder holder;
        // Client and server rows use different layouts, so a row built for another type is not
        // reused. For example, a type-1 row recycled for a type-0 entry is dropped and the client
        // layout is inflated in its place.
        if (convertView == null
                || ((ChatItemViewHolder) convertView.getTag()).type
                        != ((CacheEntry) this.items.get(position)).type) {
            holder = new ChatItemViewHolder();
            if (((CacheEntry) this.items.get(position)).type == 0) {
                holder.type = ((CacheEntry) this.items.get(position)).type;
                // With a null parent, the inflater does not apply layout params from the root of
                // the XML layout.
                convertView = this.inflater.inflate(R.layout.feedback_item_message_client, (ViewGroup) null);
            } else {
                holder.type = ((CacheEntry) this.items.get(position)).type;
                convertView = this.inflater.inflate(R.layout.feedback_item_message_server, (ViewGroup) null);
            }
            holder.messageText = (TextView) convertView.findViewById(R.id.tv_item_message);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.background = (LinearLayout) convertView.findViewById(R.id.feedback_message_bg);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }
        // label fills the message text and path fills the time text.
        holder.messageText.setText(((CacheEntry) this.items.get(position)).label);
        holder.timeText.setText(((CacheEntry) this.items.get(position)).path);
        // Only type-1 rows are recolored, and type-0 rows keep the colors from their layout. Type
        // 1 is checked on every call, because a reused row may still carry the colors of the entry
        // it showed before.
        if (((CacheEntry) this.items.get(position)).type == 1) {
            // enabled false selects the new-message color and background. UnreadClearListener
            // later sets enabled to true on every entry.
            if (!((CacheEntry) this.items.get(position)).enabled) {
                holder.messageText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                holder.timeText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                holder.background.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_new_message_bg));
            } else {
                holder.messageText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                holder.timeText.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                holder.background.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_message_bg));
            }
        }
        return convertView;
    }
}
