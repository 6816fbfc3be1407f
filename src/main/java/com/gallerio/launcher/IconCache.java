/*
 * Keeps launcher icons and labels for each component and user in a memory map backed by an SQLite
 * icon table. It builds them from user-chosen replacement icons, theme folders, theme packages,
 * generated calendars or the apps themselves. The synchronized getTitleAndIcon,
 * getTitleAndIconForApp and updateTitleAndIcon methods resolve an entry through cacheLocked or
 * getEntryForPackageLocked while holding the instance lock, then copy it into the item with
 * applyCacheEntry. Built icons are restyled by iconHandle according to the theme package name
 * fixed at construction. updateDbIcons compares stored rows with installed packages and queues new
 * or changed activities, which addIconToDBAndMemCache writes to both stores.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;

import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.gallerio.launcher.allapps.AlphabeticalAppsList;
import com.gallerio.launcher.compat.LauncherActivityInfoCompat;
import com.gallerio.launcher.compat.LauncherAppsCompat;
import com.gallerio.launcher.compat.UserHandleCompat;
import com.gallerio.launcher.compat.UserManagerCompat;
import com.gallerio.launcher.graphics.IconNormalizer;
import com.gallerio.launcher.graphics.LauncherIcons;
import com.gallerio.launcher.model.PackageItemInfo;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.theme.LauncherThemeUtil;
import com.gallerio.launcher.util.ComponentKey;
import com.gallerio.launcher.util.OsUtil;
import com.gallerio.launcher.util.WordLocaleUtils;
import com.gallerio.launcher.welcomeguide.QuickSettingFragment;
import com.umeng.analytics.MobclickAgent;

import app.util.LauncherHelper;
import app.util4.TaskExecutor;
import app.task.TaskRunnable;
import app.icons.IconCache2;
import app.wallpaper2.WallpaperUtils;
import app.wallpaper3.AppUtils;
import app.layer.IconLayer;
import app.layer.LayeredIconDrawable;
import shape.DockShape;
import search.SearchRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * Most methods that change or read the caches are synchronized on the instance. cacheLocked,
 * getEntryForPackageLocked and removeFromMemCacheLocked take no lock of their own and rely on a
 * synchronized caller already holding it.
 */
public final class IconCache {
    /**
     * Tags work posted on mWorkerHandler. updateDbIcons removes every callback and message
     * carrying this token before it plans a new pass, so work queued by an earlier pass is
     * dropped.
     */
    static final Object ICON_UPDATE_TOKEN = new Object();
    /**
     * Matches one or more ASCII letters. getTitleAndIcon tests only the first character of a title
     * with it: "Maps" passes, while a title starting with a digit or a CJK character does not and
     * goes through WordLocaleUtils instead.
     */
    public static final Pattern sLetterPattern = Pattern.compile("[a-zA-Z]+");
    /**
     * Holds one badged default bitmap per user, created lazily by getDefaultIcon. isDefaultIcon
     * compares against these exact instances, so they are never replaced once made.
     */
    private final HashMap<UserHandle, Bitmap> mDefaultIcons;
    /**
     * Memory cache keyed by component and user. Package-level entries share this map under a
     * component built from the package name. Entries are only removed per key or per package,
     * never cleared wholesale here.
     */
    private final HashMap<ComponentKey, IconCache$CacheEntry> mCache;
    /**
     * Density used for every resource icon lookup and passed to the icon provider; it comes from
     * the device profile's fillResIconDpi.
     */
    private final int mIconDpi;
    /**
     * colorPrimary of LauncherTheme. addIconToDBAndMemCache uses it as the background behind the
     * low-res copies of activity icons.
     */
    private final int mActivityBgColor;
    /**
     * colorPrimary of WidgetContainerTheme. getEntryForPackageLocked uses it as the background
     * behind the low-res copies of package icons.
     */
    private final int mPackageBgColor;
    private final Context mContext;
    private final PackageManager mPackageManager;
    private final IconProvider mIconProvider;
    /**
     * Icon table. Rows are found by flattened component name and user serial, and hold full and
     * low-res icon blobs, mono icon, label, dominant color, system state, update time and version.
     */
    final IconCache$IconDB mIconDb;
    /**
     * Runs on the looper of LauncherModel.sWorkerThread. updateDbIcons clears work tagged with
     * ICON_UPDATE_TOKEN from it.
     */
    final Handler mWorkerHandler;
    private final LauncherAppsCompat mLauncherApps;
    private final LauncherThemeUtil mThemeUtil;
    /**
     * Decode options for low-res blobs. The constructor sets them to RGB_565, so decoded low-res
     * icons carry no alpha channel.
     */
    private final BitmapFactory.Options mLowResOptions;
    /**
     * Both theme names are final and read once in the constructor, so a later theme change only
     * takes effect in a new IconCache.
     */
    public final String mThemeFileName;
    public final String mThemePkgName;
    final MainThreadExecutor mMainThreadExecutor = new MainThreadExecutor();
    final UserManagerCompat mUserManager;
    /**
     * Current wallpaper adapter background and foreground colors, replaced through
     * updateColorAdapter. The starting values also act as its "never set" marker, which is why
     * updateColorAdapter compares against these exact numbers.
     */
    private int colorBg = -12723324;
    private int colorFg = -16306110;
    /**
     * Shared by every generateLowResIcon call. That method draws into it only inside
     * synchronized(this) and detaches its bitmap afterwards, so two calls never write into each
     * other's output.
     */
    private final Canvas mLowResCanvas;
    private final Paint mLowResPaint;

    /**
     * Built with the icon bitmap size and passed to the shape and adapter styling helpers called
     * from iconHandle.
     */
    private final SearchRunnable iconShapeHelper;

    /**
     * Set whenever cacheLocked or addIconToDBAndMemCache finds a calendar drawable name, and
     * cleared whenever a user-chosen icon decodes in either method. It is shared across calls, so
     * it reflects the most recent such lookup rather than every component.
     */
    public boolean hasThemeCalendarSupport = false;
    /**
     * Parallel lists: index i of each list forms one background and foreground pair. The gradient
     * wallpaper adapter in iconHandle picks pairs by index, so both lists must always be appended
     * together.
     */
    private final ArrayList<Integer> morandiBgColors = new ArrayList<>();
    private final ArrayList<Integer> morandiFgColors = new ArrayList<>();

    /**
     * The theme names are read before the background task starts. LauncherModel.sWorkerThread must
     * already be started, because its looper is read below to build mWorkerHandler.
     */
    public IconCache(Context context, InvariantDeviceProfile inv) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mUserManager = UserManagerCompat.getInstance(context);
        mLauncherApps = LauncherAppsCompat.getInstance(context);
        mDefaultIcons = new HashMap<>();
        mCache = new HashMap<>(50);
        mThemeUtil = new LauncherThemeUtil();
        mThemeFileName = ThemeIconManager.getThemeFileName(context);
        mThemePkgName = LauncherThemeUtil.getThemePackageName(context, false);
        // Hands this cache to a TaskRunnable on TaskExecutor. cacheLocked later blocks in
        // waitThemeInitFinish before it reads theme drawable names.
        TaskExecutor.execute(new TaskRunnable(this, 8));
        mIconDpi = inv.fillResIconDpi;
        // The third argument grows with the icon size. For example, iconBitmapSize 192 gives
        // 1048576 + 192 = 1048768, so profiles with different icon sizes pass different values.
        mIconDb = new IconCache$IconDB(context, "app_icons.db", 1048576 + inv.iconBitmapSize, "icons");
        mLowResCanvas = new Canvas();
        mLowResPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The provider class can be replaced through the icon_provider_class string resource.
        // Activity icons and the system_state column both come from it.
        mIconProvider = (IconProvider) Utilities.getOverrideObject(context, IconProvider.class, R.string.icon_provider_class);

        mWorkerHandler = new Handler(LauncherModel.sWorkerThread.getLooper());

        // Each color is read through its own themed wrapper, so the attribute resolves from that
        // style rather than from the context's own theme.
        mActivityBgColor = OsUtil.getAttrColor(new ContextThemeWrapper(context, R.style.LauncherTheme), R.attr.colorPrimary);
        mPackageBgColor = OsUtil.getAttrColor(new ContextThemeWrapper(context, R.style.WidgetContainerTheme), R.attr.colorPrimary);
        mLowResOptions = new BitmapFactory.Options();

        mLowResOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        int iconSize = inv.iconBitmapSize;
        iconShapeHelper = new SearchRunnable(context, iconSize);

        // Fifteen pairs follow. The first six put the foreground -1 (the value of Color.WHITE) on
        // six different backgrounds. iconHandle draws only from the first seven pairs when the
        // icon has no real mono layer.
        morandiBgColors.add(-144050);
        morandiFgColors.add(-1);

        morandiBgColors.add(-2263737);
        morandiFgColors.add(-1);

        morandiBgColors.add(-10850396);
        morandiFgColors.add(-1);

        morandiBgColors.add(-11690068);
        morandiFgColors.add(-1);

        morandiBgColors.add(-12358279);
        morandiFgColors.add(-1);

        morandiBgColors.add(-6334937);
        morandiFgColors.add(-1);

        morandiBgColors.add(-144050);
        morandiFgColors.add(-10932714);

        morandiBgColors.add(-144050);
        morandiFgColors.add(-2263737);

        morandiBgColors.add(-10850396);
        morandiFgColors.add(-144050);

        morandiBgColors.add(-2263737);
        morandiFgColors.add(-10932714);

        morandiBgColors.add(-11690068);
        morandiFgColors.add(-144050);

        // The last three pairs use -1 as the background and backgrounds from earlier pairs as
        // foregrounds.
        morandiBgColors.add(-1);
        morandiFgColors.add(-11690068);

        morandiBgColors.add(-1);
        morandiFgColors.add(-10850396);

        morandiBgColors.add(-1);
        morandiFgColors.add(-144050);

        morandiBgColors.add(-1);
        morandiFgColors.add(-2263737);
    }


    /**
     * Static setup step that takes the cache explicitly. It sets the theme package on mThemeUtil
     * before appending the launcher's own mappings, because appendCustomDrawerMap reads the app
     * filter and drawable map from mThemeUtil. Any exception is printed and swallowed, so the maps
     * stay as far as they got.
     */
    public static void applyThemeSetup(IconCache mIconCache) {
        String themeFileName = mIconCache.mThemeFileName;
        try {
            // For this one built-in theme name, the archive is unpacked under the theme folder only
            // when it's missing, so it runs once per install.
            if (TextUtils.equals(themeFileName, "Oppo Theme")) {
                // WallpaperUtils.currentName is concatenated with the theme name without a
                // separator, so it is expected to end with one, as in getIconFromSdCard.
                File file = new File(WallpaperUtils.currentName + themeFileName);
                if (!file.exists()) {
                    OsUtil.upZipInternalTheme(mIconCache.mContext, file, themeFileName);
                }
            }
            mIconCache.mThemeUtil.setThemePackage(mIconCache.mContext, mIconCache.mThemePkgName);
            mIconCache.appendCustomDrawerMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only layered drawables yield a mono bitmap; others leave entry.mono as it was. Layer 2 is
     * the real mono source and sets realMono. When layer 2 is null, layer 1 is used instead and
     * realMono stays false. An InsetDrawable in layer 2 ends the method with no mono. The layers
     * array needs at least three slots.
     */
    private void generateMonoBitmap(Drawable icon, IconCache$CacheEntry entry) {
        if (icon instanceof LayeredIconDrawable) {
            IconLayer[] layers = ((LayeredIconDrawable) icon).state.layers;
            Drawable monoIcon = layers[2].drawable;
            if (monoIcon == null) {
                monoIcon = layers[1].drawable;
            } else {
                if (monoIcon instanceof InsetDrawable) {
                    return;
                }
                entry.realMono = true;
            }
            // The chosen drawable is wrapped in IconCache$ClippedMonoDrawable before it is
            // rendered to an icon-sized bitmap.
            Bitmap monoBitmap = Utilities.createIconBitmap(new IconCache$ClippedMonoDrawable(monoIcon), mContext);
            entry.mono = monoBitmap;
        }
    }

    /**
     * Builds the entry for a whole package under a synthetic ComponentName, so it shares mCache
     * with activity entries. The caller must hold the instance lock. A full-res entry also serves
     * low-res requests, but a cached low-res entry is rebuilt when full resolution is asked for.
     */
    private IconCache$CacheEntry getEntryForPackageLocked(String packageName, UserHandle user, boolean useLowResIcon) {
        UserManagerCompat userManagerCompat = mUserManager;
        PackageManager packageManager = mPackageManager;
        ComponentName componentName = new ComponentName(packageName, android.support.v4.media.MathStringOutlines.x(packageName, "."));
        ComponentKey componentKey = new ComponentKey(componentName, user);
        HashMap<ComponentKey, IconCache$CacheEntry> hashMap = mCache;
        IconCache$CacheEntry cacheEntry = hashMap.get(componentKey);
        // Example: a cached low-res entry with useLowResIcon false is rebuilt; a cached full-res
        // entry with useLowResIcon true is returned as is.
        if (cacheEntry == null || (cacheEntry.isLowResIcon && !useLowResIcon)) {
            cacheEntry = new IconCache$CacheEntry();
            // Database values fill the entry first. If the package is found below, each field is
            // overwritten with fresh data. Otherwise the DB values are what the caller gets, and
            // that entry is not put into the map.
            getEntryFromDB(componentKey, cacheEntry, useLowResIcon);
            try {
                // Profiles other than the calling process's user are queried with
                // MATCH_UNINSTALLED_PACKAGES; the process's own user uses flags 0.
                PackageInfo info = packageManager.getPackageInfo(packageName,
                        android.os.Process.myUserHandle().equals(user) ? 0 : PackageManager.MATCH_UNINSTALLED_PACKAGES);

                ApplicationInfo appInfo = info.applicationInfo;
                if (appInfo == null) {
                    throw new PackageManager.NameNotFoundException("ApplicationInfo is null");
                }

                Drawable unbadgedDrawable = appInfo.loadIcon(packageManager);
                Bitmap unbadgedBitmap = LauncherIcons.createBadgedIconBitmap(unbadgedDrawable, user,
                        mContext);
                // Both resolutions are built on every rebuild, because both are stored in the
                // database row whichever one the caller asked for.
                Bitmap lowResBitmap = generateLowResIcon(unbadgedBitmap, mPackageBgColor);

                cacheEntry.title = appInfo.loadLabel(packageManager);
                cacheEntry.contentDescription = userManagerCompat.getBadgedLabelForUser(
                        cacheEntry.title, user);
                cacheEntry.icon = useLowResIcon ? lowResBitmap : unbadgedBitmap;
                // Dominant color from Palette, with black as the result when no swatch is found.
                cacheEntry.iconColor = Palette.from(unbadgedBitmap).generate()
                        .getDominantColor(Color.BLACK);
                cacheEntry.isLowResIcon = useLowResIcon;
                generateMonoBitmap(unbadgedDrawable, cacheEntry);

                // Mono may still be null here, for example for non-layered icons; newContentValues
                // then stores a null blob.
                ContentValues values = newContentValues(unbadgedBitmap, lowResBitmap, cacheEntry.mono,
                        cacheEntry.title.toString(), packageName, cacheEntry.iconColor);
                addIconToDB(values, componentName, info,
                        userManagerCompat.getSerialNumberForUser(user));

                // Only a successful build is cached in memory. A missing package returns the
                // DB-filled entry without caching it.
                hashMap.put(componentKey, cacheEntry);
            } catch (PackageManager.NameNotFoundException e) {
                // The package is not installed, so nothing is cached for it.
            }
        }
        return cacheEntry;
    }

    /**
     * Fills in {@param entry} with the values stored in the database for {@param cacheKey}.
     */
    private void getEntryFromDB(ComponentKey cacheKey, IconCache$CacheEntry entry, boolean lowRes) {
        // Column order is fixed as icon (or icon_low_res), label, mono_icon, icon_color, because
        // the reads below use indexes 0 to 3.
        Cursor c = null;
        try {
            c = mIconDb.query("componentName = ? AND profileId = ?",
                    new String[]{lowRes ? "icon_low_res" : "icon",
                            "label",
                            "mono_icon",
                            "icon_color"},
                    new String[]{cacheKey.componentName.flattenToString(),
                            Long.toString(mUserManager.getSerialNumberForUser(cacheKey.user))});

            // Only the first matching row is read. With no row, the entry is left exactly as it
            // was passed in.
            if (c.moveToNext()) {
                // Low-res blobs decode with the RGB_565 options; full-res blobs use the decoder
                // defaults.
                BitmapFactory.Options options = lowRes ? mLowResOptions : null;
                byte[] iconData = c.getBlob(0);
                Bitmap bmp = null;
                // A null blob throws on .length and is caught, and an undecodable one returns
                // null, so either way the icon stays null and the rest of the row is still read.
                try {
                    bmp = BitmapFactory.decodeByteArray(iconData, 0, iconData.length,
                            options);
                } catch (Exception e) {
                }

                entry.icon = bmp;
                entry.isLowResIcon = lowRes;
                entry.title = c.getString(1);

                byte[] monoIconData = c.getBlob(2);
                Bitmap mono = null;
                try {
                    // A null mono column throws here and is caught, leaving mono null. Entries
                    // without a mono icon are therefore normal.
                    mono = BitmapFactory.decodeByteArray(monoIconData, 0, monoIconData.length);
                } catch (Exception e) {
                }
                entry.mono = mono;
                // icon_color is read as an int, so a null column gives 0. addIconToDBAndMemCache
                // treats 0 as "not computed yet".
                entry.iconColor = c.getInt(3);
                // A null label becomes empty text with an empty description, so a found row never
                // leaves a null title.
                if (entry.title == null) {
                    entry.title = "";
                    entry.contentDescription = "";
                } else {
                    entry.contentDescription = mUserManager.getBadgedLabelForUser(
                            entry.title, cacheKey.user);
                }
            }
        } catch (SQLiteException e) {
            // Keep whatever was read so far.
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Retrieves the entry from the cache. If the entry is not present, it creates a new entry.
     * This method is not thread safe, it must be called from a synchronized method.
     */
    public final IconCache$CacheEntry cacheLocked(@NonNull ComponentName componentName,
                                                  @NonNull OsUtil info, UserHandle user, boolean usePackageIcon, boolean useLowResIcon) {
        int version = 0;
        if (info.get() != null) {
            version = ((LauncherActivityInfoCompat) info.get()).getApplicationInfo().targetSdkVersion;
        }

        IconCache$CacheEntry entry;
        // The key pairs the component with the passed user. Callers reach this method through
        // getTitleAndIcon and updateTitleAndIcon while holding the instance lock.
        ComponentKey cacheKey = new ComponentKey(componentName, user);
        HashMap<ComponentKey, IconCache$CacheEntry> cacheEntryHashMap = this.mCache;
        entry = cacheEntryHashMap.get(cacheKey);

        // Same rebuild rule as for package entries: an entry is rebuilt when it is missing, or
        // when it is low-res and full resolution is wanted.
        if (entry == null || (entry.isLowResIcon && !useLowResIcon)) {
            entry = new IconCache$CacheEntry();
            // The fresh entry is put into the map before it is filled. It therefore stays cached
            // even when every source below fails and its icon comes from the fallbacks.
            cacheEntryHashMap.put(cacheKey, entry);

            String componentStr = componentName.toString();
            ThemeIconManager iconManager = this.mThemeUtil;
            // Blocks until the theme manager finishes loading, so the name lookups below see the
            // theme's mappings.
            iconManager.waitThemeInitFinish();
            // A calendar mapping is looked up first; the plain drawable mapping applies only
            // without one. Finding a calendar name sets hasThemeCalendarSupport.
            String iconName = iconManager.getCalendarDrawableName(componentStr);
            Drawable iconDrawable = null;
            if (iconName == null) {
                iconName = iconManager.getDrawableName(componentStr);
            } else {
                hasThemeCalendarSupport = true;
            }
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();
            boolean hasCustomIcon = false;
            // A user-set replacement from IconCache2 takes priority. Its text becomes the title,
            // and its stored file becomes the icon if it decodes. Out-of-memory and other decode
            // errors just leave no custom icon.
            String st = IconCache2.getInstance(mContext).getChangeIconSetting(packageName, className);
            if (st != null) {
                entry.title = st;
                String stProfile = IconCache2.buildIconName(packageName, className);
                String path = IconCache2.iconFile(packageName, stProfile).getAbsolutePath();
                Bitmap defaultBm = null;
                try {
                    defaultBm = BitmapFactory.decodeFile(path);
                } catch (java.lang.OutOfMemoryError e) {
                    defaultBm = null;
                } catch (Exception localThrowable) {
                    defaultBm = null;
                }
                if (defaultBm != null) {
                    Resources res = mContext.getResources();
                    iconDrawable = new BitmapDrawable(res, defaultBm);
                    hasCustomIcon = true;
                    // A decoded custom icon clears the calendar flag that may have been set above
                    // for this same lookup.
                    if (hasThemeCalendarSupport) {
                        hasThemeCalendarSupport = false;
                    }
                }
            }
            String themePkgName = mThemePkgName;
            // Theme sources are tried only when there is no custom icon and the theme maps this
            // component to a drawable name.
            if (iconDrawable == null && !TextUtils.isEmpty(iconName)) {
                String pkgName = iconManager.getThemePackageName();
                // The theme folders are searched when the theme package isn't installed, or when
                // it is installed but isn't one of the listed built-in style packages. The listed
                // ones go straight to calendar and resource lookup.
                if (!OsUtil.isInstalledPackage(mContext, themePkgName)
                        || (!TextUtils.equals(themePkgName, "com.oro.launcher.Native")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o.round")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o.emui")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o.teardrop")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o.s8")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o.s8_no_unity")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o.ios")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_samsung")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_ios")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_circle")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_native")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_gradient_samsung")
                        && !TextUtils.equals(themePkgName, "com.welrovan.theme.parallax_theme")
                        && !TextUtils.equals(themePkgName, "com.oro.launcher.o.square"))) {
                    Drawable getIconFromS = getIconFromSdCard(iconName, mThemeFileName);
                    if (getIconFromS != null) {
                        iconDrawable = getIconFromS;
                    }
                }

                // Any mapped name containing "calendar" is replaced by a generated calendar when
                // the theme has a calendar config and generation returns a drawable. Otherwise the
                // drawable found earlier stays.
                if (iconName.contains("calendar")) {
                    Drawable cd = null;
                    if (iconManager.calendarCfg != null) {
                        cd = iconManager.generateCalendar(mContext, LauncherAppState.getIDP(mContext).iconBitmapSize);
                    }

                    if (cd != null) {
                        iconDrawable = cd;
                    }
                }

                // Diy日历图标
                if (TextUtils.equals(iconName, "l_theme_calendar") && TextUtils.equals(mThemePkgName, "com.welrovan.theme.parallax_theme")) {
                    // For this one name under this one theme package, a layout is inflated with
                    // today's day of month as its text. It overrides anything found above.
                    LayoutInflater inflater = (LayoutInflater) mContext.
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.parallax_calendar_day_icon, null);
                    TextView mDayTitle = (TextView) view.findViewById(R.id.calendar_monthday);
                    Calendar cal = Calendar.getInstance();

                    try {
                        // If the font fails to load, the layout's own typeface stays.
                        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Barlow Regular.ttf");
                        if (typeface != null)
                            mDayTitle.setTypeface(typeface);
                    } catch (Exception ignored) {

                    }

                    mDayTitle.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                    // The view is measured with UNSPECIFIED in both directions, so it takes its
                    // content's natural size. Layout then fixes its bounds so the drawing cache
                    // can render it.
                    int wSpec = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    view.measure(wSpec, wSpec);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    view.buildDrawingCache();
                    Bitmap bitmap = view.getDrawingCache();
                    iconDrawable = new BitmapDrawable(bitmap);
                }
                // Last theme source: the named drawable from the theme package's resources. A
                // theme package that is not installed yields null resources and so no icon.
                if (iconDrawable == null) {
                    Resources themeRS = null;
                    try {
                        themeRS = mPackageManager.getResourcesForApplication(pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    Drawable otherDrawable = getOtherThemeIcon(themeRS, pkgName, iconName);
                    if (otherDrawable != null) {
                        iconDrawable = otherDrawable;
                        Log.e("Launcher.IconCache", iconName + "  >>><><><><>" + componentStr);
                    }
                }
            }

            // Activity info looked up while building the icon, reused for the title below.
            LauncherActivityInfoCompat activityInfo = null;
            // Records that info.get() has already been consulted, so the title step at the end
            // doesn't ask for it again.
            boolean activityInfoLoaded = false;
            // A themed or custom drawable is badged for the process's own user, not for the user
            // passed in.
            if (iconDrawable != null) {
                try {
                    entry.icon = LauncherIcons.createBadgedIconBitmap(iconDrawable, UserHandleCompat.myUserHandle().getUser(), mContext);
                    // Under the five wallpaper adapter themes, a theme drawable (not a custom one)
                    // doubles as its own mono source with realMono set. The app's own icon is then
                    // loaded only to get its dominant color.
                    if (!hasCustomIcon && (TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_samsung")
                            || TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_ios")
                            || TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_circle")
                            || TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_gradient_samsung") || TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_native"))) {
                        entry.mono = entry.icon;
                        entry.realMono = true;
                        activityInfo = (LauncherActivityInfoCompat) info.get();
                        activityInfoLoaded = true;
                    }
                } catch (Exception e) {
                }
                if (activityInfoLoaded && activityInfo != null) {
                    try {
                        // Dominant color of the app's own icon, with white when Palette finds no
                        // swatch. Failures keep iconColor unchanged.
                        entry.iconColor = Palette.from(LauncherIcons.createBadgedIconBitmap(getFullResIcon(activityInfo), activityInfo.getUser().getUser(), mContext)).generate().getDominantColor(Color.WHITE);
                    } catch (Exception e) {
                    }
                }
            }

            // No theme or custom icon. The DB row fills title, mono and color, then a live
            // activity icon replaces the stored bitmap when activity info exists.
            if (iconDrawable == null) {
                getEntryFromDB(cacheKey, entry, useLowResIcon);

                activityInfo = (LauncherActivityInfoCompat) info.get();
                if (activityInfo != null) {
                    Drawable unDrawable = getFullResIcon(activityInfo);
                    Bitmap unbadgedBitmap = LauncherIcons.createBadgedIconBitmap(unDrawable, activityInfo.getUser().getUser(), mContext);
                    entry.icon = unbadgedBitmap;
                    try {
                        entry.iconColor = Palette.from(unbadgedBitmap).generate().getDominantColor(Color.WHITE);
                        // Palette and mono share one try block, so a Palette failure also skips
                        // building the mono bitmap.
                        generateMonoBitmap(unDrawable, entry);
                    } catch (Exception ignored) {
                    }

                } else {
                    // Without activity info, the package entry supplies icon, title and
                    // description when usePackageIcon allows it. An icon still missing after that
                    // falls back to the user's default icon.
                    if (usePackageIcon) {
                        IconCache$CacheEntry packageEntry = getEntryForPackageLocked(componentName.getPackageName(), user, false /* useLowResIcon */);
                        entry.icon = packageEntry.icon;
                        entry.title = packageEntry.title;
                        entry.contentDescription = packageEntry.contentDescription;
                    }
                    if (entry.icon == null) {
                        entry.icon = getDefaultIcon(user);
                    }

                }
                // The fallback path counts as having consulted info.get(), even when it returned
                // null.
                activityInfoLoaded = true;
            }


            // The icon is restyled unless it came from iconDrawable (custom, storage, calendar or
            // theme) under a theme other than the five wallpaper adapters. App, package, DB and
            // default icons are always styled. The adapters restyle found drawables too. A shape
            // chosen on the icon shape screen takes the style's place (the loader masks the icon).
            if (entry.icon != null && !screen.ScreenMetrics.hasCustomShape(mContext) && !(iconDrawable != null && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_samsung")
                    && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_ios")
                    && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_gradient_samsung") && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_circle")
                    && !TextUtils.equals(themePkgName, "com.oro.launcher.wallpaper_adapter_native"))) {
                // iconHandle replaces entry.icon in place. It reads mono, realMono, iconColor and
                // title, so those must be set before this point.
                iconHandle(entry, componentName.toString());
            }

            if (entry.icon != null) {
                // Padding is computed from the final, styled bitmap.
                IconNormalizer.computeIconPadding(mContext, entry.icon);
            }


            // The title comes from the activity only when no earlier source supplied one, such as
            // the custom setting, the DB row or the package entry.
            if (TextUtils.isEmpty(entry.title)) {
                if (activityInfo == null && !activityInfoLoaded) {
                    activityInfo = (LauncherActivityInfoCompat) info.get();
                }
                if (activityInfo != null) {
                    entry.title = activityInfo.getLabel();
                    entry.contentDescription = mUserManager.getBadgedLabelForUser(entry.title,
                            user);
                }
            }
        }
        return entry;
    }

    /**
     * Removes every cached entry of the package for this user, then stores title and icon under
     * the package key (package name plus "." as class). The removal also drops that key, so a
     * fresh entry is always created here. An empty title or a null icon simply leaves that field
     * unset.
     */
    public synchronized void cachePackageInstallInfo(String packageName, UserHandle user,
                                                     Bitmap icon, CharSequence title) {
        removeFromMemCacheLocked(packageName, user);

        ComponentName cn = new ComponentName(packageName, packageName + "." );
        ComponentKey cacheKey = new ComponentKey(cn, user);
        IconCache$CacheEntry entry = mCache.get(cacheKey);

        // For icon caching, do not go through DB. Just update the in-memory entry.
        if (entry == null) {
            entry = new IconCache$CacheEntry();
            mCache.put(cacheKey, entry);
        }
        if (!TextUtils.isEmpty(title)) {
            entry.title = title;
        }
        if (icon != null) {
            // The icon is redrawn through LauncherIcons.createIconBitmap and is not badged.
            entry.icon = LauncherIcons.createIconBitmap(mContext, icon);
        }
    }

    /**
     * @return The badged default activity icon for {@param user}
     */
    public synchronized Bitmap getDefaultIcon(UserHandle user) {
        // Built once per user on first request and kept for the lifetime of the cache.
        if (!mDefaultIcons.containsKey(user)) {
            mDefaultIcons.put(user, LauncherIcons.createBadgedIconBitmap(
                    getFullResDefaultActivityIcon(), user, mContext));
        }
        return mDefaultIcons.get(user);
    }

    /**
     * Gets an icon from icon resource before caching it.
     */
    public Drawable getFullResIcon(int iconId, String resPackageName) {
        Resources resources = null;
        try {
            resources = mPackageManager.getResourcesForApplication(resPackageName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // An icon id of 0, or a package that can't be found, gives the system default icon
        // instead.
        if (resources != null && iconId != 0) {
            return getFullResIcon(resources, iconId);
        }
        return getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d = null;
        try {
            // Density-specific lookup at mIconDpi. A missing resource falls back to the system
            // default icon, so this overload never returns null unless that fallback does.
            d = resources.getDrawableForDensity(iconId, mIconDpi);
        } catch (Resources.NotFoundException e) {
        }

        return (d != null) ? d : getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(LauncherActivityInfoCompat info) {
        // Delegates to the icon provider, which the icon_provider_class resource may replace.
        return mIconProvider.getIcon(info, mIconDpi);
    }


    /**
     * This method is not thread safe, it must be called from a synchronized method.
     */
    private void removeFromMemCacheLocked(String packageName, UserHandle user) {
        // Keys are collected first and removed after the loop, because removing while iterating
        // keySet would throw ConcurrentModificationException.
        HashSet<ComponentKey> forDeletion = new HashSet<>();
        for (ComponentKey key : mCache.keySet()) {
            // Both package and user must match, so entries of other profiles for the same package
            // stay.
            if (key.componentName.getPackageName().equals(packageName)
                    && key.user.equals(user)) {
                forDeletion.add(key);
            }
        }
        for (ComponentKey condemned : forDeletion) {
            mCache.remove(condemned);
        }
    }

    /**
     * Example: resName "allapps" and packName "T" try the theme folder (WallpaperUtils.currentName,
     * where downloaded themes are unpacked) + "T/allapps.png", then
     * "/.ThemePlay/T/allapps.png" under external storage. A null argument returns null, and file
     * errors are swallowed.
     */
    public static Drawable getIconFromSdCard(String resName, String packName) {
        Drawable drawable = null;
        if (resName != null && packName != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(WallpaperUtils.currentName).append(packName);
            sb.append("/").append(resName);
            sb.append(".png");
            String path = sb.toString();
            try {
                File file = new File(path);
                if (file.exists()) {
                    drawable = Drawable.createFromPath(path);
                }
            } catch (Exception e) {
            }

            // The second location is tried only when the first file was missing or failed to
            // decode.
            if (drawable == null) {
                path = Environment.getExternalStorageDirectory() + "/.ThemePlay/" + packName + "/" + resName + ".png";
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        drawable = Drawable.createFromPath(path);
                    }
                } catch (Exception e) {
                }

            }
        }

        return drawable;
    }

    /**
     * Column names must match the query in getEntryFromDB and the columns read by updateDbIcons.
     * system_state is compared there with the provider's current value, so a change in that value
     * marks the row stale.
     */
    private ContentValues newContentValues(Bitmap icon, Bitmap lowResIcon, Bitmap mono, String label,
                                           String packageName, int iconColor) {
        ContentValues values = new ContentValues();
        values.put("icon", Utilities.flattenBitmap(icon));
        values.put("icon_low_res", Utilities.flattenBitmap(lowResIcon));
        values.put("mono_icon",
                mono == null ? null : Utilities.flattenBitmap(mono));
        values.put("icon_color", iconColor);
        values.put("label", label);
        values.put("system_state", mIconProvider.getIconSystemState(packageName));
        return values;
    }

    /**
     * lastUpdated and version come from the package. updateDbIcons compares them to decide whether
     * a row is stale, and the row is written with insertOrReplace.
     */
    private void addIconToDB(ContentValues values, ComponentName componentName,
                             PackageInfo info, long userSerial) {
        values.put("componentName", componentName.flattenToString());
        values.put("profileId", userSerial);
        values.put("lastUpdated", info.lastUpdateTime);
        values.put("version", info.versionCode);
        mIconDb.insertOrReplace(values);
    }


    /**
     * Drops memory and database entries for the package, then rebuilds each of its launchable
     * activities for this user. If the package is gone, the removal stands and nothing is added.
     */
    public synchronized void updateIconsForPkg(String packageName, UserHandle user) {
        removeIconsForPkg(packageName, user);
        try {
            PackageInfo info = mPackageManager.getPackageInfo(packageName,
                    PackageManager.MATCH_UNINSTALLED_PACKAGES);
            long userSerial = mUserManager.getSerialNumberForUser(user);
            for (LauncherActivityInfoCompat app : mLauncherApps
                    .getActivityList(packageName, user)) {
                // replaceExisting false is enough, because the memory entries were just removed
                // and each activity is rebuilt anyway.
                addIconToDBAndMemCache(app, info, userSerial, /*replace existing*/ false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }

    }

    /**
     * The LIKE pattern is the package name plus "/%", which matches every flattened
     * "package/class" name. For example, "a.b" matches "a.b/a.b.Main".
     */
    public synchronized void removeIconsForPkg(String packageName, UserHandle user) {
        removeFromMemCacheLocked(packageName, user);
        long userSerial = mUserManager.getSerialNumberForUser(user);
        mIconDb.delete(
                "componentName LIKE ? AND profileId = ?",
                new String[]{packageName + "/%", Long.toString(userSerial)});
    }

    public Drawable getFullResDefaultActivityIcon() {
        // The framework's sym_def_app_icon, taken from system resources at mIconDpi.
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    /**
     * Resolves a drawable by name in the given resources. Null resources, an empty name or an
     * unknown name give null rather than the default icon, so callers can tell that nothing was
     * found.
     */
    public Drawable getOtherThemeIcon(Resources res, String pkgName, String calendarName) {
        Drawable d = null;
        if (res != null && !TextUtils.isEmpty(calendarName)) {
            int iconId = res.getIdentifier(calendarName, "drawable", pkgName);
            if (iconId != 0) {
                d = getFullResIcon(res, iconId);
            }
        }

        return d;
    }

    /**
     * Package-level lookup for items that stand for a whole package rather than one activity.
     */
    public synchronized void getTitleAndIconForApp(PackageItemInfo info, boolean useLowResIcon) {
        IconCache$CacheEntry entry = getEntryForPackageLocked(info.packageName, info.user, useLowResIcon);
        applyCacheEntry(entry, info);
    }

    /**
     * Shared path for the public overloads. It resolves the entry through cacheLocked with the
     * given activity source and copies it into the item.
     */
    private synchronized void getTitleAndIcon(@NonNull ItemInfoWithIcon info,
                                              @NonNull OsUtil laiCompat, boolean usePackageIcon, boolean useLowResIcon) {
        IconCache$CacheEntry entry = cacheLocked(info.getTargetComponent(), laiCompat, info.user,
                usePackageIcon, useLowResIcon);
        applyCacheEntry(entry, info);
    }

    /**
     * Items without a target component get the default icon and empty text. Others are resolved
     * through IconCache$ActivityInfoProvider, built from the intent and user, with package icons
     * allowed as a fallback.
     */
    public synchronized void getTitleAndIcon(ItemInfoWithIcon info, boolean useLowResIcon) {
        if (info.getTargetComponent() == null) {
            info.iconBitmap = getDefaultIcon(info.user);
            info.title = "";
            info.contentDescription = "";
            info.usingLowResIcon = false;
        } else {
            getTitleAndIcon(info, new IconCache$ActivityInfoProvider(this, info.getIntent(), info.user),
                    true, useLowResIcon);
        }

    }

    /**
     * Entry point when the activity info is already known, with the package fallback turned off.
     * AppInfo items also get their section name and sort string, computed only while sectionName
     * is still empty.
     */
    public synchronized void getTitleAndIcon(
            ItemInfoWithIcon info, LauncherActivityInfoCompat laiCompat, boolean useLowResIcon) {
        getTitleAndIcon(info, OsUtil.of(laiCompat), false, useLowResIcon);
        if (info instanceof AppInfo &&
                !TextUtils.isEmpty(info.title) && TextUtils.isEmpty(((AppInfo) info).sectionName)) {
            ((AppInfo) info).sectionName = AlphabeticalAppsList.getSectionName((AppInfo) info);
            // compareStr is the title itself when its first character is an ASCII letter, or else
            // WordLocaleUtils' first-letter form of it. The empty-title check above ensures a
            // first character exists.
            String sectionTitle = "" + info.title;
            String compareStr = sLetterPattern.matcher(sectionTitle.subSequence(0, 1)).
                    matches() ? sectionTitle : WordLocaleUtils.getIntance().getFirstLetter(sectionTitle);
            info.compareStr = compareStr;
        }
    }

    /**
     * Fills in {@param info} with the title and icon of {@param entry}.
     */
    private void applyCacheEntry(IconCache$CacheEntry entry, ItemInfoWithIcon info) {
        // The title is trimmed. A missing icon shows the user's default icon, and usingLowResIcon
        // records whether the low-res bitmap was used.
        info.title = Utilities.trim(entry.title);
        info.contentDescription = entry.contentDescription;
        info.iconBitmap = entry.icon == null ? getDefaultIcon(info.user) : entry.icon;
        info.usingLowResIcon = entry.isLowResIcon;
    }


    /**
     * Makes a low res version of the given icon.
     */
    private Bitmap generateLowResIcon(Bitmap icon, int bgColor) {
        // With a transparent background, the icon is plainly scaled to 1/5 and keeps its alpha.
        // Otherwise it is drawn onto an opaque RGB_565 bitmap filled with bgColor. For example, a
        // 192x192 icon becomes 38x38, since 192 / 5 is 38 with integer division.
        if (bgColor == Color.TRANSPARENT) {
            return Bitmap.createScaledBitmap(icon, icon.getWidth() / 5, icon.getHeight() / 5, true);
        }

        Bitmap newIcon = Bitmap.createBitmap(icon.getWidth() / 5, icon.getHeight() / 5, Bitmap.Config.RGB_565);
        // The shared canvas and paint are guarded by the instance lock. setBitmap(null) detaches
        // the result so the next call starts clean.
        synchronized (this) {
            mLowResCanvas.setBitmap(newIcon);
            mLowResCanvas.drawColor(bgColor);
            mLowResCanvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect(0, 0, newIcon.getWidth(), newIcon.getHeight()), mLowResPaint);
            mLowResCanvas.setBitmap(null);
        }
        return newIcon;
    }


    /**
     * Brings the icon table in line with installed packages, one user profile at a time. Rows of
     * missing packages are deleted unless they are ignored main-user packages. Unchanged rows are
     * kept, changed rows are rebuilt or deleted, and activities without a row are added.
     * Rebuilding runs later in IconCache$SerializedIconUpdateTask.
     */
    public void updateDbIcons(HashSet<String> ignorePackagesForMainUser) {
        // Remove all active icon update tasks.
        mWorkerHandler.removeCallbacksAndMessages(ICON_UPDATE_TOKEN);
        // The provider's system-state string is refreshed first, because every row is compared
        // against it below.
        mIconProvider.updateSystemStateString();

        for (UserHandle user : mUserManager.getUserProfiles()) {
            // Query for the set of apps
            final List<LauncherActivityInfoCompat> apps = mLauncherApps.getActivityList(null, user);
            // Stop if we don't have any apps
            if (apps == null || apps.isEmpty()) {
                return;
            }
            // The ignore set applies only to the calling process's own user; other profiles ignore
            // nothing.
            Set<String> ignorePackages = android.os.Process.myUserHandle().equals(user) ?
                    ignorePackagesForMainUser : Collections.<String>emptySet();

            // Update the icon cache with the current set of apps
            long userSerial = mUserManager.getSerialNumberForUser(user);
            PackageManager pm = mContext.getPackageManager();
            HashMap<String, PackageInfo> pkgInfoMap = new HashMap<>();
            // All installed packages, including uninstalled ones still known to the system, mapped
            // by name for the lookup made for each row.
            for (PackageInfo info : pm.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
                pkgInfoMap.put(info.packageName, info);
            }
            HashMap<ComponentName, LauncherActivityInfoCompat> appMap = new HashMap<>();
            for (LauncherActivityInfoCompat info : apps) {
                String iconTheme = this.mThemePkgName;
                // With one of these six theme packages nothing goes into appMap. No activity is
                // added, and stale rows are deleted rather than rebuilt.
                if (TextUtils.equals(iconTheme, "com.oro.launcher.o.round") ||
                        TextUtils.equals(iconTheme, "com.oro.launcher.o.teardrop") ||
                        TextUtils.equals(iconTheme, "com.oro.launcher.o.square") ||
                        TextUtils.equals(iconTheme, "com.oro.launcher.o.s8") ||
                        TextUtils.equals(iconTheme, "com.oro.launcher.o.emui") ||
                        TextUtils.equals(iconTheme, "com.oro.launcher.o.ios")) {

                } else {
                    ThemeIconManager themeUtil = this.mThemeUtil;
                    // Other themes add an activity only when the theme has no mask and a scale of
                    // 1.0. Even then they skip activities the theme maps to a drawable name, so
                    // themed icons are not written as new rows. A null theme util adds every
                    // activity.
                    if (themeUtil == null ||
                            (!themeUtil.supportIconMask() && themeUtil.getScale() == 1.0F)) {
                        if (themeUtil != null && info.getComponentName() != null && !TextUtils.isEmpty(themeUtil.getDrawableName(info.getComponentName().toString()))) {
                            continue;
                        }
                        appMap.put(info.getComponentName(), info);
                    }
                }
            }

            HashSet<Integer> itemsToRemove = new HashSet<>();
            Stack<LauncherActivityInfoCompat> appsToUpdate = new Stack<>();

            Cursor c = null;
            try {
                c = mIconDb.query("profileId = ? ",
                        new String[]{"rowid", "componentName", "lastUpdated", "version", "system_state"},
                        new String[]{Long.toString(userSerial)});

                int componentNameIndex = c.getColumnIndex("componentName");
                int lastUpdateIndex = c.getColumnIndex("lastUpdated");
                int versionIndex = c.getColumnIndex("version");
                int rowIndex = c.getColumnIndex("rowid");
                int systemStateIndex = c.getColumnIndex("system_state");
                while (c.moveToNext()) {
                    final ComponentName component = ComponentName.unflattenFromString(c.getString(componentNameIndex));

                    final PackageInfo info = pkgInfoMap.get(component.getPackageName());
                    // Package gone: the row is queued for deletion and its memory entry removed,
                    // unless the package is in the ignore set.
                    if (info == null) {
                        if (!ignorePackages.contains(component.getPackageName())) {
                            remove(component, user);
                            itemsToRemove.add(c.getInt(rowIndex));
                        }
                        continue;
                    }
                    // Rows whose package has this applicationInfo flag bit set are skipped and
                    // left untouched.
                    if ((info.applicationInfo.flags & 0x1000000) != 0) {
                        continue;
                    }
                    final long updateTime = c.getLong(lastUpdateIndex);
                    final int version = c.getInt(versionIndex);
                    // The activity is taken out of appMap before the freshness check, so an
                    // up-to-date row doesn't also lead to a second add later.
                    LauncherActivityInfoCompat app = appMap.remove(component);
                    // A row is fresh only when version code, last update time and system state all
                    // match.
                    if (version == info.versionCode && updateTime == info.lastUpdateTime
                            && TextUtils.equals(c.getString(systemStateIndex),
                            mIconProvider.getIconSystemState(info.packageName))) {
                        continue;
                    }
                    // A stale row whose activity is in appMap is rebuilt. A stale row with no
                    // activity there (gone, not launchable or filtered out by the theme) is
                    // deleted.
                    if (app != null) {
                        appsToUpdate.add(app);
                    } else {
                        remove(component, user);
                        itemsToRemove.add(c.getInt(rowIndex));
                    }
                }
            } catch (SQLiteException e) {
                // Continue updating whatever we have read so far
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // All queued rows are deleted in one statement by rowid.
            if (!itemsToRemove.isEmpty()) {
                mIconDb.delete(Utilities.createDbSelectionQuery("rowid",
                        itemsToRemove), null);
            }
            // Activities still in appMap have no row yet. They and the stale ones go to a single
            // serialized task for this user.
            if (!appMap.isEmpty() || !appsToUpdate.isEmpty()) {
                Stack<LauncherActivityInfoCompat> appsToAdd = new Stack<>();
                appsToAdd.addAll(appMap.values());
                new IconCache$SerializedIconUpdateTask(this, userSerial, pkgInfoMap,
                        appsToAdd, appsToUpdate).scheduleNext();
            }
        }
    }

    /**
     * Returns the theme's icon for the component, badged for the process's own user. Otherwise it
     * returns the stored full-res icon from the database, or the cached in-memory icon when no row
     * exists, or null.
     */
    public final Bitmap getThemeIconFromIconCache(ComponentName componentName) {
        ComponentKey cacheKey = new ComponentKey(componentName, UserHandleCompat.myUserHandle().getUser());
        ThemeIconManager themeIconManager = this.mThemeUtil;
        String themePkgName = themeIconManager.getThemePackageName();
        String componentToDrawableName = themeIconManager.getCalendarDrawableName(componentName.toString());
        if (componentToDrawableName == null) {
            componentToDrawableName = themeIconManager.getDrawableName(componentName.toString());
        }
        HashMap<ComponentKey, IconCache$CacheEntry> hashMap = this.mCache;
        IconCache$CacheEntry entry = hashMap.get(cacheKey);
        // A cached entry is looked up here, but the full-resolution DB row is read into a fresh
        // entry that starts with the cached icon, so the cached one keeps its fields.
        if (entry == null) {
            entry = new IconCache$CacheEntry();
        }
        Drawable otherThemeIcon = null;
        try {
            // A theme package that can't be found prints its stack trace and falls through to the
            // database path.
            otherThemeIcon = getOtherThemeIcon(mPackageManager.getResourcesForApplication(themePkgName), themePkgName, componentToDrawableName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap defaultIcon = null;
        if (otherThemeIcon == null) {
            IconCache$CacheEntry dbEntry = new IconCache$CacheEntry();
            dbEntry.icon = entry.icon;
            getEntryFromDB(cacheKey, dbEntry, false);
            Bitmap icon = dbEntry.icon;
            if (icon != null) {
                defaultIcon = icon;
            }
            return defaultIcon;

        } else {
            return LauncherIcons.createBadgedIconBitmap(otherThemeIcon, UserHandleCompat.myUserHandle().getUser(), mContext);
        }
    }

    /**
     * Adds the provided items to the cache.
     */
    public synchronized void addIconToDBAndMemCache(LauncherActivityInfoCompat app, PackageInfo info,
                                                    long userSerial, boolean replaceExisting) {
        // The key uses the activity's own user, matching the keys cacheLocked builds for the same
        // activity.
        ComponentKey cacheKey = new ComponentKey(app.getComponentName(), app.getUser().getUser());
        // unbadgedBitmap ends up as the app's own icon whenever one is built. It goes to the
        // database and feeds the dominant color, while entry.icon may hold a themed icon.
        Bitmap unbadgedBitmap = null;

        // Reuse the memory entry only if it already holds a full resolution icon.
        IconCache$CacheEntry entry = replaceExisting ? null : mCache.get(cacheKey);
        if (entry != null && (entry.isLowResIcon || entry.icon == null)) {
            entry = null;
        }

        if (entry == null) {
            entry = new IconCache$CacheEntry();
            ComponentName componentName = app.getComponentName();
            String componentStr = componentName.toString();
            // Same source order as cacheLocked: calendar name, plain drawable name, user-set icon,
            // theme folders, theme resources. Unlike cacheLocked, there is no calendar generation
            // here.
            String calendarName = mThemeUtil.getCalendarDrawableName(componentStr);
            if (calendarName == null) {
                calendarName = mThemeUtil.getDrawableName(componentStr);
            } else {
                hasThemeCalendarSupport = true;
            }
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();
            Drawable iconDrawable = null;
            String st = IconCache2.getInstance(mContext).getChangeIconSetting(packageName, className);
            if (st != null) {
                entry.title = st;
                String stProfile = IconCache2.buildIconName(packageName, className);
                String path = IconCache2.iconFile(packageName, stProfile).getAbsolutePath();
                Bitmap defaultBm = null;
                try {
                    defaultBm = BitmapFactory.decodeFile(path);
                } catch (OutOfMemoryError ignored) {
                } catch (Exception localThrowable) {
                }
                if (defaultBm != null) {
                    iconDrawable = new BitmapDrawable(mContext.getResources(), defaultBm);
                    if (hasThemeCalendarSupport) {
                        hasThemeCalendarSupport = false;
                    }
                }
            }

            if (iconDrawable == null && !TextUtils.isEmpty(calendarName)) {
                String pkgName = mThemeUtil.getThemePackageName();
                // Same folder rule as in cacheLocked but with a shorter list. The wallpaper
                // adapter packages and the parallax theme package are not excluded here, so they
                // also search the folders.
                if (!OsUtil.isInstalledPackage(mContext, mThemePkgName)
                        || (!TextUtils.equals(mThemePkgName, "com.oro.launcher.Native")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o.round")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o.emui")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o.teardrop")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o.s8")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o.s8_no_unity")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o.ios")
                        && !TextUtils.equals(mThemePkgName, "com.oro.launcher.o.square"))) {
                    Drawable getIconFromS = getIconFromSdCard(calendarName, mThemeFileName);
                    if (getIconFromS != null) {
                        iconDrawable = getIconFromS;
                    }
                }

                if (iconDrawable == null) {
                    Resources themeRS = null;
                    try {
                        themeRS = mPackageManager.getResourcesForApplication(pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    iconDrawable = getOtherThemeIcon(themeRS, pkgName, calendarName);
                    if (iconDrawable != null) {
                        Log.e("Launcher.IconCache", ">>><><><><>" + componentName);
                    }
                }
            }

            // With a theme or custom icon, the DB row still fills title, mono and color, and the
            // app's own icon is kept in unbadgedBitmap. entry.icon then becomes the theme drawable
            // badged for the process's own user.
            if (iconDrawable != null) {
                try {
                    getEntryFromDB(cacheKey, entry, false /* low res */);
                    Drawable fullResIcon = getFullResIcon(app);
                    UserHandle user = app.getUser().getUser();
                    int targetSdkVersion = app.getApplicationInfo().targetSdkVersion;
                    Bitmap appIcon = LauncherIcons.createBadgedIconBitmap(fullResIcon, user, mContext);
                    entry.icon = appIcon;
                    if (appIcon != null) {
                        unbadgedBitmap = appIcon;
                    }
                    UserHandle myUser = UserHandleCompat.myUserHandle().getUser();
                    int themeTargetSdkVersion = app.getApplicationInfo().targetSdkVersion;
                    entry.icon = LauncherIcons.createBadgedIconBitmap(iconDrawable, myUser, mContext);
                } catch (Exception e) {
                }
            }

            // No theme icon: the app's own badged icon serves as both entry.icon and
            // unbadgedBitmap.
            if (iconDrawable == null) {
                Drawable fullResIcon = getFullResIcon(app);
                UserHandle user = app.getUser().getUser();
                int targetSdkVersion = app.getApplicationInfo().targetSdkVersion;
                Bitmap appIcon = LauncherIcons.createBadgedIconBitmap(fullResIcon, user, mContext);
                entry.icon = appIcon;
                if (appIcon != null) {
                    unbadgedBitmap = appIcon;
                }
            }
        } else {
            // A reused full-res entry keeps its icon; only the app's own icon is rebuilt for the
            // database row.
            try {
                unbadgedBitmap = LauncherIcons.createBadgedIconBitmap(getFullResIcon(app), app.getUser().getUser(),
                        mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The label comes from the activity only when no custom, DB or earlier title exists.
        if (TextUtils.isEmpty(entry.title)) {
            entry.title = app.getLabel();
        }

        entry.contentDescription = mUserManager.getBadgedLabelForUser(entry.title, app.getUser().getUser());
        // The entry is cached before color and styling, and the later steps change it in place.
        mCache.put(cacheKey, entry);
        //this unbadgedBitmap used to cal iconColor,aka paletteColor;
        if (entry.iconColor == 0 && unbadgedBitmap != null) {
            // A color of 0, as from a fresh entry or a null column, is computed from the app's own
            // icon, with white as the Palette default.
            entry.iconColor = Palette.from(unbadgedBitmap).generate().getDominantColor(Color.WHITE);
        }
        // The low-res copy uses the activity background color. When no app icon was built, the
        // possibly themed entry icon is used instead.
        Bitmap lowResIcon = generateLowResIcon(unbadgedBitmap == null ? entry.icon : unbadgedBitmap, mActivityBgColor);

        // The values are gathered before iconHandle runs below, so the row holds the unstyled
        // bitmap and only the memory entry is styled.
        ContentValues values = newContentValues(unbadgedBitmap == null ? entry.icon : unbadgedBitmap, lowResIcon,
                entry.mono, entry.title.toString(), app.getApplicationInfo().packageName, 0);
        // 调整icon size
        if (unbadgedBitmap != null && entry.icon != null) {
            try {
                String componentName = app.getComponentName().toString();
                // Styling runs only when both an app icon and an entry icon exist. Any error
                // leaves the unstyled icon.
                iconHandle(entry, componentName);
            } catch (Exception e) {
            }
        }
        // The row is written last, after the memory entry is complete.
        addIconToDB(values, app.getComponentName(), info, userSerial);
    }

    /**
     * Whether {@param icon} is the cached default icon for {@param user}.
     */
    public boolean isDefaultIcon(
            Bitmap icon, UserHandle user) {
        // Identity comparison: only the exact bitmap instance handed out by getDefaultIcon counts.
        // A copy with equal pixels does not.
        return mDefaultIcons.get(user) == icon;
    }

    public synchronized void remove(ComponentName componentName, UserHandle user) {
        // Removes only this activity's key; the package key and the database row stay.
        mCache.remove(new ComponentKey(componentName, user));
    }

    public synchronized void updateTitleAndIcon(AppInfo application) {
        // Passes no activity info and no package fallback, so the entry comes from a theme, a
        // custom icon, the DB row or the default icon.
        IconCache$CacheEntry entry = cacheLocked(application.componentName, OsUtil.of(null),
                application.user, false, application.usingLowResIcon);
        // Only apply entries that hold a non-default icon.
        if (entry.icon != null && !isDefaultIcon(entry.icon, application.user)) {
            applyCacheEntry(entry, application);
        }
    }

    public Drawable getThemeAllAppsIcon() {
        // The theme util's own all-apps icon wins; the rest runs only when it has none.
        Drawable d = mThemeUtil.getThemeAllAppsIcon();
        if (d == null) {
            // Custom setup not found.
            Drawable iconDrawable = null;
            String iconName = "allapps";
            String themePkgName = mThemePkgName;
            Context context = mContext;
            // Installed theme packages and the listed built-in names never read the folders. Of
            // those, only the two names in the inner check get the bundled external_allapps
            // drawable; the others return null.
            if (OsUtil.isInstalledPackage(context, themePkgName) ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.Native") ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.o") ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.o.round") ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.o.teardrop") ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.o.s8") ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.o.s8_no_unity") ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.o.ios") ||
                    TextUtils.equals(themePkgName, "com.oro.launcher.o.square")) {
                if (TextUtils.equals(themePkgName, "com.oro.launcher.o.s8") ||
                        TextUtils.equals(themePkgName, "com.oro.launcher.o.s8_no_unity")) {
                    iconDrawable = context.getResources().getDrawable(R.drawable.external_allapps);
                }
            } else {
                // Any other theme reads "allapps.png" from the theme folders, following the path
                // rules of getIconFromSdCard.
                iconDrawable = getIconFromSdCard(iconName, mThemeFileName);
            }
            return iconDrawable;
        }
        return d;
    }

    public static Context getContext(IconCache cache) {
        // Static accessors for code that holds the cache; they return the fields as they are.
        return cache.mContext;
    }

    public static LauncherAppsCompat getLauncherApps(IconCache icache) {
        return icache.mLauncherApps;
    }

    public LauncherThemeUtil getmThemeUtil() {
        return this.mThemeUtil;
    }

    public IconCache$CacheEntry getCacheEntry(@NonNull ComponentKey componentKey) {
        // Unlocked read of the memory map. It returns null when the key was never cached or has
        // been removed.
        IconCache$CacheEntry cacheEntry = mCache.get(componentKey);
        return cacheEntry;
    }

    public void resetComponentNameCache(ComponentKey componentKey, Bitmap bitmap, String MString) {
        HashMap<ComponentKey, IconCache$CacheEntry> cacheentryHashMap = mCache;
        // Overwrites the icon and title of an existing entry only; a key not in the map is not
        // added. It locks the map object rather than the IconCache instance.
        synchronized (cacheentryHashMap) {
            IconCache$CacheEntry cacheEntry = cacheentryHashMap.get(componentKey);
            if (cacheEntry != null) {
                cacheEntry.icon = bitmap;
                cacheEntry.title = MString;
            }
        }
    }

    public int getColorBg() {
        return colorBg;
    }

    /**
     * Stores the wallpaper adapter colors. Returns true if the previous colors were not the
     * initial ones and the new colors differ from them.
     */
    public boolean updateColorAdapter(int colorBg, int colorFg) {
        // Example: the first call, starting from the initial colors, returns false whatever the
        // new colors are. Later calls return true only when at least one color actually changed.
        int oldColorFg = this.colorFg;
        int oldColorBg = this.colorBg;
        this.colorBg = colorBg;
        this.colorFg = colorFg;
        return (oldColorBg != -12723324 || oldColorFg != -16306110)
                && (colorBg != oldColorBg || colorFg != oldColorFg);
    }


    /**
     * Adds the launcher's own drawable mappings for the current app filter to the theme
     * drawable map.
     */
    private void appendCustomDrawerMap() {
        // Adds entries to the theme's drawable map according to its app filter name. Keys are
        // either "package:drawable/name" resource names of the launcher's own icons, or component
        // names of the default dock apps. Values name the drawable to use instead. A put on an
        // existing key replaces its value, and a null map means nothing is added.
        String appFilter = mThemeUtil.getAppFilter();
        HashMap<String, String> drawerMap = mThemeUtil.getmDrawableMap();
        if (drawerMap == null) return;
        Context mContext = this.mContext;
        // Wallpaper adapter filter: the launcher's own tool icons map to their "wp_" variants.
        if (TextUtils.equals(appFilter, "appfilter_android_wallpaper_adapter")) {
            drawerMap.put("com.welrovan.parallax:drawable/ic_prime_key", "com.welrovan.parallax:drawable/wp_ic_prime_key");
            drawerMap.put("com.welrovan.parallax:drawable/all_apps_button_icon", "com.welrovan.parallax:drawable/wp_allapps");
            drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "com.welrovan.parallax:drawable/wp_desktop_theme");
            drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "com.welrovan.parallax:drawable/wp_launcher_setting");
            drawerMap.put("com.welrovan.parallax:drawable/app_lock_icon", "com.welrovan.parallax:drawable/wp_app_lock_icon");
            drawerMap.put("com.welrovan.parallax:drawable/auto_wallpaper_icon", "com.welrovan.parallax:drawable/wp_auto_wallpaper_icon");
            drawerMap.put("com.welrovan.parallax:drawable/desktop_news", "com.welrovan.parallax:drawable/wp_desktop_news");
            drawerMap.put("com.welrovan.parallax:drawable/ic_hide_app", "com.welrovan.parallax:drawable/wp_ic_hide_app");
            drawerMap.put("com.welrovan.parallax:drawable/ic_quick_setting", "com.welrovan.parallax:drawable/wp_ic_quick_setting");
            drawerMap.put("com.welrovan.parallax:drawable/ic_tool_box_eye_protection", "com.welrovan.parallax:drawable/wp_ic_tool_box_eye_protection");
            drawerMap.put("com.welrovan.parallax:drawable/icon_round_corner", "com.welrovan.parallax:drawable/wp_icon_round_corner");


            // Default dock apps: getDefaultDockCN supplies the component name for each role key,
            // and an empty result adds nothing. Every branch below repeats this for dialer, SMS,
            // contacts, camera and browser, each with its own drawable names.
            String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
            String str = "wp_theme_phone";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
            str = "wp_theme_sms";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
            str = "wp_theme_contacts";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
            str = "wp_theme_camera";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
            str = "wp_theme_browser";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }
        } else if (TextUtils.equals(appFilter, "appfilter_android_o_round")) {
            // Round filter: the theme and setting icons of every other style point to the round
            // ones. Phone, SMS, contacts and browser of other styles point to the shared plain
            // names, while camera points to theme_round_camera.
            drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "com.welrovan.parallax:drawable/theme_round_theme");
            drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "com.welrovan.parallax:drawable/theme_round_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_theme", "com.welrovan.parallax:drawable/theme_round_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_setting", "com.welrovan.parallax:drawable/theme_round_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_square_theme", "com.welrovan.parallax:drawable/theme_round_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_setting", "com.welrovan.parallax:drawable/theme_round_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_theme", "com.welrovan.parallax:drawable/theme_round_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_setting", "com.welrovan.parallax:drawable/theme_round_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_theme", "com.welrovan.parallax:drawable/theme_round_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_setting", "com.welrovan.parallax:drawable/theme_round_setting");

            drawerMap.put("com.welrovan.parallax:drawable/hw_theme_setting", "com.welrovan.parallax:drawable/theme_round_setting");



            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_phone", "com.welrovan.parallax:drawable/theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_phone", "com.welrovan.parallax:drawable/theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_phone", "com.welrovan.parallax:drawable/theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_phone", "com.welrovan.parallax:drawable/theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/hw_theme_phone", "com.welrovan.parallax:drawable/theme_phone");

            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_sms", "com.welrovan.parallax:drawable/theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_sms", "com.welrovan.parallax:drawable/theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_sms", "com.welrovan.parallax:drawable/theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_sms", "com.welrovan.parallax:drawable/theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/hw_theme_sms", "com.welrovan.parallax:drawable/theme_sms");

            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_contacts", "com.welrovan.parallax:drawable/theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_contacts", "com.welrovan.parallax:drawable/theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_contacts", "com.welrovan.parallax:drawable/theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_contacts", "com.welrovan.parallax:drawable/theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/hw_theme_contacts", "com.welrovan.parallax:drawable/theme_contacts");

            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_browser", "com.welrovan.parallax:drawable/theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_browser", "com.welrovan.parallax:drawable/theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_browser", "com.welrovan.parallax:drawable/theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_browser", "com.welrovan.parallax:drawable/theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/hw_theme_browser", "com.welrovan.parallax:drawable/theme_browser");

            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_camera", "com.welrovan.parallax:drawable/theme_round_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_camera", "com.welrovan.parallax:drawable/theme_round_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_camera", "com.welrovan.parallax:drawable/theme_round_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_camera", "com.welrovan.parallax:drawable/theme_round_camera");
            drawerMap.put("com.welrovan.parallax:drawable/hw_theme_camera", "com.welrovan.parallax:drawable/theme_round_camera");

            String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
            String str = "theme_phone";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
            str = "theme_sms";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
            str = "theme_contacts";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
            str = "theme_camera";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
            str = "theme_browser";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }


        } else if (TextUtils.equals(appFilter, "appfilter_android_hw")) {
            // This filter sends the theme, setting, phone, SMS, contacts, browser and camera names
            // of every style, including the plain theme_ names, to the hw_ variants.
            drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "com.welrovan.parallax:drawable/hw_desktop_theme");
            drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "com.welrovan.parallax:drawable/hw_theme_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_theme", "com.welrovan.parallax:drawable/hw_desktop_theme");

            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_theme", "com.welrovan.parallax:drawable/hw_desktop_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_setting", "com.welrovan.parallax:drawable/hw_theme_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_square_theme", "com.welrovan.parallax:drawable/hw_desktop_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_setting", "com.welrovan.parallax:drawable/hw_theme_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_theme", "com.welrovan.parallax:drawable/hw_desktop_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_setting", "com.welrovan.parallax:drawable/hw_theme_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_theme", "com.welrovan.parallax:drawable/hw_desktop_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_setting", "com.welrovan.parallax:drawable/hw_theme_setting");


            drawerMap.put("com.welrovan.parallax:drawable/theme_phone", "com.welrovan.parallax:drawable/hw_theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_phone", "com.welrovan.parallax:drawable/hw_theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_phone", "com.welrovan.parallax:drawable/hw_theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_phone", "com.welrovan.parallax:drawable/hw_theme_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_phone", "com.welrovan.parallax:drawable/hw_theme_phone");

            drawerMap.put("com.welrovan.parallax:drawable/theme_sms", "com.welrovan.parallax:drawable/hw_theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_sms", "com.welrovan.parallax:drawable/hw_theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_sms", "com.welrovan.parallax:drawable/hw_theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_sms", "com.welrovan.parallax:drawable/hw_theme_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_sms", "com.welrovan.parallax:drawable/hw_theme_sms");

            drawerMap.put("com.welrovan.parallax:drawable/theme_contacts", "com.welrovan.parallax:drawable/hw_theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_contacts", "com.welrovan.parallax:drawable/hw_theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_contacts", "com.welrovan.parallax:drawable/hw_theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_contacts", "com.welrovan.parallax:drawable/hw_theme_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_contacts", "com.welrovan.parallax:drawable/hw_theme_contacts");

            drawerMap.put("com.welrovan.parallax:drawable/theme_browser", "com.welrovan.parallax:drawable/hw_theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_browser", "com.welrovan.parallax:drawable/hw_theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_browser", "com.welrovan.parallax:drawable/hw_theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_browser", "com.welrovan.parallax:drawable/hw_theme_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_browser", "com.welrovan.parallax:drawable/hw_theme_browser");

            drawerMap.put("com.welrovan.parallax:drawable/theme_round_camera", "com.welrovan.parallax:drawable/hw_theme_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_camera", "com.welrovan.parallax:drawable/hw_theme_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_camera", "com.welrovan.parallax:drawable/hw_theme_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_camera", "com.welrovan.parallax:drawable/hw_theme_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_camera", "com.welrovan.parallax:drawable/hw_theme_camera");

            String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
            String str = "hw_theme_phone";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
            str = "hw_theme_sms";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
            str = "hw_theme_contacts";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
            str = "hw_theme_camera";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
            str = "hw_theme_browser";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }
        } else if (TextUtils.equals(appFilter, "appfilter_android_teardrop")) {
            // Teardrop filter: the same pattern, aimed at the theme_tear_ names.
            drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "com.welrovan.parallax:drawable/theme_tear_theme");
            drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "com.welrovan.parallax:drawable/theme_tear_setting");


            drawerMap.put("com.welrovan.parallax:drawable/theme_round_theme", "com.welrovan.parallax:drawable/theme_tear_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_setting", "com.welrovan.parallax:drawable/theme_tear_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_square_theme", "com.welrovan.parallax:drawable/theme_tear_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_setting", "com.welrovan.parallax:drawable/theme_tear_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_theme", "com.welrovan.parallax:drawable/theme_tear_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_setting", "com.welrovan.parallax:drawable/theme_tear_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_theme", "com.welrovan.parallax:drawable/theme_tear_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_setting", "com.welrovan.parallax:drawable/theme_tear_setting");


            drawerMap.put("com.welrovan.parallax:drawable/theme_phone", "com.welrovan.parallax:drawable/theme_tear_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_phone", "com.welrovan.parallax:drawable/theme_tear_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_phone", "com.welrovan.parallax:drawable/theme_tear_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_phone", "com.welrovan.parallax:drawable/theme_tear_phone");

            drawerMap.put("com.welrovan.parallax:drawable/theme_sms", "com.welrovan.parallax:drawable/theme_tear_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_sms", "com.welrovan.parallax:drawable/theme_tear_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_sms", "com.welrovan.parallax:drawable/theme_tear_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_sms", "com.welrovan.parallax:drawable/theme_tear_sms");

            drawerMap.put("com.welrovan.parallax:drawable/theme_contacts", "com.welrovan.parallax:drawable/theme_tear_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_contacts", "com.welrovan.parallax:drawable/theme_tear_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_contacts", "com.welrovan.parallax:drawable/theme_tear_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_contacts", "com.welrovan.parallax:drawable/theme_tear_contacts");

            drawerMap.put("com.welrovan.parallax:drawable/theme_browser", "com.welrovan.parallax:drawable/theme_tear_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_browser", "com.welrovan.parallax:drawable/theme_tear_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_browser", "com.welrovan.parallax:drawable/theme_tear_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_browser", "com.welrovan.parallax:drawable/theme_tear_browser");

            drawerMap.put("com.welrovan.parallax:drawable/theme_round_camera", "com.welrovan.parallax:drawable/theme_tear_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_camera", "com.welrovan.parallax:drawable/theme_tear_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_camera", "com.welrovan.parallax:drawable/theme_tear_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_camera", "com.welrovan.parallax:drawable/theme_tear_camera");

            String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
            String str = "theme_tear_phone";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
            str = "theme_tear_sms";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
            str = "theme_tear_contacts";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
            str = "theme_tear_camera";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
            str = "theme_tear_browser";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }
        } else if (TextUtils.equals(appFilter, "appfilter_android_square")) {
            // Square filter: the same pattern, aimed at the theme_square_ names.
            drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "com.welrovan.parallax:drawable/theme_square_theme");
            drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "com.welrovan.parallax:drawable/theme_square_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_theme", "com.welrovan.parallax:drawable/theme_square_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_setting", "com.welrovan.parallax:drawable/theme_square_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_theme", "com.welrovan.parallax:drawable/theme_square_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_setting", "com.welrovan.parallax:drawable/theme_square_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_theme", "com.welrovan.parallax:drawable/theme_square_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_setting", "com.welrovan.parallax:drawable/theme_square_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_theme", "com.welrovan.parallax:drawable/theme_square_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_setting", "com.welrovan.parallax:drawable/theme_square_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_phone", "com.welrovan.parallax:drawable/theme_square_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_phone", "com.welrovan.parallax:drawable/theme_square_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_phone", "com.welrovan.parallax:drawable/theme_square_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_phone", "com.welrovan.parallax:drawable/theme_square_phone");

            drawerMap.put("com.welrovan.parallax:drawable/theme_sms", "com.welrovan.parallax:drawable/theme_square_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_sms", "com.welrovan.parallax:drawable/theme_square_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_sms", "com.welrovan.parallax:drawable/theme_square_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_sms", "com.welrovan.parallax:drawable/theme_square_sms");

            drawerMap.put("com.welrovan.parallax:drawable/theme_contacts", "com.welrovan.parallax:drawable/theme_square_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_contacts", "com.welrovan.parallax:drawable/theme_square_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_contacts", "com.welrovan.parallax:drawable/theme_square_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_contacts", "com.welrovan.parallax:drawable/theme_square_contacts");

            drawerMap.put("com.welrovan.parallax:drawable/theme_browser", "com.welrovan.parallax:drawable/theme_square_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_browser", "com.welrovan.parallax:drawable/theme_square_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_browser", "com.welrovan.parallax:drawable/theme_square_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_browser", "com.welrovan.parallax:drawable/theme_square_browser");

            drawerMap.put("com.welrovan.parallax:drawable/theme_round_camera", "com.welrovan.parallax:drawable/theme_square_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_camera", "com.welrovan.parallax:drawable/theme_square_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_camera", "com.welrovan.parallax:drawable/theme_square_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_camera", "com.welrovan.parallax:drawable/theme_square_camera");

            String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
            String str = "theme_square_phone";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
            str = "theme_square_sms";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
            str = "theme_square_contacts";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
            str = "theme_square_camera";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
            str = "theme_square_browser";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }
        } else if (TextUtils.equals(appFilter, "appfilter_android_s8")) {
            // The same pattern again, aimed at this filter's own prefixed names.
            drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "com.welrovan.parallax:drawable/theme_s8_theme");
            drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "com.welrovan.parallax:drawable/theme_s8_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_theme", "com.welrovan.parallax:drawable/theme_s8_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_setting", "com.welrovan.parallax:drawable/theme_s8_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_theme", "com.welrovan.parallax:drawable/theme_s8_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_setting", "com.welrovan.parallax:drawable/theme_s8_setting");


            drawerMap.put("com.welrovan.parallax:drawable/theme_square_theme", "com.welrovan.parallax:drawable/theme_s8_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_setting", "com.welrovan.parallax:drawable/theme_s8_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_theme", "com.welrovan.parallax:drawable/theme_s8_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_setting", "com.welrovan.parallax:drawable/theme_s8_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_phone", "com.welrovan.parallax:drawable/theme_s8_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_phone", "com.welrovan.parallax:drawable/theme_s8_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_phone", "com.welrovan.parallax:drawable/theme_s8_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_phone", "com.welrovan.parallax:drawable/theme_s8_phone");

            drawerMap.put("com.welrovan.parallax:drawable/theme_sms", "com.welrovan.parallax:drawable/theme_s8_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_sms", "com.welrovan.parallax:drawable/theme_s8_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_sms", "com.welrovan.parallax:drawable/theme_s8_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_sms", "com.welrovan.parallax:drawable/theme_s8_sms");

            drawerMap.put("com.welrovan.parallax:drawable/theme_contacts", "com.welrovan.parallax:drawable/theme_s8_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_contacts", "com.welrovan.parallax:drawable/theme_s8_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_contacts", "com.welrovan.parallax:drawable/theme_s8_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_contacts", "com.welrovan.parallax:drawable/theme_s8_contacts");

            drawerMap.put("com.welrovan.parallax:drawable/theme_browser", "com.welrovan.parallax:drawable/theme_s8_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_browser", "com.welrovan.parallax:drawable/theme_s8_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_browser", "com.welrovan.parallax:drawable/theme_s8_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_browser", "com.welrovan.parallax:drawable/theme_s8_browser");

            drawerMap.put("com.welrovan.parallax:drawable/theme_round_camera", "com.welrovan.parallax:drawable/theme_s8_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_camera", "com.welrovan.parallax:drawable/theme_s8_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_camera", "com.welrovan.parallax:drawable/theme_s8_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_ios_camera", "com.welrovan.parallax:drawable/theme_s8_camera");

            String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
            String str = "theme_s8_phone";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
            str = "theme_s8_sms";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
            str = "theme_s8_contacts";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
            str = "theme_s8_camera";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
            str = "theme_s8_browser";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }
        } else if (TextUtils.equals(appFilter, "appfilter_android_ios")) {
            // The same pattern again, aimed at this filter's own prefixed names.
            drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "com.welrovan.parallax:drawable/theme_ios_theme");
            drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "com.welrovan.parallax:drawable/theme_ios_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_theme", "com.welrovan.parallax:drawable/theme_ios_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_round_setting", "com.welrovan.parallax:drawable/theme_ios_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_theme", "com.welrovan.parallax:drawable/theme_ios_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_setting", "com.welrovan.parallax:drawable/theme_ios_setting");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_theme", "com.welrovan.parallax:drawable/theme_ios_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_setting", "com.welrovan.parallax:drawable/theme_ios_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_theme", "com.welrovan.parallax:drawable/theme_ios_theme");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_setting", "com.welrovan.parallax:drawable/theme_ios_setting");

            drawerMap.put("com.welrovan.parallax:drawable/theme_phone", "com.welrovan.parallax:drawable/theme_ios_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_phone", "com.welrovan.parallax:drawable/theme_ios_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_phone", "com.welrovan.parallax:drawable/theme_ios_phone");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_phone", "com.welrovan.parallax:drawable/theme_ios_phone");

            drawerMap.put("com.welrovan.parallax:drawable/theme_sms", "com.welrovan.parallax:drawable/theme_ios_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_sms", "com.welrovan.parallax:drawable/theme_ios_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_sms", "com.welrovan.parallax:drawable/theme_ios_sms");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_sms", "com.welrovan.parallax:drawable/theme_ios_sms");

            drawerMap.put("com.welrovan.parallax:drawable/theme_contacts", "com.welrovan.parallax:drawable/theme_ios_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_contacts", "com.welrovan.parallax:drawable/theme_ios_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_contacts", "com.welrovan.parallax:drawable/theme_ios_contacts");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_contacts", "com.welrovan.parallax:drawable/theme_ios_contacts");

            drawerMap.put("com.welrovan.parallax:drawable/theme_browser", "com.welrovan.parallax:drawable/theme_ios_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_browser", "com.welrovan.parallax:drawable/theme_ios_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_browser", "com.welrovan.parallax:drawable/theme_ios_browser");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_browser", "com.welrovan.parallax:drawable/theme_ios_browser");

            drawerMap.put("com.welrovan.parallax:drawable/theme_round_camera", "com.welrovan.parallax:drawable/theme_ios_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_tear_camera", "com.welrovan.parallax:drawable/theme_ios_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_square_camera", "com.welrovan.parallax:drawable/theme_ios_camera");
            drawerMap.put("com.welrovan.parallax:drawable/theme_s8_camera", "com.welrovan.parallax:drawable/theme_ios_camera");

            String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
            String str = "theme_ios_phone";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
            str = "theme_ios_sms";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
            str = "theme_ios_contacts";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
            str = "theme_ios_camera";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }

            componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
            str = "theme_ios_browser";
            if (!TextUtils.isEmpty(componentName)) {
                drawerMap.put(componentName, str);
            }
        } else {
            // No known filter. When the skin context belongs to this app's package, the theme and
            // setting icons of all styles map to the bare desktop_theme and setting names.
            if (TextUtils.equals("com.welrovan.parallax", mThemeUtil.getSkinContext().getPackageName())) {
                drawerMap.put("com.welrovan.parallax:drawable/desktop_theme", "desktop_theme");
                drawerMap.put("com.welrovan.parallax:drawable/launcher_setting", "setting");
                drawerMap.put("com.welrovan.parallax:drawable/theme_round_theme", "desktop_theme");
                drawerMap.put("com.welrovan.parallax:drawable/theme_round_setting", "setting");
                drawerMap.put("com.welrovan.parallax:drawable/theme_tear_theme", "desktop_theme");
                drawerMap.put("com.welrovan.parallax:drawable/theme_tear_setting", "setting");
                drawerMap.put("com.welrovan.parallax:drawable/theme_s8_theme", "desktop_theme");
                drawerMap.put("com.welrovan.parallax:drawable/theme_s8_setting", "setting");
                drawerMap.put("com.welrovan.parallax:drawable/theme_ios_theme", "desktop_theme");
                drawerMap.put("com.welrovan.parallax:drawable/theme_ios_setting", "setting");

            }

            // If the skin context is this very Context, the dock icons of all styles and the
            // default dock apps map to l_theme_ names. Otherwise only the tool-box style launcher
            // icons get bare-name mappings.
            if (mThemeUtil.getSkinContext() == mContext) {
                drawerMap.put("com.welrovan.parallax:drawable/theme_phone", "l_theme_phone");
                drawerMap.put("com.welrovan.parallax:drawable/theme_ios_phone", "l_theme_phone");
                drawerMap.put("com.welrovan.parallax:drawable/theme_tear_phone", "l_theme_phone");
                drawerMap.put("com.welrovan.parallax:drawable/theme_square_phone", "l_theme_phone");
                drawerMap.put("com.welrovan.parallax:drawable/theme_s8_phone", "l_theme_phone");

                drawerMap.put("com.welrovan.parallax:drawable/theme_sms", "l_theme_sms");
                drawerMap.put("com.welrovan.parallax:drawable/theme_ios_sms", "l_theme_sms");
                drawerMap.put("com.welrovan.parallax:drawable/theme_tear_sms", "l_theme_sms");
                drawerMap.put("com.welrovan.parallax:drawable/theme_square_sms", "l_theme_sms");
                drawerMap.put("com.welrovan.parallax:drawable/theme_s8_sms", "l_theme_sms");

                drawerMap.put("com.welrovan.parallax:drawable/theme_contacts", "l_theme_contacts");
                drawerMap.put("com.welrovan.parallax:drawable/theme_ios_contacts", "l_theme_contacts");
                drawerMap.put("com.welrovan.parallax:drawable/theme_tear_contacts", "l_theme_contacts");
                drawerMap.put("com.welrovan.parallax:drawable/theme_square_contacts", "l_theme_contacts");
                drawerMap.put("com.welrovan.parallax:drawable/theme_s8_contacts", "l_theme_contacts");

                drawerMap.put("com.welrovan.parallax:drawable/theme_browser", "l_theme_browser");
                drawerMap.put("com.welrovan.parallax:drawable/theme_ios_browser", "l_theme_browser");
                drawerMap.put("com.welrovan.parallax:drawable/theme_tear_browser", "l_theme_browser");
                drawerMap.put("com.welrovan.parallax:drawable/theme_square_browser", "l_theme_browser");
                drawerMap.put("com.welrovan.parallax:drawable/theme_s8_browser", "l_theme_browser");

                drawerMap.put("com.welrovan.parallax:drawable/theme_round_camera", "l_theme_camera");
                drawerMap.put("com.welrovan.parallax:drawable/theme_ios_camera", "l_theme_camera");
                drawerMap.put("com.welrovan.parallax:drawable/theme_tear_camera", "l_theme_camera");
                drawerMap.put("com.welrovan.parallax:drawable/theme_square_camera", "l_theme_camera");
                drawerMap.put("com.welrovan.parallax:drawable/theme_s8_camera", "l_theme_camera");

                String componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_dialer_cn");
                String str = "l_theme_phone";
                if (!TextUtils.isEmpty(componentName)) {
                    drawerMap.put(componentName, str);
                }

                componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_sms_cn");
                str = "l_theme_sms";
                if (!TextUtils.isEmpty(componentName)) {
                    drawerMap.put(componentName, str);
                }

                componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_contacts_cn");
                str = "l_theme_contacts";
                if (!TextUtils.isEmpty(componentName)) {
                    drawerMap.put(componentName, str);
                }

                componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_camera_cn");
                str = "l_theme_camera";
                if (!TextUtils.isEmpty(componentName)) {
                    drawerMap.put(componentName, str);
                }

                componentName = ThemeIconManager.getDefaultDockCN(mContext, "default_browser_cn");
                str = "l_theme_browser";
                if (!TextUtils.isEmpty(componentName)) {
                    drawerMap.put(componentName, str);
                }
            } else {
                drawerMap.put("com.welrovan.parallax:drawable/ic_quick_setting", "ic_tool_box_quick_setting");
                drawerMap.put("com.welrovan.parallax:drawable/ic_hide_app", "ic_tool_box_hide_app");
                drawerMap.put("com.welrovan.parallax:drawable/ic_tool_box", "tool_box");
                drawerMap.put("com.welrovan.parallax:drawable/ic_prime_key", "theme_prime");
                drawerMap.put("com.welrovan.parallax:drawable/auto_wallpaper_icon", "auto_wallpaper_icon");
                drawerMap.put("com.welrovan.parallax:drawable/ic_add_icon", "add_icon");
                drawerMap.put("com.welrovan.parallax:drawable/desktop_news", "desktop_news");
            }
        }
    }


    /**
     * Returns the full resolution icon of the activity, or the default icon if it has none.
     */
    public Drawable getFullResIcon(ActivityInfo info) {
        // Resources come from the activity's application. An unknown application or an icon id of
        // 0 gives the system default icon.
        Resources resources=null;
        try {
             resources = mPackageManager.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources=null;
        }
        if (resources != null) {
            // getIconResource gives the activity's own icon, or its application's icon when the
            // activity sets none.
            int iconId = info.getIconResource();
            if (iconId != 0) {
                return getFullResIcon(resources, iconId);
            }
        }
        return getFullResDefaultActivityIcon();
    }


    /**
     * Applies the style of the current icon theme to the icon of {@param entry}.
     */
    public void iconHandle(IconCache$CacheEntry entry, String componentName) {
        // Replaces entry.icon according to mThemePkgName. The five wallpaper adapter themes redraw
        // it with a shape and colors, the listed built-in themes apply fixed style helpers, and
        // any other theme applies its mask and background images when it has a mask or a scale
        // other than 1.0. A null icon is left alone.
        if (entry.icon == null) return;
        Context context = this.mContext;
        if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_samsung") || TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_ios") || TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_circle") || TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_native") || TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_gradient_samsung") ) {
            // Default shape, replaced per adapter theme below.
            Path dockPath = DockShape.DEFAULT.shapePath.getPath();
            boolean dockEn = false;

            if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_samsung")) {
                dockPath = DockShape.DEFAULT.shapePath.getPath();
            } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_gradient_samsung")) {
                dockPath = DockShape.DEFAULT.shapePath.getPath();
                // The shape preference is read with default 0. A value of 0 selects SHAPE_ZERO, 1
                // picks a random shape from sShape2, and any other value keeps DEFAULT.
                LauncherPrefs.getIntCustomDefault(context, 0, "dock_item_shape");

                if (LauncherPrefs.getIntCustomDefault(context,0, "dock_item_shape")==0){
                    dockPath = DockShape.SHAPE_ZERO.shapePath.getPath();

                }else if(LauncherPrefs.getIntCustomDefault(context,0, "dock_item_shape")==1){
                    ArrayList<DockShape> sShape2 = QuickSettingFragment.sShape2;
                    dockPath = sShape2.get(new Random().nextInt(sShape2.size())).shapePath.getPath();
                }

            } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_ios")) {
                dockPath = DockShape.IOS.shapePath.getPath();
            } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_circle")) {
                dockPath = DockShape.CIRCLE.shapePath.getPath();
            } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_native")) {
                dockPath = DockShape.NATIVE.shapePath.getPath();
            }

            // Preference 0 or 1 also picks a per-role shape list. The default dialer, SMS, browser
            // and camera components take indexes 0 to 3, so the list needs four shapes whenever
            // the camera component matches.
            int dockIndex =  LauncherPrefs.getIntCustomDefault(context,0, "dock_item_shape");
            ArrayList<DockShape> dockList = null;
            if (dockIndex == 0) {
                dockList = QuickSettingFragment.sShape1;
            } else if (dockIndex == 1) {
                dockList = QuickSettingFragment.sShape2;
            }
            // dockEn records whether such a list exists; only then is the adapter scale reset
            // after drawing.
            if (dockEn = AppUtils.isNotEmpty(dockList)){
                String dialerCn = ThemeIconManager.getDefaultDockCN(context, "default_dialer_cn");
                if (TextUtils.equals(dialerCn, componentName)) {
                    dockPath = dockList.get(0).shapePath.getPath();
                }

                String smsCn = ThemeIconManager.getDefaultDockCN(context, "default_sms_cn");
                if (TextUtils.equals(smsCn, componentName)) {
                    dockPath = dockList.get(1).shapePath.getPath();
                }

                String browserCn = ThemeIconManager.getDefaultDockCN(context, "default_browser_cn");
                if (TextUtils.equals(browserCn, componentName)) {
                    dockPath = dockList.get(2).shapePath.getPath();
                }

                String cameraCn = ThemeIconManager.getDefaultDockCN(context, "default_camera_cn");
                if (TextUtils.equals(cameraCn, componentName)) {
                    dockPath = dockList.get(3).shapePath.getPath();
                }
            }

            // A random pair index over all fifteen pairs is drawn on every call, though only the
            // gradient theme uses it.
            Random random = new Random();
            ArrayList<Integer> BgColors = morandiBgColors;
            int bgIndex = random.nextInt(BgColors.size());
            int colorBg = this.colorBg;
            int colorFg = this.colorFg;
            boolean isMorandi = false;
            // gradient
            if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.wallpaper_adapter_gradient_samsung")) {
                isMorandi = true;
                colorBg = BgColors.get(bgIndex);
                colorFg = morandiFgColors.get(bgIndex);
                // Icons without a real mono layer pick again, from the first seven pairs only.
                if (!entry.realMono) {
                    int i = new Random().nextInt(7);
                    colorBg = BgColors.get(i);
                    colorFg = morandiFgColors.get(i);
                }
            }
            if (isMorandi) {
                // Unless the icon's dominant color is white (-1, the Palette default used
                // elsewhere here), the chosen pair is replaced. A color of 0 transforms the pair's
                // foreground, and any other color transforms the icon color. The background then
                // becomes the complementary of that foreground.
                if (entry.iconColor != -1) {
                    if (entry.iconColor == 0) {
                        colorFg = LauncherHelper.transformColor(colorFg);
                    } else {
                        //brightness 调亮
                        colorFg = LauncherHelper.transformColor(entry.iconColor);
                    }
                    colorBg = LauncherHelper.getComplementaryColor(colorFg);//补色
                }
            }


            // Adapter themes other than gradient use the colors stored through updateColorAdapter.
            // The helper receives the mono bitmap and the realMono flag along with the shape path.
            entry.icon = Utilities.createWallpaperAdapterBitmap(entry.icon, entry.mono, entry.realMono, mContext, iconShapeHelper,
                     colorBg, colorFg, dockPath, isMorandi);

            if (dockEn) {
                Utilities.resetAdapterScale();
            }
        } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.o")) {
            // Some styles re-badge the styled bitmap for the process's own user, while the others
            // keep the helper's bitmap as it is. Exceptions here are reported through
            // MobclickAgent, and entry.icon keeps whatever was assigned before the failure.
            try {
                entry.icon = Utilities.addS8StyleNoChangeCircle(context, entry.icon);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), entry.icon);
                entry.icon = LauncherIcons.createBadgedIconBitmap(drawable, UserHandleCompat.myUserHandle().getUser(), mContext);
            } catch (Exception ex) {
                MobclickAgent.reportError(context, ex);
            }

        } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.o.round")) {
            entry.icon = Utilities.addN1Style(context, entry.icon);
        } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.o.emui")) {
            entry.icon = Utilities.addHuaWeiStyle(context, entry.icon);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), entry.icon);
            entry.icon = LauncherIcons.createBadgedIconBitmap(drawable, UserHandleCompat.myUserHandle().getUser(), mContext);
        } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.o.teardrop")) {
            entry.icon = Utilities.addTeardropStyle(context, entry.icon);
        } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.o.square")) {
            entry.icon = Utilities.addSquareStyle(context, entry.icon);
        } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.o.s8")) {
            // The flag passed to addS8Style is true only for component names containing one
            // hard-coded package string.
            entry.icon = Utilities.addS8Style(context, entry.icon, componentName!=null&&componentName.contains("com.whatsapp"));
        }else if (TextUtils.equals(this.mThemePkgName, "com.welrovan.theme.parallax_theme")) {
            entry.icon = Utilities.addSquareOrSquircleOrTearDropStyle(context, entry.icon, iconShapeHelper);
        } else if (TextUtils.equals(this.mThemePkgName, "com.oro.launcher.o.ios")) {
            entry.icon = Utilities.addIOSStyle(context, entry.icon);
        } else {

            ThemeIconManager iconManager = this.mThemeUtil;
            // Generic themes: styling runs only with an icon mask or a scale other than 1.0. The
            // entry's title is passed as the lookup text for per-icon background and upon images.
            if (iconManager.supportIconMask() || iconManager.getScale() != 1.0f) {
                try {
                    Bitmap customIcon = createCustomIcon(context, entry.icon, entry.title, iconManager);

                    entry.icon = customIcon;
                    if (customIcon != null) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), entry.icon);
                        entry.icon = LauncherIcons.createBadgedIconBitmap(drawable, UserHandleCompat.myUserHandle().getUser(), mContext);
                    }
                } catch (Exception ex) {
                    MobclickAgent.reportError(context, ex);
                }
            }
        }
    }

    /**
     * Combines {@param iconBitmap} with the background, upon and mask images of the icon theme.
     * Returns the unchanged icon if it can't be copied.
     */
    private Bitmap createCustomIcon(Context context, Bitmap iconBitmap, CharSequence cn, ThemeIconManager themeIconManager) {
        // Three cases, by what the theme provides. With no background of any kind but a mask, the
        // icon is normalized and masked with an upon image on top. With neither, it is only
        // redrawn at icon size. With a background, it is merged onto it at the theme scale. A
        // failed mask or merge gives the default icon's bitmap.
        Bitmap showIcon = iconBitmap;
        String str = null;
        if (cn != null) {
            str = cn.toString();
        }
        // The casts require the theme manager to return BitmapDrawable instances for these images.
        BitmapDrawable backgroundDrawable = (BitmapDrawable) themeIconManager.getIconBackgroundDrawable(str);
        BitmapDrawable backgroundPureDrawable = (BitmapDrawable) themeIconManager.getIconBackgroundPureDrawable(str);
        HashMap<String, Drawable> bgColorMulti = themeIconManager.getIconBgColorMulti();
        BitmapDrawable uponDrawable = (BitmapDrawable) themeIconManager.getUponDrawable(str);
        BitmapDrawable maskDrawable = (BitmapDrawable) themeIconManager.getMaskDrawable();
        Bitmap uponMask;
        if (maskDrawable == null) {
            uponMask = null;
        } else {
            uponMask = maskDrawable.getBitmap();
        }
        HashMap<String, Drawable> uponColorMulti = themeIconManager.getUponColorMulti();
        if (backgroundDrawable == null && backgroundPureDrawable == null && (bgColorMulti == null || bgColorMulti.size() <= 0)) {
            if (maskDrawable != null) {
                Bitmap upon;
                // When the theme defines several upon images by color, getIconUponColorType picks
                // one from the icon bitmap. Otherwise the single upon image is used, which may be
                // null.
                if (uponColorMulti == null || uponColorMulti.size() <= 0) {
                    if (uponDrawable != null) {
                        upon = uponDrawable.getBitmap();
                    } else {
                        upon = null;
                    }
                } else {
                    upon = ((BitmapDrawable) themeIconManager.getIconUponColorType(iconBitmap)).getBitmap();
                }
                Bitmap icon;
                try {
                    // Work happens on a mutable ARGB_8888 copy; if copying throws, the input is
                    // returned unchanged.
                    icon = iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (Exception e) {
                    return showIcon;
                }
                // Normalization is optional: a null result keeps the copy.
                Bitmap normalizedBitmap = SearchRunnable.normalizeIcon(icon);
                if (normalizedBitmap != null) {
                    icon = normalizedBitmap;
                }
                showIcon = LauncherThemeUtil.maskBitmap(icon, uponMask, upon);
                if (showIcon == null) {
                    showIcon = ((BitmapDrawable) getFullResDefaultActivityIcon()).getBitmap();
                }
            } else {
                showIcon = Utilities.createIconBitmap(new BitmapDrawable(context.getResources(), iconBitmap), context);
            }
        } else {
            Bitmap backgroundBitmap;
            Bitmap uponBitmap = null;
            boolean isPure = false;
            // Background priority: the color-matched background from the multi map, then the pure
            // background (which sets isPure for mergeBitmap), then the plain one.
            if (bgColorMulti == null || bgColorMulti.size() <= 0) {
                if (backgroundPureDrawable != null) {
                    backgroundBitmap = backgroundPureDrawable.getBitmap();
                    isPure = true;
                } else {
                    backgroundBitmap = backgroundDrawable.getBitmap();
                }
            } else {
                backgroundBitmap = ((BitmapDrawable) themeIconManager.getIconBgColorType(iconBitmap)).getBitmap();
            }
            if (uponColorMulti == null || uponColorMulti.size() <= 0) {
                if (uponDrawable != null) {
                    uponBitmap = uponDrawable.getBitmap();
                }
            } else {
                uponBitmap = ((BitmapDrawable) themeIconManager.getIconUponColorType(iconBitmap)).getBitmap();
            }
            Bitmap iconBg;
            try {
                iconBg = iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                return showIcon;
            }
            Bitmap bitmap = null;
            try {
                // Any exception from the merge is swallowed and handled like a null result below.
                bitmap = LauncherThemeUtil.mergeBitmap(backgroundBitmap, iconBg, uponBitmap, uponMask, themeIconManager.getScale(), isPure);
            } catch (Exception e) {
            }
            if (bitmap == null) {
                bitmap = ((BitmapDrawable) getFullResDefaultActivityIcon()).getBitmap();
            }
            showIcon = bitmap;
        }
        return showIcon;
    }

}
