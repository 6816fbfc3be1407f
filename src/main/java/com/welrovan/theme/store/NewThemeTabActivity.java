/*
 * Lists downloadable themes read from a JSON config and lets the user narrow them by labels.
 * onCreate asks ThemeConfigService for a fresh config, reads the label groups and the theme list
 * synchronously, and hands filteredThemes to the grid adapter and selectedLabels to the label
 * adapter. Both adapters work on those same list objects, so contents are changed in place and
 * then notified. allThemes keeps the unfiltered list, and onClick restores filteredThemes from it
 * when a label is removed before posting further work to a handler on a background HandlerThread.
 * The lists must exist before loadThemeConfig and loadThemes run, and onDestroy stops the thread
 * and unregisters the label receiver.
 */
package com.welrovan.theme.store;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.ThemeFilterHandler;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.FlowLayout;
import com.ixlevia.widget.ThemeFilterClickListener;
import com.weather.widget.ThemeReceiver;

import app.wallpaper3.AppUtils;

import ui.theme.NewThemeLabelAdapter;
import ui.theme.ThemePreviewAdapter;

import model.ThemeItem;

import app.preview.ThemeEventListener;

import app.theme.ui.FlowItemClickListener;
import app.theme.ui.ThemeMessageHandler;

import app.wallpaper2.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewThemeTabActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public LinearLayout rootLayout;
    public LinearLayout labelContainer;
    public LinearLayout noResultLayout;
    public ImageView filterIcon;
    public RecyclerView labelRecycler;
    public GridView themeGrid;
    public NewThemeLabelAdapter labelAdapter;
    public ThemePreviewAdapter themeGridAdapter;
    /**
     * Running index given to each theme that loadThemes keeps; it is never reset, so a second load
     * keeps counting from where the first stopped.
     */
    public int themeCounter = 0;
    /**
     * Labels chosen as filters, shared by reference with labelAdapter; onClick removes from it by
     * position.
     */
    public ArrayList<String> selectedLabels;
    public ArrayList<String> colorNames;
    public ArrayList<String> shapeNames;
    public ArrayList<String> styleNames;
    public ArrayList<String> lifeNames;
    public String selectedColor;
    public String selectedShape;
    public String selectedStyle;
    public String selectedLife;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public ThemeReceiver labelReceiver;
    public final ThemeEventListener downloadReceiver =
            new ThemeEventListener(this, 4);

    /**
     * The list the grid shows; loadThemes fills it and onClick resets it from allThemes.
     */
    public ArrayList<ThemeItem> filteredThemes;
    /**
     * Full list of themes not yet installed, copied from filteredThemes at the end of a successful
     * loadThemes.
     */
    public ArrayList<ThemeItem> allThemes;
    /**
     * Background thread whose looper runs filterHandler; it is started in onCreate and quit in
     * onDestroy.
     */
    public HandlerThread filterThread;
    public ThemeFilterHandler filterHandler;
    public final ThemeMessageHandler uninstallListener =
            new ThemeMessageHandler(this, 0);

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Reads the label config and fills the four label groups. If reading throws or yields null,
     * the method returns and the lists keep their previous contents. All four arrays are fetched
     * before any field is assigned, so a missing "Style", "Shape", "Color" or "Life" key leaves
     * every group unchanged, while an error converting one array leaves the groups assigned before
     * it updated.
     */
    public final void loadThemeConfig() {
        String jsonData = null;
        try {
            jsonData = ThemeConfigService.readThemeLabelConfig();
        } catch (Exception ignored) {
        }

        if (jsonData == null) {
            return;
        }

        try {
            JSONObject root = new JSONObject(jsonData);
            JSONObject data = root.getJSONObject("data");
            JSONArray styleArr = data.getJSONArray("Style");
            JSONArray shapeArr = data.getJSONArray("Shape");
            JSONArray colorArr = data.getJSONArray("Color");
            JSONArray lifeArr = data.getJSONArray("Life");

            this.styleNames = parseStringArray(styleArr);
            this.shapeNames = parseStringArray(shapeArr);
            this.colorNames = parseStringArray(colorArr);
            this.lifeNames = parseStringArray(lifeArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each element as a string, in order; an empty array gives an empty list.
     */
    public static ArrayList<String> parseStringArray(JSONArray array) throws JSONException {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.getString(i));
        }
        return result;
    }

    /**
     * Rebuilds filteredThemes and allThemes from the theme config, with "layer_themes" entries
     * placed before those of "themes". Items are collected in a local list and copied only at the
     * end. Any exception, including a missing "themes" array or a theme without "category_name" or
     * "tag_category", therefore leaves filteredThemes empty and allThemes untouched. The same
     * happens when the config cannot be read, since filteredThemes is cleared first.
     */
    public final void loadThemes() {
        if (this.filteredThemes.size() != 0) {
            this.filteredThemes.clear();
        }

        String jsonData = null;
        try {
            jsonData = ThemeConfigService.readThemeConfig();
        } catch (Exception ignored) {
        }

        if (jsonData == null) {
            return;
        }

        ArrayList<ThemeItem> items = new ArrayList<>();

        try {
            JSONObject root = new JSONObject(jsonData);

            // optJSONArray returns null when the key is missing or is not an array, so this block
            // is optional, unlike "themes" below.
            JSONArray layerThemes = root.optJSONArray("layer_themes");
            if (layerThemes != null && layerThemes.length() > 0) {
                for (int i = 0; i < layerThemes.length(); i++) {
                    JSONObject obj = layerThemes.getJSONObject(i);
                    ThemeItem item = new ThemeItem();
                    ArrayList<String> previews = item.previews;
                    ArrayList<String> previews920 = item.previews920;
                    ArrayList<String> categories = item.categories;
                    ArrayList<String> tags = item.tags;
                    item.name = obj.optString("theme_name");
                    // cachePath is the theme directory prefix, and the existence check below
                    // appends the name after "com.welrovan.theme.".
                    item.dir = WallpaperUtils.currentName;
                    // optInt and optDouble give 0 for a missing or non-numeric key, so a theme
                    // without an id gets themeId 0.
                    item.themeId = obj.optInt("theme_id");
                    item.likeCount = obj.optInt("theme_like");
                    item.zipSize = obj.optDouble("zip_size");
                    item.isPrime = obj.optInt("prime_tag") == 1;
                    // Every theme counts as prime when the app runs under the package named here,
                    // whatever "prime_tag" says.
                    if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                        item.isPrime = true;
                    }

                    previews.clear();
                    JSONArray pArr = obj.optJSONArray("theme_preview");
                    if (pArr != null) {
                        for (int j = 0; j < pArr.length(); j++) {
                            String url = pArr.getString(j);
                            // Percent-encodes every character except letters, digits and the
                            // listed ones. Because '%', '/', ':', '?', '&' and '=' stay as they
                            // are, existing escapes and URL structure survive, and "a b.jpg"
                            // becomes "a%20b.jpg".
                            String encoded = Uri.encode(url, "-![.:/,%?&=]");
                            if (encoded.contains("ZZZ_winner_")) {
                                if ("com.winner.launcher".equals(getPackageName())) {
                                    String target = encoded.replace("ZZZ_winner_", "");
                                    String cleaned = Pattern.compile("\\?.*").matcher(target).replaceAll("");
                                    // Only the first equal entry is replaced, and entries added
                                    // after the marked one are never compared.
                                    for (int k = 0; k < previews.size(); k++) {
                                        if (TextUtils.equals(previews.get(k), cleaned)) {
                                            previews.set(k, encoded);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                previews.add(encoded);
                            }
                        }
                    }

                    // The tall previews follow the same rules, kept in their own list.
                    JSONArray p920Arr = obj.optJSONArray("theme_preview_9-20");
                    if (p920Arr != null) {
                        for (int j = 0; j < p920Arr.length(); j++) {
                            String url = p920Arr.getString(j);
                            String encoded = Uri.encode(url, "-![.:/,%?&=]");
                            if (encoded.contains("ZZZ_winner_")) {
                                if ("com.winner.launcher".equals(getPackageName())) {
                                    String target = encoded.replace("ZZZ_winner_", "");
                                    String cleaned = Pattern.compile("\\?.*").matcher(target).replaceAll("");
                                    for (int k = 0; k < previews920.size(); k++) {
                                        if (TextUtils.equals(previews920.get(k), cleaned)) {
                                            previews920.set(k, encoded);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                previews920.add(encoded);
                            }
                        }
                    }

                    // previews is never null here, so only a theme with at least one preview
                    // gets a preview URL.
                    if (!previews.isEmpty()) {
                        item.previewUrl = previews.get(0);
                    }

                    categories.clear();
                    // getJSONArray throws when the key is missing, which aborts the whole load
                    // rather than skipping this one theme.
                    JSONArray catArr = obj.getJSONArray("category_name");
                    for (int j = 0; j < catArr.length(); j++) {
                        categories.add(catArr.getString(j));
                    }
                    // The first category becomes the theme's main category; with none it stays
                    // unset.
                    if (!categories.isEmpty()) {
                        item.category = categories.get(0);
                    }

                    tags.clear();
                    JSONArray tagArr = obj.getJSONArray("tag_category");
                    for (int j = 0; j < tagArr.length(); j++) {
                        tags.add(tagArr.getString(j));
                    }

                    String zipUrl = obj.optString("zip_url");
                    // Encoded with the same allowed set as the previews; a missing "zip_url" gives
                    // an empty string.
                    item.zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                    item.isOnline = true;
                    // The package name is built from the theme name, so two themes with the same
                    // name share a package name and an install directory.
                    item.packageName = "com.welrovan.theme." + item.name;

                    // substring(19) drops the "com.welrovan.theme." prefix, which is 19
                    // characters, leaving the theme name. Themes whose directory already exists
                    // are treated as installed and left out.
                    File themeDir = new File(item.dir + item.packageName.substring(19));
                    // Installed themes take no position, so the positions of listed themes stay
                    // consecutive, e.g. 0, 1, 2 even when a theme between them was skipped.
                    if (!themeDir.exists()) {
                        item.position = this.themeCounter++;
                        items.add(item);
                    }
                }
            }

            // Unlike "layer_themes", a missing "themes" key throws, and the load ends with nothing
            // listed.
            JSONArray themesArr = root.getJSONArray("themes");
            for (int i = 0; i < themesArr.length(); i++) {
                // Each entry goes through the same steps as a layer theme above.
                JSONObject obj = themesArr.getJSONObject(i);
                ThemeItem item = new ThemeItem();
                ArrayList<String> previews = item.previews;
                ArrayList<String> previews920 = item.previews920;
                ArrayList<String> categories = item.categories;
                ArrayList<String> tags = item.tags;
                item.name = obj.optString("theme_name");
                item.dir = WallpaperUtils.currentName;
                item.themeId = obj.optInt("theme_id");
                item.likeCount = obj.optInt("theme_like");
                item.zipSize = obj.optDouble("zip_size");
                item.isPrime = obj.optInt("prime_tag") == 1;
                if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                    item.isPrime = true;
                }

                previews.clear();
                JSONArray pArr = obj.optJSONArray("theme_preview");
                if (pArr != null) {
                    for (int j = 0; j < pArr.length(); j++) {
                        String url = pArr.getString(j);
                        String encoded = Uri.encode(url, "-![.:/,%?&=]");
                        if (encoded.contains("ZZZ_winner_")) {
                            if ("com.winner.launcher".equals(getPackageName())) {
                                String target = encoded.replace("ZZZ_winner_", "");
                                String cleaned = Pattern.compile("\\?.*").matcher(target).replaceAll("");
                                for (int k = 0; k < previews.size(); k++) {
                                    if (TextUtils.equals(previews.get(k), cleaned)) {
                                        previews.set(k, encoded);
                                        break;
                                    }
                                }
                            }
                        } else {
                            previews.add(encoded);
                        }
                    }
                }

                JSONArray p920Arr = obj.optJSONArray("theme_preview_9-20");
                if (p920Arr != null) {
                    for (int j = 0; j < p920Arr.length(); j++) {
                        String url = p920Arr.getString(j);
                        String encoded = Uri.encode(url, "-![.:/,%?&=]");
                        if (encoded.contains("ZZZ_winner_")) {
                            if ("com.winner.launcher".equals(getPackageName())) {
                                String target = encoded.replace("ZZZ_winner_", "");
                                String cleaned = Pattern.compile("\\?.*").matcher(target).replaceAll("");
                                for (int k = 0; k < previews920.size(); k++) {
                                    if (TextUtils.equals(previews920.get(k), cleaned)) {
                                        previews920.set(k, encoded);
                                        break;
                                    }
                                }
                            }
                        } else {
                            previews920.add(encoded);
                        }
                    }
                }

                if (!previews.isEmpty()) {
                    item.previewUrl = previews.get(0);
                }

                categories.clear();
                JSONArray catArr = obj.getJSONArray("category_name");
                for (int j = 0; j < catArr.length(); j++) {
                    categories.add(catArr.getString(j));
                }
                if (!categories.isEmpty()) {
                    item.category = categories.get(0);
                }

                tags.clear();
                JSONArray tagArr = obj.getJSONArray("tag_category");
                for (int j = 0; j < tagArr.length(); j++) {
                    tags.add(tagArr.getString(j));
                }

                String zipUrl = obj.optString("zip_url");
                item.zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                item.isOnline = true;
                item.packageName = "com.welrovan.theme." + item.name;

                File themeDir = new File(item.dir + item.packageName.substring(19));
                if (!themeDir.exists()) {
                    item.position = this.themeCounter++;
                    items.add(item);
                }
            }

            // Items reach filteredThemes only after both arrays parsed. allThemes then gets the
            // same items as a separate list, so later filtering of filteredThemes leaves it
            // intact.
            for (ThemeItem item : items) {
                this.filteredThemes.add(item);
            }
            this.allThemes.clear();
            this.allThemes.addAll(this.filteredThemes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills container with one selectable, animated TextView per label, replacing its previous
     * children. When selected is not null, it is a decimal index into allLabels and must lie
     * within the label count; "2" marks the third label.
     */
    public final void populateFilterLabels(ArrayList<String> allLabels, FlowLayout container, String selected) {
        int hPadding = (int) this.getResources().getDimension(R.dimen.new_theme_label_padding_left);
        int vPadding = (int) this.getResources().getDimension(R.dimen.new_theme_label_padding_top);
        int margin = (int) this.getResources().getDimension(R.dimen.new_theme_label_margins);

        // -2 is WRAP_CONTENT for both dimensions, and this single params object is shared by every
        // label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(0, 0, margin, margin);

        if (container != null) {
            container.removeAllViews();
        }

        for (int i = 0; i < allLabels.size(); i++) {
            TextView label = new TextView(this);
            label.setTextSize(14.0f);
            label.setText(allLabels.get(i));
            label.setMaxEms(10);
            label.setSingleLine();
            label.setTextColor(Color.rgb(66, 66, 66));
            label.setPadding(hPadding, vPadding, hPadding, vPadding);
            label.setLayoutParams(params);
            label.setBackgroundResource(R.drawable.new_theme_filter_selector);

            // The values 0, 1, 1 make each label grow from nothing to full size by the midpoint of
            // its animation and then hold; the fields keep only the last label's animators.
            this.scaleXAnimator = ObjectAnimator.ofFloat(label, "scaleX",
                    new float[]{0.0f, 1.0f, 1.0f});
            this.scaleYAnimator = ObjectAnimator.ofFloat(label, "scaleY",
                    new float[]{0.0f, 1.0f, 1.0f});
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(this.scaleXAnimator).with(this.scaleYAnimator);
            // Staggered length: label 0 runs 600 ms, label 1 680 ms and label 3 840 ms, so later
            // labels settle later.
            animSet.setDuration((i * 80) + 600);
            animSet.start();

            // The listener gets the container and the label's index, not its text.
            label.setOnClickListener(new FlowItemClickListener(container, i));
            container.addView(label);
        }

        if (selected != null) {
            TextView selectedLabel = (TextView) container.getChildAt(Integer.valueOf(selected));
            selectedLabel.setSelected(true);
            selectedLabel.setTextColor(container.getResources().getColor(R.color.new_theme_primary_color));
        }
    }

    @Override
    public void onClick(View clickView) {
        if (clickView.getId() != R.id.iv_new_theme_delete) {
            return;
        }

        int index = ((Integer) clickView.getTag()).intValue();
        this.selectedLabels.remove(index);

        if (this.labelAdapter != null) {
            this.labelAdapter.notifyDataSetChanged();
        }

        // filteredThemes is reset to the full list first, so filtering always starts from all
        // themes rather than from the previous result.
        this.filteredThemes.clear();
        this.filteredThemes.addAll(this.allThemes);

        // With no labels left, the full list is shown at once: the grid is made VISIBLE (0), and
        // the no-result view and label bar are made GONE (8).
        if (this.selectedLabels.size() == 0) {
            this.themeGrid.setVisibility(0);
            this.noResultLayout.setVisibility(8);
            this.labelContainer.setVisibility(8);

            if (this.themeGridAdapter != null) {
                this.themeGridAdapter.notifyDataSetChanged();
            }
        } else {
            // Otherwise message 6 goes to filterHandler, whose looper belongs to filterThread, so
            // its handling runs off the main thread.
            Message filterClearedMsg = Message.obtain();
            filterClearedMsg.what = 6;
            this.filterHandler.sendMessage(filterClearedMsg);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_theme_tab_activity);
        // 1 is SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(1);

        int currentVer = ThemeConfigService.configVersion;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The last saved config version, 0 when none is stored, travels with the service request.
        int savedVer = prefs.getInt("extra_theme_version", 0);

        Intent svc = new Intent(this, ThemeConfigService.class);
        svc.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
        svc.putExtra("extra_theme_version", savedVer);
        // startService returns at once, so the loads below run without waiting for this request.
        this.startService(svc);

        if (!AppUtils.isNetworkAvailable(this.getApplicationContext())) {
            WallpaperUtils.makeCompatResToast(this.getApplicationContext(),
                    R.string.network_error, 1).show();
            this.finish();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = this.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int width = display.getWidth();
        int height = display.getHeight();
        Math.sqrt((width * width) + (height * height));

        Window win = this.getWindow();
        if (win != null) {
            // With a null background the window itself paints nothing behind the layout.
            win.setBackgroundDrawable(null);
        }

        // These lists must exist before loadThemeConfig and loadThemes run, because both methods
        // call into filteredThemes and allThemes.
        this.selectedLabels = new ArrayList<>();
        this.colorNames = new ArrayList<>();
        this.shapeNames = new ArrayList<>();
        this.styleNames = new ArrayList<>();
        this.lifeNames = new ArrayList<>();

        if (this.filteredThemes != null) {
            this.filteredThemes.clear();
        } else {
            this.filteredThemes = new ArrayList<>();
        }

        if (this.allThemes != null) {
            this.allThemes.clear();
        } else {
            this.allThemes = new ArrayList<>();
        }

        // Labels load before themes, and both are read synchronously on the main thread.
        this.loadThemeConfig();
        this.loadThemes();

        this.rootLayout = findViewById(R.id.ll_new_theme_activity);
        this.labelRecycler = findViewById(R.id.rv_theme_label);
        this.labelContainer = findViewById(R.id.ll_label);
        this.filterIcon = findViewById(R.id.iv_theme_label_filter);
        this.themeGrid = findViewById(R.id.grid_view);
        this.noResultLayout = findViewById(R.id.ll_theme_filter_no_result);
        // The adapter holds filteredThemes itself, so the in-place updates elsewhere show after
        // notifyDataSetChanged.
        this.themeGridAdapter = new ThemePreviewAdapter(this, this.filteredThemes);
        this.themeGrid.setNumColumns(this.getResources().getInteger(R.integer.theme_grid_columns_latest));
        this.themeGrid.setAdapter(this.themeGridAdapter);

        LinearLayoutManager linearLayoutMgr = new LinearLayoutManager(this);
        // 0 is horizontal, so the selected labels scroll sideways.
        linearLayoutMgr.setOrientation(0);
        this.labelRecycler.setLayoutManager(linearLayoutMgr);
        this.labelRecycler.setNestedScrollingEnabled(false);

        ArrayList<String> labels = this.selectedLabels;
        NewThemeLabelAdapter newThemeLabelAdapter = new NewThemeLabelAdapter();
        newThemeLabelAdapter.context = this;
        newThemeLabelAdapter.items = labels;
        // Passing the activity as the listener routes delete clicks on labels to onClick.
        newThemeLabelAdapter.itemClickListener = this;
        this.labelAdapter = newThemeLabelAdapter;

        this.labelRecycler.setAdapter(newThemeLabelAdapter);

        this.filterIcon.setOnClickListener(
                new ThemeFilterClickListener(this, 9));

        this.filterThread = new HandlerThread("themeFilterThread");
        // start() must come first: getLooper waits for the started thread's looper and returns
        // null for a thread that was never started.
        this.filterThread.start();
        Looper filterLooper = this.filterThread.getLooper();
        this.filterHandler = new ThemeFilterHandler(this, filterLooper, 2);

        this.labelReceiver = new ThemeReceiver(this, 4);
        IntentFilter labelFilter = new IntentFilter(".action_theme_download_label");
        labelFilter.addAction("com.welrovan.themeaction_uninstalled_theme");
        // One receiver handles both the download-label and the uninstalled-theme actions;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, this.labelReceiver, labelFilter, 4);
    }

    @Override
    public final void onDestroy() {
        if (this.filteredThemes != null) {
            this.filteredThemes.clear();
        }
        // quit discards messages still queued for filterHandler, so a pending filter request is
        // dropped.
        this.filterThread.quit();
        this.unregisterReceiver(this.labelReceiver);
        super.onDestroy();
    }
}
