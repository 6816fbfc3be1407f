/*
 * Feeds a grid of ThemeItem cells, sizing each cell from the screen width and choosing a thumbnail
 * for each item in a fixed order. Unless the item ignores local previews, loadThumbnail first
 * tries a preview drawable from the item's installed package, then the package icon on a
 * per-package random colour, then a placeholder. It may then replace that image with a decoded
 * local preview file, a remote preview URL loaded through Glide, or a bundled preview drawable
 * chosen by package name. packageBitmaps, iconCache and colorByPackage are keyed by package name
 * and live as long as the adapter, so a recycled row for the same package reuses its bitmaps and
 * keeps its colour.
 */
package app.theme.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.parallax.R;

import app.wallpaper2.WallpaperUtils;
import screen.ScreenMetrics;
import app.preview2.PlaceholderDrawable;
import model.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeGridAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Raw list of ThemeItem. getItem, getView and both decode helpers cast its entries, and a null
     * list makes getCount return 0.
     */
    public List items;
    /**
     * Stays -1 until getView builds a row for an applied item. This class only ever sets it and
     * never clears it.
     */
    public int selectedPosition = -1;
    public ThemeItem selectedItem;
    public final int itemWidth;
    public final int itemHeight;
    public final HashMap iconCache;
    public final PackageManager packageManager;
    public final PlaceholderDrawable placeholder;
    /**
     * Each value is a one-element Bitmap array used as a slot, so a package can have an entry
     * whose bitmap is still null. decodeItemBitmap and loadPackagePreview share this map, so a
     * bitmap stored by one is returned by the other for the same package.
     */
    public final HashMap packageBitmaps;
    /**
     * Remembers the random background colour given to each package's icon, so the colour stays the
     * same on every rebind.
     */
    public final HashMap colorByPackage;
    /**
     * Background colours for icon thumbnails; loadThumbnail picks one of these four at random.
     */
    public final Integer[] colors = {
        Integer.valueOf(-9122305), Integer.valueOf(-1379187), Integer.valueOf(-80821), Integer.valueOf(-1399809)
    };

    public ThemeGridAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.packageBitmaps = new HashMap();
        this.placeholder = new PlaceholderDrawable(context);
        this.iconCache = new HashMap();
        this.colorByPackage = new HashMap();
        this.packageManager = this.context.getPackageManager();
        this.items = arrayList;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int columns = this.context.getResources().getInteger(R.integer.theme_grid_columns_latest);
        // Leaves columns + 1 gaps of 14 density-scaled pixels and splits the rest evenly. Example:
        // width 1080, density 3 and 3 columns give 1080 - 56 * 3 = 912, divided by 3 gives 304
        // wide, and 304 * 1.78 gives 541 high.
        this.itemWidth = (int) (((ScreenMetrics.screenWidth - (14 * (columns + 1)) * ScreenMetrics.density) / columns));
        this.itemHeight = (int) (this.itemWidth * 1.78f);
    }

    /**
     * The slot is keyed by the package name of the item at position, not by dirPath, so a later
     * call for the same package returns the first bitmap even for another path. A decode that
     * yields null deletes the file and leaves the slot empty, so the next call tries to decode
     * again.
     */
    public final Bitmap decodeItemBitmap(int position, String dirPath) {
        String packageName = ((ThemeItem) this.items.get(position)).packageName;
        Bitmap[] cached = (Bitmap[]) this.packageBitmaps.get(packageName);
        if (cached == null) {
            cached = new Bitmap[1];
            this.packageBitmaps.put(packageName, cached);
        }
        if (cached[0] == null) {
            cached[0] = WallpaperUtils.decodeScaledFile(this.itemWidth, this.itemHeight, dirPath);
            if (cached[0] == null) {
                try {
                    new File(dirPath).delete();
                } catch (Exception e) {
                }
            }
        }
        return cached[0];
    }

    /**
     * Looks up a preview drawable inside the package named str and decodes it at cell size.
     * Returns null when items is null or no package context can be had. The map entry is created
     * only on the first call; later calls leave remoteContext null and return whatever the slot
     * holds, even null, without a new lookup.
     */
    public final Bitmap loadPackagePreview(String str) {
        Bitmap[] cached = (Bitmap[]) this.packageBitmaps.get(str);
        Context remoteContext = null;
        if (cached == null) {
            if (this.items == null) {
                return null;
            }
            try {
                // CONTEXT_IGNORE_SECURITY allows loading another package's resources. A package
                // that is not installed falls back to this app's own context, so this app's
                // resources are searched under the same names.
                remoteContext = this.context.createPackageContext(str, Context.CONTEXT_IGNORE_SECURITY);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                remoteContext = this.context;
            }
            if (remoteContext == null) {
                return null;
            }
            cached = new Bitmap[1];
            this.packageBitmaps.put(str, cached);
        }
        if (cached[0] == null && remoteContext != null) {
            Resources res = remoteContext.getResources();
            Resources res2 = remoteContext.getResources();
            // a theme may name its preview drawable in a string resource; otherwise try the usual names
            int resId = res2.getIdentifier(previewNames[0], "string", remoteContext.getPackageName());
            int drawableId = resId > 0 ? res2.getIdentifier(res2.getString(resId), "drawable", remoteContext.getPackageName()) : 0;
            // If no string resource names an existing drawable, previewNames is tried in order and
            // the first existing drawable wins; if none exists, drawableId stays 0.
            if (drawableId == 0) {
                for (int i = 0; i < previewNames.length; i++) {
                    drawableId = res2.getIdentifier(previewNames[i], "drawable", remoteContext.getPackageName());
                    if (drawableId > 0) {
                        break;
                    }
                }
            }
            cached[0] = WallpaperUtils.decodeSampledResource(res, drawableId, this.itemWidth, this.itemHeight);
        }
        return cached[0];
    }

    public final void loadThumbnail(ImageView imageView, ThemeItem themeItem, int position) {
        Bitmap cachedBitmap;
        PlaceholderDrawable placeholder = this.placeholder;
        try {
            // Clearing the background and any pending Glide request first keeps a recycled view
            // from showing the previous item's colour or a late image meant for that item.
            imageView.setBackgroundDrawable(null);
            Glide.with(this.context).clear(imageView);
            // Items flagged ignoreLocalPreview skip this block and the local-file branch below,
            // and go straight to the URL or bundled preview.
            if (!themeItem.ignoreLocalPreview) {
                cachedBitmap = loadPackagePreview(themeItem.packageName);
                if (cachedBitmap != null) {
                    imageView.setScaleType(ScaleType.FIT_XY);
                    imageView.setImageBitmap(cachedBitmap);
                } else {
                    cachedBitmap = (Bitmap) this.iconCache.get(themeItem.packageName);
                    if (cachedBitmap == null) {
                        if (this.packageManager != null) {
                            try {
                                // This needs the package to be installed. A missing package, or an
                                // icon that is not a BitmapDrawable and so fails the cast, is
                                // caught and treated as having no icon.
                                Drawable drawable = this.packageManager.getPackageInfo(themeItem.packageName, 0).applicationInfo.loadIcon(this.packageManager);
                                if (drawable != null) {
                                    cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (cachedBitmap != null) {
                        Integer num = (Integer) this.colorByPackage.get(themeItem.packageName);
                        int color;
                        if (num != null) {
                            color = num.intValue();
                        } else {
                            // Math.random() is in [0, 1), so the index runs from 0 to 3; for
                            // example, 0.8 gives 3.2, which truncates to 3.
                            color = this.colors[(int) (Math.random() * 4.0d)].intValue();
                            this.colorByPackage.put(themeItem.packageName, Integer.valueOf(color));
                        }
                        // mutate() gives this view its own copy of the background, so setting its
                        // colour does not recolour other views that use the same drawable.
                        imageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rect_color_bg).mutate());
                        ((GradientDrawable) imageView.getBackground()).setColor(color);
                        imageView.setImageBitmap(cachedBitmap);
                        imageView.setScaleType(ScaleType.CENTER);
                        // Storing the icon lets later binds for this package skip the
                        // PackageManager lookup.
                        this.iconCache.put(themeItem.packageName, cachedBitmap);
                    } else {
                        imageView.setImageDrawable(placeholder);
                    }
                }
            }
            // From here on, anything shown above may be replaced by a local preview file, a remote
            // URL or a bundled drawable, checked in that order; whichever applies ends the method.
            if (WallpaperUtils.isLockedPackage(themeItem.previewPath) && !themeItem.ignoreLocalPreview) {
                imageView.setScaleType(ScaleType.FIT_CENTER);
                setLocalImage(imageView, themeItem, position);
                return;
            }
            if (themeItem.previewUrl != null) {
                imageView.setScaleType(ScaleType.FIT_CENTER);
                ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(themeItem.previewUrl).placeholder(placeholder)).priority(Priority.HIGH)).into(imageView);
                return;
            }
            int i;
            // Known package names map to a case number for the switch below. Any other name gives
            // -1, which returns and keeps whatever the first block set.
            switch (themeItem.packageName) {
                case "com.oro.launcher.wallpaper_adapter_ios":
                    i = 13;
                    break;
                case "com.oro.launcher.o.ios":
                    i = 8;
                    break;
                case "com.oro.launcher.wallpaper_adapter_samsung":
                    i = 9;
                    break;
                case "com.oro.launcher.o":
                    i = 1;
                    break;
                case "com.oro.launcher.wallpaper_adapter_gradient_samsung_1":
                    i = 10;
                    break;
                case "com.oro.launcher.wallpaper_adapter_gradient_samsung_2":
                    i = 11;
                    break;
                case "com.oro.launcher.o.square":
                    i = 5;
                    break;
                case "com.oro.launcher.o.teardrop":
                    i = 4;
                    break;
                case "com.oro.launcher.wallpaper_adapter_gradient_samsung_3":
                    i = 12;
                    break;
                case "com.oro.launcher.o.s8_no_unity":
                    i = 7;
                    break;
                case "com.oro.launcher.o.s8":
                    i = 6;
                    break;
                case "com.oro.launcher.o.round":
                    i = 3;
                    break;
                case "com.welrovan.theme.parallax_theme":
                    i = 15;
                    break;
                case "com.oro.launcher.Native":
                    i = 0;
                    break;
                case "com.oro.launcher.o.emui":
                    i = 2;
                    break;
                case "com.oro.launcher.wallpaper_adapter_native":
                    i = 16;
                    break;
                case "com.oro.launcher.wallpaper_adapter_circle":
                    i = 14;
                    break;
                default:
                    i = -1;
                    break;
            }
            // Each case loads a drawable from this app's own resources, found by name at run time
            // through getIdentifier, and shows it with FIT_CENTER.
            switch (i) {
                case 0:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 1:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 2:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_emui", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 3:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 4:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 5:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_square", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 6:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 7:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 8:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 9:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 10:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung_1", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 11:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung_2", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 12:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_wp_samsung_3", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 13:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_wp_ios", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 14:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_wp_circle", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 15:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_parallax", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                case 16:
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    ((RequestBuilder) Glide.with(this.context)
                            .load(this.context.getResources().getIdentifier("theme_preview_android_wp_native", "drawable", this.context.getPackageName()))
                            .placeholder(placeholder)).into(imageView);
                    return;
                default:
                    return;
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            imageView.setImageDrawable(placeholder);
        } catch (Exception e3) {
            imageView.setImageDrawable(placeholder);
        }
    }

    /**
     * Shows the decoded local preview for the item. If decoding yields null, it shows the
     * placeholder and deletes the preview file, which decodeItemBitmap has already tried to delete
     * as well. Only OutOfMemoryError is caught here; other exceptions reach the handler in
     * loadThumbnail.
     */
    public final void setLocalImage(ImageView imageView, ThemeItem themeItem, int position) {
        PlaceholderDrawable placeholder = this.placeholder;
        try {
            Bitmap bitmap = decodeItemBitmap(position, themeItem.previewPath);
            if (bitmap == null) {
                imageView.setImageDrawable(placeholder);
                WallpaperUtils.deleteFile(themeItem.previewPath);
            } else {
                imageView.setImageDrawable(new BitmapDrawable(bitmap));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public final int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        // There is no bounds check, so a position outside the list throws.
        return (ThemeItem) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Positions serve as ids, so an id does not stay with an item when the list changes.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ThemeItem themeItem;
        ViewGroup.LayoutParams pvParams;
        ImageView pv;
        // A recycled row is reused when one is given; every part below is set again, so no value
        // from the previous item is left over.
        if (view == null) {
            view = this.inflater.inflate(R.layout.mine_theme_view_item, viewGroup, false);
        }
        themeItem = (ThemeItem) this.items.get(i);
        pv = (ImageView) view.findViewById(R.id.mine_theme_pic);
        pvParams = pv.getLayoutParams();
        pvParams.width = this.itemWidth;
        pvParams.height = this.itemHeight;
        pv.setLayoutParams(pvParams);
        TextView nameText = (TextView) view.findViewById(R.id.mine_theme_name);
        RelativeLayout applyLayout = (RelativeLayout) view.findViewById(R.id.ic_mine_apply);
        ViewGroup.LayoutParams layoutParams = applyLayout.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        applyLayout.setLayoutParams(layoutParams);
        loadThumbnail(pv, themeItem, i);
        // A new listener on each bind carries this row's item and position, so a recycled view
        // never acts on its earlier item.
        pv.setOnClickListener(new ThemeApplyClickListener(this, themeItem, i));
        nameText.setText(themeItem.name);
        view.setTag(themeItem.packageName);
        // The applied item becomes the selection when its row is built. Rows that are never drawn
        // are not visited, so selectedPosition reflects the last applied row drawn.
        if (themeItem.applied) {
            applyLayout.setVisibility(View.VISIBLE);
            this.selectedPosition = i;
            this.selectedItem = themeItem;
        } else {
            applyLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The order sets lookup priority in loadPackagePreview. The first entry is also the name of
     * the string resource that can point to a different drawable.
     */
    public static final String[] previewNames = new String[]{"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
}
