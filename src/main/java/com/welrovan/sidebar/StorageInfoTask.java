/*
 * Gathers storage and app figures off the main thread, then shows them in StorageManageActivity.
 * doInBackground reads the data partition through StatFs and counts launcher activities, keeping
 * the results in the public fields. onPostExecute, which AsyncTask runs on the UI thread
 * afterwards, reads those fields into the activity's text views and arc drawable. The returned
 * Integer is always null and is only passed on to the superclass.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.ArcProgressDrawable;

import java.text.DecimalFormat;
import java.util.List;

public final class StorageInfoTask
        extends AsyncTask<Integer, Integer, Integer> {
    public long freeBytes;
    public int installedAppCount;
    public long totalBytes;
    public long usedBytes;
    public final StorageManageActivity activity;

    public StorageInfoTask(StorageManageActivity new_activity) {
        this.activity = new_activity;
    }

    @Override
    public final Integer doInBackground(Integer... params) {
        int i = 0;
        android.os.StatFs statFs = new android.os.StatFs(android.os.Environment.getDataDirectory().getAbsolutePath());

        long availableBlocks = statFs.getAvailableBlocks();

        // totalBytes and usedBytes hold block counts, not bytes; only their ratio is read, in
        // onPostExecute. With 1000 blocks and 250 available, usedBytes is 750.
        this.totalBytes = statFs.getBlockCountLong();
        this.usedBytes = totalBytes - availableBlocks;

        // Only freeBytes is scaled by the block size, so 250 available blocks of 4096 bytes give
        // 1,024,000.
        this.freeBytes = availableBlocks * statFs.getBlockSize();

        StorageManageActivity storageManageActivity = activity;
        try {
            PackageManager packageManager = storageManageActivity.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // Each activity that answers MAIN with the LAUNCHER category counts once; any
            // exception leaves the count at 0.
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 1);
            if (queryIntentActivities != null) {
                i = queryIntentActivities.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.installedAppCount = i;

        return null;
    }

    @Override
    public final void onPostExecute(Integer obj) {
        super.onPostExecute(obj);

        StorageManageActivity storageManageActivity = activity;

        if (storageManageActivity.availableSpaceView != null) {
            // Shown in GiB with one decimal: 5,368,709,120 free bytes divide down to 5.0.
            storageManageActivity.availableSpaceView.setText(new DecimalFormat("###0.0").format(freeBytes / 1024.0 / 1024.0 / 1024.0));
        }

        if (storageManageActivity.installedAppView != null) {
            storageManageActivity.installedAppView.setText(String.format(storageManageActivity.getResources().getString(R.string.sidebar_installed_app), Integer.valueOf(installedAppCount)));
        }

        ArcProgressDrawable arcProgressDrawable = storageManageActivity.circleDrawable;
        if (arcProgressDrawable != null && storageManageActivity.circleView != null) {
            // The used share of blocks times 360 gives the arc angle: 750 of 1000 blocks sweep 270
            // degrees. The cast drops any fraction, and invalidateSelf makes the drawable redraw
            // with the new angle.
            arcProgressDrawable.sweepAngle = (int) ((this.usedBytes / ((float) this.totalBytes)) * 360.0f);
            arcProgressDrawable.invalidateSelf();
        }
    }
}
