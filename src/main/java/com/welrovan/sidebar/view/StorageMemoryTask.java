/*
 * Reads ActivityManager memory on a worker thread and applies it on the main thread. It writes
 * available memory into the view's byte fields, then sets the used and total texts and the bar's
 * level and tint.
 */
package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.text.format.Formatter;

/**
 * Reads the device memory (RAM) use off the main thread and shows it on the storage and memory
 * card: the memory bar level (red above 90%, orange above 80%) and the used / total texts.
 */
public final class StorageMemoryTask extends AsyncTask<Void, Void, ActivityManager.MemoryInfo> {
    public final StorageMemoryView view;

    public StorageMemoryTask(StorageMemoryView view) {
        this.view = view;
    }

    @Override
    protected ActivityManager.MemoryInfo doInBackground(Void... params) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) view.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    @Override
    protected void onPostExecute(ActivityManager.MemoryInfo info) {
        // A total of 0 or less would divide by zero below, so nothing is shown.
        if (isCancelled() || info.totalMem <= 0) {
            return;
        }
        Context context = view.getContext();
        view.availableBytes = info.availMem;
        // Both byte fields receive available memory.
        view.freeBytes = info.availMem;
        long used = info.totalMem - info.availMem;
        view.binding.memoryUsedText.setText(Formatter.formatShortFileSize(context, used));
        view.binding.memoryTotalText.setText("/ " + Formatter.formatShortFileSize(context, info.totalMem));
        if (view.storageBar != null) {
            // Drawable levels run 0-10000: 7.5 GB used of 8 GB gives 9375, which is above 9000, so
            // the bar turns red.
            int level = (int) (10000f * used / info.totalMem);
            view.storageBar.setLevel(level);
            // SRC_IN replaces the bar's colour and keeps its shape.
            view.storageBar.setColorFilter(level > 9000 ? 0xffff0000 : (level > 8000 ? 0xfff4c083 : 0xff00ba67),
                    PorterDuff.Mode.SRC_IN);
        }
    }
}
