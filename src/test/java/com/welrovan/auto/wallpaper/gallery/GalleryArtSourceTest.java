package com.welrovan.auto.wallpaper.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Choosing the gallery source shows the user's first image; the interval's alarm brings the second. */
@RunWith(RobolectricTestRunner.class)
public class GalleryArtSourceTest {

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
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert(first);
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert(second);
        MuzeiWallpaperService.MuzeiWallpaperEngine engine = (MuzeiWallpaperService.MuzeiWallpaperEngine)
                Robolectric.buildService(MuzeiWallpaperService.class).create().get().onCreateEngine();
        engine.onCreate(null);

        // "change every" on, as the source chooser's checkbox sets it
        Prefs.getSharedPreferences(app).edit().putBoolean("pref_change_wallpaper_every", true).commit();
        SourceManager.selectSource(app, new ComponentName(app, GalleryArtSource.class), null);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GalleryArtSource.class, started).create().get().onHandleIntent(started);
        ShadowLooper.idleMainLooper();
        assertEquals(first.toString(), Prefs.getSharedPreferences(app).getString(Prefs.PREF_CURRENT_ARTWORK, null));
        assertNotNull(engine.artwork);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(GalleryArtSource.class, fired).create().get().onHandleIntent(fired);
        assertEquals(second.toString(), Prefs.getSharedPreferences(app).getString(Prefs.PREF_CURRENT_ARTWORK, null));
    }
}
