/*
 * Shows today's per-app usage on a ring chart plus an unlock count, and opens the detail list when
 * the chart is tapped. onCreate checks the usage-stats app-op and, if it is not allowed, shows a
 * dialog that cannot be dismissed, whose button is handled by MultiDialogClickListener. onStart
 * inflates the layout, loads offset 0 from the shared AppUsageRepository, copies each summary into
 * three parallel lists and writes them straight into the chart's fields before starting its worker
 * thread.
 */
package com.example.application.usetime;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.corner.ui.MultiDialogClickListener;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.parallax.R;

import app.util2.DateUtils;

import usage.stats.AppUsageEntry;
import usage.stats.AppUsageRepository;

import java.util.ArrayList;

public class AppStatsApplicationActivity extends BaseActivity implements View.OnClickListener {
    public static final int INITIAL_VALUE = 0;

    public AnnularView annularView;
    public TextView unlockTimeView;

    public ArrayList durations;
    public ArrayList labels;
    public ArrayList appIds;

    public SharedPreferences preferences;

    public AppUsageRepository statsManager;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int requestCode =
            PermissionHelperActivity.DEFAULT_REQUEST_CODE;
        // checkOpNoThrow returns a mode, and 0 is AppOpsManager.MODE_ALLOWED; any other mode shows
        // the dialog.
        if (((AppOpsManager)getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getPackageName()) != 0) {
                new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.use_time_request_permission_toast).setCancelable(false).setPositiveButton(R.string.got_it, new MultiDialogClickListener(this, 1)).show();
        }
    }



    @Override
    public final void onStart() {
        super.onStart();

        // Because this runs in onStart, the layout and view references are rebuilt each time the
        // screen becomes visible.
        this.setContentView(R.layout.layout_main);

        annularView = findViewById(R.id.annular);
        unlockTimeView = findViewById(R.id.unlock_time);

        durations = new ArrayList<Long>();
        labels = new ArrayList<String>();
        appIds = new ArrayList<Integer>();

        statsManager = AppUsageRepository.getInstance(getApplicationContext());
        // Offset 0 is the same offset AppsDetailActivity uses for today's date label; load must
        // run before getSummaries reads the data.
        statsManager.load(0);
        ArrayList<AppUsageEntry> usageStats = statsManager.getSummaries();
        int i = 0;
        while (i < usageStats.size()) {

            // Index i in appIds, durations and labels always refers to the same summary entry.
            appIds.add((usageStats.get(i)).count);
            durations.add((usageStats.get(i)).totalTime);
            labels.add((usageStats.get(i)).packageName);

            ++i;
        }

        // Fill the chart: total time, minutes and the sweep angle of each entry.
        AnnularView chart = annularView;
        chart.usageList = durations;
        chart.packageNames = labels;
        try {
            // An existing array is reused, and its length is not checked against durations.
            if (chart.sliceValues == null) {
                chart.sliceValues = new Float[durations.size()];
            }
            for (int j = 0; j < durations.size(); j++) {
                chart.timestamp += (Long) durations.get(j);
            }
            // Milliseconds to whole minutes, e.g. 5,400,000 ms gives 90.
            chart.usageMinutes = (int) (chart.timestamp / 60000L);
            for (int j = 0; j < durations.size(); j++) {
                // Each slice is its share of 360 degrees. With 3 h and 1 h, the total is 4 h, so
                // the slices are 270 and 90.
                chart.sliceValues[j] = (float) (Long) durations.get(j) / chart.timestamp * 360.0F;
            }
            chart.isRunning = Boolean.TRUE;
            chart.workerThread.start();
        } catch (Exception e) {
        }
        annularView.otherStartIndex = 10;
        // invalidate requests a redraw with the fields set above.
        annularView.invalidate();
        annularView.setOnClickListener(this);

        preferences = getApplicationContext().getSharedPreferences("unlock_preferences",
                AppStatsApplicationActivity.MODE_PRIVATE);

        // getInt falls back to 0 when today's key is missing. Appending "" makes a String, since
        // setText(int) would treat the number as a resource id.
        unlockTimeView.setText(preferences
                .getInt(String.valueOf(DateUtils.getDatePair()[1]), INITIAL_VALUE)+"");

    }

    @Override
    public void onClick(View view) {
        this.startActivity(new Intent(this, AppsDetailActivity.class));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
