/*
 * Runs on a worker thread through AsyncTask. doInBackground measures available memory before and
 * after killing background processes and stores the final totals in totalMem and availMem.
 * onPostExecute then reads those totals on the main thread to fill the card's views.
 */
package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.midelor.clean.model.AndroidProcess;
import com.welrovan.parallax.R;

import java.util.List;

/**
 * The memory card's clean: kills the background processes of every other app, adds up what they
 * held (their resident memory from /proc, or the rise of available memory when /proc is closed),
 * then shows the used-memory share and the amount freed on the card.
 */
public final class MemoryCleanTask extends AsyncTask<Integer, Integer, Long> {
    public final CleanupToolView view;
    public long totalMem;
    public long availMem;

    public MemoryCleanTask(CleanupToolView view) {
        this.view = view;
    }

    @Override
    protected Long doInBackground(Integer... params) {
        Context context = view.context;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        long freed = 0;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // A cancelled task stops killing but still reads memory and returns what it freed
                // so far.
                if (isCancelled()) {
                    break;
                }
                // Foreground and visible apps are left alone; the system would not kill them anyway.
                if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    continue;
                }
                // With no package list, the process name is used as the package to kill.
                String[] packages = info.pkgList != null ? info.pkgList : new String[]{info.processName};
                boolean own = false;
                for (String pkg : packages) {
                    // If any package in the process belongs to this app, the whole process is
                    // skipped, so the cleaner never kills itself.
                    own |= context.getPackageName().equals(pkg);
                }
                if (own) {
                    continue;
                }
                long resident = 0;
                try {
                    // Read before the kill, while the process still exists; a failed read counts
                    // as 0.
                    resident = new AndroidProcess(info.pid).statm().getResidentSetSize();
                } catch (Exception e) {
                    // Other apps' /proc entries are hidden on recent releases.
                }
                for (String pkg : packages) {
                    // Every package of a shared process is killed, because killBackgroundProcesses
                    // works per package.
                    am.killBackgroundProcesses(pkg);
                }
                freed += resident;
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        totalMem = after.totalMem;
        availMem = after.availMem;
        // Takes the larger of the two estimates. With /proc closed the summed resident size is 0,
        // so a 300 MB rise in available memory reports 300 MB. A fall gives a negative rise, and
        // the sum keeps the result at 0 or more.
        return Math.max(freed, after.availMem - before.availMem);
    }

    @Override
    protected void onPostExecute(Long freed) {
        Context context = view.context;
        // Example: 4 GB total and 1 GB available give 75. A total of 0 shows 0 instead of dividing
        // by zero.
        int usedPercent = totalMem > 0 ? (int) ((totalMem - availMem) * 100 / totalMem) : 0;
        // Each card view may be null and is then skipped.
        if (view.memoryProgress != null) {
            view.memoryProgress.setProgress(usedPercent);
        }
        if (view.usedMemText != null) {
            view.usedMemText.setText(context.getString(R.string.sidebar_memory_used, usedPercent));
        }
        if (view.lastMemText != null) {
            view.lastMemText.setText(context.getString(R.string.sidebar_memory_freed, Formatter.formatShortFileSize(context, freed)));
        }
    }
}
