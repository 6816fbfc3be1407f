/*
 * A single Runnable carries one of several unrelated jobs, chosen by the integer kind, using two
 * untyped slots (owner and payload) whose expected types depend on that kind. run() casts the
 * slots and dispatches: starting an activity, loading online themes into a list, reacting to
 * picker and crop load progress, gathering GIF images from the media store, running a wrapped
 * action and then a callback, forwarding a billing result, applying a downloaded live-wallpaper
 * background, or replaying an observer's current state. A caller must pair each kind with the
 * matching owner and payload types, or the casts throw ClassCastException. Theme loading appends
 * to the payload list and advances a counter held by the owner view.
 */
package app.background;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.android.wallpaperpicker.WallpaperCropActivity;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.gallery.imageselector.entry.Image;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.AppSortComparator;
import com.welrovan.theme.ThemeIconManager;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import app.billing.BillingManager;
import app.util4.StringCallback;
import app.wallpaper3.AppUtils;
import concurrent.ExecutorProvider;
import crop.CropLoadRequest;
import loader.ImageLoadCallback;
import observer.Observer;
import observer.ObserverImpl;
import picker.LoadState;
import state.CallbackException;
import state.ObserverEntry;
import state.ObserverRegistry;
import state.StateInfo;
import state.StorageCardHolder;
import model.ThemeItem;
import app.util.LauncherHelper;
import app.wallpaper2.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All three fields are final and set once by either constructor, so an instance can be posted to
 * another thread without further setup.
 */
public final class ThemeTask implements Runnable {
    /**
     * Values 0 to 7 pick a specific job in run(); any other value falls through to the observer
     * replay branch.
     */
    public final int kind;
    /**
     * Its type depends on kind, for example the Context to start from for kind 7, or the
     * destination theme list for kind 6.
     */
    public final Object payload;
    /**
     * Its type depends on kind, for example the Intent for kind 7, or the ThemeLatestView for kind
     * 6.
     */
    public final Object owner;

    /**
     * Argument order here is kind, owner, payload; the other constructor takes payload first and
     * kind third, so check which one a call site uses.
     */
    public ThemeTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final int task = this.kind;
        switch (task) {
            case 7: {
                // A failure to start the activity, such as no matching activity, is printed and
                // swallowed so the running thread is not affected.
                try {
                    ((Context) this.payload).startActivity((Intent) this.owner);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 6: {
                // Owner must be a ThemeLatestView and payload the ArrayList of ThemeItem that
                // receives the results.
                loadThemes();
                return;
            }
            case 5: {
                LoadState loadState = (LoadState) this.payload;
                // Only load state 2 marks the picker as loaded; every other state leaves it
                // unchanged.
                if (loadState.state == 2) {
                    WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) this.owner;
                    wallpaperPickerActivity.setLoaded(true);
                }
                return;
            }
            case 4: {
                WallpaperCropActivity wallpaperCropActivity = (WallpaperCropActivity) this.owner;
                // Identity comparison: the progress view is shown only if this request is still
                // the activity's current load, so a task for a superseded request does nothing.
                if (wallpaperCropActivity.currentLoad == (CropLoadRequest) this.payload) {
                    wallpaperCropActivity.progressView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 3: {
                Context context = (Context) this.payload;
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Selects only rows whose MIME type is image/gif, ordered oldest first by
                // date_added; the reversal below turns this into newest first.
                Cursor cursor = context.getContentResolver().query(contentUri, new String[]{"_data", "_display_name", "date_added", "_id"}, "mime_type = ?", new String[]{"image/gif"}, "date_added");
                // Each element is an Image built from one cursor row.
                ArrayList images = new ArrayList();
                // A null cursor still yields an empty list, which flows on to the grouping and the
                // callback.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A row whose columns cannot be read is printed and skipped, so one bad
                        // row does not lose the rest.
                        try {
                            String dataPath = cursor.getString(cursor.getColumnIndex("_data"));
                            String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            long timeStamp = cursor.getLong(cursor.getColumnIndex("date_added"));
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            // The content URI is built from the row id, e.g. id 42 becomes the
                            // external images URI with /42 appended.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                            images.add(new Image(dataPath, timeStamp, displayName, 1L, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Per-row exceptions are caught inside the loop, so the loop always ends
                    // normally and reaches this close.
                    cursor.close();
                }

                // Reversing before grouping makes each folder newest first: rows added at times
                // 10, 20, 30 become 30, 20, 10.
                Collections.reverse(images);
                ArrayList folders = WallpaperUtils.groupImagesByFolder(context, images, false);
                ((ImageLoadCallback) this.owner).onFoldersLoaded(folders);
                return;
            }
            case 2: {
                ((Runnable) this.payload).run();
                StringCallback stringCallback = (StringCallback) this.owner;
                // Owner may be null, in which case only the action runs; otherwise the callback
                // receives an empty string.
                if (stringCallback != null) {
                    stringCallback.back("");
                }
                return;
            }
            case 1: {
                com.android.billingclient.api.b billingClient = (com.android.billingclient.api.b) this.payload;
                com.android.billingclient.api.i_2 billingResult = (com.android.billingclient.api.i_2) this.owner;
                // The listener is reached through fields of the payload; when it is null the
                // result is dropped and only a log line is written.
                if ((BillingManager) billingClient.d.c != null) {
                    ((BillingManager) billingClient.d.c).onPurchasesUpdated(billingResult, null);
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 0: {
                WallpaperEntry wallpaperEntry = (WallpaperEntry) this.payload;
                String path = wallpaperEntry.backgroundPath;
                // The background path is relative to the store's storage folder, e.g. storagePath
                // /x and path a/b.jpg give /x/a/b.jpg.
                File file = new File(KKStoreTabHostActivity.storagePath + File.separator + path);
                // If the file has not been downloaded yet, nothing is stored or applied and the
                // task returns silently.
                if (file.exists()) {
                    WallpaperListAdapter adapter = (WallpaperListAdapter) this.owner;
                    // The relative path, not the full file path, is stored before the live
                    // wallpaper service class is requested.
                    LauncherHelper.setXpzriaOneBackgroundPath(adapter.context, path);
                    LauncherHelper.setLiveWallpaper(adapter.context, XperiaZ01WallpaperServices.class);
                    return;
                }
                return;
            }
            default: {
                // Payload must be an ObserverImpl and owner a StorageCardHolder for this branch.
                ObserverImpl observer = (ObserverImpl) (Observer) this.payload;
                // This check runs before either lock is taken.
                observer.gate.check();
                // Locks are taken in the order observer lock, then holder; any code that takes
                // both should keep this order to avoid deadlock.
                synchronized (observer.lock) {
                    synchronized ((StorageCardHolder) this.owner) {
                        ObserverRegistry registry = ((StorageCardHolder) this.owner).registry;
                        Observer target = (Observer) this.payload;
                        // A fresh entry with the direct executor is built only to test membership;
                        // it is never added to the registry here.
                        ObserverEntry entry = new ObserverEntry(target, ExecutorProvider.direct);

                        // Replay happens only while this observer is still registered, so an
                        // observer removed before the task ran receives nothing.
                        if (registry.entries.contains(entry)) {
                            StorageCardHolder storageCardHolder = (StorageCardHolder) this.owner;
                            Observer registered = (Observer) this.payload;
                            try {
                                StateInfo currentState = storageCardHolder.currentState;
                                ObserverImpl registeredImpl = (ObserverImpl) registered;
                                // The current state is delivered with code 5 while both locks are
                                // still held.
                                registeredImpl.deliver(currentState, 5);
                            } catch (Throwable throwable) {
                                // Any throwable from the observer, errors included, is wrapped in
                                // CallbackException, which also skips the dispatchPending call
                                // that follows.
                                throw new CallbackException(throwable);
                            }
                        }
                        ((StorageCardHolder) this.owner).dispatchPending();
                    }
                }
                return;
            }
        }
    }

    /**
     * Reads the theme config JSON, builds ThemeItem entries from its layer_themes and themes
     * arrays, keeps online themes that are not yet on disk, then appends the Latest ones to the
     * payload list and orders them. Every failure is caught here; a parse failure leaves the
     * payload list untouched, though the owner's theme index may already have advanced.
     */
    private final void loadThemes() {
        String one = null;
        try {
            // A failed read is treated like an empty config: the method returns before touching
            // the payload list.
            one = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(one)) return;
        ArrayList<ThemeItem> releaseT = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(one);
            // layer_themes is optional, while themes below is required; getJSONArray throws if it
            // is missing, which ends the load with nothing appended.
            JSONArray layerArray = root.optJSONArray("layer_themes");
            // Its context supplies the package name for the host checks, and its themeIndex
            // counter supplies item positions.
            ThemeLatestView latestView = (ThemeLatestView) this.owner;
            if (layerArray != null && layerArray.length() > 0) {
                ThemeItem t2;
                ArrayList<String> categories, previews, longPreviews;
                String preview, icon;
                for (int i = 0; i < layerArray.length(); i++) {
                    JSONObject obj = layerArray.getJSONObject(i);
                    t2 = new ThemeItem();
                    categories = t2.categories;/*分类*/
                    longPreviews = t2.previews920;
                    previews = t2.previews;
                    // A missing theme_name reads as an empty string, which still produces a
                    // prefixed package name later.
                    t2.name = obj.optString("theme_name");
                    // Each item's folder is taken from WallpaperUtils.currentName at parse time.
                    t2.dir = WallpaperUtils.currentName;
                    t2.themeId = obj.optInt("theme_id");
                    // Missing numeric keys read as 0 through the opt getters, and as 0.0 for
                    // zip_size.
                    t2.likeCount = obj.optInt("theme_like");
                    t2.zipSize = obj.optDouble("zip_size");
                    // isPrime is true only when prime_tag equals 1; a missing key reads as 0, so
                    // false.
                    t2.isPrime = obj.optInt("prime_tag") == 1;
                    // For one specific host package every theme is flagged prime, whatever
                    // prime_tag says.
                    if ("launcher.mi.launcher.v2".equals(latestView.getContext().getPackageName())) {
                        t2.isPrime = true;
                    }
                    JSONArray jsonPreviewArray = obj.optJSONArray("theme_preview");
                    if (jsonPreviewArray != null) {
                        for (int m = 0; m < jsonPreviewArray.length(); m++) {
                            preview = jsonPreviewArray.getString(m);
                            // Each preview URL goes through encodeUrl, and a null result is
                            // dropped.
                            icon = ThemeIconManager.encodeUrl(preview);
                            if (icon != null) {
                                // URLs carrying the ZZZ_winner_ marker are never added on their
                                // own: for one host package they replace a matching earlier
                                // preview, and for every other package they are discarded.
                                if (icon.contains("ZZZ_winner_")) {
                                    String pkg1 = latestView.context.getPackageName();
                                    //winner自己的图替换进去
                                    if ("com.winner.launcher".equals(pkg1)) {
                                        String s = icon.replace("ZZZ_winner_", "");
                                        /*去除URL参数*/
                                        final String patternStr = "\\?.*";
                                        // The pattern removes everything from the first question
                                        // mark on, so marker URL x/ZZZ_winner_a.jpg?v=2 becomes
                                        // x/a.jpg after both steps.
                                        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(patternStr);
                                        java.util.regex.Matcher matcher = pattern.matcher(s);
                                        String httpUrl1 = matcher.replaceAll("");
                                        for (int z = 0, siz = previews.size(); z < siz; z++) {
                                            // Matching uses contains, and only previews already
                                            // added are searched, so the unmarked URL must come
                                            // earlier in the array than its marked twin for the
                                            // swap to happen.
                                            if (previews.get(z).contains(httpUrl1)) {
                                                // The stored replacement keeps both the marker and
                                                // the query string.
                                                previews.set(z, icon);//用winner自己的图替换进去
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    previews.add(icon);
                                }
                            }
                        }
                    }
                    // The long preview list follows the same marker rules, except that a match
                    // must equal the stripped URL exactly rather than contain it.
                    JSONArray jsonPreviewArray_9_20 = obj.optJSONArray("theme_preview_9-20");
                    if (jsonPreviewArray_9_20 != null) {
                        for (int m = 0, siz = jsonPreviewArray_9_20.length(); m < siz; m++) {
                            preview = jsonPreviewArray_9_20.getString(m);
                            icon = ThemeIconManager.encodeUrl(preview);
                            if (icon.contains("ZZZ_winner_")) {
                                String pkg = latestView.getContext().getPackageName();
                                if ("com.winner.launcher".equals(pkg)) {
                                    String s = icon.replace("ZZZ_winner_", "");
                                    final String patternStr = "\\?.*";
                                    java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(patternStr);
                                    java.util.regex.Matcher matcher = pattern.matcher(s);
                                    String httpUrl1 = matcher.replaceAll("");
                                    for (int z = 0, siz1 = longPreviews.size(); z < siz1; z++) {
                                        if (TextUtils.equals(longPreviews.get(z), httpUrl1)) {
                                            longPreviews.set(z, icon);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                longPreviews.add(icon);
                            }
                        }
                    }
                    // An item with no usable preview is dropped; otherwise its first preview
                    // becomes previewUrl.
                    if (previews != null) {
                        if (previews.size() <= 0) {
                            continue;
                        }
                        t2.previewUrl = previews.get(0);
                    }
                    // Cleared first so the list holds only this entry's categories.
                    categories.clear();
                    // category_name is required: getJSONArray throws when it is absent, which
                    // aborts the whole load, not just this item.
                    JSONArray jsonTagArray = obj.getJSONArray("category_name");
                    for (int z = 0, m = jsonTagArray.length(); z < m; z++) {
                        categories.add(jsonTagArray.getString(z));
                    }
                    if (categories != null) {
                        // An empty category array also drops the item; the first category is the
                        // one later compared with Latest.
                        if (categories.size() <= 0) {
                            continue;
                        }
                        t2.category = categories.get(0);
                    }
                    // Only items with a non-empty encoded zip URL are kept; these are marked
                    // online and given a package name built by prefixing the theme name.
                    t2.zipUrl = ThemeIconManager.encodeUrl(obj.optString("zip_url"));
                    if (!TextUtils.isEmpty(t2.zipUrl)) {
                        t2.isOnline = true;
                        t2.packageName = "com.welrovan.theme." + t2.name;//文件夹名
                        // substring(19) strips the 19-character prefix added on the line above, so
                        // theme name Ocean gives the folder path dir + Ocean.
                        String p3 = t2.dir + t2.packageName.substring(19);//去掉"com.welrovan.theme."
                        File file = new File(p3);
                        // An existing folder means the theme is already on disk, so it is left out
                        // of the online list.
                        if (!file.exists()) {
                            // Positions come from the view's shared counter, which keeps rising
                            // across both arrays and across repeated loads, and stays advanced
                            // even if a later exception discards the results.
                            t2.position = latestView.themeIndex++;
                            releaseT.add(t2);
                        }
                    }
                }
            }
            // The second pass repeats the parsing of the first and also collects tag_category
            // tags.
            JSONArray jsonArray = root.getJSONArray("themes");
            ArrayList<String> tags, categories;
            ArrayList<String> longPreviews, previews;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ThemeItem t2 = new ThemeItem();
                tags = t2.tags;/*标签*/
                categories = t2.categories;
                longPreviews = t2.previews920;
                previews = t2.previews;
                /*主题名*/
                t2.name = obj.optString("theme_name");
                String currentName = WallpaperUtils.currentName;
                t2.dir = currentName;
                t2.themeId = obj.optInt("theme_id");//主题唯一ID
                t2.likeCount = obj.optInt("theme_like");//Like
                t2.zipSize = obj.optDouble("zip_size");//zip包尺寸大小
                t2.isPrime = obj.optInt("prime_tag") == 1;//免费 付费下载
                if ("launcher.mi.launcher.v2".equals(latestView.getContext().getPackageName())) {
                    t2.isPrime = true;
                }
                // Tags are filled only in this pass; items from layer_themes keep an empty tag
                // list.
                tags.clear();
                JSONArray jsonTagArray = obj.optJSONArray("tag_category");//标签数组
                if (jsonTagArray != null) {
                    for (int m = 0; m < jsonTagArray.length(); m++) {
                        tags.add(jsonTagArray.getString(m));
                    }
                }
                JSONArray jsonPreviewArray = obj.optJSONArray("theme_preview");
                // In this pass the host-package check reads the package name from the view's
                // context field.
                Context context = latestView.context;

                if (jsonPreviewArray != null) {
                    for (int m = 0; m < jsonPreviewArray.length(); m++) {
                        String string = jsonPreviewArray.getString(m);
                        String encodeUrl = ThemeIconManager.encodeUrl(string);
                        if (encodeUrl != null) {
                            if (encodeUrl.contains("ZZZ_winner_")) {
                                String pkg = context.getPackageName();
                                if ("com.winner.launcher".equals(pkg)) {
                                    String s = encodeUrl.replace("ZZZ_winner_", "");
                                    final String patternStr = "\\?.*";
                                    java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(patternStr);
                                    java.util.regex.Matcher matcher = pattern.matcher(s);
                                    String httpUrl1 = matcher.replaceAll("");
                                    for (int y = 0, siz = previews.size(); y < siz; y++) {
                                        String httpUrl2 = previews.get(y);
                                        if (httpUrl2.contains(httpUrl1)) {
                                            previews.set(y, encodeUrl);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                previews.add(encodeUrl);//缩略图
                            }
                        }
                    }
                }
                JSONArray jsonPreviewArray_9_20 = obj.optJSONArray("theme_preview_9-20");//长条图
                if (jsonPreviewArray_9_20 != null) {
                    for (int m = 0; m < jsonPreviewArray_9_20.length(); m++) {
                        String preUrl = jsonPreviewArray_9_20.getString(m);
                        String mUrl = ThemeIconManager.encodeUrl(preUrl);
                        if (mUrl.contains("ZZZ_winner_")) {
                            String pkg = context.getPackageName();
                            if ("com.winner.launcher".equals(pkg)) {
                                String s = mUrl.replace("ZZZ_winner_", "");
                                final String patternStr = "\\?.*";
                                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(patternStr);
                                java.util.regex.Matcher matcher = pattern.matcher(s);
                                String httpUrl1 = matcher.replaceAll("");
                                for (int y = 0, siz = longPreviews.size(); y < siz; y++) {
                                    String httpUrl2 = longPreviews.get(y);
                                    if (TextUtils.equals(httpUrl2, httpUrl1)) {
                                        longPreviews.set(y, mUrl);
                                        break;
                                    }
                                }
                            }
                        } else {
                            longPreviews.add(mUrl);
                        }
                    }
                }
                if (previews != null) {
                    if (previews.size() <= 0) {
                        continue;
                    }
                    t2.previewUrl = previews.get(0);
                }
                categories.clear();
                JSONArray jsonArray_cate = obj.getJSONArray("category_name");//分类
                for (int y = 0, siz = jsonArray_cate.length(); y < siz; y++) {
                    categories.add(jsonArray_cate.getString(y));
                }

                if (categories != null) {
                    if (categories.size() <= 0) {
                        continue;
                    }
                    t2.category = categories.get(0);
                }
                String url = obj.optString("zip_url");
                t2.zipUrl = ThemeIconManager.encodeUrl(url);
                if (!TextUtils.isEmpty(t2.zipUrl)) {
                    t2.isOnline = true;
                    t2.packageName = "com.welrovan.theme." + t2.name;//文件夹名
                    // The same 19-character strip as in the first pass, giving dir + theme name.
                    String f = t2.dir + t2.packageName.substring(19);//去掉com.launcher.theme.
                    File file = new File(f);
                    if (!file.exists()) {
                        t2.position = latestView.themeIndex++;
                        releaseT.add(t2);
                    }
                }
            }

            // The payload is the caller's list; items are appended to it directly, so earlier
            // contents stay and take part in the shuffle or sort below.
            ArrayList<ThemeItem> latestThemes = (ArrayList<ThemeItem>) this.payload;
            final ArrayList<ThemeItem> mt = latestThemes;
            ArrayList<ThemeItem> taggedThemes = new ArrayList<>();
            collect:
            for (ThemeItem item : releaseT) {
                // 按标签筛选（筛选词为空时跳过）
                if (!TextUtils.isEmpty("")) {
                    for (String tag : item.tags) {
                        if ("".contains(tag)) {
                            mt.add(item);
                            taggedThemes.add(item);
                            continue collect;
                        }
                    }
                }
                // Items whose first category equals Latest, ignoring case, are appended to the
                // payload list.
                if (item.category.equalsIgnoreCase("Latest")) {
                    mt.add(item);
                }
            }
            // Ordering and the extra entries apply only when the list holds at least one item.
            final boolean is1 = AppUtils.isNotEmpty(mt);
            if (is1) {
                SharedPreferences prefs = latestView.context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                int latestSort = 0;
                try {
                    // theme_latest_sort 0 shuffles, 1 sorts with AppSortComparator(3), and any
                    // other value keeps insertion order.
                    latestSort = prefs.getInt("theme_latest_sort", 0);
                } catch (Exception e) {
                    // A value stored under another type makes getInt throw; the key is then
                    // removed and the default 0, shuffle, applies.
                    prefs.edit().remove("theme_latest_sort").apply();
                }
                if (latestSort == 0) {
                    Collections.shuffle(mt);
                    boolean is = AppUtils.isNotEmpty(taggedThemes);
                    if (is) {
                        Collections.shuffle(taggedThemes);
                        if (TextUtils.equals("", "Win") || taggedThemes.size() <= 2) {
                            mt.removeAll(taggedThemes);//清除掉存在的
                            mt.addAll(0, taggedThemes);
                        } else {
                            Collections.swap(mt, 0, mt.indexOf(taggedThemes.get(0)));
                            Collections.swap(mt, 1, mt.indexOf(taggedThemes.get(1)));
                        }

                    }
                } else if (latestSort == 1) {
                    Collections.sort(mt, new AppSortComparator(3));
                }
                // For one host package, four fixed entries are inserted at random positions after
                // ordering, so they are not themselves shuffled or sorted.
                if ("launcher.mi.launcher.v2".equals(latestView.getContext().getPackageName())) {
                    ThemeItem themeItem1 = new ThemeItem();
                    themeItem1.name = "MIUI Light Luxury";
                    themeItem1.packageName = latestView.getContext().getPackageName() + ".Mi10";
                    themeItem1.applied = false;
                    themeItem1.previews.add("https://theme.example/constellation_theme/miui_preview_defalut_2.jpg");
                    themeItem1.previewUrl = "https://theme.example/constellation_theme/miui_preview_defalut_2.jpg";
                    themeItem1.dir = WallpaperUtils.currentName;
                    themeItem1.isOnline = true;
                    // All fixed entries take the current themeList size as their position, so they
                    // share the same value.
                    themeItem1.position = latestView.themeList.size();
                    themeItem1.zipSize = 0.12d;
                    themeItem1.wallpaperResId = R.drawable.wallpaper_default;
                    themeItem1.likeCount = 7398;
                    themeItem1.onlineLikeNum = 7398;
                    // Unlike the other three, this entry has no zip URL, is flagged as an in-app
                    // theme and uses a bundled wallpaper drawable.
                    themeItem1.isInAppTheme = true;

                    ThemeItem themeItem2 = new ThemeItem();
                    themeItem2.name = "MIUI Man";
                    themeItem2.packageName = "com.welrovan.theme.MIUI Man";
                    themeItem2.isOnline = true;
                    themeItem2.zipUrl = "https://theme.example/constellation_theme/MIUI Man.zip";
                    themeItem2.previews.add("https://theme.example/constellation_theme/miui_preview_man_2.jpg");
                    themeItem2.previewUrl = "https://theme.example/constellation_theme/miui_preview_man_2.jpg";
                    themeItem2.dir = WallpaperUtils.currentName;
                    themeItem2.applied = false;
                    themeItem2.position = latestView.themeList.size();
                    themeItem2.likeCount = 5342;
                    themeItem2.zipSize = 0.12d;

                    ThemeItem themeItem4 = new ThemeItem();
                    themeItem4.name = "MIUI Lady";
                    themeItem4.packageName = "com.welrovan.theme.MIUI Lady";
                    themeItem4.isOnline = true;
                    themeItem4.zipUrl = "https://theme.example/constellation_theme/MIUI Lady.zip";
                    themeItem4.previews.add("https://theme.example/constellation_theme/miui_preview_lady_2.jpg");
                    themeItem4.previewUrl = "https://theme.example/constellation_theme/miui_preview_lady_2.jpg";
                    themeItem4.dir = WallpaperUtils.currentName;
                    themeItem4.applied = false;
                    themeItem4.position = latestView.themeList.size();
                    themeItem4.likeCount = 4811;
                    themeItem4.zipSize = 0.12d;

                    ThemeItem themeItem5 = new ThemeItem();
                    themeItem5.name = "MIUI Business";
                    themeItem5.packageName = "com.welrovan.theme.MIUI Business";
                    themeItem5.isOnline = true;
                    themeItem5.zipUrl = "https://theme.example/constellation_theme/MIUI Business.zip";
                    themeItem5.previews.add("https://theme.example/constellation_theme/miui_preview_business_2.jpg");
                    themeItem5.previewUrl = "https://theme.example/constellation_theme/miui_preview_business_2.jpg";
                    themeItem5.dir = WallpaperUtils.currentName;
                    themeItem5.applied = false;
                    themeItem5.position = latestView.themeList.size();
                    themeItem5.zipSize = 0.13d;
                    themeItem5.likeCount = 3951;

                    // Each bound is one higher than the last to allow for the item just inserted;
                    // List.add needs an index no greater than the size, so these bounds need at
                    // least three items already in the list, or add throws after earlier inserts
                    // have landed.
                    mt.add(new Random().nextInt(4), themeItem5); // MIUI Business
                    mt.add(new Random().nextInt(5), themeItem2); // MIUI Man
                    mt.add(new Random().nextInt(6), themeItem4); // MIUI Lady
                    mt.add(new Random().nextInt(7), themeItem1); // MIUI Light Luxury
                }
            }
        } catch (Exception e) {
            // A parse failure leaves the payload list untouched, while a failure during ordering
            // or insertion leaves it partly updated.
            e.printStackTrace();
        }

    }

    /**
     * The boolean is ignored; it only sets this payload-first signature apart from the kind-first
     * one.
     */
    public ThemeTask(Object payload, Object owner, int kind, boolean ignored) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }
}
