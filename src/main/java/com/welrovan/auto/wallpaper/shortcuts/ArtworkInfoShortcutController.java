package com.welrovan.auto.wallpaper.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.parallax.R;

import java.util.Collections;

/** Keeps the launcher shortcut that opens the current artwork in step with it, off the main thread. */
public class ArtworkInfoShortcutController implements DefaultLifecycleObserver {
    private static final String SHORTCUT_ID = "viewArtworkInfo";
    private final Context context;
    public final Handler handler;

    public ArtworkInfoShortcutController(Context context) {
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("ArtworkInfoShortcut");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Shows the shortcut (labelled with the title) for an artwork with an image; removes it otherwise. */
    public void updateShortcut(Artwork artwork) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (artwork == null || artwork.imageUri == null) {
            manager.removeDynamicShortcuts(Collections.singletonList(SHORTCUT_ID));
            return;
        }
        String label = TextUtils.isEmpty(artwork.title) ? context.getString(R.string.auto_wallpaper_artwork_info) : artwork.title;
        Intent intent = new Intent(Intent.ACTION_VIEW, artwork.imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        manager.addDynamicShortcuts(Collections.singletonList(
                new ShortcutInfo.Builder(context, SHORTCUT_ID).setShortLabel(label).setIntent(intent).build()));
    }
}
