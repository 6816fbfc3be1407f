/*
 * Opens the system content picker for videos. When a video comes back, it is copied into the app's
 * private files beside the custom video config, its path is recorded and the live wallpaper is
 * switched to it. Any failure shows a toast, and the screen always finishes after the result,
 * whether cancelled or not.
 */
package com.tortadex.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tortadex.wallpaper.LiveWallpaperServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.LauncherHelper;

/**
 * Lets the user pick a video of their own ("max_select_count" at most) and makes the first one the
 * custom video live wallpaper: it is copied into the app's files, saved as
 * "pref_custom_video_wallpaper_path" and the layered live wallpaper is offered to the system.
 */
public class CustomVideoSelectorActivity extends Activity {
    public static final String NAME = "custom_video_wallpaper";
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated screen does not open the picker again.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max_select_count", 1) > 1);
            startActivityForResult(pick, REQUEST_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            // A single pick comes in getData and several come in ClipData; only the first is used.
            android.net.Uri uri = data.getData() != null ? data.getData()
                    : data.getClipData() != null ? data.getClipData().getItemAt(0).getUri() : null;
            File file = new File(new File(VideoItem.getConfigFile(this, NAME)).getParentFile(), NAME + ".mp4");
            // The copy is written to a .tmp file and renamed to the target only once complete, so
            // the target never holds a half-written video; a failure deletes the .tmp file.
            File tmp = new File(file.getPath() + ".tmp");
            if (uri != null) {
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[64 * 1024];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // Closing before the rename makes sure all bytes are written out first; the
                    // try block closes the stream again afterwards.
                    out.close();
                    if (!tmp.renameTo(file)) {
                        throw new IOException("Could not move " + tmp + " to " + file);
                    }
                    LauncherHelper.getPrefs(this).edit().putString("pref_custom_video_wallpaper_path", file.getPath()).apply();
                    LauncherHelper.setLiveWallpaperName(this, NAME);
                    LauncherHelper.setLiveWallpaper(this, LiveWallpaperServices.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    tmp.delete();
                    Toast.makeText(getApplicationContext(), "Could not load the selected video", Toast.LENGTH_SHORT).show();
                }
            }
        }
        finish();
    }
}
