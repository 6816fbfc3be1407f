/*
 * Exercises the icon pack picker in two ways. One way goes end to end from the icon editor. The
 * other opens the picker directly on a large pack to check the rows of its list while it scrolls.
 * Both build a real pack APK from XML written to a temp directory. installPack compiles it with
 * aapt, registers it with Robolectric's package manager, and hands Robolectric that package's
 * resources so the picker can read its appfilter and drawable lists. The picker loads the pack off
 * the main thread, so each test polls the adapter, sleeping and idling the main looper, before it
 * inspects rows.
 */
package com.welrovan.editlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.parallax.R;

/**
 * Picking an icon of an installed icon pack for one app from the icon editor's "Icon packs" option: the pack's icons
 * are listed and the tapped one goes back to the icon editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeIconSelectActivityTest {

    @Test
    public void iconOfPackIsChosenForApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An icon pack app: its appfilter maps the mail app to a red icon, listed under "Apps".
        File dir = Files.createTempDirectory("iconpack").toFile();
        write(dir, "AndroidManifest.xml", "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.iconpack\"/>");
        // The appfilter ties the mail app's component to mail_icon; this is what makes the picker
        // offer that icon as the app's own.
        write(dir, "res/xml/appfilter.xml", "<resources><item component=\"ComponentInfo{com.example.mail/com.example.mail.Main}\" drawable=\"mail_icon\"/></resources>");
        // drawable.xml gives the picker's full listing: one category header followed by its icons.
        write(dir, "res/xml/drawable.xml", "<resources><category title=\"Apps\"/><item drawable=\"mail_icon\"/></resources>");
        // A 48 px solid shape keeps the drawable small while still giving a bitmap with a non-zero
        // size when it is picked.
        write(dir, "res/drawable/mail_icon.xml", "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"><solid android:color=\"#FFFF0000\"/>"
                + "<size android:width=\"48px\" android:height=\"48px\"/></shape>");
        PackageInfo pack = installPack(app, dir);

        // The pack answers to an icon pack intent the editor's chooser asks for
        ResolveInfo packInfo = new ResolveInfo();
        packInfo.activityInfo = new ActivityInfo();
        packInfo.activityInfo.packageName = pack.packageName;
        packInfo.activityInfo.name = "Pack";
        packInfo.activityInfo.applicationInfo = pack.applicationInfo;
        packInfo.nonLocalizedLabel = "Red icons";
        // The editor's pack chooser finds packs by querying this action, so registering the
        // ResolveInfo here is what makes the pack show as a choice instead of the no-pack message.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), packInfo);

        // The icon editor as the popup's Edit shortcut opens it; its "Icon packs" option, then the pack
        Bitmap mailIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // The same extras the popup's Edit shortcut passes; the component name lets the picker
        // look the app up in the pack's appfilter.
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, new Intent(app, EditInfoActivity.class)
                .putExtra("icon_id", 7L).putExtra("icon_title", "Mail").putExtra("icon_bitmap", mailIcon).putExtra("origin_bitmap", mailIcon)
                .putExtra("component_name", new ComponentName("com.example.mail", "com.example.mail.Main"))).setup().get();
        ((RecyclerView) editor.findViewById(R.id.edit_options)).getChildAt(2).performClick();
        ListView packs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 0 is the only registered pack; clicking it makes the editor start the picker for a
        // result.
        packs.performItemClick(null, 0, 0);
        // The picker is started for a result and Robolectric only records it, so the recorded
        // intent is used to build the picker by hand.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ChangeIconSelectActivity activity = Robolectric.buildActivity(ChangeIconSelectActivity.class, intent).setup().get();
        // The pack is read in the background: up to 50 rounds of 100 ms (about 5 seconds) give it
        // time, and idling the main looper lets the posted result fill the adapter.
        for (int i = 0; i < 50 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The app's own pack icon, the "Apps" header and a row with the pack's icons.
        assertEquals(3, activity.adapter.getCount());
        ListView list = activity.findViewById(R.id.list);
        ImageView own = activity.adapter.getView(0, null, list).findViewById(R.id.image_view_item);
        // The own icon is identified by the resource id it was created from, resolved in the
        // pack's resources, rather than by comparing pixels.
        assertEquals(activity.iconPackResources.getIdentifier("mail_icon", "drawable", pack.packageName),
                shadowOf(own.getDrawable()).getCreatedFromResId());
        // Tapping the own icon sets the picker's result and finishes it.
        own.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked icon travels back as a bitmap extra; a positive width shows the drawable was
        // really rendered.
        Bitmap icon = shadowOf(activity).getResultIntent().getParcelableExtra("icon_bitmap");
        assertTrue(icon.getWidth() > 0);
        // The result is fed to the editor by hand, and assertSame shows the editor takes that very
        // bitmap as its current icon.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertSame(icon, editor.currentIcon);
    }

    @Test
    public void scrolledPackListKeepsEachRowOfIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A pack that maps the mail app to icon0 and lists 100 icons under "Apps": more rows than the screen holds.
        File dir = Files.createTempDirectory("iconpack").toFile();
        write(dir, "AndroidManifest.xml", "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.iconpack\"/>");
        // icon0 is mapped to the mail app, so row 0 is again the own icon and row 1 the Apps
        // header.
        write(dir, "res/xml/appfilter.xml", "<resources><item component=\"ComponentInfo{com.example.mail/com.example.mail.Main}\" drawable=\"icon0\"/></resources>");
        StringBuilder names = new StringBuilder("<resources><category title=\"Apps\"/>");
        // 100 icons make enough rows that the list cannot show them all at once, so scrolling has
        // to recycle views.
        for (int i = 0; i < 100; i++) {
            names.append("<item drawable=\"icon").append(i).append("\"/>");
            write(dir, "res/drawable/icon" + i + ".xml", "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"><solid android:color=\"#FFFF0000\"/>"
                    + "<size android:width=\"48px\" android:height=\"48px\"/></shape>");
        }
        write(dir, "res/xml/drawable.xml", names.append("</resources>").toString());
        PackageInfo pack = installPack(app, dir);

        // Opens the picker directly with the pack's package name, skipping the editor path the
        // first test already covers.
        Intent intent = new Intent(app, ChangeIconSelectActivity.class).putExtra("icon_pack_package", pack.packageName)
                .putExtra("component_name", new ComponentName("com.example.mail", "com.example.mail.Main"));
        ChangeIconSelectActivity activity = Robolectric.buildActivity(ChangeIconSelectActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ListView list = activity.findViewById(R.id.list);
        // One more idle lets the list lay out its children before its visible range is checked.
        ShadowLooper.idleMainLooper();
        // The last visible position must be short of the last row, or the drag below would have
        // nothing to scroll.
        assertTrue(list.getChildCount() > 0 && list.getLastVisiblePosition() < activity.adapter.getCount() - 1);

        // A finger drags the list up a little at a time; the own-icon row at the top goes out of sight.
        View decor = activity.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The drag starts 10 px above the list's bottom edge at its horizontal centre, so every
        // move stays inside the list.
        float y = at[1] + list.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 20 moves of 20 px, 16 ms apart, drag the finger 400 px up in small steps so the list
        // rebinds rows between frames.
        for (int step = 1; step <= 20; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 20, 0));
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getFirstVisiblePosition() + i;
                // Positions 0 and 1 are the own icon and the header, which use other row views;
                // every row from 2 on must still be an icon row after recycling.
                if (position > 1) {
                    assertTrue("row " + position + " shows icons", list.getChildAt(i) instanceof IconSingleListItemView);
                }
            }
        }
        // The finger lifts at the same 400 px offset the last move reached, ending the drag
        // without a jump.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 21 * 16, MotionEvent.ACTION_UP, x, y - 400, 0));
        ShadowLooper.idleMainLooper();
        // A first visible position above 0 shows the drag scrolled the own icon row out of sight.
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    /** Builds the pack in dir with aapt and installs it as com.example.iconpack. */
    private static PackageInfo installPack(Application app, File dir) throws Exception {
        File apk = new File(dir, "pack.apk");
        // aapt compiles the manifest and res folder into an APK, linking against the framework
        // resources so android: attributes resolve.
        Process aapt = new ProcessBuilder("aapt", "package", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A non-zero exit means the XML did not compile, and the test stops here rather than
        // failing later on missing resources.
        assertEquals(0, aapt.waitFor());
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.example.iconpack";
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        // Both source paths point at the built APK so that creating a package context for it loads
        // that APK's resources.
        pack.applicationInfo.sourceDir = pack.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pack);
        // Robolectric's package manager hands out empty resources for other apps unless given theirs.
        ShadowPackageManager.resources.put(pack.packageName, app.createPackageContext(pack.packageName, 0).getResources());
        return pack;
    }

    private static void write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        // Creates parent folders such as res/xml and res/drawable before writing the file.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }
}
