/*
 * Each start, made through the explicit intent from createIntent, runs a worker thread that sends
 * ACTION_NEXT_ARTWORK through SourceManager and then stops the service for that start id.
 */
package com.welrovan.auto.wallpaper.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.welrovan.auto.wallpaper.sources.SourceManager;

/** Started when the selected source changes: asks that source for an artwork, then stops. */
public class TaskQueueService extends Service {

    public static Intent createIntent(Context context) {
        return new Intent(context, TaskQueueService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The source lookup reads the database, so it runs off the main thread.
        new Thread(() -> {
            SourceManager.sendAction(this, SourceManager.ACTION_NEXT_ARTWORK);
            // stopSelf(startId) stops the service only if no later start has arrived, so
            // overlapping starts each get to finish their work.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
