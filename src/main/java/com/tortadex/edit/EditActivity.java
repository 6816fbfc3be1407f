package com.tortadex.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.gallery.imageselector.ImageSelectorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.wallpaper.GlLiveWallpaperServices;
import com.welrovan.parallax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.LauncherHelper;
import app.wallpaper3.AppUtils;

/**
 * DIY live-wallpaper editor: shows the wallpaper's layers on the effect canvas; the add sheet's
 * pickers answer in onActivityResult, imports (a picked folder copied off the UI thread) hand
 * their layers back through applyItems. Save writes the layers as the live wallpaper NAME.
 */
public class EditActivity extends AppCompatActivity {
    /** The live wallpaper name the edited layers are saved as. */
    public static final String NAME = "diy_live_wallpaper";
    /** File in the wallpaper's folder holding its layers, read back by AppUtils.loadEffects. */
    public static final String LAYERS_FILE = "layers.json";
    public EffectContainerView effectContainer;
    /** The layers being edited, in drawing order. */
    public ArrayList<JalraRoItem> effectItems = new ArrayList<>();
    /** Set once a layer is added, changed or removed since opening. */
    public boolean modified;
    private View mBusyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        effectContainer = findViewById(R.id.effect_container);
        mBusyView = findViewById(R.id.edit_progress);
        setBusy(false);
        applyItems(AppUtils.loadEffects(this, 0, NAME));
        findViewById(R.id.edit_add).setOnClickListener(v -> new AddItemSheet().show(getSupportFragmentManager(), "addItem"));
        findViewById(R.id.edit_save).setOnClickListener(v -> save());
    }

    /** Turns what the add sheet's pickers return into layers, told apart by request code. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 31027) {
            setBusy(true);
            new Thread(new androidx.window.area.c_2(3, this, DocumentFile.fromTreeUri(this, data.getData()))).start();
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            if (requestCode == 230920) {
                BackgroundItem item = new BackgroundItem(file.getName());
                item.imagePath = path;
                item.paths = new String[] {path};
                effectItems.add(0, item);
            } else if (requestCode == 31009) {
                GifItem item = new GifItem(file.getName());
                item.isGifFile = true;
                item.resourceDir = file.getParent();
                item.resourceName = file.getName();
                item.paths = new String[] {path};
                effectItems.add(item);
            } else if (requestCode == 31011) {
                PhotoItem item = new PhotoItem();
                item.effectName = file.getName();
                item.filePath = path;
                item.paths = new String[] {path};
                effectItems.add(item);
            } else if (requestCode == 31010 || requestCode == 31030) {
                VideoFragmentItem item = new VideoFragmentItem();
                item.effectName = file.getName();
                item.filePath = path;
                item.isLocalFile = true;
                item.videoAsBackground = requestCode == 31030;
                effectItems.add(0, item);
            }
        }
        modified = true;
        applyItems(effectItems);
    }

    /** Saves the canvas's layers as the live wallpaper NAME (see saveLayers) and closes the editor. */
    public void save() {
        saveLayers(this, effectContainer.effectItems);
        modified = false;
        finish();
    }

    /**
     * Writes the layers (each with its class) into the folder of the live wallpaper NAME, makes it
     * the live wallpaper, tells a running one to reload and offers the layered wallpaper service.
     */
    public static void saveLayers(Context context, List<? extends JalraRoItem> items) {
        Gson gson = new Gson();
        JsonArray layers = new JsonArray();
        for (JalraRoItem item : items) {
            JsonObject layer = new JsonObject();
            layer.addProperty("class", item.getClass().getName());
            layer.add("item", gson.toJsonTree(item));
            layers.add(layer);
        }
        File dir = new File(AppUtils.getWallpaperDir(context, NAME));
        dir.mkdirs();
        LauncherHelper.writeTextFile(new File(dir, LAYERS_FILE).getPath(), layers.toString());
        LauncherHelper.setLiveWallpaperName(context, NAME);
        context.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(context.getPackageName()));
        LauncherHelper.setLiveWallpaperService(context, GlLiveWallpaperServices.class);
    }

    /** Shows the given layers on the canvas and makes them the edited list. */
    public void applyItems(ArrayList<JalraRoItem> items) {
        effectItems = new ArrayList<>(items);
        effectContainer.setItems(items);
    }

    /** Shows the progress view and blocks the canvas while a long import runs. */
    public void setBusy(boolean busy) {
        mBusyView.setVisibility(busy ? View.VISIBLE : View.GONE);
        effectContainer.setEnabled(!busy);
    }
}
