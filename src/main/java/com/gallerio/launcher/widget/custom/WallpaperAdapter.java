/*
 * Binds the widget's shared wallpaper list to round thumbnail items, each sized to the widget's
 * measured child dimensions, with the preview image loaded through Glide. Tapping the third item
 * opens ParallaxWallpaperActivity, and tapping any other item opens a preview of that wallpaper.
 * The list, size and inflater all come from the widget through its static accessors, so the widget
 * must call notifyDataSetChanged after every list change.
 */
package com.gallerio.launcher.widget.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.parallax.R;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.wallpaper.WallpaperItem;
import com.gallerio.compat.ParallaxWallpaperActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class WallpaperAdapter extends RecyclerView.Adapter {

    final ParallaxWallpaperDisplayWidgetView widget;

    public WallpaperAdapter(ParallaxWallpaperDisplayWidgetView widget) {
        this.widget = widget;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the widget's Material-themed inflater; RecyclerView itself attaches the returned
        // view.
        View view = ParallaxWallpaperDisplayWidgetView.getCompatInflater(widget).inflate(R.layout.simple_round_imageview, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WallpaperViewHolder wallpaperHolder = (WallpaperViewHolder) holder;
        // resize child view
        ViewGroup.LayoutParams lp = wallpaperHolder.itemView.getLayoutParams();
        // The size comes from the widget's last onMeasure and is 0 if no measure pass has set it
        // yet.
        lp.width = ParallaxWallpaperDisplayWidgetView.getChildWidth(widget);
        lp.height = ParallaxWallpaperDisplayWidgetView.getChildHeight(widget);
        // Reset on every bind because holders are reused across positions.
        wallpaperHolder.getMoreView().setVisibility(View.GONE);
        Glide.with(widget.getContext())
                .asBitmap()
                .load(ParallaxWallpaperDisplayWidgetView.getWallpaperItems(widget).get(position).previewUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide carry on with its default
                        // handling, including setting the bitmap into the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bmp = (Bitmap) resource;
                        // Posting to the widget runs the runnable on the UI thread after this
                        // callback has returned.
                        widget.post(new LastItemVisibilityRunnable(WallpaperAdapter.this, wallpaperHolder, position));
                        return false;
                    }
                })
                .into(wallpaperHolder.getIcon());
        // The item is captured at bind time, so the click uses it until the holder is bound again.
        WallpaperItem item = ParallaxWallpaperDisplayWidgetView.getWallpaperItems(widget).get(position);
        wallpaperHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the holder's current position rather than the bound one. Positions 0 and
                // 1 open previews, and position 2 opens the full wallpaper list.
                if (wallpaperHolder.getAbsoluteAdapterPosition() == 2) {
                    Context context = widget.getContext();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context, ParallaxWallpaperActivity.class));
                    // NEW_TASK is required when starting an activity from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If startActivity throws, for example ActivityNotFoundException, the tap
                    // simply does nothing.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    PreviewActivity.start(widget.getContext(), item);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        // Follows the widget's list directly, so the count is between 0 and 3.
        return ParallaxWallpaperDisplayWidgetView.getWallpaperItems(widget).size();
    }
}
