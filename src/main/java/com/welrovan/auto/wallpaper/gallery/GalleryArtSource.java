package com.welrovan.auto.wallpaper.gallery;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import java.util.List;

/**
 * The gallery artwork source: on "next artwork" it publishes the chosen image after the current one and, while
 * "change every" is on, sets an alarm that asks for the next one after the chosen interval.
 */
public class GalleryArtSource extends IntentService {
    public GalleryArtSource() {
        super("GalleryArtSource");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getIntExtra(SourceManager.EXTRA_ACTION, 0) != SourceManager.ACTION_NEXT_ARTWORK) {
            return;
        }
        List<Uri> photos = GalleryDatabase.getInstance(this).chosenPhotoDao().getChosenPhotos();
        if (photos.isEmpty()) {
            return;
        }
        SharedPreferences prefs = Prefs.getSharedPreferences(this);
        int next = (photos.indexOf(Uri.parse(prefs.getString(Prefs.PREF_CURRENT_ARTWORK, ""))) + 1) % photos.size();
        SourceManager.publishArtwork(this, photos.get(next));
        scheduleNext(this);
    }

    /** Asks for the next artwork after the chosen interval, or cancels that alarm when "change every" is off. */
    static void scheduleNext(Context context) {
        SharedPreferences prefs = Prefs.getSharedPreferences(context);
        Intent next = new Intent(context, GalleryArtSource.class).putExtra(SourceManager.EXTRA_ACTION, SourceManager.ACTION_NEXT_ARTWORK);
        PendingIntent operation = PendingIntent.getService(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (prefs.getBoolean("pref_change_wallpaper_every", true)) {
            long interval = prefs.getInt(Prefs.PREF_ROTATE_INTERVAL_MIN, 60) * 60_000L;
            alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, operation);
        } else {
            alarms.cancel(operation);
        }
    }
}
