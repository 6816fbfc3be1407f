/*
 * Walks the launcher's first start: terms cover the home screen until accepted, acceptance starts
 * QuickSettingActivity for a result, and finishing it stores the picks and reveals the home
 * screen. The first test steps through all seven guide pages. It picks the Horizontal drawer and
 * large icons, then checks the stored values and a later cold start, where Mail's icon must be
 * 1.1× its original width. The second test stops on the wallpaper page, makes a 3D mesh wallpaper
 * folder on disk, picks it and polls until the preview has loaded its textures. Both clear
 * PreferenceStore.instance first, because the guide writes through that static store.
 */
package com.gallerio.launcher.welcomeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.gallerio.compat.LiveWallpaperDisplayView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.wallpaper3.AppUtils;

/** First start: the terms cover the home screen, their button opens the setup pages; once done the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunGuideTest {

    @Test
    public void guideShowsOnFirstStartUntilDone() throws Exception {
        // The guide writes through the process-wide preference store; it must hold this test's application
        app.task2.PreferenceStore.instance = null;
        // Mail is added before the start so mailIconWidth can find its icon before and after the
        // size change.
        TestApps.addApp("Mail");
        Launcher launcher = TestApps.startLauncher(true);
        // The drag layer that holds the home screen stays hidden while the terms are shown.
        assertEquals(View.GONE, launcher.getDragLayer().getVisibility());
        View terms = (View) launcher.findViewById(R.id.terms_go).getParent();
        assertEquals(View.VISIBLE, terms.getVisibility());
        // The terms link opens the terms under their own title
        android.widget.TextView detail = (android.widget.TextView) launcher.findViewById(R.id.terms_detail);
        ((android.text.Spanned) detail.getText()).getSpans(0, detail.length(), android.text.style.ClickableSpan.class)[0].onClick(detail);
        // Clicking the first ClickableSpan in the terms text starts HelpActivity, built here from
        // the captured intent.
        Activity help = Robolectric.buildActivity(com.gallerio.launcher.setting.HelpActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals("Terms", String.valueOf(((androidx.appcompat.widget.Toolbar) help.findViewById(R.id.help_toolbar)).getTitle()));
        // The icon width before any pick is the baseline for the 1.1 scale check below.
        int normalIcon = mailIconWidth(launcher);
        launcher.findViewById(R.id.terms_go).performClick();
        assertEquals(View.GONE, terms.getVisibility());

        ShadowActivity.IntentForResult setup = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        // The guide is started for a result with request code 28.
        assertEquals(28, setup.requestCode);
        ActivityController<QuickSettingActivity> guide = Robolectric.buildActivity(QuickSettingActivity.class, setup.intent).setup();
        View next = guide.get().findViewById(R.id.quick_setting_next);
        // Each quick-settings page shows its own setting; on the last two, Horizontal drawer and large icons are picked
        for (int page = 0; page < 7; page++) {
            // Only pages 5 and 6 have a pick; every other page is just passed with Next. Seven
            // Next clicks go through all pages, the last one finishing the guide.
            String tag = page == 5 ? "drawer_style_fragment" : page == 6 ? "icon_size_fragment" : null;
            if (tag != null) {
                View shown = guide.get().getSupportFragmentManager().findFragmentByTag(tag).getView();
                // On page 5 the rb_normal button is the one labelled "Horizontal".
                android.widget.RadioButton pick = shown.findViewById(page == 5 ? R.id.rb_normal : R.id.rb_large);
                assertEquals(page == 5 ? "Horizontal" : guide.get().getString(R.string.large_icon), pick.getText().toString());
                pick.performClick();
            }
            next.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(guide.get()).getResultCode());
        // Tearing the guide down runs its pause, stop and destroy work before the stored values
        // are read.
        guide.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        com.gallerio.launcher.TestApps.flushPrefsThread();
        // The default is true, so reading false proves the first-run flag was written.
        assertFalse(LauncherPrefs.getBooleanCustomDefault(launcher, "pref_first_run_welcome", true));
        assertEquals("horizontal", LauncherPrefs.getStringCustomDefault(launcher, "ui_drawer_style", ""));
        assertEquals(1.1f, LauncherPrefs.getFloatCustomDefault(launcher, "ui_desktop_icon_scale"), 0.001f);
        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
        // Later starts (a new process) go straight to the home screen, its icons large
        org.robolectric.util.ReflectionHelpers.setStaticField(com.gallerio.launcher.LauncherAppState.class, "sInstance", null);
        Launcher again = TestApps.startLauncher(true);
        // A null terms button means the terms layout is not there at all on a later start.
        assertNull(again.findViewById(R.id.terms_go));
        assertEquals(View.VISIBLE, again.getDragLayer().getVisibility());
        // The large pick scales icons by 1.1. For example, 100 px becomes (int) 110.0 = 110 px;
        // the delta of 1 absorbs rounding.
        assertEquals((int) (normalIcon * 1.1f), mailIconWidth(again), 1);
    }

    /** The width of Mail's icon as the home screen draws it. */
    private static int mailIconWidth(Launcher launcher) {
        View mail = TestApps.findItemView(launcher, tag -> tag instanceof com.gallerio.launcher.ShortcutInfo
                && "Mail".equals(String.valueOf(((com.gallerio.launcher.ShortcutInfo) tag).title)));
        // Index 1 of the compound drawables is the top one, the icon drawn above the label, and
        // its bounds give the drawn width.
        return ((android.widget.TextView) mail).getCompoundDrawables()[1].getBounds().width();
    }

    @Test
    public void wallpaperPageShowsTheBundledWallpapersOnItsPreview() throws Exception {
        app.task2.PreferenceStore.instance = null;
        Launcher launcher = TestApps.startLauncher(true);
        launcher.findViewById(R.id.terms_go).performClick();
        ShadowActivity.IntentForResult setup = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        QuickSettingActivity guide = Robolectric.buildActivity(QuickSettingActivity.class, setup.intent).setup().get();
        // The launcher copied the bundled wallpapers on its worker; the page polls each second until they are in
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestApps.flushPrefsThread();
        assertEquals("Blue mountain", app.util.LauncherHelper.getLiveWallpaperName(launcher));

        androidx.recyclerview.widget.RecyclerView list = guide.findViewById(R.id.select_rv);
        // Zero specs are UNSPECIFIED. The explicit layout to 1080 × 1600 then makes the adapter
        // create the holders used below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        // This one holds a 3D mesh layer as downloaded wallpapers may: the preview runs it and it loads its textures
        File mesh = new File(AppUtils.getWallpaperDir(launcher, "Sunset mountains"), "mesh");
        mesh.mkdirs();
        // The config names one layer file, cloud.png, which is written with the other images
        // below.
        Files.write(new File(mesh, "config.json").toPath(),
                "{\"parallaxOptions\":{\"layers\":[{\"filename\":\"cloud.png\",\"oz\":2}]}}".getBytes());
        for (String image : new String[]{"wallpaper.jpg", "depth.jpg", "salience.jpg", "depthbg.jpg", "albedobg.jpg",
                "borderbg.jpg", "cloud.png"}) {
            // Every image gets the same 16 × 16 PNG bytes, whatever its file extension.
            try (FileOutputStream out = new FileOutputStream(new File(mesh, image))) {
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Position 1 is the wallpaper whose folder was just filled; tapping it makes it the chosen
        // live wallpaper.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestApps.flushPrefsThread();
        assertEquals("Sunset mountains", app.util.LauncherHelper.getLiveWallpaperName(launcher));
        LiveWallpaperDisplayView preview = guide.findViewById(R.id.quick_setting_preview);
        // hadTextureLoad is private, so it is read by reflection.
        Field loaded = Image3DMeshRender.class.getDeclaredField("hadTextureLoad");
        loaded.setAccessible(true);
        // Polls for up to 10 s. Each round runs posted main-thread work and sleeps 20 ms so
        // rendering can move on, stopping once the render exists and its flag is true.
        long end = System.currentTimeMillis() + 10000;
        while (!(preview.getMeshRender() != null && (Boolean) loaded.get(preview.getMeshRender()))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the mesh loaded its textures and layers", (Boolean) loaded.get(preview.getMeshRender()));
    }
}
