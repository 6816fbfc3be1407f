/*
 * Serves a 16x16 orange PNG from a local featured-art server whose base URL is passed through the
 * "welrovan.featuredart.url" system property. It selects the featured-art source and runs the
 * service intent that the selection starts. The file named by the current-artwork preference must
 * hold exactly the served bytes. The finally block clears the property and stops the server.
 */
package com.welrovan.auto.wallpaper.featuredart;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import featuredart.FeaturedArtServer;

/** Choosing the online source fetches the featured artwork from the (local) featured-art server and shows it. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedArtSourceTest {

    @Test
    public void choosingFeaturedArtSetsDownloadedArtwork() throws Exception {
        Bitmap art = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.rgb(255, 160, 0));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        FeaturedArtServer server = new FeaturedArtServer(png.toByteArray());
        System.setProperty("welrovan.featuredart.url", server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Selecting the source starts a service, and the shadow application records that
            // intent instead of running it.
            SourceManager.selectSource(app, new ComponentName(app, FeaturedArtSource.class), null);
            Intent started = shadowOf(app).getNextStartedService();
            // onHandleIntent is called on the test thread with the recorded intent, so the
            // download has finished before the preference is read.
            Robolectric.buildService(FeaturedArtSource.class, started).create().get().onHandleIntent(started);
            String current = Prefs.getSharedPreferences(app).getString(Prefs.PREF_CURRENT_ARTWORK, null);
            // The preference holds a URI string, and its path is read back as a local file to
            // compare bytes.
            assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(Uri.parse(current).getPath()).toPath()));
        } finally {
            System.clearProperty("welrovan.featuredart.url");
            server.stop();
        }
    }
}
