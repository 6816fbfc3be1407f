/*
 * Opens ImageSelectorActivity with the extras the wallpaper editor passes (one picture at most, no
 * crop) against a fake MediaStore provider. It then waits for the adapter to fill from the
 * provider's rows and taps one photo and the confirm button. Finally it reads the activity's
 * result, an ArrayList of paths under EXTRA_RESULT.
 */
package com.gallery.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The photo picker, opened as the wallpaper editor opens it, lists the device's photos and returns the one picked. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    /** MediaStore with two photos and one GIF. */
    public static final class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection and sort, and always returns the same three rows, newest id
         * first. Each row has five values, so the caller's projection must have exactly five
         * columns, or MatrixCursor.addRow throws.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{3L, "/sdcard/DCIM/new.jpg", "new.jpg", 300L, "image/jpeg"});
            cursor.addRow(new Object[]{2L, "/sdcard/DCIM/anim.gif", "anim.gif", 200L, "image/gif"});
            cursor.addRow(new Object[]{1L, "/sdcard/DCIM/old.jpg", "old.jpg", 100L, "image/jpeg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void picksAPhoto() throws Exception {
        // Registered under the MediaStore authority, so media queries from the activity reach
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity.class);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("extra_enable_crop", false);
        ActivityController<ImageSelectorActivity> controller = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup();
        ImageSelectorActivity activity = controller.get();
        long end = System.currentTimeMillis() + 5000;
        // Loading is polled for up to 5 s in 20 ms steps, with the main looper run each time so
        // that posted results are delivered.
        while (activity.imageAdapter.getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The GIF is left out unless asked for.
        assertEquals(2, activity.imageAdapter.getItemCount());
        // Without measure and layout the RecyclerView has no view holders, and the lookup below
        // would return null.
        activity.imageRecyclerView.measure(1080, 1920);
        activity.imageRecyclerView.layout(0, 0, 1080, 1920);
        // With the GIF dropped, the adapter holds new.jpg then old.jpg, so position 1 is old.jpg.
        activity.imageRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(com.welrovan.parallax.R.id.confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // The result's list holds paths, not URIs; with max_select_count 1 only the tapped photo
        // is in it.
        ArrayList<String> picked = org.robolectric.Shadows.shadowOf(activity).getResultIntent()
                .getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
        assertEquals("/sdcard/DCIM/old.jpg", picked.get(0));
    }
}
