/*
 * Shows wallpaper thumbnails in a RecyclerView as square tiles sized from the screen's short side.
 * Binding tries three sources in order. First comes a bitmap in the LRU cache keyed by the item
 * url. Next is the downloaded file at localPath, decoded by loadThumbnail. Last is a Glide load
 * from the url. When none applies or loading throws, the shared PlaceholderDrawable is shown. Each
 * bind also sets the tile size and attaches a click listener for that item.
 */
package app.theme.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.preview2.PlaceholderDrawable;
import app.wallpaper3.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.welrovan.parallax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.theme.ui.WallpaperItem2;

public final class WallpaperLatestAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final LruCache cache;
    public final PlaceholderDrawable placeholder;
    public final LayoutInflater inflater;
    public final List items;
    public final int itemWidth;
    public final int itemHeight;

    public WallpaperLatestAdapter(Activity activity, ArrayList arrayList) {
        this.context = (Context)activity;
        this.items = (List)arrayList;
        this.placeholder = new PlaceholderDrawable(activity);
        Resources res = activity.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        int _min = Math.min(w, h);
        int valuePx = AppUtils.dipToPx(activity, 12.0f);
        // Two tiles plus three 12dp gaps fill the short side. For example, 1080px at 3x density
        // gives a 36px gap, so each tile is (1080 - 108) / 2 = 486px.
        this.itemWidth = (_min - valuePx * 3) / 2;
        // A ratio of 1 makes itemHeight equal to itemWidth, so tiles are square.
        float ratio = 1.0f;
        this.itemHeight = (int)((float)this.itemWidth * ratio);
        this.inflater = LayoutInflater.from((Context)activity);
        // sizeOf is not overridden, so the cache counts entries and keeps at most 12 decoded
        // bitmaps.
        this.cache = new LruCache(12);
    }

    /**
     * Decodes the local file for an item and caches it under the url of the item at pos. Callers
     * pass the item found at that same position, so the key and the path belong to one wallpaper.
     */
    public final void loadThumbnail(ImageView view, WallpaperItem2 item, int pos) {
        PlaceholderDrawable placeHolder = this.placeholder;

        try {
            String path = item.localPath;
            String key = ((WallpaperItem2) this.items.get(pos)).url;
            LruCache cache = this.cache;
            Bitmap bmp = null;
            Bitmap thumbBmp;
            if (key != null) {
                thumbBmp = (Bitmap) cache.get(key);
            } else {
                thumbBmp = null;
            }

            // On a cache miss, the file at localPath is decoded at full size. A file that cannot
            // be decoded is deleted, so a later bind sees no file and falls back to the url.
            if (thumbBmp == null) {
                thumbBmp = BitmapFactory.decodeFile(path);
                if (thumbBmp == null) {
                    try {
                        new File(path).delete();
                    } catch (Exception e) {
                    }
                } else {
                    // An item with a null url is shown but never cached.
                    if (key != null) {
                        cache.put(key, thumbBmp);
                    }
                    bmp = thumbBmp;
                }
            } else {
                bmp = thumbBmp;
            }

            if (bmp == null) {
                view.setImageDrawable(placeHolder);
            } else {
                view.setImageBitmap(bmp);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            view.setImageDrawable(placeHolder);
        }

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WallpaperViewHolder2 resolvedHolder = (WallpaperViewHolder2)holder;
        WallpaperItem2 currentWallpaper = (WallpaperItem2)items.get(position);
        ImageView currentImageView = resolvedHolder.image;
        PlaceholderDrawable currentPlaceholder = placeholder;

        try {
            // Clears any Glide request left on this recycled view, so an earlier load cannot
            // replace the image set below.
            Glide.with(context).clear(currentImageView);
            String key = currentWallpaper.url;
            Bitmap bitmap = null;
            if (key != null) {
                bitmap = (Bitmap) cache.get(key);
            }

            if (bitmap != null) {
                currentImageView.setImageBitmap(bitmap);
            } else {
                final File file = new File(currentWallpaper.localPath);
                // 过小的文件视为损坏，删除后重新加载
                if (file.exists() && (int) file.length() / 1024 <= 1) {
                    file.delete();
                }

                // A file deleted just above no longer exists, so that item moves on to the url
                // branch.
                if (file.exists()) {
                    loadThumbnail(currentImageView, currentWallpaper, position);
                } else if (!TextUtils.isEmpty(currentWallpaper.url)) {
                    // Glide shows the placeholder while loading. Its result is not put into this
                    // adapter's LRU cache.
                    RequestManager manager = Glide.with(context);
                    RequestBuilder requestBuilder = manager.load(currentWallpaper.url);
                    ((RequestBuilder) requestBuilder.placeholder(currentPlaceholder)).into(currentImageView);
                } else {
                    setPlaceholder(currentImageView, currentPlaceholder);
                }
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            setPlaceholder(currentImageView, currentPlaceholder);
        } catch (Exception e) {
            setPlaceholder(currentImageView, currentPlaceholder);
        }

        // Every tile gets the computed square size, overriding the size the item layout declares.
        ViewGroup.LayoutParams params = resolvedHolder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;

        // A new listener on each bind ties clicks to the item now at this position, so a recycled
        // view never opens the previous item.
        WallpaperClickListener listener = new WallpaperClickListener(this, currentWallpaper);
        resolvedHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)this.inflater;
        // Inflated against the parent without attaching, because RecyclerView adds the view
        // itself. onBindViewHolder later resizes it.
        View layout_view = inflater.inflate(R.layout.wallpaper_latest_view_item, parent, false);
        WallpaperViewHolder2 viewHolder = new WallpaperViewHolder2(layout_view);
        return viewHolder;
    }

    /**
     * Shows the shared placeholder in the given view. onBindViewHolder uses it for its no-source
     * and error paths.
     */
    public static void setPlaceholder(ImageView imageView, PlaceholderDrawable drawable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        imageView.setImageDrawable(drawable);
    }
}
