/*
 * Walks the DIY editor through one long scenario under Robolectric with native graphics. Helpers
 * make 8 x 8 PNG photos in the cache dir and tap add-sheet rows, returning what they started.
 * Others feed picked paths back as ImageSelectorActivity results, drag a finger in four moves
 * across the canvas, open the effects grid, and copy intents through a Parcel. The first save must
 * offer GlLiveWallpaperServices, whose renderer must hold the layers in saved order with their
 * alpha, scale and position and keep drawing frames. A second editor session adds an RGB light and
 * a cradle; its save offers LiveWallpaperServices, which is checked by drawing two frames.
 */
package com.tortadex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;
import com.tortadex.BackgroundItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.photo.PhotoItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import com.tortadex.wallpaper.GlLiveWallpaperServices;
import com.tortadex.wallpaper.LiveWallpaperServices;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.evritia.ParticleRenderer;
import app.live.EffectSlot;
import app.live.JalraRoRenderer;
import app.live.JalraRoRenderer2;
import app.wallpaper.list.LiveWallpaperEngine;
import lighteffect.LightEffect;
import trail.TrailEffect;
import com.gallerio.launcher.TestApps;

/**
 * The DIY editor: the add sheet's rows add a background and photos, the layer sheet sets up and moves a layer, a
 * finger on the canvas scales and moves it, an effect's settings screen adds its effect; saved, the live wallpaper
 * that draws the layers is offered and draws them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * An 8 x 8 ARGB bitmap written as PNG; the returned path is what the picker result carries and
     * what the renderer's items must hold later.
     */
    private static String photo(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo.getPath();
    }

    /** Opens the add sheet and taps its row showing text; returns what the row started. */
    private static ShadowActivity.IntentForResult tapAddRow(EditActivity activity, int text) {
        // The sheet is opened on every call; rows are matched by text against the string resource,
        // and any match is clicked.
        activity.findViewById(R.id.edit_add).performClick();
        ShadowLooper.idleMainLooper();
        // Found by the fragment tag addItem; every child of its view is cast to TextView.
        ViewGroup rows = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("addItem").getView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(activity.getString(text))) {
                rows.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // May be null if no row matched or the row started nothing.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void pick(EditActivity activity, ShadowActivity.IntentForResult pick, String... paths) {
        ArrayList<String> picked = new ArrayList<>(java.util.Arrays.asList(paths));
        // Acts as the picker returning RESULT_OK with the chosen paths under EXTRA_RESULT,
        // answering the request's own intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, picked));
    }

    /** A finger dragged across the editor's window, from and to points of its canvas. */
    private static void drag(EditActivity activity, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        activity.effectContainer.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0, 0));
        // Four moves 20 ms apart, each a quarter of the way: from canvas (0,0) to (100,0) they
        // land at x 25, 50, 75 and 100.
        for (int i = 1; i <= 4; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    at[0] + x0 + (x1 - x0) * i / 4, at[1] + y0 + (y1 - y0) * i / 4, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0] + x1, at[1] + y1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Opens the effects grid and taps its row at index, as the editor shows it. */
    private static RecyclerView tapEffect(EditActivity activity, int index) {
        activity.findViewById(R.id.edit_effects).performClick();
        // The grid is the first child of the JalraRoContainerView that is itself the effect
        // panel's first child.
        RecyclerView grid = (RecyclerView) ((JalraRoContainerView) ((ViewGroup) activity.findViewById(R.id.edit_effect_panel)).getChildAt(0)).getChildAt(0);
        layOut(grid);
        // The grid must show four effects; the test taps rows 0, 2 and 3.
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(index).performClick();
        return grid;
    }

    /** The sliders of an effect's settings screen, its OK button last. */
    private static ViewGroup sliders(Activity screen) {
        // The content view's first child, then that child's first child, holds the slider rows.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Written to and read back from a Parcel, so extras are rebuilt as they are when an intent
     * crosses to another screen; the class loader lets RGBLightItem extras be read back.
     */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(RGBLightItem.class.getClassLoader());
        return copy;
    }

    private static void layOut(View view) {
        // Exactly 1080 wide and at most 1920 high, then laid out at the measured height, so
        // RecyclerViews create their rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void layersEffectsAndSettingsAreSavedAndDrawnByTheLiveWallpaper() throws Exception {
        String beach = photo("beach.png");
        String sun = photo("sun.png");
        String moon = photo("moon.png");
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // The layers button stays hidden until a layer exists.
        assertEquals("nothing to set up yet", View.GONE, activity.findViewById(R.id.edit_layers).getVisibility());
        // The GIF file row must ask for GIFs through extra_image_gif, and the parallax row must
        // open a document tree; neither gets a result back.
        assertTrue(tapAddRow(activity, R.string.settings2_add_gif_file).intent.getBooleanExtra("extra_image_gif", false));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tapAddRow(activity, R.string.settings2_add_parallax).intent.getAction());
        ShadowActivity.IntentForResult background = tapAddRow(activity, R.string.settings2_add_gif_folder);
        assertEquals(ImageSelectorActivity.class.getName(), background.intent.getComponent().getClassName());
        pick(activity, background, beach);
        // Beach as the background, then sun and moon as photos: three views on the canvas.
        pick(activity, tapAddRow(activity, R.string.settings2_add_image), sun, moon);
        assertEquals("the layers are on the canvas", 3, activity.effectContainer.getChildCount());

        // The layer sheet lists the two photos; the first is set to 40% and moved after the second
        activity.findViewById(R.id.edit_layers).performClick();
        ShadowLooper.idleMainLooper();
        // Found by the fragment tag bottomCfg and laid out so its layer list creates one row per
        // photo.
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("bottomCfg").getView();
        layOut(sheet);
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.layer_rv)).getChildCount());
        ((SeekBar) sheet.findViewById(R.id.alpha_seekbar)).setProgress(40);
        assertEquals("40", ((TextView) sheet.findViewById(R.id.alpha_tv)).getText().toString());
        sheet.findViewById(R.id.layer_up).performClick();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bottomCfg")).dismiss();
        ShadowLooper.idleMainLooper();

        // A drag from the chosen layer's top-right handle towards its middle halves it; a drag moves
        // it right (the canvas keeps the sun where it was added)
        View shown = activity.effectContainer.getChildAt(1);
        // Child 1 is the sun; its laid-out width and height place the drags in canvas coordinates.
        float w = shown.getWidth(), h = shown.getHeight();
        // With w = 200 and h = 100 the finger goes from (198, 2) to (149, 26), halfway from the
        // top-right corner to the centre (100, 50), which halves the layer.
        drag(activity, w - 2, 2, w / 2 + (w / 2 - 2) / 2, h / 2 - (h / 2 - 2) / 2);
        // A drag from the centre 50 px to the right, checked as a translationX of 50.
        drag(activity, w / 2, h / 2, w / 2 + 50, h / 2);
        assertEquals(0.5f, shown.getScaleX(), 0.02f);
        assertEquals(50f, shown.getTranslationX(), 2f);

        // Picture particles: the effects grid's row opens their sliders, whose save adds the layer
        tapEffect(activity, 2);
        // The activity the grid row started is built from its intent; its first row shows the
        // particle count.
        ViewGroup particles = sliders(Robolectric.buildActivity(PictureEffectSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get());
        assertEquals("Particles: 20", ((TextView) particles.getChildAt(0)).getText().toString());
        // The last child is the OK button, whose click saves the effect.
        particles.getChildAt(particles.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.edit_save).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, GlLiveWallpaperServices.class),
                offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The offered service, started as the system starts it, builds slots for the saved layers
        ServiceController<GlLiveWallpaperServices> controller = Robolectric.buildService(GlLiveWallpaperServices.class).create();
        TestApps.startEngine(controller.get());
        JalraRoRenderer2 renderer = controller.get().touchHandler;
        // Saved order is background, moon, sun, because the layer sheet moved the sun after the
        // moon.
        assertEquals(beach, ((BackgroundItem) renderer.items.get(0)).imagePath);
        assertEquals(moon, ((PhotoItem) renderer.items.get(1)).filePath);
        PhotoItem moved = (PhotoItem) renderer.items.get(2);
        assertEquals(sun, moved.filePath);
        assertEquals(0.4f, moved.alpha, 0.001f);
        assertEquals(0.5f, moved.scale, 0.02f);
        // posX is the 50 px shift divided by half the layer's height: with h = 100 it is 1.0.
        assertEquals(50f / (h / 2), moved.posX, 0.01f);
        long end = System.currentTimeMillis() + 10000;
        // Polled in 20 ms sleeps for up to 10 s until four effect slots exist.
        while ((renderer.effects == null || renderer.effects.size() < 4) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(((EffectSlot) renderer.effects.get(0)).effect instanceof JalraRoRenderer);
        // The particle layer is drawn with the others: frames go on
        assertTrue(((EffectSlot) renderer.effects.get(3)).effect instanceof ParticleRenderer);
        // lastFrameTime must change within 200 ms for frames to count as going on.
        long frame = renderer.lastFrameTime;
        Thread.sleep(200);
        assertTrue("frames go on", renderer.lastFrameTime != frame);
        controller.destroy();

        // Opened again, the editor adds an RGB light and a Newton cradle from the effects grid
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        RecyclerView grid = tapEffect(activity, 0);
        // Row 0 of the grid is the RGB light, and its tap started RGBLightSettingActivity.
        assertEquals(activity.getString(R.string.effect_rgb_light), ((TextView) grid.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(RGBLightSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Intents cross to the screen and back in parcels: the item's round border and speed go with them
        RGBLightSettingActivity rgb = Robolectric.buildActivity(RGBLightSettingActivity.class, parcelled(settings)).setup().get();
        RecyclerView borders = rgb.findViewById(R.id.rgb_light_border_types);
        layOut(borders);
        // Border row 1 is expected as borderType 1, and speed 70 as interval 3000.
        borders.getChildAt(1).findViewById(R.id.fl_item).performClick();
        rgb.speedBar.setProgress(70);
        rgb.findViewById(R.id.rgb_light_save).performClick();
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The saved item is taken from the last broadcast and copied through a Parcel, like the
        // intent sent to the screen.
        RGBLightItem saved = parcelled(sent.get(sent.size() - 1)).getParcelableExtra("extra_rgb_light_item");
        assertEquals(1, saved.borderType);
        assertEquals(3000, saved.interval);
        ShadowLooper.idleMainLooper();
        layOut(grid);
        // After the looper runs and the grid is laid out again, the RGB row shows its selected
        // mark.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        tapEffect(activity, 3);
        ViewGroup cradle = sliders(Robolectric.buildActivity(PictureEffectSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get());
        // Row 3 opened the cradle's settings; its first row shows 5 balls.
        assertEquals("Balls: 5", ((TextView) cradle.getChildAt(0)).getText().toString());
        cradle.getChildAt(cradle.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.edit_save).performClick();
        // Only the canvas wallpaper draws the lights and the cradle: it is offered, and draws them
        offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, LiveWallpaperServices.class),
                offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        ServiceController<LiveWallpaperServices> canvas = Robolectric.buildService(LiveWallpaperServices.class).create();
        // The engine is created and given its own surface holder directly, not through the system.
        LiveWallpaperEngine lights = (LiveWallpaperEngine) canvas.get().onCreateEngine();
        lights.onCreate(lights.getSurfaceHolder());
        // The lights are the second-to-last render item, and the cradle is the last.
        assertTrue(lights.renderItems.get(lights.renderItems.size() - 2).effect instanceof LightEffect);
        assertTrue(lights.renderItems.get(lights.renderItems.size() - 1).effect instanceof TrailEffect);
        // The cradle's end ball swings: two frames of it differ
        Bitmap first = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        Bitmap later = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        lights.renderItems.get(lights.renderItems.size() - 1).effect.draw(new Canvas(first));
        Thread.sleep(200);
        lights.renderItems.get(lights.renderItems.size() - 1).effect.draw(new Canvas(later));
        assertFalse("the cradle swings", first.sameAs(later));
        lights.onDestroy();
        canvas.destroy();
    }
}
