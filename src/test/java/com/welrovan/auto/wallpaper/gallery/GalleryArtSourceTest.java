/*
 * Seeds the gallery database with two solid-colour PNGs, creates the Muzei wallpaper engine, and
 * drives the settings activity named in the wallpaper's meta-data as a user would, picking the
 * photos source and turning on the change interval. That starts GalleryArtSource, whose recorded
 * intent is run by hand to publish the first image as the current artwork and to schedule an
 * alarm. The alarm's saved intent is then run to move on to the second image. Last, it checks that
 * the source's settings button and the about menu item open their screens.
 */
package com.welrovan.auto.wallpaper.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.settings.SettingsActivity;
import com.welrovan.parallax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** In the auto wallpaper's settings, choosing the gallery source shows the user's first image; the interval's alarm brings the second. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GalleryArtSourceTest {

    @Before
    public void forgetSourcesOfEarlierTests() {
        // Static: an earlier test's databases and chosen source would stand in for this test's
        ReflectionHelpers.setStaticField(com.welrovan.auto.wallpaper.room.MuzeiDatabase.class, "sInstance", null);
        ReflectionHelpers.setStaticField(GalleryDatabase.class, "sInstance", null);
        com.welrovan.auto.wallpaper.sources.SourceManager.currentSource = null;
        com.welrovan.auto.wallpaper.sources.ChooseSourceFragment.currentSource = null;
    }

    /**
     * Writes an 8×8 PNG filled with one colour into the app's files folder and returns a file Uri
     * to it; the colour only makes the two images differ.
     */
    private static Uri writeImage(Context context, String name, int color) throws Exception {
        File file = new File(context.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void galleryShowsFirstImageThenNextOnInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri first = writeImage(app, "a.png", Color.RED);
        Uri second = writeImage(app, "b.png", Color.BLUE);
        // Insertion order matters: the first image inserted is expected as the first artwork, and
        // the second after the alarm.
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert(first);
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert(second);
        // The engine exists and has run onCreate, with a null argument, before any artwork is
        // published, and the test later expects its artwork field to be set.
        MuzeiWallpaperService.MuzeiWallpaperEngine engine = (MuzeiWallpaperService.MuzeiWallpaperEngine)
                Robolectric.buildService(MuzeiWallpaperService.class).create().get().onCreateEngine();
        engine.onCreate(null);

        // The wallpaper picker opens the settings activity the wallpaper's meta-data names: the source chooser
        ResolveInfo wallpaper = app.getPackageManager().resolveService(new Intent(WallpaperService.SERVICE_INTERFACE)
                .setClass(app, MuzeiWallpaperService.class), PackageManager.GET_META_DATA);
        // WallpaperInfo reads the settings activity from the service's meta-data, which is why the
        // resolve asks for GET_META_DATA.
        assertEquals(SettingsActivity.class.getName(), new WallpaperInfo(app, wallpaper).getSettingsActivity());
        SettingsActivity chooser = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        // Idling the main looper runs the posted work that fills the source list before its
        // children are read.
        ShadowLooper.idleMainLooper();
        ViewGroup sources = chooser.findViewById(R.id.source_container);
        // Child 1 of the container is the photos source, whose status text reads "My photos".
        View photos = sources.getChildAt(1);
        assertEquals("My photos", ((TextView) photos.findViewById(R.id.source_status)).getText().toString());
        assertTrue(photos.getRight() <= ((View) sources.getParent()).getWidth()); // both sources on screen
        photos.findViewById(R.id.source_image).performClick();
        chooser.findViewById(R.id.bottom_checked).performClick(); // "change every" on
        ShadowLooper.idleMainLooper();
        // Choosing the source and turning on the interval start GalleryArtSource; Robolectric only
        // records that start, so the test builds the service itself with the recorded intent and
        // calls onHandleIntent directly on the test thread.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GalleryArtSource.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GalleryArtSource.class, started).create().get().onHandleIntent(started);
        ShadowLooper.idleMainLooper();
        // The current artwork is stored in the shared preferences as the image Uri's string.
        assertEquals(first.toString(), Prefs.getSharedPreferences(app).getString(Prefs.PREF_CURRENT_ARTWORK, null));
        assertNotNull(engine.artwork);

        // The interval schedules an alarm whose PendingIntent carries a service intent; running
        // that saved intent is what the alarm would deliver, and it must advance to the second
        // image.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(GalleryArtSource.class, fired).create().get().onHandleIntent(fired);
        assertEquals(second.toString(), Prefs.getSharedPreferences(app).getString(Prefs.PREF_CURRENT_ARTWORK, null));

        // the chosen source's settings button opens the gallery settings; the menu opens the about screen
        sources.getChildAt(1).findViewById(R.id.source_settings_button).performClick();
        assertEquals(GallerySettingsActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        shadowOf(chooser).clickMenuItem(R.string.corner_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
