/*
 * Feeds a theme grid: getView inflates or reuses a cell, sizes the preview image to a size
 * computed once in the constructor, and fills in the name and the like count. The preview comes
 * from one of four sources. It can be a URL loaded with Glide, a built-in drawable picked by
 * package name, a drawable found inside an installed theme package (loadPackagePreview), or a
 * decoded local file (loadPreview, called through bindPreview). The two loaders share one LruCache
 * of one-element Bitmap arrays keyed by package name. A bitmap cached by either loader is
 * therefore returned by the other for the same package. Out-of-memory errors are caught and
 * replaced by a placeholder.
 */
package ui.theme;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.corner.ui.ActionClickListener;
import screen.ScreenMetrics;
import app.preview2.PlaceholderDrawable;
import app.theme.ui.LikeClickListener;
import model.ThemeItem;
import app.wallpaper2.WallpaperUtils;

// 主题预览适配器
public final class ThemePreviewAdapter
        extends BaseAdapter {

    /**
     * Fallback drawable names tried in this order inside a theme package when that package has no
     * usable "theme_preview1" string.
     */
    public static final String[] themePreviewNames = {
            "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };

    public final Activity activity;
    /**
     * Overwritten on every getView call, so after a layout pass these hold the values for the last
     * bound cell only.
     */
    public Boolean isLiked;
    public final List items;
    public final LayoutInflater inflater;

    // 图片缓存
    public final LruCache bitmapCache;
    public final PlaceholderDrawable placeholder;
    public int likeCount;

    // 项目 ImageView 尺寸
    public final int itemWidth;
    public final int itemHeight;

    /**
     * The context must be an Activity, because it is cast to one and later used for Glide,
     * resources and createPackageContext.
     */
    public ThemePreviewAdapter(
            Context context,
            ArrayList items) {

        this.activity = (Activity) context;
        this.placeholder = new PlaceholderDrawable(context);

        if (ThemeTabActivity.preloadResources) {
            activity.getResources();
        }

        // With no sizeOf override, LruCache counts entries, so at most 10 packages keep a cached
        // preview; older ones are evicted.
        this.bitmapCache = new LruCache(10);
        this.items = items;

        // 获取主题预览图的列数
        int columns =
                activity.getResources().getInteger(
                        R.integer.theme_grid_columns_online);

        // 计算 ImageView 的宽度
        int width = (int) ((ScreenMetrics.screenWidth
                - 14 * (columns + 1) * ScreenMetrics.density) / columns);

        // 判断是否为平板
        if (activity.getResources().getBoolean(R.bool.is_tablet)) {
            // 平板展示项目的宽度翻倍
            width *= 2;
        }
        // Cell width is the screen width minus 14 dp gaps on both sides of every column, divided
        // by the column count; for example, 1080 px, density 3 and 3 columns give (1080 -
        // 14*4*3)/3 = 304 px, or 608 on a tablet.
        this.itemWidth = width;

        // Fixed 1.78 aspect ratio: a 304 px width gives (int) 541.12 = 541 px of height.
        this.itemHeight = (int) (itemWidth * 1.78F);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the preview for the theme at this position, decoded from a file path and scaled to
     * the cell size, caching the result under the theme's package name.
     */
    public final Bitmap loadPreview(
            int position,
            String path) {

        ThemeItem store =
                (ThemeItem) items.get(position);

        Bitmap bitmap = null;
        Object[] cache = null;
        // A null package name skips the cache entirely, so the file is decoded again on every
        // call.
        if (store.packageName != null) {
            cache = (Object[]) bitmapCache
                    .get(store.packageName);
        }

        // A one-element array is stored before decoding, so the slot already exists and a later
        // call simply fills it.
        if (cache == null) {
            cache = new Bitmap[1];
            if (store.packageName != null) {
                bitmapCache
                        .put(store.packageName, cache);
            }
        }

        if (cache[0] == null) {
            // 没有缓存时直接加载图片，失败则删除该文件
            cache[0] = WallpaperUtils
                    .decodeScaledFile(
                            itemWidth,
                            itemHeight,
                            path);

            // A file that fails to decode is deleted, so a broken preview is not retried on disk;
            // the empty cache slot remains, and the next call decodes again.
            if (cache[0] == null) {
                try {
                    File file = new File(path);
                    file.delete();
                } catch (Exception e) {
                }
            }
        }

        bitmap = (Bitmap) cache[0];
        return bitmap;
    }

    /**
     * Returns the preview for a locally installed theme package, looked up by resource name and
     * decoded at the cell size, using the same cache as loadPreview.
     */
    public final Bitmap loadPackagePreview(
            String packageName) {

        Bitmap bitmap = null;
        Context context = activity;
        Object[] cache = null;

        if (packageName != null) {
            cache = (Object[]) bitmapCache
                    .get(packageName);
        }

        // Only a missing entry or an empty slot does any work; a filled slot is returned straight
        // from the cache.
        if (cache == null
                || cache[0] == null) {

            if (items == null) {
                return null;
            }

            try {

                // Lets this code read resources from the theme package; if the package is not
                // installed, context stays as the activity and its own resources are searched.
                context =
                        activity.createPackageContext(
                                packageName,
                                Context.CONTEXT_IGNORE_SECURITY);

            } catch (PackageManager.NameNotFoundException e) {
                // 回退到当前 Activity
            }

            if (context == null) {
                return null;
            }

            // A new empty slot replaces any existing one; it is cached only when a package name is
            // present.
            cache = new Bitmap[1];
            if (packageName != null) {
                bitmapCache
                        .put(packageName, cache);
            }
        }

        if (cache[0] == null) {
            // 装载预览图
            Resources res = context.getResources();

            int previewResId = 0;

            // The eight built-in package names each map to a drawable bundled under this app's own
            // package name instead of one found in the theme package.
            if (packageName.equals(
                    "com.oro.launcher.Native")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_native",
                                "drawable",
                                activity
                                        .getPackageName());

            } else if (packageName.equals(
                    "com.oro.launcher.o")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_android_o",
                                "drawable",
                                activity
                                        .getPackageName());

            } else if (packageName.equals(
                    "com.oro.launcher.o.round")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_android_o_round",
                                "drawable",
                                activity
                                        .getPackageName());

            } else if (packageName.equals(
                    "com.oro.launcher.o" +
                            ".teardrop")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_android_o_teardrop",
                                "drawable",
                                activity
                                        .getPackageName());

            } else if (packageName.equals(
                    "com.oro.launcher.o" +
                            ".square")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_android_square",
                                "drawable",
                                activity
                                        .getPackageName());

            } else if (packageName.equals(
                    "com.oro.launcher.o.ios")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_android_ios",
                                "drawable",
                                activity
                                        .getPackageName());

            } else if (packageName.equals(
                    "com.oro.launcher.o.s8")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_android_s8",
                                "drawable",
                                activity
                                        .getPackageName());

            } else if (packageName.equals(
                    "com.oro.launcher.o" +
                            ".s8_no_unity")) {
                previewResId =
                        res.getIdentifier(
                                "theme_preview_android_s8_no_unity",
                                "drawable",
                                activity
                                        .getPackageName());

            } else {
                // Any other package is treated as a third-party theme, and its own resources are
                // searched.
                Resources themeRes =
                        context.getResources();

                int previewId =
                        themeRes
                                .getIdentifier(
                                        "theme_preview1",
                                        "string",
                                        context
                                                .getPackageName());

                int previewStringId = 0;
                // The "theme_preview1" string, if present, holds the name of the drawable to use,
                // which allows one level of indirection.
                if (previewId > 0) {
                    previewStringId =
                            themeRes
                                    .getIdentifier(
                                            themeRes
                                                    .getString(
                                                            previewId),
                                            "drawable",
                                            context
                                                    .getPackageName());
                }

                // Reached both when the string is missing and when the drawable it names does not
                // exist.
                if (previewStringId == 0) {
                    // 按常见名称查找主题包中的预览图
                    for (int i = 0;
                         i < themePreviewNames.length;
                         i++) {

                        previewStringId =
                                themeRes
                                        .getIdentifier(
                                                themePreviewNames[i],
                                                "drawable",
                                                context
                                                        .getPackageName());

                        if (previewStringId > 0) {
                            break;
                        }
                    }
                }

                // Stays 0 when no name matched, because getIdentifier returns 0 for a resource it
                // cannot find.
                previewResId =
                        previewStringId;
            }

            // 解码预览图
            cache[0] =
                    WallpaperUtils.decodeSampledResource(
                            res, previewResId,
                            itemWidth, itemHeight);
        }

        bitmap = (Bitmap) cache[0];
        return bitmap;
    }

    /**
     * Puts the file-based preview into the view, or shows the placeholder when decoding fails or
     * memory runs out.
     */
    public final void bindPreview(
            ImageView img,
            ThemeItem item,
            int position) {

        try {
            Bitmap bitmap =
                    loadPreview(
                            position,
                            item.previewPath);

            // Deletes the file again through WallpaperUtils, in addition to the delete that
            // loadPreview may already have done.
            if (bitmap == null) {
                img.setImageDrawable(
                        placeholder);
                WallpaperUtils.deleteFile(
                        item.previewPath);

            } else {
                img.setImageDrawable(
                        new BitmapDrawable(bitmap));
            }
        } catch (OutOfMemoryError e) {
            // Asks for a collection after running out of memory; the placeholder is then shown so
            // the cell is never left blank.
            System.gc();

            img.setImageDrawable(
                    placeholder);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return items != null
                ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (ThemeItem) items
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(
            int index,
            View convertView,
            ViewGroup viewGroup) {

        View view;

        // Cells are recycled: a reused convertView keeps its old click listeners and image until
        // they are replaced below.
        if (convertView == null) {
            view = inflater.inflate(
                    R.layout.theme_latest_view_item,
                    viewGroup, false);

        } else {
            view = convertView;
        }

        // 取内部视图
        LinearLayout descriptionContainer =
                (LinearLayout) view
                        .findViewById(
                                R.id.description_container);

        TextView nameText =
                (TextView) view
                        .findViewById(
                                R.id.theme_name);

        ImageView likeIcon =
                (ImageView) view
                        .findViewById(
                                R.id.theme_like_icon);

        TextView likeNumText =
                (TextView) view
                        .findViewById(
                                R.id.theme_like_num);

        LinearLayout likeLayout =
                (LinearLayout) view
                        .findViewById(
                                R.id.theme_like);

        // 获取每个项目的主题预览图
        ImageView imageView =
                (ImageView) view
                        .findViewById(
                                R.id.image_view);

        // 设置预览图的尺寸
        ViewGroup.LayoutParams lp =
                imageView.getLayoutParams();

        // 动态计算尺寸
        lp.width = itemWidth;
        // The fixed size from the constructor is applied to every cell, so recycled views keep a
        // uniform grid.
        lp.height = itemHeight;

        imageView.setLayoutParams(lp);

        // 获取当前位置的主题数据
        final ThemeItem item =
                (ThemeItem) items.get(index);

        // 主题预览图的点击事件
        imageView.setOnClickListener(
                new ActionClickListener(5, this, item));

        try {
            // A pending Glide load on a recycled view is cancelled first, so it cannot land later
            // on top of this item's preview.
            Glide.with(activity).clear(imageView);
            imageView.setImageDrawable(placeholder);
            // A local theme gets a synchronous preview from its package straight away; Glide may
            // replace it below.
            if (!item.isOnline) {
                Bitmap bitmap =
                        loadPackagePreview(
                                item.packageName);

                if (bitmap != null) {
                    imageView
                            .setImageBitmap(
                                    bitmap);
                }
            }

            // Online themes always go through Glide. A local theme whose preview path counts as
            // locked uses the file-based path in bindPreview instead.
            boolean locked = WallpaperUtils.isLockedPackage(item.previewPath);
            if (!locked || item.isOnline) {
                RequestBuilder requestBuilder = null;
                // A URL takes priority; without one, only the eight built-in package names produce
                // a Glide request.
                if (item.previewUrl != null) {
                    requestBuilder =
                            Glide.with(activity)
                                    .load(item.previewUrl)
                                    .placeholder(placeholder)
                                    .priority(Priority.HIGH);
                } else {
                    String lowerPackageName =
                            item.packageName;
                    // Any other package name leaves requestBuilder null, so the package preview
                    // set above stays in the view.
                    switch (lowerPackageName) {
                        case "com.oro.launcher.Native":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_native", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;

                        case "com.oro.launcher.o":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_android_o", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;

                        case "com.oro.launcher.o.round":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_android_o_round", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;

                        case "com.oro.launcher.o.teardrop":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;

                        case "com.oro.launcher.o.square":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_android_square", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;

                        case "com.oro.launcher.o.ios":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_android_ios", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;

                        case "com.oro.launcher.o.s8":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_android_s8", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;

                        case "com.oro.launcher.o.s8_no_unity":
                            requestBuilder = Glide.with(activity)
                                    .load(activity.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", activity.getPackageName()))
                                    .placeholder(placeholder);
                            break;
                    }
                }

                // 其他包名保留已加载的预览图
                if (requestBuilder != null) {
                    ((RequestBuilder) requestBuilder).into(imageView);
                }

            } else {
                // Locked local themes decode their preview from the file at previewPath.
                bindPreview(
                        imageView,
                        item,
                        index);
            }

        } catch (OutOfMemoryError e) {
            // Memory errors and any other exception both end with the placeholder, so one bad item
            // does not break the whole grid.
            System.gc();

            imageView
                    .setImageDrawable(
                            placeholder);

        } catch (Exception e) {
            imageView
                    .setImageDrawable(
                            placeholder);
        }

        // 主题名称
        nameText.setText(item.name);

        // 初始化获取主题点赞的总数
        likeCount =
                ThemeIconManager.getThemeLikeNum(
                        activity,
                        item.likeCount,
                        item.name);

        // The like state and count are read from storage kept by ThemeIconManager, keyed by the
        // theme name.
        isLiked =
                ThemeIconManager.getThemeIsLike(
                        activity,
                        item.name);

        // 本地点赞数与主题数据相差异常时重置
        if (likeCount
                - item.likeCount > 1
                || likeCount
                - item.likeCount < 0) {

            // The stored count may only be equal to the server count or one above it, which allows
            // for the user's own like. For example, with a server count of 10, a stored 11 is
            // kept, while 12 or 9 is reset to 10 and saved back.
            likeCount = item.likeCount;

            ThemeIconManager
                    .setThemeLikeNum(
                            activity,
                            item.likeCount,
                            item.name);
        }

        // 点赞数量显示
        likeNumText
                .setText(likeCount + "");

        // 保存当前的喜欢状态
        item.liked = isLiked;

        // 设置点赞的图标样式
        likeIcon.setImageResource(
                isLiked ? R.drawable.ic_love_selected
                        : R.drawable.ic_love);

        // 点赞按钮的点击事件
        likeLayout.setOnClickListener(
                new LikeClickListener(this,
                        item, likeNumText,
                        likeIcon, 1));

        // The item is kept on the cell view as its tag so code that has only the view can reach
        // the item.
        view.setTag(item);

        return view;
    }
}
