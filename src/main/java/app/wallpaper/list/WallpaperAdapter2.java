/*
 * Drives the sectioned wallpaper grid from data.sections: each section's type becomes the view
 * type, which picks the layout and holder in onCreateViewHolder, the bind path in
 * onBindViewHolder, the tap action in onClick and, through GridSpanSizeLookup, the cell width.
 * Tiles load images with Glide using the shared imageLoader options; wallpaper tiles also show a
 * like count and toggle handled by LikeClickListener, and the top-liked row refills its inner
 * TopLikeAdapter. The public fields activity, imageLoader and data are not set here and must be
 * filled before the grid is counted or bound.
 */
package app.wallpaper.list;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import app.util.LauncherHelper;

import com.welrovan.parallax.R;
import com.tortadex.edit.EditActivity;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.video.CustomVideoSelectorActivity;
import com.tortadex.wallpaper.TopLikeRecyclerView;
import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;

public final class WallpaperAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {

    public Activity activity;
    public RequestOptions imageLoader;

    public WallpaperListData data;

    @Override
    public int getItemCount() {
        return data.sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The section type is returned as is, so the TYPE_ constants serve both as RecyclerView
        // view types and as the keys GridSpanSizeLookup sizes by.
        return ((WallpaperSection) data.sections.get(position)).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag lets one shared click handler serve every cell; it is rewritten on each
        // bind because holders are recycled to new positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (holder instanceof WallpaperViewHolder) {
            int viewType = getItemViewType(position);
            WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
            Activity activity = this.activity;
            RequestOptions imageLoader = this.imageLoader;
            // The original and more tiles show fixed drawables instead of wallpaper data, then
            // drop to the shared step below that hides the like control.
            if (viewType == WallpaperSection.TYPE_ORIGINAL) {
                ((RequestBuilder) Glide.with(activity)
                        .asBitmap()
                        .centerCrop())
                        .load(R.drawable.ic_photo_live_recommend_pre)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .apply(imageLoader)
                        .into(viewHolder.imageView);
                // A recycled holder may have shown a prime badge earlier, so it is hidden
                // explicitly; the badge view is null-checked before each use.
                if (viewHolder.primeIcon != null) {
                    viewHolder.primeIcon.setVisibility(View.INVISIBLE);
                }
            } else if (viewType == WallpaperSection.TYPE_MORE) {
                ((RequestBuilder) Glide.with(activity)
                        .asBitmap()
                        .centerCrop())
                        .load(R.drawable.ic_random_geometric_pre)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .apply(imageLoader)
                        .into(viewHolder.imageView);
                if (viewHolder.primeIcon != null) {
                    viewHolder.primeIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                WallpaperListData wallpaperListData = data;
                WallpaperItem item = ((WallpaperSection) wallpaperListData.sections.get(position)).item;
                String previewUrl = item.previewUrl;
                // An empty or null preview URL falls back to the locally stored thumbnail path.
                String previewPath = TextUtils.isEmpty(previewUrl) ? item.thumbPath : previewUrl;
                ((RequestBuilder) Glide.with(activity)
                        .asBitmap()
                        .centerCrop())
                        .load(previewPath)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .apply(imageLoader)
                        .into(viewHolder.imageView);
                // The displayed count adds one when the user has liked the item, so an item with
                // 12 likes shows 13; LikeClickListener applies the same rule after a tap.
                boolean favourite = LauncherHelper.isWallpaperLiked(activity, item.id);
                StringBuilder append = new StringBuilder().append("");
                int ret = item.likes;
                if (favourite) {
                    ret++;
                }
                viewHolder.likesText.setText(append.append(ret).toString());
                if (viewHolder.primeIcon != null) {
                    viewHolder.primeIcon.setVisibility(item.prime ? View.VISIBLE : View.INVISIBLE);
                }
                // Visibility is restored here because the same holder may last have been bound as
                // an original or more tile, which hides the control.
                viewHolder.likeContainer.setVisibility(View.VISIBLE);
                viewHolder.likeContainer.setSelected(favourite);
                // A new listener is attached on each bind so it carries this item and position
                // rather than those of an earlier bind.
                viewHolder.likeContainer.setOnClickListener(new LikeClickListener(this, viewHolder, item, position));
                // Returning early skips the hide step below, which is reached only by the two
                // fixed-drawable tiles.
                return;
            }
            viewHolder.likeContainer.setVisibility(View.GONE);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(
                    ((WallpaperSection) data.sections.get(position)).title
            );
        } else if (holder instanceof TopLikeViewHolder) {
            TopLikeViewHolder viewHolder = (TopLikeViewHolder) holder;
            viewHolder.viewAllView.setOnClickListener(
                    new ViewAllClickListener(this, position)
            );
            ArrayList items = ((WallpaperSection) data.sections.get(position)).items;
            TopLikeRecyclerView recyclerView = viewHolder.recyclerView;
            TopLikeAdapter adapter = recyclerView.adapter;
            // A null list leaves the inner adapter's previous contents in place; otherwise it is
            // cleared and refilled with at most five items, so a section of 8 shows its first 5
            // and a section of 3 shows all 3.
            if (items != null) {
                adapter.items.clear();
                int min = Math.min(items.size(), 5);
                for (int i = 0; i < min; i++) {
                    adapter.items.add(items.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        if (obj instanceof Integer) {
            int pos = (int) obj;
            WallpaperListData listData = data;
            // The tapped section's type picks the action; types with no case here, such as titles,
            // the top-liked row and the more tile, do nothing on tap.
            int type = ((WallpaperSection) listData.sections.get(pos)).type;
            Activity activity = this.activity;
            switch (type) {
                case WallpaperSection.TYPE_EDIT:
                    activity.startActivity(new Intent(activity, EditActivity.class));
                    break;
                case WallpaperSection.TYPE_WALLPAPER:
                    WallpaperItem item = ((WallpaperSection) listData.sections.get(pos)).item;
                    // Only item types 0 through 6 open the preview; other types get a toast asking
                    // for a newer version.
                    if (item.type == 0
                            || item.type == 1
                            || item.type == 4
                            || item.type == 2
                            || item.type == 3
                            || item.type == 5
                            || item.type == 6
                    ) {
                        PreviewActivity.startPreview(activity, item);
                    } else {
                        Toast.makeText(activity, "Please download the latest version", Toast.LENGTH_LONG).show();
                    }
                    break;
                case WallpaperSection.TYPE_ORIGINAL:
                    // When the named package is installed, its launch intent is tried first and
                    // success returns at once; a failure falls through to the store steps.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("photowall.live.wallpaper");
                    if (intent != null) {
                        try {
                            activity.startActivity(intent);
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    // The fallback opens the package's details page in the store app, retries with
                    // FLAG_ACTIVITY_NEW_TASK, then clears the package to open the web page in any
                    // handler and retries that with the flag, showing a toast if the last try
                    // finds no activity.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=photowall.live.wallpaper"));
                    intent.setPackage("com.android.vending");
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // Unlike the first try, this retry catches only ActivityNotFoundException,
                        // so other exceptions from it leave the method.
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e1) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=photowall.live.wallpaper"));
                            intent.setPackage(null);
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e2) {
                                try {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e3) {
                                    Toast.makeText(
                                            activity,
                                            activity.getString(R.string.no_google_play_toast),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    break;
                case WallpaperSection.TYPE_PIC_MOTION:
                    activity.startActivity(new Intent(activity, PicMotionActivity.class));
                    break;
                case WallpaperSection.TYPE_VIDEO:
                    Intent selectorIntent = new Intent(activity, CustomVideoSelectorActivity.class);
                    // The selector is opened with a limit of one video.
                    selectorIntent.putExtra("max_select_count", 1);
                    activity.startActivity(selectorIntent);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each section type maps to a layout and holder: tiles that bind wallpaper data share
        // WallpaperViewHolder, while the edit, video and pic motion tiles use
        // PlaceholderViewHolder with nothing bound.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case WallpaperSection.TYPE_EDIT:
                // Inflating with a null parent ignores the root's layout_ attributes, and
                // RecyclerView then gives the view default layout params.
                view = inflater.inflate(R.layout.wallpaper_diy_item, null);
                holder = new PlaceholderViewHolder(view);
                break;
            case WallpaperSection.TYPE_WALLPAPER:
            case WallpaperSection.TYPE_ORIGINAL:
            case WallpaperSection.TYPE_MORE:
                view = inflater.inflate(R.layout.wallpaper_item, null);
                holder = new WallpaperViewHolder(view);
                break;
            case WallpaperSection.TYPE_TITLE:
                view = inflater.inflate(R.layout.wallpaper_title_item, null);
                holder = new TitleViewHolder(view);
                break;
            case WallpaperSection.TYPE_TOP_LIKE:
                view = inflater.inflate(R.layout.top_like_view, null);
                holder = new TopLikeViewHolder(view);
                break;
            case WallpaperSection.TYPE_VIDEO:
                view = inflater.inflate(R.layout.wallpaper_video_item, null);
                holder = new PlaceholderViewHolder(view);
                break;
            case WallpaperSection.TYPE_PIC_MOTION:
                view = inflater.inflate(R.layout.wallpaper_pic_motion_item, null);
                holder = new PlaceholderViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }
}
