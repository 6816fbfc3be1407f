/*
 * Backs a grid of theme thumbnails that ends with one extra "more themes" tile. getView sizes
 * every cell from the screen width and the column count, then picks an image source. That source
 * is a remote preview URL loaded by Glide, a bundled drawable for known built-in package names, a
 * bitmap read from an installed package's resources, or a decoded local preview file. Decoded
 * bitmaps are kept in an LruCache keyed by package name, and each entry is a one-slot array that
 * loadItemBitmap or loadPackageBitmap fills lazily, so a bitmap decoded by either method is reused
 * by both. getView also reconciles each item's stored like count and state and attaches click
 * listeners.
 */
package app.theme.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.ThemeTabActivity;

import app.corner.ui.BatteryCardClickListener;
import app.preview2.PlaceholderDrawable;
import model.ThemeItem;
import app.preview.ThemeItemClickListener;
import screen.ScreenMetrics;
import app.wallpaper2.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {

    /**
     * Fallback drawable names tried in this order by loadPackageBitmap when a theme package does
     * not name its preview in a string resource; the lookup loop reads all five.
     */
    public static final String[] PREVIEW_NAMES =
            {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    /**
     * The cache's sizeOf is not overridden, so each entry counts as 1 and at most 10 package
     * entries are kept.
     */
    private static final int THUMBNAIL_CACHE_SIZE = 10;

    public final List items;
    /**
     * When true, remote previews are requested at Priority.LOW instead of Priority.HIGH.
     */
    public boolean useLowQuality = false;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Scratch values that each getView call overwrites for the item being bound; they are not
     * per-item state.
     */
    public Boolean likeState;
    public int likeCount;
    public final int itemWidth;
    public final int itemHeight;
    /**
     * Holds Bitmap[1] holders keyed by package name, shared by loadItemBitmap and
     * loadPackageBitmap.
     */
    public final LruCache bitmapCache;
    public final int columns;
    public final PlaceholderDrawable placeholder;

    public ThemeListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        placeholder = new PlaceholderDrawable(activity);
        if (ThemeTabActivity.preloadResources) {
            activity.getResources();
        }
        bitmapCache = new LruCache(THUMBNAIL_CACHE_SIZE);
        this.items = items;
        columns = this.activity.getResources().getInteger(R.integer.theme_grid_columns_online);
        // There is a 14dp gutter on each side and between columns, which makes columns + 1
        // gutters. For example, with screenWidth 1080, density 3 and 3 columns: (1080 - 14*4*3) /
        // 3 = 912 / 3 = 304 px wide.
        itemWidth = (int) ((ScreenMetrics.screenWidth -
                (14 * (columns + 1)) * ScreenMetrics.density) / columns);
        // A fixed portrait ratio of about 16:9; with the 304 px width above this gives 541 px
        // (541.12 truncated).
        itemHeight = (int) (itemWidth * 1.78f);
        inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        // The extra cell is the trailing tile; a null list gives no cells at all, not even the
        // tile.
        return items != null ? items.size() + 1 : 0;
    }

    public final Object getItem(int position) {
        // Valid only for positions below items.size(), because the tile position has no backing
        // item.
        return (ThemeItem) items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Recycled rows are reused, so every child view's state below must be set again on each
        // call.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.theme_latest_view_item,
                    parent, false);
        }
        LinearLayout desLayout = rowView.findViewById(R.id.description_container);
        TextView nameView = (TextView) rowView.findViewById(R.id.theme_name);
        ImageView likeIcon = (ImageView) rowView.findViewById(R.id.theme_like_icon);
        TextView likeNum = (TextView) rowView.findViewById(R.id.theme_like_num);
        LinearLayout like = rowView.findViewById(R.id.theme_like);
        ImageView view = rowView.findViewById(R.id.image_view);
        ImageView primeIcon = rowView.findViewById(R.id.prime_icon);
        // Every cell, the tile included, is forced to itemWidth by itemHeight.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        view.setLayoutParams(params);
        // The extra last cell is the "more themes" tile
        if (position == items.size()) {
            // A tile that starts a row has its description collapsed (GONE); in any other column
            // it stays INVISIBLE and keeps its space. For example, with 5 items and 3 columns the
            // tile is at 5 % 3 = 2, so it stays INVISIBLE. For other column counts the reused
            // view's visibility is left unchanged.
            if (columns == 2) {
                switch (position % 2) {
                    case 0:
                        desLayout.setVisibility(View.GONE);
                        break;

                    case 1:
                        desLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            } else if (columns == 3) {
                switch (position % 3) {
                    case 0:
                        desLayout.setVisibility(View.GONE);
                        break;

                    case 1:
                    case 2:
                        desLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            Glide.with(activity).load(R.drawable.theme_latest_more_themes)
                    .into(view);
            view.setOnClickListener(new BatteryCardClickListener(this, 9));
        } else if (position < items.size()) {
            // Reset because a recycled view may come from the tile, whose description was hidden.
            desLayout.setVisibility(View.VISIBLE);
            ThemeItem themeItem = (ThemeItem) items.get(position);

            if (primeIcon != null) {
                // Prime themes show a badge
                if (themeItem.isPrime) {
                    primeIcon.setVisibility(View.VISIBLE);
                } else {
                    primeIcon.setVisibility(View.GONE);
                }

            }

            view.setOnClickListener(new ThemeItemClickListener(this,
                    themeItem, position));

            try {
                // Clearing cancels any pending Glide request on a recycled view, so an earlier
                // item's image cannot land on this cell later.
                Glide.with(activity).clear(view);
                // For an offline item the package bitmap is set at once; a Glide load further down
                // may then replace it.
                if (!themeItem.isOnline) {
                    Bitmap bitmap = loadPackageBitmap(themeItem.packageName);
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
                // Online items, and items whose preview path WallpaperUtils.isLockedPackage
                // rejects, go through Glide or bundled drawables; the remaining items get their
                // decoded local file through setItemImage.
                if ((!WallpaperUtils.isLockedPackage(themeItem.previewPath)
                        || themeItem.isOnline)) {
                    if (themeItem.previewUrl != null) {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                                .load(themeItem.previewUrl)
                                .placeholder(placeholder))
                                .priority(useLowQuality ? Priority.LOW : Priority.HIGH))
                                .into(view);
                    } else {
                        final PlaceholderDrawable placeholder = this.placeholder;
                        // Known built-in package names map to drawables in this app's own
                        // resources; any other name loads nothing here and keeps the image set
                        // above. A null packageName makes this switch throw NullPointerException,
                        // which the catch below turns into the placeholder.
                        switch (themeItem.packageName) {
                            case "com.oro.launcher.Native":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_native",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                            case "com.oro.launcher.o":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_android_o",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                            case "com.oro.launcher.o.round":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_android_o_round",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                            case "com.oro.launcher.o.teardrop":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_android_o_teardrop",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                            case "com.oro.launcher.o.square":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_android_square",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                            case "com.oro.launcher.o.ios":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_android_ios",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                            case "com.oro.launcher.o.s8":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_android_s8",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                            case "com.oro.launcher.o.s8_no_unity":
                                ((RequestBuilder) Glide.with(activity)
                                        .load(activity.getResources().getIdentifier("theme_preview_android_s8_no_unity",
                                                "drawable", activity.getPackageName()))
                                        .placeholder(placeholder))
                                        .into(view);
                                break;
                        }
                    }
                } else {
                    setItemImage(view, themeItem, position);
                }
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError a collection is requested and the placeholder is shown; any
                // other exception also shows the placeholder.
                System.gc();
                view.setImageDrawable(placeholder);
            } catch (Exception e) {
                view.setImageDrawable(placeholder);
            }
            nameView.setText(themeItem.name);

            likeCount = ThemeIconManager.getThemeLikeNum(activity, themeItem.likeCount, themeItem.name);
            likeState = ThemeIconManager.getThemeIsLike(activity, themeItem.name);
            // A stored count too far from the item's count is reset to it
            if (likeCount - themeItem.likeCount > 1 || likeCount - themeItem.likeCount < 0) {
                likeCount = themeItem.likeCount;
                ThemeIconManager.setThemeLikeNum(activity, themeItem.likeCount, themeItem.name);
            }
            likeNum.setText(likeCount + "");
            // The like state is stored on the item, and that item is the one passed to
            // LikeClickListener.
            themeItem.liked = likeState;
            likeIcon.setImageResource(likeState ? R.drawable.ic_love_selected : R.drawable.ic_love);
            like.setOnClickListener(new LikeClickListener(this, themeItem, likeNum, likeIcon, 0));
            // The tile branch never sets a tag, so a recycled view may keep the tag of an earlier
            // item.
            rowView.setTag(themeItem);
        }
        return rowView;
    }

    /**
     * A failed decode shows the placeholder and deletes the preview file through
     * WallpaperUtils.deleteFile, in addition to the delete that loadItemBitmap already attempts.
     * OutOfMemoryError is handled as in getView.
     */
    public final void setItemImage(ImageView view, ThemeItem themeItem, int position) {
        PlaceholderDrawable placeholder = this.placeholder;
        try {
            Bitmap bitmap = loadItemBitmap(position, themeItem.previewPath);
            if (bitmap == null) {
                view.setImageDrawable(placeholder);
                WallpaperUtils.deleteFile(themeItem.previewPath);
                return;
            }
            view.setImageDrawable(new BitmapDrawable(bitmap));
        } catch (OutOfMemoryError e) {
            System.gc();
            view.setImageDrawable(placeholder);
        }
    }

    /**
     * The holder is looked up by the package name of the item at this position, not by path. A
     * missing holder is created empty and cached, and the file is decoded at cell size only when
     * the slot is empty. A null package name skips the cache, so every call decodes again. A
     * failed decode leaves the slot null, so a later call tries again.
     */
    public final Bitmap loadItemBitmap(int position, String path) {
        String packageName = ((ThemeItem) items.get(position)).packageName;
        Bitmap[] arrayOfBitmap = null;
        LruCache LruCache = bitmapCache;
        if (packageName != null) {
            arrayOfBitmap = (Bitmap[]) LruCache.get(packageName);
        }

        if (arrayOfBitmap == null) {
            arrayOfBitmap = new Bitmap[1];
            if (packageName != null) {
                LruCache.put(packageName, arrayOfBitmap);
            }
        }
        if (arrayOfBitmap[0] == null) {
            arrayOfBitmap[0] = WallpaperUtils.decodeScaledFile(
                    itemWidth, itemHeight, path);
            if (arrayOfBitmap[0] == null) {
                try {
                    File file = new File(path);
                    // Errors while deleting are ignored so a bad file cannot break binding.
                    file.delete();
                } catch (Exception e) {
                }
            }
        }
        return arrayOfBitmap[0];
    }

    /**
     * A cached, filled slot is returned without touching resources. Otherwise the package's
     * context is created; if the package is not installed, this activity's context is used
     * instead, so built-in names resolve against the app's own resources. A fresh holder is then
     * cached, replacing any empty one.
     */
    public final Bitmap loadPackageBitmap(String packageName) {

        Bitmap[] arrayOfBitmap = null;

        LruCache LruCache = bitmapCache;
        if (packageName != null) {
            arrayOfBitmap = (Bitmap[]) LruCache.get(packageName);
        }

        Context packageContext = null;
        if (arrayOfBitmap != null && arrayOfBitmap[0] != null) {
        } else {
            if (items == null) {
                return null;
            }

            try {
                packageContext = activity.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                packageContext = activity;
            }

            if (packageContext == null) {
                return null;
            }
            arrayOfBitmap = new Bitmap[1];
            if (packageName != null) {
                LruCache.put(packageName, arrayOfBitmap);
            }
        }
        
        // This branch is reached only through the lookup above, so packageContext is set here.
        if (arrayOfBitmap[0] == null) {
            Resources res = packageContext.getResources();
            int id = 0;
            // Built-in names are looked up under this app's package name, not under the theme
            // package's name.
            switch (packageName) {
                case "com.oro.launcher.Native":
                    id = res.getIdentifier("theme_preview_native",
                            "drawable", activity.getPackageName());
                    break;
                case "com.oro.launcher.o":
                    id = res.getIdentifier("theme_preview_android_o",
                            "drawable", activity.getPackageName());
                    break;
                case "com.oro.launcher.o.round":
                    id = res.getIdentifier("theme_preview_android_o_round",
                            "drawable", activity.getPackageName());
                    break;
                case "com.oro.launcher.o.teardrop":
                    id = res.getIdentifier("theme_preview_android_o_teardrop",
                            "drawable", activity.getPackageName());
                    break;
                case "com.oro.launcher.o.square":
                    id = res.getIdentifier("theme_preview_android_square",
                            "drawable", activity.getPackageName());
                    break;
                case "com.oro.launcher.o.ios":
                    id = res.getIdentifier("theme_preview_android_ios",
                            "drawable", activity.getPackageName());
                    break;
                case "com.oro.launcher.o.s8":
                    id = res.getIdentifier("theme_preview_android_s8",
                            "drawable", activity.getPackageName());
                    break;
                case "com.oro.launcher.o.s8_no_unity":
                    id = res.getIdentifier("theme_preview_android_s8_no_unity",
                            "drawable", activity.getPackageName());
                    break;
                default:
                    // A theme package may name its preview drawable in a string resource
                    id = res.getIdentifier("theme_preview1", "string", packageContext.getPackageName());
                    if (id > 0) {
                        id = res.getIdentifier(res.getString(id), "drawable",
                                packageContext.getPackageName());
                    }
                    if (id == 0) {
                        // The first name found wins. For example, a package with only "preview"
                        // gets 0 for the names at i=0 and i=1 and finds it at i=2.
                        for (int i = 0; i < 5; i++) {
                            id = res.getIdentifier(PREVIEW_NAMES[i], "drawable",
                                    packageContext.getPackageName());
                            if (id > 0) {
                                break;
                            }
                        }
                    }
                    break;
            }
            // The resource is decoded at cell size, so the bitmap cached here matches the size
            // loadItemBitmap decodes to.
            arrayOfBitmap[0] = WallpaperUtils.decodeSampledResource(res, id, itemWidth, itemHeight);
        }

        return arrayOfBitmap[0];
    }
}
