/*
 * Feeds the horizontal top-liked strip: each cell loads a wallpaper preview with Glide, and
 * tapping a cell opens that wallpaper's preview. The public fields items, context and imageLoader
 * are not set here, so the owner must fill them before the list is counted or bound;
 * WallpaperAdapter2 replaces the contents of items on each bind of the strip.
 */
package app.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.parallax.R;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.wallpaper.WallpaperItem;

import com.bumptech.glide.request.RequestOptions;
import app.theme.preview.ThemePreviewDrawable;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;

public final class TopLikeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public RequestOptions imageLoader;
    public ArrayList items;
    public Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the view's tag so the one shared click handler can tell which
        // item was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (holder instanceof ThumbnailViewHolder) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            // A ThemePreviewDrawable placeholder shows until the cross-faded bitmap arrives, and
            // the shared imageLoader options are applied last.
            WallpaperItem item = (WallpaperItem) items.get(position);
            ((RequestBuilder) Glide.with(context)
                    .asBitmap()
                    .load(item.previewUrl)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .placeholder(new ThemePreviewDrawable(viewHolder.previewImage.getContext())))
                    .apply(imageLoader)
                    .into(viewHolder.previewImage);
        }
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj instanceof Integer) {
            int position = (int) obj;
            WallpaperItem item = (WallpaperItem) items.get(position);
            // Only item types 0 through 6 open the preview; any other type shows a toast asking
            // for a newer version.
            if (item.type == 0
                    || item.type == 1
                    || item.type == 4
                    || item.type == 2
                    || item.type == 3
                    || item.type == 5
                    || item.type == 6
            ) {
                PreviewActivity.startPreview(context, item);
            } else {
                Toast.makeText(context, "Please download the latest version", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.top_like_item, parent, false);
        // Every cell uses the same layout and holder, whatever the view type.
        return new ThumbnailViewHolder(view);
    }
}
