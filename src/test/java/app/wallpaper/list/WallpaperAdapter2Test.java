/*
 * Two end-to-end Robolectric flows over the wallpaper list adapter. The first builds a top-liked
 * row of seven items and clicks its view-all button. It sends the started intent through a parcel
 * round trip into the list screen, then opens item six's preview and looks for its tag. The second
 * opens the moving-picture editor from its row and feeds it a picked image, a drag and a speed,
 * then saves. It then starts the live wallpaper service to check both the saved item and the
 * running effect.
 */
package app.wallpaper.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.picmotion.TestGLSurfaceView;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.wallpaper.GlLiveWallpaperServices;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperListActivity;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.live.EffectSlot;
import app.live.JalraRoRenderer2;
import picmotion.PicMotionEffect;
import com.gallerio.launcher.TestApps;

/**
 * The wallpaper list's rows: "view all" of the top-liked row opens a preview showing the tags, and the moving-picture
 * row's editor saves its picture, arrow and speed as the live wallpaper, which runs the picture along the arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAdapter2Test {

    /**
     * Builds an adapter over the given sections with plain Glide options and sets it on a vertical
     * list as the activity's content. One forced measure and layout at 1080x1920 binds the first
     * rows, so findViewHolderForAdapterPosition can return them.
     */
    private static RecyclerView showList(Activity activity, WallpaperSection... sections) {
        WallpaperAdapter2 adapter = new WallpaperAdapter2();
        adapter.activity = activity;
        adapter.imageLoader = new RequestOptions();
        adapter.data = new WallpaperListData();
        adapter.data.sections = new ArrayList<>(java.util.Arrays.asList(sections));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void viewAllOpensEveryTopLikedWallpaper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperSection top = new WallpaperSection();
        top.type = WallpaperSection.TYPE_TOP_LIKE;
        top.items = new ArrayList();
        // Items sea0 to sea6 get likes 0 to 6 and the tags sea and blueN, so item 6 can be found
        // later by its unique tag blue6.
        for (int i = 0; i < 7; i++) {
            WallpaperItem item = new WallpaperItem("sea" + i);
            item.likes = i;
            item.tabs = new String[]{"sea", "blue" + i};
            top.items.add(item);
        }
        RecyclerView list = showList(activity, top);
        // Position 0 is the only row, the top-liked section.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_all).performClick();
        // The system parcels the intent on its way to the list screen.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        // Writing and then reading back from position 0 gives the list screen a fresh copy;
        // writeToParcel throws here if any extra cannot be parceled.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        WallpaperListActivity all = Robolectric.buildActivity(WallpaperListActivity.class, received).setup().get();
        RecyclerView grid = all.binding.wallpaperRecycler;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // All seven items fit in the 1080x1920 grid, so each one has a bound child.
        assertEquals(7, grid.getChildCount());
        View cell = grid.findViewHolderForAdapterPosition(6).itemView;
        assertTrue("the cell is wide enough to tap", cell.getWidth() > 50);
        cell.performClick();
        Intent preview = shadowOf(all).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("sea6", preview.getStringExtra("wallpaper_name"));
        ArrayList<View> tags = new ArrayList<>();
        // Searches the preview's whole window for a view whose text contains #blue6; only sea6
        // carries that tag.
        Robolectric.buildActivity(PreviewActivity.class, preview).setup().get().getWindow().getDecorView()
                .findViewsWithText(tags, "#blue6", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the preview shows the wallpaper's tags", 1, tags.size());
    }

    @Test
    public void picMotionSaveSetsTheLayeredWallpaper() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperSection row = new WallpaperSection();
        row.type = WallpaperSection.TYPE_PIC_MOTION;
        // The moving-picture row is position 0; clicking the whole row starts the editor, and that
        // intent builds it.
        showList(activity, row).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        PicMotionActivity editor = Robolectric.buildActivity(PicMotionActivity.class, open).setup().get();

        File photo = new File(editor.getCacheDir(), "lake.png");
        // An 8x8 PNG in the cache dir gives the editor a real file to load.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.select_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Answers the picker the editor started with RESULT_OK and the file's Uri, as a gallery
        // would.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // An arrow drawn to the right across a fifth of the picture, played at twice the speed
        View arrows = editor.binding.textureCoordinateView;
        // Touches go to the decor view in window coordinates, offset from the arrow view's own
        // position.
        int[] at = new int[2];
        arrows.getLocationInWindow(at);
        View decor = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down, move and up share downTime t and stay on one row. x goes from +10 to +10 plus a
        // tenth, and then a fifth, of the view width, so the arrow covers 0.2 of the width, which
        // is the motionX checked below.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 50, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at[0] + 10 + arrows.getWidth() / 10f, at[1] + 50, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0] + 10 + arrows.getWidth() / 5f, at[1] + 50, 0));
        // The test expects progress 100 to come out as speed 2.
        editor.binding.speedSeekbar.setProgress(100);
        editor.findViewById(R.id.save).performClick();
        Intent offer = shadowOf(editor).getNextStartedActivity();
        // Saving starts an intent that names the GL wallpaper service as the live wallpaper
        // component.
        assertEquals(new ComponentName(editor, GlLiveWallpaperServices.class),
                offer.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        ServiceController<GlLiveWallpaperServices> controller = Robolectric.buildService(GlLiveWallpaperServices.class).create();
        TestApps.startEngine(controller.get());
        // The first item of the engine's handler must carry the editor's picture path, the 0.2
        // drag and speed 2.
        PicMotionItem item = (PicMotionItem) controller.get().touchHandler.items.get(0);
        assertEquals(editor.picture.getPath(), item.paths[0]);
        assertEquals(0.2f, item.motionX, 0.01f);
        assertEquals(2f, item.speed, 0.01f);
        // The GL frames run the picture along the arrow
        long end = System.currentTimeMillis() + 10000;
        JalraRoRenderer2 renderer = controller.get().touchHandler;
        // Polls for up to ten real seconds, until an effect exists and its animator has moved past
        // 0.
        while ((renderer.effects == null || renderer.effects.isEmpty()
                || ((PicMotionEffect) ((EffectSlot) renderer.effects.get(0)).effect).renderer.animator.progress == 0)
                && System.currentTimeMillis() < end) {
            // The picture's clock is the system's uptime, which the main looper moves on
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The real sleep lets work off the main thread run between looper advances.
            Thread.sleep(20);
        }
        TestGLSurfaceView.MotionRenderer motion = ((PicMotionEffect) ((EffectSlot) renderer.effects.get(0)).effect).renderer;
        assertEquals(0.2f, motion.motionX, 0.01f);
        assertTrue("the picture moves", motion.animator.progress > 0);
        controller.destroy();
    }
}
