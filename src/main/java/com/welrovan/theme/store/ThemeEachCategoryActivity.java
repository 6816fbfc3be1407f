/*
 * Lists the online themes of one category in a grid. onCreate takes the category name from the
 * "wallpaper_data" extra and calls loadThemes, which parses the cached theme config JSON, reading
 * "layer_themes" entries first and then "themes". Each entry becomes a ThemeItem, and themes whose
 * folder already exists under the current wallpaper directory are skipped. Items whose first
 * category matches the requested one fill the themes list, which is passed to ThemeGridAdapter2
 * and shuffled about one time in four. A receiver for theme installed and uninstalled broadcasts
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.corner.ui.BroadcastDispatcher;
import app.theme.ui.ThemeGridAdapter2;
import app.wallpaper2.WallpaperUtils;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import model.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout finishIcon;
    public TextView titleText;
    public GridView photoGrid;
    public String category;
    /**
     * Raw config text; null when reading it fails.
     */
    public String themeJson;
    public ProgressDialog progressDialog;
    /**
     * ThemeItem list handed to the adapter. loadThemes refills the same instance instead of
     * replacing it.
     */
    public ArrayList themes;
    public ThemeGridAdapter2 adapter;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Running position counter across both arrays. loadThemes never resets it, and it counts items
     * before the category filter, so the grid's positions can have gaps (for example 0, 4, 7) and
     * a second load keeps counting up.
     */
    public int themeIndex = 0;
    public final Handler handler = new Handler();
    public BroadcastDispatcher themeChangeReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme folders must exist before loadThemes checks for installed ones.
        WallpaperUtils.createWallpaperDirs();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_each_category_activity);
        Window window = getWindow();
        // opaque status bar drawn in the accent color
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        finishIcon = (LinearLayout) findViewById(R.id.finish_icon);
        titleText = (TextView) findViewById(R.id.wallpaper_each_category_title_text);
        photoGrid = (GridView) findViewById(R.id.photo_grid);

        // If the extra is missing, category.trim() throws inside loadThemes as soon as an item
        // with a category is filtered, which leaves the grid empty.
        category = (String) getIntent().getSerializableExtra("wallpaper_data");

        titleText.setText(category);

        // Parsing runs on the main thread and finishes before the adapter is built.
        loadThemes();

        finishIcon.setOnClickListener(this);

        // Releases any earlier adapter before a new one wraps the same list.
        if (adapter != null) {
            adapter.release();
        }
        adapter = new ThemeGridAdapter2(this, themes);
        photoGrid.setNumColumns(this.getResources().getInteger(R.integer.theme_grid_columns_online));
        photoGrid.setAdapter(adapter);

        // Listens for both the installed and the uninstalled action, not exported.
        themeChangeReceiver = new BroadcastDispatcher(this, 5);
        IntentFilter themeFilter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        themeFilter.addAction("com.welrovan.themeaction_installed_theme");
        ContextCompat.registerReceiver(this, themeChangeReceiver, themeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the list the adapter shares, then releases the adapter.
        if (themes != null) {
            themes.clear();
        }

        if (adapter != null) {
            adapter.release();
        }

        unregisterReceiver(themeChangeReceiver);
    }

    public final void loadThemes() {
        if (themes == null) {
            themes = new ArrayList();
        } else {
            themes.clear();
        }

        themeJson = null;
        try {
            // A failed read leaves themeJson null, so nothing is added and the grid shows nothing.
            themeJson = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
        }

        if (themeJson != null) {
            final ArrayList<ThemeItem> temp = new ArrayList<ThemeItem>();

            try {
                final JSONObject jsonObject = new JSONObject(themeJson);

                // "layer_themes" is optional and its entries come before the main list.
                final JSONArray staggeredArray = jsonObject.optJSONArray("layer_themes");
                if (staggeredArray != null && staggeredArray.length() > 0) {
                    for (int i = 0; i < staggeredArray.length(); i++) {
                        final JSONObject jsonData = staggeredArray.getJSONObject(i);
                        final ThemeItem themeBean = new ThemeItem();

                        // These are references to the item's own lists, so clearing or adding
                        // through them changes the ThemeItem directly.
                        List<String> categoryNames = themeBean.categories;
                        ArrayList<String> previewUrl = themeBean.previews920;
                        ArrayList<String> previewUrlOld = themeBean.previews;
                        themeBean.name = jsonData.optString("theme_name");
                        themeBean.dir = WallpaperUtils.currentName;
                        themeBean.zipSize = jsonData.optDouble("zip_size");
                        themeBean.themeId = jsonData.optInt("theme_id");
                        themeBean.likeCount = jsonData.optInt("theme_like");
                        // A theme is prime when prime_tag is 1. One host package marks every theme
                        // prime.
                        themeBean.isPrime = jsonData.optInt("prime_tag") == 1;
                        if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                            themeBean.isPrime = true;
                        }

                        previewUrlOld.clear();
                        final JSONArray previewArray = jsonData.optJSONArray("theme_preview");

                        if (previewArray != null) {
                            for (int k = 0; k < previewArray.length(); k++) {
                                String str = previewArray.getString(k);
                                // URL punctuation in the allowed set is kept, so only other
                                // characters are escaped. For example, "a b.jpg" becomes
                                // "a%20b.jpg".
                                str = Uri.encode(str, "-![.:/,%?&=]");
                                // Marker entries are used only by one host package; other packages
                                // drop them. The marker and any query are removed, and the earlier
                                // entry equal to the result is replaced by the full marked URL.
                                // For example, "x/p1.jpg" is replaced by
                                // "x/ZZZ_winner_p1.jpg?v=2". With no match, the marked URL is
                                // dropped.
                                if (str.contains("ZZZ_winner_")) {
                                    if ("com.winner.launcher".equals(getPackageName())) {
                                        String localUrl = str.replace("ZZZ_winner_", "");
                                        Pattern p = Pattern.compile("\\?.*");
                                        Matcher m = p.matcher(localUrl);
                                        localUrl = m.replaceAll("");
                                        for (int i9 = 0; i9 < previewUrlOld.size(); i9++) {
                                            String localStr = previewUrlOld.get(i9);
                                            if (TextUtils.equals(localStr, localUrl)) {
                                                previewUrlOld.set(i9, str);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    previewUrlOld.add(str);
                                }
                            }
                        }

                        // The 9:20 previews go through the same steps into previews920.
                        final JSONArray previewLongArray = jsonData.optJSONArray("theme_preview_9-20");
                        if (previewLongArray != null) {
                            for (int k = 0; k < previewLongArray.length(); k++) {
                                String str = previewLongArray.getString(k);
                                str = Uri.encode(str, "-![.:/,%?&=]");
                                if (str.contains("ZZZ_winner_")) {
                                    if ("com.winner.launcher".equals(getPackageName())) {
                                        String localUrl = str.replace("ZZZ_winner_", "");
                                        Pattern p = Pattern.compile("\\?.*");
                                        Matcher m = p.matcher(localUrl);
                                        localUrl = m.replaceAll("");
                                        for (int i9 = 0; i9 < previewUrl.size(); i9++) {
                                            String localStr = previewUrl.get(i9);
                                            if (TextUtils.equals(localStr, localUrl)) {
                                                previewUrl.set(i9, str);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    previewUrl.add(str);
                                }
                            }
                        }

                        if (!previewUrlOld.isEmpty()) {
                            // The thumbnail URL is the first plain preview; it stays unset when
                            // there are none.
                            themeBean.previewUrl = previewUrlOld.get(0);
                        }

                        categoryNames.clear();
                        // "category_name" is required. If it is missing, an exception ends all
                        // parsing, including the items that follow.
                        final JSONArray categoryArray = jsonData.getJSONArray("category_name");
                        for (int k = 0; k < categoryArray.length(); k++) {
                            categoryNames.add(categoryArray.getString(k));
                        }

                        if (!categoryNames.isEmpty()) {
                            // Only the first category is stored, and the later filter compares
                            // against that one alone.
                            themeBean.category = categoryNames.get(0);
                        }

                        themeBean.badge = jsonData.optInt("new_hot_tag");

                        themeBean.zipUrl = Uri.encode(jsonData.optString("zip_url"), "-![.:/,%?&=]");
                        themeBean.isOnline = true;
                        // The package name is the prefix plus the theme name, and the substring
                        // recovers the name. "Ocean" gives the folder currentName + "Ocean", and
                        // if that folder exists the item is skipped as already present.
                        themeBean.packageName = "com.welrovan.theme." + themeBean.name;
                        final String themePkg = themeBean.packageName.substring("com.welrovan.theme.".length());
                        final File themeFolder = new File(themeBean.dir + themePkg);
                        if (themeFolder.exists()) {
                            continue;
                        }

                        themeBean.position = themeIndex++;
                        temp.add(themeBean);
                    }
                }

                // "themes" is required. If it is missing, the parse ends before the filter runs,
                // so even the layer items already collected never reach the grid. Each entry is
                // handled exactly like a layer entry.
                final JSONArray jsonArray = jsonObject.getJSONArray("themes");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonData = jsonArray.getJSONObject(i);
                    final ThemeItem themeBean = new ThemeItem();

                    List<String> categoryNames = themeBean.categories;
                    ArrayList<String> previewUrl = themeBean.previews920;
                    ArrayList<String> previewUrlOld = themeBean.previews;
                    themeBean.name = jsonData.optString("theme_name");
                    themeBean.dir = WallpaperUtils.currentName;
                    themeBean.zipSize = jsonData.optDouble("zip_size");
                    themeBean.themeId = jsonData.optInt("theme_id");
                    themeBean.likeCount = jsonData.optInt("theme_like");
                    themeBean.isPrime = jsonData.optInt("prime_tag") == 1;
                    if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                        themeBean.isPrime = true;
                    }

                    previewUrlOld.clear();
                    final JSONArray previewArray = jsonData.optJSONArray("theme_preview");

                    if (previewArray != null) {
                        for (int k = 0; k < previewArray.length(); k++) {
                            String str = previewArray.getString(k);
                            str = Uri.encode(str, "-![.:/,%?&=]");
                            if (str.contains("ZZZ_winner_")) {
                                if ("com.winner.launcher".equals(getPackageName())) {
                                    String localUrl = str.replace("ZZZ_winner_", "");
                                    Pattern p = Pattern.compile("\\?.*");
                                    Matcher m = p.matcher(localUrl);
                                    localUrl = m.replaceAll("");
                                    for (int i9 = 0; i9 < previewUrlOld.size(); i9++) {
                                        String localStr = previewUrlOld.get(i9);
                                        if (TextUtils.equals(localStr, localUrl)) {
                                            previewUrlOld.set(i9, str);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                previewUrlOld.add(str);
                            }
                        }
                    }

                    final JSONArray previewLongArray = jsonData.optJSONArray("theme_preview_9-20");
                    if (previewLongArray != null) {
                        for (int k = 0; k < previewLongArray.length(); k++) {
                            String str = previewLongArray.getString(k);
                            str = Uri.encode(str, "-![.:/,%?&=]");
                            if (str.contains("ZZZ_winner_")) {
                                if ("com.winner.launcher".equals(getPackageName())) {
                                    String localUrl = str.replace("ZZZ_winner_", "");
                                    Pattern p = Pattern.compile("\\?.*");
                                    Matcher m = p.matcher(localUrl);
                                    localUrl = m.replaceAll("");
                                    for (int i9 = 0; i9 < previewUrl.size(); i9++) {
                                        String localStr = previewUrl.get(i9);
                                        if (TextUtils.equals(localStr, localUrl)) {
                                            previewUrl.set(i9, str);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                previewUrl.add(str);
                            }
                        }
                    }

                    if (!previewUrlOld.isEmpty()) {
                        themeBean.previewUrl = previewUrlOld.get(0);
                    }

                    categoryNames.clear();
                    final JSONArray categoryArray = jsonData.getJSONArray("category_name");
                    for (int k = 0; k < categoryArray.length(); k++) {
                        categoryNames.add(categoryArray.getString(k));
                    }

                    if (!categoryNames.isEmpty()) {
                        themeBean.category = categoryNames.get(0);
                    }

                    themeBean.badge = jsonData.optInt("new_hot_tag");

                    themeBean.zipUrl = Uri.encode(jsonData.optString("zip_url"), "-![.:/,%?&=]");
                    themeBean.isOnline = true;
                    themeBean.packageName = "com.welrovan.theme." + themeBean.name;
                    final String themePkg = themeBean.packageName.substring("com.welrovan.theme.".length());
                    final File themeFolder = new File(themeBean.dir + themePkg);
                    if (themeFolder.exists()) {
                        continue;
                    }

                    themeBean.position = themeIndex++;
                    temp.add(themeBean);
                }

                // Comparison ignores case and the spaces around the requested name, so " Cute "
                // matches "cute". Items without a category never match.
                for (ThemeItem bean : temp) {
                    if (bean.category != null && bean.category.equalsIgnoreCase(category.trim())) {
                        themes.add(bean);
                    }
                }

                // One time in four the visible order is shuffled, while each item's position keeps
                // its original value.
                if (new Random().nextInt(4) == 0) {
                    Collections.shuffle(themes);
                }
            } catch (Exception e) {
                // Any parse error stops the load; items already added to themes stay in it.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The finish icon is the only view that uses this listener.
        if (id == R.id.finish_icon) {
            finish();
        }
    }
}
