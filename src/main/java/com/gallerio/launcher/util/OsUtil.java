/*
 * Launcher helper routines gathered around an abstract item matcher. The static factories return
 * subclasses that implement matches() or get(), and filterItemInfos() applies matches() to
 * shortcuts, folder contents and widgets. The other static members cover file copying, deletion
 * and unzipping, store navigation, the ad popup, the premium check, colour helpers and analytics
 * events. Several results are cached in static fields for the life of the process, with -1 meaning
 * "not computed yet". showPremiumDialog() calls isPrimeUser() first and shows nothing to premium
 * users.
 */
package com.gallerio.launcher.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.billingclient.api.o0_2;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.parallax.R;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.LauncherApplication;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.compat.AppItem;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper3.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import ads.BaseAd;

import app.config.AdConfig;

import app.task2.PreferenceStore;

import promo.WallpaperFileResolver;

import org.json.JSONObject;

public abstract class OsUtil {
    /**
     * Cached parsed version. It stays -1 until getMiuiVersion() reads the property, and stays -1
     * for later calls if the property lookup returns null.
     */
    private static int MIUI_VERSION = -1;
    /**
     * Set to true on every cleanAll() call, whether or not the reflection lookup succeeds.
     */
    public static boolean sInit;
    /**
     * Cleared permanently after the first failed reflection lookup in cleanAll(), so the lookup is
     * never tried again.
     */
    private static boolean sSupportHook = true;
    private static String sVersionName = "unknown";
    /**
     * Cache for cs8s(): -1 means unchecked, 1 means the package name matched, 0 means it did not.
     */
    private static int setgw = -1;
    /**
     * The platform's internal finisher collection obtained by reflection. cleanAll() empties it on
     * every call once it has been found.
     */
    public static AbstractCollection sPendingWorkFinishers;
    public static boolean sSmartRefreshDesktop;
    /**
     * Cache for the companion-package check in isPrimeUser(): -1 means unchecked, 0 means absent,
     * 1 means present.
     */
    private static int InstallCheck = -1;
    /**
     * Cache for the test-package lookup in isPrimeUser(), with the same -1/0/1 meaning as
     * InstallCheck.
     */
    private static int TEST_PRIME = -1;
    public static String THEME_FILE_PATH = "/.ThemePlay/";

    /**
     * Predicate used by filterItemInfos(). The second argument is a shortcut's target component or
     * a widget's provider name, never null.
     */
    public abstract boolean matches(ItemInfo info, ComponentName cn);

    public static void copyTo(File fromFile, File toFile) {
        copyFile(fromFile, toFile);
    }

    /**
     * Calls the hidden AppOpsManager.checkOp(int, int, String) through reflection with op 24, the
     * calling uid and this package. Any reflection or invocation failure is logged and reported as
     * false, and so is any mode other than MODE_ALLOWED.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        boolean result = false;
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class appOpsClazz = AppOpsManager.class;
            Method m = appOpsClazz.getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
            int op = (int) m.invoke(appOpsMgr, 24, Binder.getCallingUid(), context.getPackageName());
            result = op == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("MiuiUtil", Log.getStackTraceString(e));
        }
        return result;
    }


    /**
     * Runs a one-time migration task, then sets the "migrate_android_11" flag so it never runs
     * again.
     */
    public static void checkMigrate11(Activity act) {
        boolean isMigrated = false;
        try {
            // A stored value of the wrong type raises ClassCastException. That value is replaced
            // with true and the method returns, so the migration is skipped for good.
            isMigrated = LauncherPrefs.getBooleanCustomDefault(act, "migrate_android_11", false);
        } catch (ClassCastException e) {
            PreferenceManager.getDefaultSharedPreferences(act).edit().remove("migrate_android_11").putBoolean("migrate_android_11", true).commit();
            return;
        }
        // Continues only if not yet migrated and either the SDK is below 23 or the mode check
        // returns 0. New devices are checked with the usage mode, others with the overlay mode.
        if (!isMigrated && (Build.VERSION.SDK_INT < 23 || (AppUtils.isNewDevice(act)
                ? AppItem.getUsageMode(act) == 0 : AppItem.getOverlayMode(act) == 0))) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
            int versionNumber = sp.getInt("key_primary_version", -1);
            // Only stored versions 1 through 7 qualify. Since the version is already below 8,
            // every per-flavour bound below holds whenever that flavour's flag is set.
            if (versionNumber > 0 && versionNumber < 8) {
                if (((Utilities.IS_O_LAUNCHER && versionNumber <= 111) || (Utilities.IS_P_LAUNCHER && versionNumber <= 97)
                        || (Utilities.IS_GN8_LAUNCHER && versionNumber <= 72) || (Utilities.IS_GS8_LAUNCHER && versionNumber <= 14))) {
                    // The flag is written right after the task is handed to AppUtils.execute, not
                    // when the task finishes.
                    AppUtils.execute(new FileUtil$1(act), new FileUtil$2());
                    LauncherPrefs.putBoolean(act, "migrate_android_11", true);
                }
            }
        }
    }

    /**
     * Finds the platform's QueuedWork finisher collection once by reflection, then clears it on
     * every call. The field name and collection type differ from Android O onward, hence the two
     * branches.
     */
    public static void cleanAll() {
        sInit = true;
        if (sPendingWorkFinishers == null && sSupportHook) {
            try {
                AbstractCollection array;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Class queuedWorkClass = Class.forName("android.app.QueuedWork");
                    Field mFinishersField = queuedWorkClass.getDeclaredField("sFinishers");
                    mFinishersField.setAccessible(true);
                    array = (LinkedList) mFinishersField.get(queuedWorkClass);
                } else {
                    Class queuedWorkClass = Class.forName("android.app.QueuedWork");
                    Field mFinishersField = queuedWorkClass.getDeclaredField("sPendingWorkFinishers");
                    mFinishersField.setAccessible(true);
                    array = (ConcurrentLinkedQueue) mFinishersField.get(queuedWorkClass);
                }
                sPendingWorkFinishers = array;
            } catch (Exception e) {
                // Any failure, such as a renamed field or a cast mismatch, disables the hook for
                // the rest of the process. sPendingWorkFinishers stays null, so nothing is
                // cleared.
                sSupportHook = false;
            }
        }

        if (sPendingWorkFinishers != null) {
            sPendingWorkFinishers.size();
            sPendingWorkFinishers.clear();
        }
    }

    /**
     * Copies files and directories recursively. Existing destination files are never overwritten:
     * a file is copied only when the destination is absent and createNewFile() succeeds.
     */
    private static void copyFile(File fromFile, File toFile) {
        if (fromFile.isDirectory()) {
            if (!toFile.exists()) {
                toFile.mkdirs();
                fromFile.toString();
                toFile.toString();
            }
            // listFiles() returns null for unreadable directories. In that case nothing inside is
            // copied, but the destination directory may already have been created.
            File[] lists = fromFile.listFiles();
            if (lists != null) {
                File[] entries = lists;
                int length = lists.length;

                for (int i = 0; i < length; ++i) {
                    File file = entries[i];
                    copyFile(file, new File(toFile, file.getName()));
                }
            }
        } else if (!toFile.exists()) {
            FileInputStream fosfrom;
            try {
                if (toFile.createNewFile()) {
                    fosfrom = new FileInputStream(fromFile);
                    FileOutputStream fosto = new FileOutputStream(toFile);
                    // 256 KiB read buffer. The outer while(true) runs only once and returns after
                    // the copy loop finishes.
                    byte[] bt = new byte[262144];

                    while (true) {
                        int c;
                        while ((c = fosfrom.read(bt)) > 0) {
                            fosto.write(bt, 0, c);
                        }

                        fromFile.toString();
                        toFile.toString();
                        fosfrom.close();
                        fosto.flush();
                        fosto.close();
                        return;
                    }
                }
            } catch (IOException e) {
                // I/O errors are only printed, so the caller cannot tell a failed copy from a
                // successful one.
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true before the first cleanAll() call, and afterwards only while the reflection
     * lookup has not failed.
     */
    public static boolean isSupportHook() {
        return sSupportHook;
    }

    /**
     * Value accessor implemented by the object that of() returns.
     */
    public abstract Object get();

    public static OsUtil of(Object id) {
        return new Provider$1(id);
    }

    public static OsUtil ofComponents(HashSet components, UserHandle user) {
        return new ItemInfoMatcher$2(components, user);
    }

    public static OsUtil ofPackages(HashSet packageNames, UserHandle user) {
        return new ItemInfoMatcher$4(packageNames, user);
    }

    public static OsUtil ofShortcutKeys(HashSet keys) {
        return new ItemInfoMatcher$5(keys);
    }

    public static OsUtil ofUser(UserHandle user) {
        return new ItemInfoMatcher$1(user);
    }

    /**
     * Collects the matching items into a set. Shortcuts without a target component are skipped.
     * Folders are searched by their contents only, so a folder itself is never added. Widgets are
     * matched on providerName. Items of any other type are ignored.
     */
    public HashSet filterItemInfos(Iterable infos) {
        HashSet filtered = new HashSet();
        Iterator it = infos.iterator();

        while (it.hasNext()) {
            ItemInfo info = (ItemInfo) it.next();
            ComponentName cn;
            Iterator contentsIterator;
            if (info instanceof ShortcutInfo) {
                ShortcutInfo si = (ShortcutInfo) info;
                cn = si.getTargetComponent();
                if (cn != null && this.matches(si, cn)) {
                    filtered.add(si);
                }
            } else if (info instanceof FolderInfo) {
                FolderInfo fi = (FolderInfo) info;
                contentsIterator = fi.contents.iterator();

                while (contentsIterator.hasNext()) {
                    // Every folder entry is cast to ShortcutInfo, so any other item type inside a
                    // folder would throw here.
                    ShortcutInfo si = (ShortcutInfo) contentsIterator.next();
                    cn = si.getTargetComponent();
                    if (cn != null && this.matches(si, cn)) {
                        filtered.add(si);
                    }
                }
            } else if (info instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo pai = (LauncherAppWidgetInfo) info;
                if (pai.providerName != null && this.matches(pai, pai.providerName)) {
                    filtered.add(pai);
                }
            }
        }

        return filtered;
    }

    /**
     * Parses the version from the system property by dropping its first character. For example
     * "V12" becomes 12. An empty or non-numeric value throws, is logged, and is cached as 0, so
     * the property is not read again.
     */
    public static int getMiuiVersion() {
        if (MIUI_VERSION < 0) {
            String line = Utilities.getSystemProperty("ro.miui.ui.version.name", "");
            if (line != null) {
                try {
                    MIUI_VERSION = Integer.parseInt(line.substring(1));
                } catch (Exception e) {
                    Log.e("MiuiUtil", "get miui version code error, version : " + line);
                    Log.e("MiuiUtil", Log.getStackTraceString(e));
                    MIUI_VERSION = 0;
                }
            }
        }

        return MIUI_VERSION;
    }

    /**
     * Returns the cached name unless it is still "unknown". A failed lookup leaves "unknown" in
     * place, so the next call queries the package manager again.
     */
    public static String getVersionName(Context context) {
        if (sVersionName != null && !sVersionName.equals("unknown")) {
            return sVersionName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                sVersionName = packageInfo.versionName;
            }
        } catch (Throwable e) {
        }
        if (sVersionName == null) {
            sVersionName = "unknown";
        }
        return sVersionName;
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Uses the non-throwing app-op check for the current uid. Only mode 0 counts as granted.
        int mode = appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());
        return mode == 0;
    }

    public static void killSelf(Context ctx) {
        // Lets the analytics SDK record the process end before the process kills itself. Nothing
        // after killProcess runs.
        MobclickAgent.onKillProcess(ctx);
        Process.killProcess(Process.myPid());
    }

    /**
     * Tries the market URI pinned to the Play Store package first. If that fails, it falls back to
     * the web URL with no package set. It then picks the resolved handler explicitly, or uses a
     * chooser with an empty title when none resolves. A toast appears only if both attempts fail.
     */
    public static void gotoGooglePlay(Activity activity, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        if (!MyStartActivity(activity, intent)) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            intent.setData(uri);
            intent.setPackage(null);
            ComponentName cn = intent.resolveActivity(activity.getPackageManager());
            if (cn != null) {
                intent.setComponent(cn);
            } else {
                intent = Intent.createChooser(intent, "");
            }

            if (!MyStartActivity(activity, intent)) {
                Toast.makeText(activity, activity.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void gotoGooglePlayByUrl(Activity activity, String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        PackageManager packages = activity.getPackageManager();
        // Pins the intent to the Play Store only when that package has a launch intent. Otherwise
        // any activity that handles the URL may open it.
        if (packages != null && packages.getLaunchIntentForPackage("com.android.vending") != null) {
            intent.setPackage("com.android.vending");
        }

        intent.setData(Uri.parse(url));
        if (!MyStartActivity(activity, intent)) {
            Toast.makeText(activity, activity.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A first failure of any kind leads to one retry with an added launch flag. On the retry only
     * ActivityNotFoundException becomes false, and any other exception reaches the caller.
     */
    private static boolean MyStartActivity(Activity activity, Intent aIntent) {
        try {
            activity.startActivity(aIntent);
            return true;
        } catch (Exception e) {
            try {
                aIntent.addFlags(268435456);
                activity.startActivity(aIntent);
                return true;
            } catch (ActivityNotFoundException notFound) {
                return false;
            }
        }
    }

    /**
     * Builds a ranked package-name list from the zipped "rank_100" asset. Keys for the device's
     * country come first, followed by keys under "CN" that are not already present. A null context
     * or asset manager, a missing asset, or any exception returns the list as built so far, which
     * is often empty.
     */
    public static ArrayList readAssetsRankPkgFile(Context req) {
        ArrayList rankPnameList = new ArrayList();
        if (req == null) {
            return rankPnameList;
        } else {
            AssetManager am = req.getAssets();
            if (am == null) {
                return rankPnameList;
            } else {
                StringBuffer sb = new StringBuffer();
                String buffString = null;
                InputStream is = null;

                try {
                    is = am.open("rank_100");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (is != null) {
                    try {
                        ZipInputStream myZipInputStream = new ZipInputStream(is);

                        while (true) {
                            ZipEntry ze;
                            do {
                                if ((ze = myZipInputStream.getNextEntry()) == null) {
                                    // This runs once all entries are consumed. The lines of every
                                    // non-directory entry have been concatenated into sb without
                                    // line breaks, so the JSON must parse from that joined text.
                                    buffString = new String(sb);
                                    String filter = null;
                                    Locale loc = Locale.getDefault();
                                    // filter is always null here, so the country branch always
                                    // runs. For example, a locale country of "us" becomes the key
                                    // "US", and an empty country gives the key "".
                                    if (TextUtils.isEmpty(filter)) {
                                        String country = loc.getCountry();
                                        country = country.toLowerCase();
                                        filter = country;
                                    }

                                    if (filter == null) {
                                        filter = "error";
                                    }
                                    filter = filter.toUpperCase();

                                    if (!TextUtils.isEmpty(buffString)) {
                                        JSONObject jsonObject = new JSONObject(buffString);
                                        JSONObject jsonObject1 = jsonObject.optJSONObject(filter);
                                        // optJSONObject returns null for a country missing from
                                        // the JSON. The resulting exception goes to the outer
                                        // catch, which returns the list as collected so far.
                                        Iterator iterator = jsonObject1.keys();

                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            rankPnameList.add(key);
                                        }

                                        JSONObject jsonObject2 = jsonObject.optJSONObject("CN");
                                        iterator = jsonObject2.keys();

                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            if (!rankPnameList.contains(key)) {
                                                rankPnameList.add(key);
                                            }
                                        }
                                    }

                                    return rankPnameList;
                                }
                            } while (ze.isDirectory());

                            // Entry text is decoded as GBK. The reader is not closed because that
                            // would also close the zip stream. readLine() returns null at the end
                            // of the current entry, and then the next entry is read.
                            BufferedReader br = new BufferedReader(new InputStreamReader(myZipInputStream, "GBK"));

                            String line;
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }
                        }
                    } catch (Exception e) {
                        return rankPnameList;
                    }
                } else {
                    return rankPnameList;
                }
            }
        }
    }

    /**
     * Deletes the directory tree depth first: files directly, subdirectories by recursion, then
     * the folder itself. Every failure, including a delete returning false, is silently ignored.
     */
    public static void deleteFolder(String path) {
        try {
            File folder = new File(path);
            if (!folder.exists()) {
                return;
            }

            try {
                File[] files = (new File(path)).listFiles();
                if (files != null) {
                    File[] entries = files;
                    int length = files.length;

                    for (int i = 0; i < length; ++i) {
                        File f = entries[i];
                        if (f.isFile()) {
                            f.delete();
                        } else {
                            deleteFolder(f.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            folder.delete();
        } catch (Exception e) {
        }

    }

    /**
     * Shows an interstitial ad only to non-premium users in portrait orientation. The ad source
     * alternates between calls through a queue shared inside o0_2. Either a BaseAd from o0_2 or a
     * ready IronSource interstitial is used, and nothing happens if neither is available.
     */
    public static void showPremiumDialog(final Activity activity, final String where) {
        boolean isPrimeUser = isPrimeUser(activity);
        BaseAd ad = null;
        boolean interstitialReady = false;
        if (!isPrimeUser && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ad = o0_2.e(activity).d(activity);
            boolean hasAdmobAd = true;
            o0_2 am = o0_2.e(activity);
            LinkedList sourceQueue = (LinkedList) am.f;
            // The queue is shared, so both seeding and rotation happen under its lock. When it is
            // empty, it is seeded with two sources, and the order depends on whether o0_2's
            // preferred source string starts with "admob".
            synchronized (sourceQueue) {
                if (sourceQueue.size() == 0) {
                    String preferredSource = (String) am.e;
                    if (!TextUtils.isEmpty(preferredSource) && preferredSource.startsWith("admob")) {
                        sourceQueue.addFirst("admob");
                        sourceQueue.addLast("facebook");
                    } else {
                        sourceQueue.addFirst("facebook");
                        sourceQueue.addLast("admob");
                    }
                }

                // rotate the ad sources so that the next call uses the other one
                if (AppUtils.isNotEmpty(sourceQueue)) {
                    String source = (String) sourceQueue.poll();
                    sourceQueue.addLast(source);
                    hasAdmobAd = TextUtils.equals(source, "admob");
                }
            }

            // For the non-admob source, IronSource is preferred when an interstitial is ready and
            // not capped, with o0_2's ad as the fallback. For admob, the order is reversed.
            if (!hasAdmobAd) {
                WallpaperFileResolver.getInstance();
                interstitialReady = IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(null);
                if (!interstitialReady) {
                    ad = o0_2.e(activity).d(activity);
                }
            } else {
                ad = o0_2.e(activity).d(activity);
                if (ad == null) {
                    WallpaperFileResolver.getInstance();
                    interstitialReady = IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(null);
                }
            }
        }

        // Leaving here means no loading layout, no record of the show time and no analytics event.
        if (!interstitialReady && ad == null) {
            return;
        }

        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // In the Launcher, a loading layout appears first and the ad is shown 500 ms later by
        // AppUtil$1. That path does not record the show time here.
        if (activity instanceof Launcher) {
            ((Launcher) activity).showChayeLoadingLayout();
            rootView.postDelayed(new AppUtil$1(ad, activity, rootView), 500L);
        } else {
            if (ad != null) {
                o0_2.e(activity).g(ad, activity, rootView);
            } else {
                WallpaperFileResolver.getInstance();
                WallpaperFileResolver.showInterstitial();
            }

            AdConfig.recordPopupShowTime(activity);
        }

        if (!TextUtils.isEmpty(where)) {
            onEvent(activity, "ad_popup", where);
        }

    }


    /**
     * Returns WHITE when colour mode is off. Otherwise it returns the saved colour for destination
     * 1 (desktop), 2 (drawer) or 3 (side screen), defaulting to BLACK, and any other destination
     * gives BLACK.
     */
    public static int getDarkModeColor(Context context, int destination) {
        if (LauncherPrefs.getBooleanCustomDefault(context, "pref_enable_color_mode", false)) {
            String key = "";
            int defColor = Color.BLACK;
            switch (destination) {
                case 1:
                    key = "pref_desktop_main_color";
                    defColor = Color.BLACK;
                    break;
                case 2:
                    key = "pref_drawer_main_color";
                    defColor = Color.BLACK;
                    break;
                case 3:
                    key = "pref_side_screen_main_color";
                    defColor = Color.BLACK;
                    break;
                default:
                    return Color.BLACK;
            }
            return LauncherPrefs.getIntCustomDefault(context, defColor, key);
        }
        return Color.WHITE;
    }

    /**
     * Resolves a theme attribute to a colour, or 0 when it is unset. The TypedArray is recycled
     * before returning, so it must not be used after this call.
     */
    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int colorAccent = ta.getColor(0, 0);
        ta.recycle();
        return colorAccent;
    }

    /**
     * Scales each channel by its 0..1 factor. For example, 0x80FF0000 gives red 1, green 0, blue 0
     * and alpha about 0.502.
     */
    public static void setColorScaleOnMatrix(int color, ColorMatrix matrixOut) {
        float redFactor = Color.red(color) / (float) 255;
        float greenFactor = Color.green(color) / (float) 255;
        float blueFactor = Color.blue(color) / (float) 255;
        float alphaFactor = Color.alpha(color) / (float) 255;
        matrixOut.setScale(redFactor, greenFactor, blueFactor, alphaFactor);
    }

    /**
     * Blends the front colour over the back colour using only the front alpha. Each channel is
     * truncated to an int. For example, 0x80FFFFFF over opaque black gives alpha about 191
     * (255*0.498 + 128*0.502) and about 128 for each colour channel.
     */
    public static int mixColor(int frontColor, int backColor) {
        int alpha = Color.alpha(frontColor);
        int red = Color.red(frontColor);
        int green = Color.green(frontColor);
        int blue = Color.blue(frontColor);
        int backAlpha = Color.alpha(backColor);
        int backRed = Color.red(backColor);
        int backGreen = Color.green(backColor);
        int backBlue = Color.blue(backColor);
        float frontRatio = (float) (alpha * 1.0 / 255.0);
        float backRatio = 1.0F - frontRatio;
        return Color.argb((int) (backAlpha * backRatio + alpha * frontRatio), (int) (backRed * backRatio + red * frontRatio),
                (int) (backGreen * backRatio + green * frontRatio), (int) (backRatio * backBlue + frontRatio * blue));
    }

    public static String getBasePath() {
        // ROOT_PATH must be set before this is called, otherwise the path starts with "null".
        return LauncherApplication.ROOT_PATH + File.separator + "/launcher_parallax";
    }

    /**
     * Grants premium on the first positive check, in this order: companion package installed with
     * an activity for the key action (cached), purchased flag, "is_sub_user" preference, launcher
     * flavour flags, then the test package (cached). Preferences are re-read on every call, so a
     * new purchase takes effect at once.
     */
    public static boolean isPrimeUser(Context context) {
        if (InstallCheck >= 0) {
            if (InstallCheck > 0) {
                return true;
            }
        } else {
            // The companion must both be installed and resolve an activity for the key action.
            // Either result is cached for the whole process, so installing it later is not noticed
            // until restart.
            if (isInstalledPackage(context, "com.welrovan.nicelauncher.prime")
                    && context.getPackageManager().queryIntentActivities(new Intent("com.welrovan.nicelauncher.PREMIUN_KEY"), 0).size() > 0) {
                InstallCheck = 1;
                return true;
            }
            InstallCheck = 0;
        }
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        boolean is_sub_user = false;
        boolean purchased = prefs.getBoolean(PreferenceStore.getPreferencesName(context), "is_purchased", false);
        if (purchased) {
            is_sub_user = true;
        }
        if (!is_sub_user) {
            is_sub_user = LauncherPrefs.getBooleanCustomDefault(context, "is_sub_user", false);
        }
        if (!is_sub_user && (Utilities.IS_RR_LAUNCHER || Utilities.IS_PARALLAX_LAUNCHER)) {
            is_sub_user = true;
        }
        // The test-package lookup is done once. The result is reused through TEST_PRIME, so later
        // calls skip the package manager.
        if (!is_sub_user && TEST_PRIME < 0) {
            PackageManager manager = context.getPackageManager();
            try {
                manager.getPackageInfo("launcher.prime.test", PackageManager.GET_ACTIVITIES);
                TEST_PRIME = 1;
                is_sub_user = true;
            } catch (Exception ignore) {
                ignore.printStackTrace();
                TEST_PRIME = 0;
            }
        } else if (!is_sub_user && TEST_PRIME > 0) {
            is_sub_user = true;
        }
        return is_sub_user;
    }

    /**
     * Splits a semicolon-separated list of flattened component names and skips empty pieces.
     * Pieces without a slash give null from unflattenFromString, and that null is added as is.
     */
    public static ArrayList getComponentNameList(String cngroup) {
        ArrayList comlist = new ArrayList();
        if (!cngroup.equals("")) {
            String[] cns = cngroup.split(";");

            for (int i = 0; i < cns.length; ++i) {
                if (!cns[i].equals("") && !cns[i].equals(";")) {
                    comlist.add(ComponentName.unflattenFromString(cns[i]));
                }
            }
        }
        return comlist;

    }

    /**
     * Removes the dots from this app's package name, reverses it, and compares it with a fixed set
     * of strings. The result is cached in setgw, so the comparison runs once per process.
     */
    public static boolean cs8s(Activity activity) {
        if (setgw == -1) {
            String pName = activity.getPackageName();
            pName = pName.replace(".", "");
            StringBuffer sb = new StringBuffer(pName);
            pName = sb.reverse().toString();
            if (TextUtils.equals(pName, "oerorehcnualmoc") || TextUtils.equals(pName, "rehcnualsyxalag02srehcnualmoc")
                    || TextUtils.equals(pName, "rehcnualprehcnualmoc") || TextUtils.equals(pName, "31diordnarehcnualmoc")
                    || TextUtils.equals(pName, "xallaraprehcnualmoc") || TextUtils.equals(pName, "etonrehcnualrehcnual")) {
                setgw = 1;
            } else {
                setgw = 0;
            }
        }
        return setgw > 0;

    }

    /**
     * Replaces the directory file with the contents of the zipped asset name. A missing asset
     * returns before anything on disk is touched. An existing directory is deleted first, so files
     * from an earlier extraction do not survive.
     */
    public static void upZipInternalTheme(Context context, File file, String name) {
        AssetManager am = context.getAssets();
        if (am == null) return;

        InputStream is = null;
        try {
            is = am.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (is == null) return;
        if (file.exists()) {
            deleteFolder(file.getAbsolutePath());
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(is);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                File dest = new File(file, ze.getName());
                try {
                    // An entry whose canonical path does not start with the target directory's
                    // canonical path plus a separator is skipped. Entries such as "../x" therefore
                    // never write outside the directory.
                    String canonicalDir = dest.getCanonicalPath();
                    if (!canonicalDir.startsWith(file.getCanonicalPath() + File.separator)) {
                        throw new SecurityException("Found Zip Path Traversal Vulnerability with " + canonicalDir);
                    }
                } catch (SecurityException e) {
                    continue;
                }

                if (ze.isDirectory()) {
                    continue;
                }
                // Parent directories are created when needed because files can appear in the
                // stream without a directory entry before them.
                if (!dest.getParentFile().exists()) {
                    dest.getParentFile().mkdirs();
                }
                FileOutputStream fout = new FileOutputStream(dest);
                int len = 0;
                long total_len = ze.getSize();
                byte[] buf = new byte[8192];
                while ((len = zin.read(buf)) > 0) {
                    fout.write(buf, 0, len);
                }
                fout.flush();
                fout.close();

            }

        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the named analytics event with a single "type" attribute set to paramString2.
     */
    public static void onEvent(Context context, String paramString1, String paramString2) {
        HashMap localHashMap = new HashMap();
        localHashMap.put("type", paramString2);
        MobclickAgent.onEvent(context, paramString1, localHashMap);
    }

    /**
     * Any exception, including the package not being found, counts as not installed.
     */
    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
