/*
 * Turns a list of ThemeItem objects into theme rows, each with a name, a preview, new/hot badges
 * and an applied marker. getView picks the preview in a fixed order: a bitmap from
 * loadPackagePreview, then a local preview file through applyPreview and loadPreview, then a
 * remote URL loaded by Glide, then the installed app icon on a colored tile, and finally the
 * shared placeholder. loadPackagePreview and loadPreview share bitmapCache, so whichever decodes a
 * bitmap for a package first fills the slot that both return later. Icons and tile colors are
 * cached per package name for the adapter's lifetime.
 */
package app.theme.ui;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.ThemeTabActivity;

import app.preview2.PlaceholderDrawable;
import app.wallpaper2.WallpaperUtils;
import model.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThemeListAdapter2 extends BaseAdapter {
	
	/**
	 * Created from the context in the constructor and used only to inflate new rows.
	 */
	public LayoutInflater inflater;
	public Context context;
    /**
     * Backing list, kept as passed in rather than copied; getItem and getView cast each entry to
     * ThemeItem, and getCount reads its size while holding the list's monitor.
     */
    public final List items;
    /**
     * Maps a package name to a one-element Bitmap array; an empty slot means nothing has decoded
     * yet, so a failed decode is tried again on the next request.
     */
    public final HashMap bitmapCache;
    public final PackageManager packageManager;
    /**
     * Shared drawable shown whenever no preview can be produced; it is also Glide's placeholder
     * while a URL loads.
     */
    public final PlaceholderDrawable placeholder;
    /**
     * Tile colors for icon previews; getView picks one by position, and colorCache then fixes it
     * per package.
     */
    public final Integer[] BG_COLORS = {
            0xFF74CDFF,
            0xFFEAF48D,
            0xFFFEC44B,
            0xFFEAA3FF
    };
    /**
     * Maps a package name to the icon bitmap taken from the installed app, so loadIcon is not
     * called again for a package once it has yielded a bitmap.
     */
    public final HashMap iconCache;
    /**
     * Maps a package name to the tile color first chosen for it, so the package keeps that color
     * when it shows up at another position.
     */
    public final HashMap colorCache;
    /**
     * Assigned only when small previews are on, and read only in that branch of getView.
     */
    public Resources resources;

    public ThemeListAdapter2(Context context, ArrayList list) {
        super();
        this.context = context;

        this.packageManager = context.getPackageManager();
        this.placeholder = new PlaceholderDrawable(context);
        if(ThemeTabActivity.useSmallPreview) {
        	this.resources = this.context.getResources();
        }
        this.bitmapCache = new HashMap();
        this.iconCache = new HashMap();
        this.colorCache = new HashMap();
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        synchronized (items) {
            return this.items.size();
        }
    }

    @Override
    public final Object getItem(int paramInt) {
        // The cast means any element that is not a ThemeItem throws here.
        return (ThemeItem) this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // The position itself serves as the id, so ids shift when items are inserted or removed.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView;
        // A null convertView means a new row is inflated; otherwise the recycled row is reused,
        // and each view in it has to be reset below.
        if (paramView == null) {
        	// Inflated against the parent for layout params but not attached, as the adapter
        	// contract requires.
        	localView = this.inflater.inflate(R.layout.theme_list_item, paramViewGroup, false);
        	// The smaller image zone is sized only at inflation, so recycled rows keep the size
        	// they were created with.
        	if(ThemeTabActivity.useSmallPreview)
        	{
        		FrameLayout localFrameLayout = (FrameLayout)localView.findViewById(R.id.image_zone);
        		ViewGroup.LayoutParams vlp = localFrameLayout.getLayoutParams();
        		vlp.width = resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
        		vlp.height = resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
        		localFrameLayout.setLayoutParams(vlp);
        	}
        } else {
        	localView = paramView;
        }
        ThemeItem localThemeItem = (ThemeItem) this.items.get(paramInt);
        TextView localTextView = (TextView) localView.findViewById(R.id.theme_name);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.image_view);
        ImageView applyIocn = (ImageView) localView.findViewById(R.id.apply_icon);
        localTextView.setText(localThemeItem.name);
        // A row whose name equals the theme_page_empty string gets a fixed gray tile with a
        // centered icon instead of a preview, and it returns before the badges, tag and applied
        // marker are set.
        if (TextUtils.equals(localThemeItem.name, this.context.getResources().getString(R.string.theme_page_empty))) {
        	applyIocn.setVisibility(View.GONE);
        	// Clearing any pending Glide request keeps an earlier load into this recycled view
        	// from replacing the icon.
        	Glide.with(context).clear(localImageView);
        	// mutate gives this view its own drawable state, so setColor does not recolor other
        	// views built from the same resource.
        	localImageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rect_color_bg).mutate());
            GradientDrawable d = (GradientDrawable) localImageView.getBackground();
            int color = 0xFFE1E1E1;
            d.setColor(color);
            localImageView.setImageResource(R.drawable.ic_theme_icon_pack_more);
            localImageView.setScaleType(ImageView.ScaleType.CENTER);
            return localView;
        } else {
	        PlaceholderDrawable localObject = this.placeholder;
	        try {
	            // A recycled view may still have a Glide load in flight that would overwrite
	            // whatever is set here, so it is cleared first.
	            Glide.with(context).clear(localImageView);
	            // Tried first for every item; on a cache miss it also creates the bitmapCache slot
	            // that loadPreview may fill later.
	            Bitmap bm = loadPackagePreview(localThemeItem.packageName);
	            if (bm != null) {
	                localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	                localImageView.setImageBitmap(bm);
	            } else {
	            	// A local preview file is used when the previewPath check passes and the item
	            	// does not ask to ignore local previews; the URL is tried only otherwise.
	            	if (WallpaperUtils.isLockedPackage(localThemeItem.previewPath) && !localThemeItem.ignoreLocalPreview) {
	                	applyPreview(localImageView, localThemeItem, paramInt);
	                } else if (localThemeItem.previewUrl != null) {
	                    // Glide loads asynchronously at high priority and shows the placeholder
	                    // until the image arrives.
	                    Glide.with(context)
	                            .load(localThemeItem.previewUrl)
	                            .placeholder(localObject)
	                            .priority(Priority.HIGH)
	                            .into(localImageView);
	                } else {
	                    // Last resort is the installed app's icon, taken from iconCache first and
	                    // otherwise from the PackageManager.
	                    bm = (Bitmap) this.iconCache.get(localThemeItem.packageName);
	                    if (bm == null && this.packageManager != null) {
	                        try {
	                            PackageItemInfo info = packageManager.getPackageInfo(localThemeItem.packageName, 0).applicationInfo;
	                            if (info != null) {
	                                Drawable icon = info.loadIcon(this.packageManager);
	                                if (icon != null) {
	                                    // An icon that is not a BitmapDrawable makes this cast
	                                    // throw. The catch below swallows that, and also a package
	                                    // that is not installed, leaving bm null so the
	                                    // placeholder is shown.
	                                    bm = ((BitmapDrawable) icon).getBitmap();
	                                }
	                            } 
	                        } catch (Exception e) {
	                            // ignore
	                        }
	                    } 
	                    if (bm != null) {
	                        Integer localInteger = (Integer) this.colorCache.get(localThemeItem.packageName);
	                        if (localInteger == null) {
	                            // The color is picked by position the first time a package is
	                            // seen; position 5 gives 5 % 3 = 2, so BG_COLORS[2], and later
	                            // calls reuse that color for the package.
	                            localInteger = this.BG_COLORS[paramInt % 3];
	                            this.colorCache.put(localThemeItem.packageName, localInteger);
	                        }
	                        // mutate is used here for the same reason as on the empty tile, so
	                        // each view keeps its own background color.
	                        localImageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rect_color_bg).mutate());
	                        GradientDrawable layerDrawable = (GradientDrawable)localImageView.getBackground();
	                        layerDrawable.setColor(localInteger.intValue());
	                        localImageView.setImageBitmap(bm);
	                        localImageView.setScaleType(ImageView.ScaleType.CENTER);
	                        this.iconCache.put(localThemeItem.packageName, bm);
	                    } else {
	                        localImageView.setImageDrawable(localObject);
	                    }
	                }
	            }
	        } catch (OutOfMemoryError localOutOfMemoryError) {
	            // When memory runs out, the row asks for garbage collection and falls back to the
	            // placeholder instead of crashing the list.
	            System.gc();
	            localImageView.setImageDrawable(placeholder);
	        } catch (Exception e) {
	        	// Any other failure while choosing a preview also leaves the placeholder.
	        	localImageView.setImageDrawable(localObject);
	        }
        }
        
        int n = localThemeItem.badge;// 1 marks a new theme, 2 a hot one
        View new_search_icon = localView.findViewById(R.id.new_icon);
        View hot_search_icon = localView.findViewById(R.id.hot_icon);
        // Only badge values 1 and 2 show an icon; any other value hides both.
        if (n == 1) {
            new_search_icon.setVisibility(View.VISIBLE);
            hot_search_icon.setVisibility(View.GONE);
        } else {
            new_search_icon.setVisibility(View.GONE);
            if (n == 2) {
                hot_search_icon.setVisibility(View.VISIBLE);
            } else {
                hot_search_icon.setVisibility(View.GONE);
            }
        }
        // The row carries its package name as its tag, so code holding the row view can tell which
        // theme it shows.
        localView.setTag(localThemeItem.packageName);
        if (localThemeItem.applied) {
            applyIocn.setVisibility(View.VISIBLE);
            applyIocn.setImageResource(R.drawable.theme_apply_icon);
        } else {
            applyIocn.setVisibility(View.GONE);
        }
        return localView;
    }

    /**
     * Returns a cached or freshly decoded preview for a package, sampled toward 360 by 640; it
     * returns null when the item list or the context is null, or when nothing decodes.
     */
    public final Bitmap loadPackagePreview(String paramString) {
        Context context = this.context;
        Bitmap[] arrayOfBitmap = (Bitmap[]) this.bitmapCache.get(paramString);
        if (arrayOfBitmap == null) {
            if (this.items == null) {
                return null;
            }
            try {
                // The theme package's own context is used so its resources can be searched; if the
                // package is not installed, lookups fall back to this app's context.
                context = this.context.createPackageContext(paramString, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException ignored) {
            	context = this.context;
            }
            if (context == null) {
                return null;
            }
            // The slot is stored before decoding, so later calls and loadPreview reuse the same
            // array.
            arrayOfBitmap = new Bitmap[1];
            this.bitmapCache.put(paramString, arrayOfBitmap);
        }
        // Decoding runs on a fresh slot, and again on every call while the slot is still empty.
        if (arrayOfBitmap[0] == null) {
        	Resources res = context.getResources();
            int n = 0;
            // Known exact names and suffixes map to drawables looked up by name under this app's
            // package name. The exact-name checks must come before the suffix checks, because
            // several exact names also end in a listed suffix such as .square, .ios or .s8. The
            // first match wins, and a name ending in .androidO_round does not end in .androidO, so
            // it reaches its own check.
            if (paramString.equals("com.oro.launcher.Native")) {
                n = res.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (paramString.equals("com.oro.launcher.o")) {
            	n = res.getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName());
            } else if (paramString.equals("com.oro.launcher.o.round")) {
            	n = res.getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName());
            } else if (paramString.equals("com.oro.launcher.o.teardrop")) {
            	n = res.getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName());
            } else if (paramString.equals("com.oro.launcher.o.square")) {
            	n = res.getIdentifier("theme_preview_android_square", "drawable", this.context.getPackageName());
            } else if (paramString.equals("com.oro.launcher.o.ios")) {
            	n = res.getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName());
            } else if (paramString.equals("com.oro.launcher.o.s8")) {
            	n = res.getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName());
            } else if (paramString.equals("com.oro.launcher.o.s8_no_unity")) {
            	n = res.getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName());
            } else if (paramString.equals("native")) {
            	n = res.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".androidL")) {
            	n = res.getIdentifier("theme_preview_android_n", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".androidO")) {
            	n = res.getIdentifier("theme_preview_up", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".androidO_native")) {
            	n = res.getIdentifier("theme_preview_circle", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".androidO_round")) {
            	n = res.getIdentifier("theme_preview_up_round_icon", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".teardrop")) {
            	n = res.getIdentifier("theme_preview_teardrop", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".square")) {
            	n = res.getIdentifier("theme_preview_square", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".colortheme")) {
            	n = res.getIdentifier("theme_preview_color", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".s8")) {
            	n = res.getIdentifier("theme_preview_s8", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".unity")) {
            	n = res.getIdentifier("theme_preview_s8_unity", "drawable", this.context.getPackageName());
            } else if (paramString.endsWith(".ios")) {
            	n = res.getIdentifier("theme_preview_ios", "drawable", this.context.getPackageName());
            }else if (paramString.endsWith(".androidP")) {
            	n = res.getIdentifier("theme_preview_p", "drawable", this.context.getPackageName());
            } else {
            	// Any other package names its own preview, searched in the resources of the
            	// context chosen above: first through a theme_preview1 string that holds a
            	// drawable name, then through each of PREVIEW_NAMES in order.
            	Resources fromRes = context.getResources();
		    	int pvname = fromRes.getIdentifier("theme_preview1", "string", context.getPackageName());
		    	if(pvname > 0) {// the theme_preview1 string may name the preview drawable
		    		String pre = fromRes.getString(pvname);
		    		int id = fromRes.getIdentifier(pre, "drawable", context.getPackageName());
		    		if(id > 0) {
		    			n = id;
		    		}
		    	}
		    	// n is still 0 here when that string resource is missing or names no drawable.
		    	if(n == 0) {
		    		for(int i=0; i<PREVIEW_NAMES.length; i++) {
			    		int id = fromRes.getIdentifier(PREVIEW_NAMES[i], "drawable", context.getPackageName());
			    		if(id > 0) {
			    			n = id;
			    			break;
			    		}
		    		}
		    	}
            }
            // If nothing matched, n is still 0 and is passed to the decoder as it is; a null
            // result leaves the slot empty.
            arrayOfBitmap[0] = WallpaperUtils.decodeSampledResource(res, n, 360, 640);
        }
        return arrayOfBitmap[0];
    }

    /**
     * Decodes a preview file for the item at position id into that package's bitmapCache slot,
     * sampled toward 360 by 640, and does not read the file while the slot is already filled.
     */
    public final Bitmap loadPreview(int id, String source) {
    	ThemeItem localThemeItem = (ThemeItem) this.items.get(id);
    	String key = localThemeItem.packageName;
        // The slot is keyed by package name, so a bitmap that loadPackagePreview already placed
        // there is returned instead of decoding the file.
        Bitmap[] arrayOfBitmap = (Bitmap[]) this.bitmapCache.get(key);
        if (arrayOfBitmap == null) {
            arrayOfBitmap = new Bitmap[1];
            this.bitmapCache.put(key, arrayOfBitmap);
        }
        if (arrayOfBitmap[0] == null) {
            arrayOfBitmap[0] = WallpaperUtils.decodeScaledFile(360, 640, source);
            // A file that fails to decode is deleted, so the unreadable file is not kept.
            if (arrayOfBitmap[0] == null) {
                try {
                    File localFile = new File(source);
                    localFile.delete();
                } catch (Exception e) {
                    //  ignore
                }
            }
        }
        return arrayOfBitmap[0];
    }

    /**
     * Shows the item's local preview file in the view; when it cannot be decoded, the view gets
     * the placeholder and the file is removed through WallpaperUtils, and running out of memory
     * also falls back to the placeholder.
     */
    public final void applyPreview(ImageView im, ThemeItem item, int pos) {
        PlaceholderDrawable localObject = this.placeholder;
        try {
        	Bitmap localBitmap = loadPreview(pos, item.previewPath);
            if (localBitmap == null) {
                im.setImageDrawable(localObject);
                WallpaperUtils.deleteFile(item.previewPath);
            } else {
                BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
                im.setImageDrawable(localBitmapDrawable);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            System.gc();
            im.setImageDrawable(localObject);
        }
    }
    
	/**
	 * Drawable names tried in this order when a package has no usable theme_preview1 string; the
	 * first one found is used.
	 */
	public static final String PREVIEW_NAMES[] = new String[] { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };
}
