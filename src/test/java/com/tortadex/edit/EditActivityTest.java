package com.tortadex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;
import com.tortadex.BackgroundItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import com.tortadex.wallpaper.GlLiveWallpaperServices;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.live.EffectSlot;
import app.live.JalraRoRenderer;
import app.live.JalraRoRenderer2;

/**
 * The DIY editor: the add sheet's rows add a background and photos, the layer sheet sets up and moves a layer, an
 * effect's settings screen adds its effect; saved, the live wallpaper draws the layers.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private static String photo(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo.getPath();
    }

    /** Opens the add sheet and taps its row showing text; returns what the row started. */
    private static ShadowActivity.IntentForResult tapAddRow(EditActivity activity, int text) {
        activity.findViewById(R.id.edit_add).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup rows = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("addItem").getView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(activity.getString(text))) {
                rows.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void pick(EditActivity activity, ShadowActivity.IntentForResult pick, String... paths) {
        ArrayList<String> picked = new ArrayList<>(java.util.Arrays.asList(paths));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, picked));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void layersEffectsAndSettingsAreSavedAndDrawnByTheLiveWallpaper() throws Exception {
        String beach = photo("beach.png");
        String sun = photo("sun.png");
        String moon = photo("moon.png");
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals("nothing to set up yet", View.GONE, activity.findViewById(R.id.edit_layers).getVisibility());
        assertTrue(tapAddRow(activity, R.string.settings2_add_gif_file).intent.getBooleanExtra("extra_image_gif", false));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tapAddRow(activity, R.string.settings2_add_parallax).intent.getAction());
        ShadowActivity.IntentForResult background = tapAddRow(activity, R.string.settings2_add_gif_folder);
        assertEquals(ImageSelectorActivity.class.getName(), background.intent.getComponent().getClassName());
        pick(activity, background, beach);
        pick(activity, tapAddRow(activity, R.string.settings2_add_image), sun, moon);
        assertEquals("the layers are on the canvas", 3, activity.effectContainer.getChildCount());

        // The layer sheet lists the two photos; the first is set to 40% and moved after the second
        activity.findViewById(R.id.edit_layers).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("bottomCfg").getView();
        layOut(sheet);
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.layer_rv)).getChildCount());
        ((SeekBar) sheet.findViewById(R.id.alpha_seekbar)).setProgress(40);
        assertEquals("40", ((TextView) sheet.findViewById(R.id.alpha_tv)).getText().toString());
        sheet.findViewById(R.id.layer_up).performClick();

        // The effects grid opens the RGB light's settings, whose save adds the effect
        activity.findViewById(R.id.edit_effects).performClick();
        RecyclerView grid = (RecyclerView) ((JalraRoContainerView) ((ViewGroup) activity.findViewById(R.id.edit_effect_panel)).getChildAt(0)).getChildAt(0);
        layOut(grid);
        assertEquals(4, grid.getChildCount());
        View rgb = grid.getChildAt(0);
        assertEquals(activity.getString(R.string.effect_rgb_light), ((TextView) rgb.findViewById(R.id.tv_item)).getText().toString());
        rgb.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(RGBLightSettingActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(RGBLightSettingActivity.class, settings).setup().get().findViewById(R.id.rgb_light_save).performClick();
        ShadowLooper.idleMainLooper();
        layOut(grid);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_select).getVisibility());

        activity.findViewById(R.id.edit_save).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, GlLiveWallpaperServices.class),
                offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The offered service, started as the system starts it, builds slots for the saved layers
        ServiceController<GlLiveWallpaperServices> controller = Robolectric.buildService(GlLiveWallpaperServices.class).create();
        WallpaperService.Engine engine = controller.get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
        engine.onVisibilityChanged(true);
        JalraRoRenderer2 renderer = controller.get().touchHandler;
        assertEquals(beach, ((BackgroundItem) renderer.items.get(0)).imagePath);
        assertEquals(moon, ((PhotoItem) renderer.items.get(1)).filePath);
        assertEquals(sun, ((PhotoItem) renderer.items.get(2)).filePath);
        assertEquals(0.4f, ((PhotoItem) renderer.items.get(2)).alpha, 0.001f);
        assertTrue(renderer.items.get(3) instanceof RGBLightItem);
        long end = System.currentTimeMillis() + 10000;
        while ((renderer.effects == null || renderer.effects.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(((EffectSlot) renderer.effects.get(0)).effect instanceof JalraRoRenderer);
        controller.destroy();
    }
}
