/*
 * Walks the store's live wallpaper page end to end against a local StoreServer serving three live
 * wallpapers of different types. The store host opens on its WALLPAPER tab with child 1; the tab's
 * content intent is taken from the TabHost shadow and launched as WallpaperTabActivity. The live
 * list is then laid out so its names can be read. Tapping the water ripple downloads and unpacks
 * its images and offers WaveLiveWallpaperService. Tapping the video opens VideoPreviewActivity,
 * whose button downloads and plays it; a second press offers GardeLiaService. Finally, with that
 * service set, resuming the tab saves a thumbnail that MineTabActivity lists.
 */
package com.welrovan.theme.store.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.store.StoreServer;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.gardelia.GardeLiaService;
import com.welrovan.theme.store.livewallpaper.gardelia.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import net.NetUtils;

/** The store's live wallpaper page lists the server's live wallpapers; a tap downloads one and offers its service. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTabTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void livePageListsDownloadsAndOffersWallpapers() throws Exception {
        StoreServer server = new StoreServer().liveWallpaper("gradient", "gradient")
                .liveWallpaper("lake", "type_water_ripple_wallpaper").liveWallpaper("rain", "type_video_wallpaper").start();
        System.setProperty(NetUtils.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // AsyncTask work runs inline so downloads started by the taps below complete before
            // the following assertions.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                    new Intent(app, KKStoreTabHostActivity.class).putExtra("EXTRA_TAB_STRING", "WALLPAPER")
                            .putExtra("EXTRA_TAB_CHILD_STRING", 1)).setup().get();
            // The tab's content is an intent; it is taken from the WALLPAPER spec and used to
            // build WallpaperTabActivity, so the extras the host passed along reach the tab.
            Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(
                    shadowOf(store.tabHost).getSpecByTag("WALLPAPER"))).getContentAsIntent();
            ActivityController<WallpaperTabActivity> tabController = Robolectric.buildActivity(WallpaperTabActivity.class, tab).setup();
            WallpaperTabActivity wallpapers = tabController.get();
            ShadowLooper.idleMainLooper();
            // The child index 1 passed as EXTRA_TAB_CHILD_STRING selects the live page of the view
            // pager.
            assertEquals(1, wallpapers.viewPager.getCurrentItem());
            assertEquals("the tab label keeps to one line", 1, ((TextView) wallpapers.tabIndicator.getChildAt(1)).getLineCount());
            RecyclerView list = ((LiveWallpaperTabView) wallpapers.liveTabView).recyclerView;
            // The list is not attached to a window, so it is measured with unspecified specs and
            // laid out to 1080×1920 by hand; only then does findViewHolderForAdapterPosition
            // return holders.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                names.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.wallpaper_name)).getText()).append(';');
            }
            // Names appear capitalized and in server order: gradient, lake, rain.
            assertEquals("Gradient;Lake;Rain;", names.toString());

            // The water ripple is downloaded and unpacked, then its service is offered.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_preview).performClick();
            ShadowLooper.idleMainLooper();
            // The ripple unpacks into a folder named after the wallpaper under the store's storage
            // path, and both images must be non-empty.
            String folder = KKStoreTabHostActivity.storagePath + "/.ThemePlay/wallpaper/LiveWallpaper/lake/";
            assertTrue(new File(folder + "background.png").length() > 0 && new File(folder + "mask.png").length() > 0);
            // getNextStartedActivity consumes the recorded start, so the later call for the video
            // preview sees the next one.
            Intent offer = shadowOf(app).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, offer.getAction());
            assertEquals(new ComponentName(app, WaveLiveWallpaperService.class),
                    offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

            // The video opens its preview, whose button downloads it, plays it and then sets it.
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_preview).performClick();
            Intent preview = shadowOf(app).getNextStartedActivity();
            assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            File video = new File(app.getExternalFilesDir(null), "GardeLia/rain.mp4");
            // The media player is given a 3 s duration for the path the video downloads to, so the
            // preview's player can play it once written.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
            VideoPreviewActivity player = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
            // The first press downloads and starts playback; the second press, after the checks,
            // offers the live wallpaper change for GardeLiaService.
            player.progressButton.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(video.length() > 0);
            assertTrue(player.player.isPlaying());
            player.progressButton.performClick();
            offer = shadowOf(app).getNextStartedActivity();
            assertEquals(new ComponentName(app, GardeLiaService.class),
                    offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

            // Back on the tab with the video wallpaper set, its thumbnail is saved for the MINE tab,
            // whose wallpaper page also lists the downloaded video from the loaded list.
            shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
            // Setting the component needs the permission granted just above. With the video
            // wallpaper current, pause and resume let the tab notice it and save its thumbnail.
            WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, GardeLiaService.class));
            tabController.pause().resume();
            // The thumbnail name joins the type string and the wallpaper name:
            // type_video_wallpaper followed by rain.
            String thumb = KKStoreTabHostActivity.storagePath + "/.ThemePlay/wallpaper/thumb/type_video_wallpaperrain.png";
            assertTrue(new File(thumb).length() > 0);
            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
            // MINE's wallpaper view picks up the saved thumbnail path and also lists rain from the
            // loaded live list.
            assertTrue(mine.wallpaperView.wallpaperPaths.contains(thumb));
            assertTrue(mine.wallpaperView.displayedItems.stream().anyMatch(entry -> entry.name.equals("rain")));
        } finally {
            System.clearProperty(NetUtils.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
