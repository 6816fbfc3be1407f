/*
 * Checks that the gallery wallpaper source publishes nothing while no images are chosen, and
 * publishes the one chosen image once it exists. It also checks that this publish sets no alarm.
 * Selecting the source starts the service once. The test keeps that started intent and replays it
 * by hand into a freshly built service each time the chosen images change. Results are read back
 * from the shared preferences the source writes its current artwork into.
 */
package com.welrovan.auto.wallpaper.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The gallery source with no chosen images, and with "change every" left off as the chooser shows it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryRulesTest {

    @Test
    public void noImagesPublishNothingAndChangeEveryOffSetsNoAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the database is a singleton that outlives one test's context: start with no chosen images
        GalleryDatabase.getInstance(app).getWritableDatabase().delete("chosen_photos", null, null);
        // Selecting the source is what starts the service, so the intent it started is captured
        // next and reused below rather than built by hand.
        SourceManager.selectSource(app, new ComponentName(app, GalleryArtSource.class), null);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric records started services without running them, so the service is built and
        // its intent handled directly; with the table emptied above, there is nothing to publish
        // and the preference stays unset.
        Robolectric.buildService(GalleryArtSource.class, started).create().get().onHandleIntent(started);
        assertNull(Prefs.getSharedPreferences(app).getString(Prefs.PREF_CURRENT_ARTWORK, null));

        // The file need not exist: only its URI is stored and compared.
        Uri image = Uri.fromFile(new File(app.getFilesDir(), "a.png"));
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert(image);
        // A new service instance is built for the same intent, so the second run reads the
        // inserted row from the database rather than from any state the first instance kept.
        Robolectric.buildService(GalleryArtSource.class, started).create().get().onHandleIntent(started);
        assertEquals(image.toString(), Prefs.getSharedPreferences(app).getString(Prefs.PREF_CURRENT_ARTWORK, null));
        // Change every is left off, so publishing the image must not schedule a next change.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
