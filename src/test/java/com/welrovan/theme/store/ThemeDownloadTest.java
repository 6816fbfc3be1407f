/*
 * Runs the theme download screen against a local store server that serves a theme named "Ocean",
 * with Mail's component among its themed apps. With AsyncTasks run inline and the main looper
 * idled, it checks the preview page and the white labels, then clicks download to fetch and unpack
 * the zip under WallpaperUtils.currentName. A second click applies the theme with the wallpaper
 * box ticked; the launcher is then restarted and Mail's shown icon is compared with the theme's.
 * The second test puts a file where the theme's folder goes and checks that no installed-theme
 * broadcast is sent when unpacking fails. whitePixels renders a view and counts its pure white
 * pixels.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.example.store.StoreServer;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherModel;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import app.wallpaper2.WallpaperUtils;
import model.ThemeItem;

/** A store theme's download screen shows its preview; the download button of a store theme fetches its zip from the store server and unpacks it into the theme folder; applied, its icons show on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadButtonFetchesAndUnpacksThemeZip() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).start();
        ComponentName mail = TestApps.addApp("Mail");
        // The launcher later loads Mail, and the test expects the theme's icon on this component's
        // shortcut.
        server.themedApps.add(mail.toString());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Launcher launcher = TestApps.startLauncher();
            ThemeItem theme = new ThemeItem();
            theme.name = "Ocean";
            theme.packageName = "com.welrovan.theme.Ocean";
            theme.isOnline = true;
            theme.zipUrl = server.baseUrl() + "/themes/Ocean.zip";
            theme.previews920.add(server.baseUrl() + "/preview/Ocean_920.png");
            // Overriding the executor runs each AsyncTask's background work on the calling thread,
            // so the download finishes inside the click and the next idle delivers its result.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", theme)).setup().visible().get();
            ShadowLooper.idleMainLooper();
            // the screen shows the theme's preview page
            assertEquals(1, activity.binding.recyclerView.getChildCount());
            // A non-zero width shows the page was laid out, not just added.
            assertTrue(activity.binding.recyclerView.getChildAt(0).getWidth() > 0);
            // its name, size and likes are white on the blurred preview, the button's label too
            assertEquals("Ocean", activity.binding.likeText.getText().toString());
            for (android.widget.TextView text : new android.widget.TextView[]{activity.binding.likeText,
                    activity.binding.nameText, activity.binding.sizeText}) {
                assertEquals(android.graphics.Color.WHITE, text.getCurrentTextColor());
            }
            // White pixels on the button show that its label is drawn in white.
            assertTrue(whitePixels(activity.binding.downloadButton) > 0);

            activity.binding.downloadButton.performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(2, activity.binding.downloadButton.state);
            assertTrue(whitePixels(activity.binding.downloadButton) > 0); // "Download complete"
            // WallpaperUtils.currentName is used as a path prefix: the zip is saved as "Ocean.zip"
            // and unpacked into the "Ocean" folder beside it, and both must be non-empty.
            assertTrue(new File(WallpaperUtils.currentName + "Ocean.zip").length() > 0);
            assertTrue(new File(WallpaperUtils.currentName + "Ocean/wallpaper.png").length() > 0);

            // Applying with "Set to wallpaper" ticked sets the theme's wallpaper.
            if (!activity.binding.checkBox.isChecked()) activity.binding.checkBox.performClick();
            // A second click on the finished button applies the theme; the shadow WallpaperManager
            // must then hold a system wallpaper bitmap.
            activity.binding.downloadButton.performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

            // Back on the home screen, Mail wears the theme's icon for it.
            Instrumentation home = ShadowInstrumentation.getInstrumentation();
            // Stopping and starting the launcher makes it reload its items; the model's worker
            // looper is idled first to run the load, then the main looper to bind the results.
            home.callActivityOnStop(launcher);
            home.callActivityOnStart(launcher);
            shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();
            ShadowLooper.idleMainLooper();
            BubbleTextView icon = (BubbleTextView) TestApps.findItemView(launcher, i -> i instanceof ShortcutInfo
                    && mail.equals(((ShortcutInfo) i).getTargetComponent()));
            Bitmap shown = ((BitmapDrawable) icon.getIcon()).getBitmap();
            Bitmap themed = BitmapFactory.decodeFile(WallpaperUtils.currentName + "Ocean/icon_0.png");
            // Compares pixel (96, 96) of the theme's icon_0.png with the centre pixel of the
            // bitmap Mail's shortcut shows, so the shown icon may be scaled but must carry the
            // theme's colour there.
            assertEquals(themed.getPixel(96, 96), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        } finally {
            server.stop();
        }
    }

    @Test
    public void themeThatCannotBeUnpackedIsNotAnnouncedAsInstalled() throws Exception {
        StoreServer server = new StoreServer().theme("Ocean", "Latest", 12).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Sets up the storage paths before WallpaperUtils.currentName is read below.
            KKStoreTabHostActivity.initStoragePaths(app);
            // a file stands where the theme's folder goes, so nothing of the zip can be written
            new File(WallpaperUtils.currentName).mkdirs();
            // createNewFile returns true only when it made the file, so this confirms that a plain
            // file, not a folder, now occupies the Ocean path.
            assertTrue(new File(WallpaperUtils.currentName + "Ocean").createNewFile());
            ThemeItem theme = new ThemeItem();
            theme.name = "Ocean";
            theme.packageName = "com.welrovan.theme.Ocean";
            theme.isOnline = true;
            theme.zipUrl = server.baseUrl() + "/themes/Ocean.zip";
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class,
                    new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", theme)).setup().visible().get();
            activity.binding.downloadButton.performClick();
            ShadowLooper.idleMainLooper();

            // The download itself still succeeds and only unpacking fails; no broadcast with the
            // installed-theme action may have been sent.
            assertTrue(new File(WallpaperUtils.currentName + "Ocean.zip").length() > 0);
            assertTrue(shadowOf(app).getBroadcastIntents().stream()
                    .noneMatch(i -> "com.welrovan.themeaction_installed_theme".equals(i.getAction())));
        } finally {
            server.stop();
        }
    }

    /** How many white pixels the view draws: its label's. */
    private static int whitePixels(android.view.View view) {
        // Draws the view into an ARGB bitmap of its own size and counts pixels exactly equal to
        // opaque white, so blended edge pixels are not counted; the view must be laid out, since
        // createBitmap rejects a zero width or height.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        int count = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (shot.getPixel(x, y) == android.graphics.Color.WHITE) count++;
            }
        }
        return count;
    }
}
