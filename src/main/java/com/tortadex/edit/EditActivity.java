/*
 * Lets the user build a layered live wallpaper and save it. The layer list lives in three places
 * that applyItems sets together: effectItems here, the canvas's own list, and the renderer's list,
 * from which the layers with edit handles are read. Pickers and effect settings screens add to the
 * canvas, and a folder import runs on its own thread. save merges the renderer's edits into the
 * canvas's order, writes the file, switches the wallpaper and closes.
 */
package com.tortadex.edit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.gallery.imageselector.ImageSelectorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortadex.BackgroundItem;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifItem;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.wallpaper.GlLiveWallpaperServices;
import com.tortadex.wallpaper.LiveWallpaperServices;
import com.welrovan.parallax.R;
import com.welrovan.sidebar.SidebarBroadcastReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.corner.ui.DispatchClickListener;
import app.live.BaseEffectView;
import app.live.BaseLightEffect;
import app.live.EffectSlot;
import app.live.JalraRoRenderer2;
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
    /**
     * The editor canvas; its list, not effectItems, is the one save and onActivityResult read.
     */
    public EffectContainerView effectContainer;
    /** The layers being edited, in drawing order. */
    public ArrayList<JalraRoItem> effectItems = new ArrayList<>();
    /** Set once a layer is added, changed or removed since opening. */
    public boolean modified;
    /** Builds the layers' effects as the layered wallpaper does; the layer sheet (BaseConfigDialog) edits them. */
    public JalraRoRenderer2 renderer;
    /** The layers that take settings (photos, GIFs), as built by applyItems. */
    private ArrayList<BaseConfigItem> mLayerItems = new ArrayList<>();
    private View mBusyView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives only as long as the
     * activity.
     */
    private SidebarBroadcastReceiver mEffectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        effectContainer = findViewById(R.id.effect_container);
        mBusyView = findViewById(R.id.edit_progress);
        // Needs both views found above, since it toggles the progress view and the canvas.
        setBusy(false);
        // The renderer must exist before applyItems, which fills and rebuilds it.
        renderer = new JalraRoRenderer2(this);
        // Starts from the layers saved under NAME.
        applyItems(AppUtils.loadEffects(this, 0, NAME));
        findViewById(R.id.edit_add).setOnClickListener(v -> new AddItemSheet().show(getSupportFragmentManager(), "addItem"));
        findViewById(R.id.edit_layers).setOnClickListener(new DispatchClickListener(this, 1));
        findViewById(R.id.edit_effects).setOnClickListener(v -> showEffects());
        findViewById(R.id.edit_save).setOnClickListener(v -> save());
        // What the effects' settings screens save comes back here
        mEffectReceiver = new SidebarBroadcastReceiver(this, 1);
        ContextCompat.registerReceiver(this, mEffectReceiver, new IntentFilter("action_change_live_effect_item"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mEffectReceiver);
        super.onDestroy();
    }

    /**
     * Shows the effect grid (RGB light, breath light, picture particles, Newton cradle); each opens
     * its settings screen, whose saved effect goes in as the next layer.
     */
    private void showEffects() {
        ArrayList<JalraRoItem> effects = new ArrayList<>();
        effects.add(new RGBLightItem("rgb_light"));
        effects.add(new BreathLightItem("breath_light"));
        effects.add(new PictureParticleItem(0, 0, "picture_particle"));
        effects.add(new NewtonCradleItem(0, 0, "newton_cradle"));
        int[] icons = {R.drawable.effect_rgb_light, R.drawable.effect_breath_light, R.drawable.effect_picture_particle,
                R.drawable.effect_newton_cradle};
        int[] titles = {R.string.effect_rgb_light, R.string.effect_breath_light, R.string.effect_picture_particle,
                R.string.effect_newton_cradle};
        // icons and titles are indexed in the same order as effects.
        for (int i = 0; i < effects.size(); i++) {
            effects.get(i).imageRes = icons[i];
            effects.get(i).titleRes = titles[i];
        }
        ViewGroup panel = findViewById(R.id.edit_effect_panel);
        panel.removeAllViews();
        // Drops the effect lists of an earlier opening, since the panel's views were just removed.
        effectContainer.containers.clear();
        // An index one past the last layer makes updateEffect append what the grid applies rather
        // than replace a layer; applyEffect still replaces a layer of the same class.
        effectContainer.selectedIndex = effectContainer.effectItems.size();
        panel.addView(new JalraRoContainerView(this, effectContainer, effects, 0, effectContainer.selectedIndex));
        panel.setVisibility(View.VISIBLE);
    }

    /** Turns what the add sheet's pickers return into layers, told apart by request code. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the layers as they are.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The canvas also holds the effects their settings screens added
        effectItems = new ArrayList<>(effectContainer.effectItems);
        // A picked folder is copied on a new thread with the busy view shown; its layers come back
        // through applyItems, so nothing else is done here.
        if (requestCode == 31027) {
            setBusy(true);
            new Thread(new androidx.window.area.PayloadActionRunnable(3, this, DocumentFile.fromTreeUri(this, data.getData()))).start();
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
        // Pickers that return no path list add nothing and leave modified unset.
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            // Backgrounds and videos go in at index 0, the back, while GIFs and photos go on top;
            // two backgrounds picked as A then B end up in the order B, A at the back.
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
        // Rebuilds the canvas, the renderer and the layer list from the merged list.
        applyItems(effectItems);
    }

    /** Saves the canvas's layers as the live wallpaper NAME (see saveLayers) and closes the editor. */
    public void save() {
        // The layer sheet reorders and deletes the layers that take settings in the renderer's list
        Iterator<BaseConfigItem> edited = layerItems().iterator();
        ArrayList<JalraRoItem> items = new ArrayList<>();
        // mLayerItems holds the configs as of the last applyItems, and the iterator gives them as
        // the renderer holds them now. Each canvas slot held by one of those configs takes the
        // next edited config, so their order follows the renderer, and slots left over when the
        // renderer has fewer are dropped. For canvas [B, P1, E, P2] with P1 and P2 in mLayerItems
        // and the renderer now holding only P2, the saved list is [B, P2, E].
        for (JalraRoItem item : effectContainer.effectItems) {
            if (!mLayerItems.contains(item)) {
                items.add(item);
            } else if (edited.hasNext()) {
                items.add(edited.next());
            }
        }
        saveLayers(this, items);
        modified = false;
        finish();
    }

    /**
     * Writes the layers (each with its class) into the folder of the live wallpaper NAME, makes it
     * the live wallpaper, tells a running one to reload and offers the layered wallpaper service
     * that draws them.
     */
    public static void saveLayers(Context context, List<? extends JalraRoItem> items) {
        Gson gson = new Gson();
        JsonArray layers = new JsonArray();
        for (JalraRoItem item : items) {
            JsonObject layer = new JsonObject();
            // The list's element type is only JalraRoItem, so each layer records its runtime class
            // next to the fields Gson writes from that class.
            layer.addProperty("class", item.getClass().getName());
            layer.add("item", gson.toJsonTree(item));
            layers.add(layer);
        }
        File dir = new File(AppUtils.getWallpaperDir(context, NAME));
        // The folder may not exist before the first save.
        dir.mkdirs();
        LauncherHelper.writeTextFile(new File(dir, LAYERS_FILE).getPath(), layers.toString());
        LauncherHelper.setLiveWallpaperName(context, NAME);
        // setPackage keeps the reload broadcast inside this app.
        context.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(context.getPackageName()));
        // The lights and the cradle are drawn only by the canvas wallpaper (LiveWallpaperEngine)
        Class<?> service = GlLiveWallpaperServices.class;
        for (JalraRoItem item : items) {
            if (item instanceof RGBLightItem || item instanceof BreathLightItem || item instanceof NewtonCradleItem) {
                service = LiveWallpaperServices.class;
            }
        }
        LauncherHelper.setLiveWallpaperService(context, service);
    }

    /** Shows the given layers on the canvas and makes them the edited list. */
    public void applyItems(ArrayList<JalraRoItem> items) {
        // Each holder gets its own copy, so later edits to the canvas's or the renderer's list
        // leave effectItems as built here.
        effectItems = new ArrayList<>(items);
        effectContainer.setItems(items);
        renderer.items = new ArrayList<>(items);
        renderer.rebuildEffects();
        // Must follow rebuildEffects, since it scans renderer.effects.
        mLayerItems = layerItems();
        // The layer sheet button shows only when some layer takes settings.
        findViewById(R.id.edit_layers).setVisibility(mLayerItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The settings of the layers the renderer draws with edit handles (a BaseEffectView with a config), in order. */
    private ArrayList<BaseConfigItem> layerItems() {
        ArrayList<BaseConfigItem> configs = new ArrayList<>();
        // Each entry of renderer.effects is an EffectSlot; effects that aren't a BaseEffectView,
        // or have no selectedItem, take no settings and are skipped.
        for (Object slot : renderer.effects) {
            BaseLightEffect effect = ((EffectSlot) slot).effect;
            if (effect instanceof BaseEffectView && ((BaseEffectView) effect).selectedItem != null) {
                configs.add(((BaseEffectView) effect).selectedItem);
            }
        }
        return configs;
    }

    /** Shows the progress view and blocks the canvas while a long import runs. */
    public void setBusy(boolean busy) {
        mBusyView.setVisibility(busy ? View.VISIBLE : View.GONE);
        // A disabled canvas passes touches to FrameLayout instead of the renderer.
        effectContainer.setEnabled(!busy);
    }
}
