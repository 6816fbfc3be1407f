/*
 * Lists top sites with a capitalized title and a circle-cropped icon loaded through Glide. Row
 * clicks go to ItemClickHandler kind 0 when a listener is set. The sites, listener and context
 * fields are assigned from outside, and sites must be non-null before the list is laid out.
 */
package launcher.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ActivityHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.parallax.R;

import items.TopSiteItem;

import java.util.List;

public final class TopSitesAdapter extends RecyclerView.Adapter {
    public List sites;
    public ActivityHolder listener;
    public Context context;

    @Override
    public final int getItemCount() {
        return this.sites.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopSiteViewHolder viewHolder = (TopSiteViewHolder) holder;
        String title = ((TopSiteItem) sites.get(position)).title;
        // Titles must be non-null. One fixed title is upper-cased in full; the others get only the
        // first letter capitalized, so "news" becomes "News".
        if (title.equals("cnn")) {
            title = title.toUpperCase();
        } else {
            // An empty title makes substring(0, 1) throw, and the catch leaves it empty.
            try {
                title = title.substring(0, 1).toUpperCase() + title.substring(1);
            } catch (Exception ignored) {
            }
        }
        viewHolder.title.setText(title);
        // The placeholder shows until the icon URL loads, and circleCrop clips the result to a
        // circle before it is put into the icon view.
        RequestBuilder request = (RequestBuilder) Glide.with(this.context).load(((TopSiteItem) sites.get(position)).iconUrl)
                .placeholder(R.drawable.top_sites_bg);
        RequestBuilder transformed = (RequestBuilder) request.circleCrop();
        transformed.into(viewHolder.icon);
        // Without a listener the rows get no click handler, because kind 0 reaches the activity
        // through the listener.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new ItemClickHandler(this, viewHolder, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_sites_item, parent, false);
        TopSiteViewHolder holder = new TopSiteViewHolder(view);
        holder.icon = (ImageView) view.findViewById(R.id.top_sites_icon);
        holder.title = (TextView) view.findViewById(R.id.top_sites_title);
        return holder;
    }
}
