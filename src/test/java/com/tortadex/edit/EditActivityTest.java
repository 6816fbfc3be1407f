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

import com.gallery.imageselector.ImageSelectorActivity;
import com.tortadex.BackgroundItem;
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

/** The DIY editor adds a picked photo as a layer; saved, it is the layer the live wallpaper draws. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void pickedPhotoLayerIsSavedAndDrawnByTheLiveWallpaper() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        activity.findViewById(R.id.edit_add).performClick();
        ShadowLooper.idleMainLooper();
        AddItemSheet sheet = (AddItemSheet) activity.getSupportFragmentManager().findFragmentByTag("addItem");
        sheet.binding.addGifFileLabel.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, picked));
        assertEquals("the layer is on the canvas", 1, activity.effectContainer.getChildCount());

        activity.findViewById(R.id.edit_save).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, GlLiveWallpaperServices.class),
                offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The offered service, started as the system starts it, builds a slot for the saved layer
        ServiceController<GlLiveWallpaperServices> controller = Robolectric.buildService(GlLiveWallpaperServices.class).create();
        WallpaperService.Engine engine = controller.get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
        engine.onVisibilityChanged(true);
        JalraRoRenderer2 renderer = controller.get().touchHandler;
        assertEquals(photo.getPath(), ((BackgroundItem) renderer.items.get(0)).imagePath);
        long end = System.currentTimeMillis() + 10000;
        while ((renderer.effects == null || renderer.effects.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, renderer.effects.size());
        assertTrue(((EffectSlot) renderer.effects.get(0)).effect instanceof JalraRoRenderer);
        controller.destroy();
    }
}
