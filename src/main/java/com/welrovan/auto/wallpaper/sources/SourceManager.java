/*
 * Tracks the selected artwork source both in the Room database and in a static cache, and drives
 * that source through service intents that carry an action id. selectSource unselects the previous
 * source, inserts or updates the chosen one, and stores the matching wallpaper form preference. It
 * then sends ACTION_NEXT_ARTWORK through sendAction, which reads the static cache before the
 * database. scheduleNextArtwork arms or cancels an elapsed-time alarm for the same action.
 * DisableSourceTask undoes a selection on a background thread and clears the cache when the cache
 * names the same component.
 */
package com.welrovan.auto.wallpaper.sources;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.welrovan.auto.wallpaper.gallery.GalleryArtSource;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.room.SourceDao;
import com.welrovan.auto.wallpaper.settings.Prefs;

/** Keeps which artwork source is selected and sends it actions (1001: next artwork). */
public class SourceManager implements DefaultLifecycleObserver {
    /**
     * Intent extra key under which sendAction and scheduleNextArtwork pass the action id to the
     * source's service.
     */
    public static final String EXTRA_ACTION = "com.welrovan.auto.wallpaper.extra.ACTION";
    public static final int ACTION_NEXT_ARTWORK = 1001;

    /**
     * Process-wide cache of the selected source. selectSource sets it, DisableSourceTask clears it
     * for the disabled component, and sendAction falls back to the database while it is null.
     */
    public static Source currentSource;

    /** The context a lifecycle-bound instance starts the sync service with when the source changes. */
    public final Context context;

    public SourceManager(Context context) {
        // The application context is kept instead of the one passed in, so an Activity handed in
        // is not held for the lifetime of this observer.
        this.context = context.getApplicationContext();
    }

    /** Makes the given source the only selected one, remembers its form and asks it for an artwork. */
    public static void selectSource(Context context, ComponentName componentName, Runnable callback) {
        SourceDao dao = MuzeiDatabase.getInstance(context).sourceDao();
        Source old = dao.getCurrentSourceBlocking();
        // Only a different, previously selected source is unselected. Reselecting the same
        // component skips this step and is updated below, so of the two only the new one ends up
        // selected.
        if (old != null && !old.componentName.equals(componentName)) {
            old.selected = false;
            dao.update(old);
        }
        Source source = dao.getSourceByComponentNameBlocking(componentName);
        // A component never seen before gets a new row. Its label comes from its class name:
        // GalleryArtSource gives "My photos", and any other class gives "Featured art".
        if (source == null) {
            source = new Source(componentName);
            source.label = componentName.getClassName().equals(GalleryArtSource.class.getName()) ? "My photos" : "Featured art";
            // The label decides the rest: only "My photos" gets the gallery settings screen here,
            // and below it gets the "Form my photos" preference value instead of "Form online
            // wallpaper".
            if ("My photos".equals(source.label)) {
                source.settingsActivity = new ComponentName(context, GallerySettingsActivity.class);
            }
            source.selected = true;
            dao.insert(source);
        } else {
            source.selected = true;
            dao.update(source);
        }
        // The cache is set only after the database write, so sendAction below finds this source
        // without another query.
        currentSource = source;
        Prefs.getSharedPreferences(context).edit().putString("pref_change_wallpaper_form",
                "My photos".equals(source.label) ? "Form my photos" : "Form online wallpaper").apply();
        // Selecting a source asks it for an artwork at once, and the callback runs only after that
        // intent has been sent.
        sendAction(context, ACTION_NEXT_ARTWORK);
        if (callback != null) {
            callback.run();
        }
    }

    /** Sends an action to the current source's service. */
    public static void sendAction(Context context, int id) {
        // The static cache is preferred. While it is null, the selected row is read from the
        // database. If no source is selected at all, the action is dropped without any effect.
        Source source = currentSource != null ? currentSource
                : MuzeiDatabase.getInstance(context).sourceDao().getCurrentSourceBlocking();
        if (source != null) {
            // The intent names the source's component directly and carries only the action id, for
            // example 1001 for the next artwork.
            context.startService(new Intent().setComponent(source.componentName).putExtra(EXTRA_ACTION, id));
        }
    }

    /** Makes the given artwork the current one; the wallpaper engine listens for it. */
    public static void publishArtwork(Context context, Uri uri) {
        // Only the preference is written, so anything that shows the artwork has to observe
        // PREF_CURRENT_ARTWORK to react.
        Prefs.getSharedPreferences(context).edit().putString(Prefs.PREF_CURRENT_ARTWORK, uri.toString()).apply();
    }

    /** Asks the source for the next artwork after the chosen interval, or cancels that alarm when "change every" is off. */
    public static void scheduleNextArtwork(Context context, Class<?> sourceClass) {
        // Each call builds the same intent with request code 0, so the PendingIntent matches an
        // earlier one. FLAG_UPDATE_CURRENT then replaces it instead of stacking alarms, and the
        // cancel below relies on the same match.
        Intent next = new Intent(context, sourceClass).putExtra(EXTRA_ACTION, ACTION_NEXT_ARTWORK);
        PendingIntent operation = PendingIntent.getService(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Prefs.getSharedPreferences(context).getBoolean("pref_change_wallpaper_every", false)) {
            // The interval preference is in minutes, with a default of 60: 60 * 60_000L gives
            // 3,600,000 ms. The long literal makes the product a long, so large minute values do
            // not overflow int.
            long interval = Prefs.getSharedPreferences(context).getInt(Prefs.PREF_ROTATE_INTERVAL_MIN, 60) * 60_000L;
            // The alarm is one-shot and counts elapsed time since boot, so it has to be armed
            // again for each artwork. Since API 19, AlarmManager.set may deliver it late.
            alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, operation);
        } else {
            alarms.cancel(operation);
        }
    }

    /** Unselects a source and cancels its pending "next artwork" alarm. */
    public static class DisableSourceTask extends AsyncTask<Void, Void, Void> {
        /**
         * The application context is kept, so the task does not hold an Activity while it runs in
         * the background.
         */
        private final Context mContext;
        private final ComponentName mComponentName;

        public DisableSourceTask(Context context, ComponentName componentName) {
            mContext = context.getApplicationContext();
            mComponentName = componentName;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SourceDao dao = MuzeiDatabase.getInstance(mContext).sourceDao();
            Source source = dao.getSourceByComponentNameBlocking(mComponentName);
            if (source != null) {
                source.selected = false;
                dao.update(source);
            }
            // The cache is cleared only when it names the disabled component, so a different
            // source that is cached stays cached.
            Source cached = currentSource;
            if (cached != null && mComponentName.equals(cached.componentName)) {
                currentSource = null;
            }
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
            // created just to be cancelled. Extras are ignored when PendingIntents are matched, so
            // an intent holding only the component matches one that scheduleNextArtwork built for
            // the same component with request code 0.
            PendingIntent alarm = PendingIntent.getService(mContext, 0, new Intent().setComponent(mComponentName),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (alarm != null) {
                ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            }
            return null;
        }
    }
}
