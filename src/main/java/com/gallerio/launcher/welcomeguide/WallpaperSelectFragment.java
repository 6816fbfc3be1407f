/*
 * Runs the wallpaper-choosing step: bundled wallpapers come from asset zips, extra ones from a
 * JSON config, and both are shown through Adapter. loadWallpapers unpacks each bundled zip into
 * its wallpaper directory, saves an item record with a preview, rebuilds wallpaperInfos from
 * preferences and finally sets wallpaperCopyState, which checkProgress polls once a second before
 * selecting the first entry. addMoreWallpaperItems fills the shared sWallpaperItems from a cached
 * file or a network request and calls onAddMore on registered fragments, which copy the items into
 * their own list and refresh the adapter. setPreviewView has to run before the poll sees the copy
 * finished, as that path calls applyWallpaper on displayView directly.
 */
package com.gallerio.launcher.welcomeguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.auto.wallpaper.ClickActionListener;
import com.welrovan.parallax.R;
import com.tortadex.wallpaper.WallpaperItem;
import com.gallerio.compat.LiveWallpaperDisplayView;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.databinding.WallpaperSelectLayoutBinding;

import app.wallpaper3.AppUtils;

import app.util4.StringCallback;

import app.util.LauncherHelper;

import net.NetUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperSelectFragment extends Fragment implements MoreWallpaperItemReqListener {

    /**
     * One-element array used as a mutable static flag; set true at the end of loadWallpapers
     * whether or not each copy succeeded, and read by checkProgress.
     */
    public final static Boolean[] wallpaperCopyState = new Boolean[]{Boolean.FALSE};

    /**
     * Keyed by wallpaper name; holds only the five bundled names found in saved preference data.
     */
    public final static HashMap<String, WallpaperItem> wallpaperInfos = new HashMap<>();

    /**
     * Shared across fragments and only filled while empty; code that adds to or checks it
     * synchronizes on the list itself.
     */
    public final static ArrayList<WallpaperItem> sWallpaperItems = new ArrayList<>();

    /**
     * Fragments waiting for sWallpaperItems; added from the scroll listener and each called
     * through onAddMore when items arrive.
     */
    private final static HashSet<MoreWallpaperItemReqListener> sListener = new HashSet<>();

    WallpaperSelectLayoutBinding binding;

    /**
     * Built-in entries take adapter positions 0 to size-1, and wallpaperCfgInfoList follows them.
     */
    private final ArrayList<WallpaperInfo> wallpaperInfoList = new ArrayList<>();

    private final ArrayList<WallpaperItem> wallpaperCfgInfoList = new ArrayList<>();

    private Adapter adapter;

    private LiveWallpaperDisplayView displayView;

    private boolean lightStyle = true;

    /**
     * Absolute adapter position of the chosen card, -1 when none.
     */
    public int selected = -1;

    /**
     * Either the zip or the unpacked directory existing counts as done, so each bundled wallpaper
     * is copied once; since upZipFile deletes the zip afterwards, the directory is normally what
     * is found.
     */
    private static void copyWallpaper(Context context, String name) {
        String destPath = AppUtils.getWallpaperDir(context, name);
        File zipFile = new File(destPath + ".zip");
        File destDirFile = new File(destPath);
        if (zipFile.exists() || destDirFile.exists()) {
            return;
        }

        InputStream wallpaperInputStream;
        try {
            // A missing asset ends the copy quietly.
            wallpaperInputStream = context.getAssets().open(name + ".zip");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        boolean created = true;
        // The early return means the zip never exists here, so created reflects createNewFile; if
        // that throws, created stays true and the copy is still attempted.
        if (!zipFile.exists()) {
            try {
                created = zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (created) {
            try {
                int byteread;
                FileOutputStream fs = new FileOutputStream(zipFile);
                // Copied in 256 KiB chunks; a read returning 0 or -1 ends the loop.
                byte[] buffer = new byte[262144];
                while ((byteread = wallpaperInputStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteread);
                }
                wallpaperInputStream.close();
                fs.flush();
                fs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unzipping runs even if the copy failed; a failure there throws before
        // generateWallpaperItem, so no item record is saved.
        try {
            upZipFile(zipFile, destPath);
            generateWallpaperItem(context, name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void generateWallpaperItem(Context context, String name) {
        // The record is marked downloaded with a version one above WallpaperItem's default.
        WallpaperItem item = new WallpaperItem(name);

        item.downloaded = true;
        item.version += 1;

        try {
        int iconRes = 0;
        if (TextUtils.equals(name, "Blue mountain")) {
            iconRes = R.drawable.wallpaper_preview_blue_mountain;
        } else if (TextUtils.equals(name, "Sunset mountains")) {
            iconRes = R.drawable.wallpaper_preview_sunset_mountains;
        } else if (TextUtils.equals(name, "Spring park")) {
            iconRes = R.drawable.wallpaper_preview_spring_park;
        } else if (TextUtils.equals(name, "Snowtown")) {
            iconRes = R.drawable.wallpaper_preview_snowtown;
        } else if (TextUtils.equals(name, "Glowing dee")) {
            iconRes = R.drawable.wallpaper_preview_glowing_dee;
        }
        // A null bitmap only skips saving the preview; any exception in this block is printed and
        // the item is not saved.
        Bitmap preBitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);
        String previewSavePath = AppUtils.getPreviewPath(context, name);
        if (preBitmap != null)
            LauncherHelper.saveBitmap(previewSavePath, preBitmap, Bitmap.CompressFormat.PNG);

        long size = AppUtils.getWallpaperSize(context, name);
        item.previewPath = previewSavePath;
        item.size = size;

        LauncherHelper.saveWallpaperItem(context, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addMoreWallpaperItems(Context context) {
        // Loads only while sWallpaperItems is empty; a null context skips the cached file, forcing
        // a network request, and skips writing the cache.
        if (AppUtils.isNotEmpty(sWallpaperItems)) {
            return;
        }

        String storedCfg = "";
        if (context != null) {
            String cfgSavePath = LauncherHelper.getExternalDataDir(context) + File.separator + "guide_wallpaper_cfg";
            storedCfg = LauncherHelper.readFileText(cfgSavePath);
        }

        if (TextUtils.isEmpty(storedCfg)) {
            AppUtils.requestString(NetUtils.storeUrl("https://wallpaper.example/wp/guide/config.txt"), new Bundle(), new StringCallback() {
                @Override
                public void back(String o) {
                    // Empty response text leaves everything unchanged, so a later call tries
                    // again.
                    if (!TextUtils.isEmpty(o)) {
                        ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
                        parseWallpaperCfg(o, wallpaperItems);
                        synchronized (sWallpaperItems) {
                            sWallpaperItems.addAll(wallpaperItems);
                        }
                        synchronized (getListeners()) {
                            for (MoreWallpaperItemReqListener listener: (HashSet<MoreWallpaperItemReqListener>) getListeners()) {
                                ((WallpaperSelectFragment) listener).onAddMore();
                            }
                        }
                        // The raw response is cached so the next call parses the file instead of
                        // fetching.
                        if (context != null)
                            LauncherHelper.writeTextFile(LauncherHelper.getExternalDataDir(context) + File.separator + "guide_wallpaper_cfg", o);
                    }
                }
            });
        } else {
            // The cached path parses and notifies synchronously on the caller's thread.
            ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
            parseWallpaperCfg(storedCfg, wallpaperItems);
            synchronized (sWallpaperItems) {
                sWallpaperItems.addAll(wallpaperItems);
            }
            synchronized (sListener) {
                for (MoreWallpaperItemReqListener listener: sListener) {
                    ((WallpaperSelectFragment) listener).onAddMore();
                }
            }
        }

    }

    /**
     * Expects a JSON array of objects; name, url and preview are required, and a missing one
     * throws, ending the parse with items already added kept because every exception is swallowed.
     * Optional fields default to 0, an empty string or null tabs.
     */
    public static void parseWallpaperCfg(String cfg, ArrayList<WallpaperItem> infoItems) {
        try {
            String name;
            String url;
            String preview;
            int version;
            long size;
            JSONArray array = new JSONArray(cfg);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                name = object.getString("name");
                WallpaperItem item = new WallpaperItem(name);
                url = object.getString("url");
                preview = object.getString("preview");
                version = object.optInt("version", 0);
                size = object.optLong("size", 0);
                int downloads = object.optInt("downloads", 0);
                int upvote = object.optInt("upvote", 0);
                int type = object.optInt("type", 0);
                String category = object.optString("category", "");
                String categorycn = object.optString("category_cn", "");
                String hdWallpaperUrl = object.optString("hd_wallpaper", "");
                long hdwLen = object.optLong("hd_wallpaper_size", 0L);
                boolean isPrime = object.optInt("prime", 0) == 1;
                // Entries whose cfg_version exceeds 3 are skipped; a missing cfg_version counts as
                // 1.
                if (object.optInt("cfg_version", 1) > 3) {
                    // ignore data
                } else {
                    String[] tab = null;
                    JSONArray tabArray = object.optJSONArray("tab");
                    // A missing or empty tab array leaves the field null rather than an empty
                    // array.
                    if (tabArray != null && tabArray.length() > 0) {
                        tab = new String[tabArray.length()];
                        for (int j = 0; j < tabArray.length(); ++j) {
                            tab[j] = tabArray.getString(j);
                        }
                    }

                    String[] tabcn = null;
                    JSONArray tabcnArray = object.optJSONArray("tab_cn");
                    if (tabcnArray != null && tabcnArray.length() > 0) {
                        tabcn = new String[tabcnArray.length()];
                        for (int j = 0; j < tabcnArray.length(); ++j) {
                            tabcn[j] = tabcnArray.getString(j);
                        }
                    }

                    item.url = url;
                    item.previewUrl = preview;
                    item.version = version;
                    item.size = size;
                    item.downloads = downloads;
                    item.upvotes = upvote;
                    item.tabs = tab;
                    item.tabsCn = tabcn;
                    item.type = type;
                    item.category = category;
                    item.categoryCn = categorycn;
                    item.hdWallpaperUrl = hdWallpaperUrl;
                    item.hdWallpaperSize = hdwLen;
                    item.prime = isPrime;

                    infoItems.add(item);

                        // Stops once the list holds 10 items, counting anything already in
                        // infoItems.
                        if (infoItems.size() > 9) {
                            return;
                        }
                }
            }
        } catch (Exception e) {
            // ignore exception
        }
    }

    public static void loadWallpapers(Context context) {
        copyWallpaper(context, "Blue mountain");
        copyWallpaper(context, "Sunset mountains");
        copyWallpaper(context, "Spring park");
        copyWallpaper(context, "Snowtown");
        copyWallpaper(context, "Glowing dee");

        // The map is cleared and refilled from saved data, keeping only bundled names; a JSON
        // error leaves it empty.
        wallpaperInfos.clear();
        try {
            ArrayList<WallpaperItem> minePrior =
                    LauncherHelper.parseWallpaperItems(LauncherHelper.getPrefs(context).getString("pref_mine_wallpaper_data", ""));
            for (int i = 0; i < minePrior.size(); ++i) {
                String name = minePrior.get(i).name;
                if (TextUtils.equals(name, "Blue mountain")
                        || TextUtils.equals(name, "Sunset mountains")
                        || TextUtils.equals(name, "Spring park")
                        || TextUtils.equals(name, "Snowtown")
                        || TextUtils.equals(name, "Glowing dee")) {
                    wallpaperInfos.put(name, minePrior.get(i));
                }
            }
        } catch (JSONException e) {
            // ignore exception
        }
        // Set last, so checkProgress only proceeds after the copies and the map are done.
        wallpaperCopyState[0] = true;
    }

    /**
     * 解压zip文件
     *
     * @param zipFile     需要解压的zip文件
     * @param descDirPath 当前这个zip压缩包内的文件要解压到哪里去
     * @throws IOException
     */
    public static void upZipFile(File zipFile, String descDirPath) throws IOException {
        File pathFile = new File(descDirPath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        // Directory entries are skipped; needed directories come from mkdirs instead.
        for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            if (entry.isDirectory()) {
                continue;
            }
            File alwaysDir = new File(descDirPath, entry.getName());
            try {
                // Each entry's target is checked against the destination; if the check throws,
                // extraction stops at once, later entries are not written and the zip file is
                // kept.
                AppUtils.checkZipPath(alwaysDir, descDirPath);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            File file = new File(pathFile, entry.getName());
            if (!file.getParentFile().exists()) {
                Log.e("测试", "make=" + file.getParentFile().getAbsolutePath());
                //防止zip里面先压缩文件再压缩文件夹这种情况
                file.getParentFile().mkdirs();
            }
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            InputStream in = new BufferedInputStream(zip.getInputStream(entry));
            int count;
            // Copied in 1 KiB chunks.
            byte[] buffer = new byte[1024];
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
        }
        zip.close();
        // Deleting the zip after a full unpack leaves the directory as the marker copyWallpaper
        // checks.
        String zipPath = zipFile.getAbsolutePath();
        try {
            new File(zipPath).delete();
        } catch (Exception ignored) {

        }
    }

    /**
     * Marks as changed a range starting at the last built-in position and spanning the config list
     * size: with 5 built-in and 10 config items, positions 4 through 13.
     */
    public static void notifyAdapterChanged(WallpaperSelectFragment fragment) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemRangeChanged(fragment.wallpaperInfoList.size() - 1, fragment.wallpaperCfgInfoList.size());
        }
    }

    public static void updateProgress(WallpaperSelectFragment fragment) {
        fragment.checkProgress();
    }

    /**
     * These static accessors let Adapter and the static callbacks reach private instance state.
     */
    public static HashSet getListeners() {
        return sListener;
    }

    public static boolean isLightStyle(WallpaperSelectFragment fragment) {
        return fragment.lightStyle;
    }

    public static ArrayList getWallpaperCfgInfoList(WallpaperSelectFragment fragment) {
        return fragment.wallpaperCfgInfoList;
    }

    public static ArrayList getWallpaperInfoList(WallpaperSelectFragment fragment) {
        return fragment.wallpaperInfoList;
    }

    public static LiveWallpaperDisplayView getDisplayView(WallpaperSelectFragment fragment) {
        return fragment.displayView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding =
                (WallpaperSelectLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.wallpaper_select_layout, container, false);

        // Cleared first so a recreated view does not duplicate entries; without the flag the list
        // stays empty and only config items show.
        wallpaperInfoList.clear();

        if (Utilities.IS_PARALLAX_LAUNCHER) {
            wallpaperInfoList.add(
                    new WallpaperInfo("Blue mountain", R.string.android_wallpaper_preview_name_1, R.drawable.wallpaper_preview_blue_mountain)
            );
            wallpaperInfoList.add(
                    new WallpaperInfo("Sunset mountains", R.string.android_wallpaper_preview_name_2, R.drawable.wallpaper_preview_sunset_mountains)
            );
            wallpaperInfoList.add(
                    new WallpaperInfo("Spring park", R.string.android_wallpaper_preview_name_3, R.drawable.wallpaper_preview_spring_park)
            );
            wallpaperInfoList.add(
                    new WallpaperInfo("Snowtown", R.string.android_wallpaper_preview_name_4, R.drawable.wallpaper_preview_snowtown)
            );
            wallpaperInfoList.add(
                    new WallpaperInfo("Glowing dee", R.string.android_wallpaper_preview_name_5, R.drawable.wallpaper_preview_glowing_dee)
            );
        }

        // The Adapter constructor attaches itself and its layout manager to selectRv.
        adapter = new Adapter(this, binding.selectRv);
        binding.selectRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Triggers when scrolling settles with position 4, the fifth built-in
                        // card, as the last visible child and no config items loaded yet.
                        View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        if (lastView != null && recyclerView.getChildAdapterPosition(lastView) == 4
                                && getWallpaperCfgInfoList(WallpaperSelectFragment.this).size() == 0) {
                            // Checking and registering under the sWallpaperItems lock, which the
                            // loader also holds while adding, means a fragment that sees the list
                            // empty is registered before items arrive and so gets notified.
                            synchronized (sWallpaperItems) {
                                if (AppUtils.isNotEmpty(sWallpaperItems)) {
                                    onAddMore();
                                } else {
                                    synchronized (getListeners()) {
                                        getListeners().add(WallpaperSelectFragment.this);
                                    }
                                }
                            }
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The hosting activity must implement View.OnClickListener, or this cast fails.
        binding.themeSelectGoto.setOnClickListener((View.OnClickListener) getActivity());

        binding.styleToast.setOnClickListener(new ClickActionListener(this, 4));

        // Starts polling for the bundled copy and styles the text for the current selection.
        checkProgress();
        updateTextViewStyle();

        return binding.getRoot();
    }

    private void checkProgress() {
        // Once copying has finished, hides the loader, selects position 0 and applies "Blue
        // mountain"; otherwise re-checks every 1000 ms while the fragment stays added.
        if (wallpaperCopyState[0]) {
            binding.loading.setVisibility(View.GONE);
            selected = 0;
            displayView.applyWallpaper("Blue mountain");
        } else if (isAdded()) {
            // poll until the bundled wallpapers have been copied
            binding.loading.postDelayed(() -> updateProgress(this), 1000);
        }
    }

    /**
     * Uses the adapter's index mapping: returns a WallpaperInfo, a WallpaperItem, or null when
     * nothing valid is selected.
     */
    public Object getWallpaperSelected() {

        if (selected >= 0) {
            if (selected < wallpaperInfoList.size()) {
                return wallpaperInfoList.get(selected);
            } else if (selected - wallpaperInfoList.size() < wallpaperCfgInfoList.size()) {
                return wallpaperCfgInfoList.get(selected - wallpaperInfoList.size());
            }
        }

        return null;
    }

    /**
     * Copies the whole shared list and may run on a network callback thread, so the adapter update
     * is posted to the UI thread, and skipped when detached.
     */
    public void onAddMore() {
        synchronized (wallpaperCfgInfoList) {
            wallpaperCfgInfoList.addAll(sWallpaperItems);

            if (getActivity() != null)
                getActivity().runOnUiThread(() -> notifyAdapterChanged(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * updateTextViewStyle and the click path in Adapter skip their preview work while this is
     * null.
     */
    public void setPreviewView(LiveWallpaperDisplayView displayView) {
        this.displayView = displayView;
    }

    /**
     * Nothing changes without a display view. Only index 3, the Snowtown entry when the built-in
     * list is filled, switches to dark: black text and lightStyle false, so Adapter colours cards
     * black; any other selection, including -1, uses white. A QuickSettingActivity host is told
     * which colour to use.
     */
    public void updateTextViewStyle() {
        if (displayView != null) {
            if (selected == 3) {
                lightStyle = false;
                binding.chooseStyle.setTextColor(Color.BLACK);
                binding.styleToast.setColorFilter(Color.BLACK);
                if (getActivity() instanceof QuickSettingActivity) {
                    ((QuickSettingActivity) getActivity()).updateTextViewColor(false);
                }
            } else {
                lightStyle = true;
                if (getActivity() instanceof QuickSettingActivity) {
                    ((QuickSettingActivity) getActivity()).updateTextViewColor(true);
                }
                binding.chooseStyle.setTextColor(Color.WHITE);
                binding.styleToast.setColorFilter(Color.WHITE);
            }
        }
    }
}
