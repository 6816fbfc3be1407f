package com.example.application.usetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.welrovan.parallax.R;

import app.usetime.UsageCheckTask;

import java.util.Timer;

/**
 * Opens the usage access settings and runs a periodic check task while this screen is shown.
 */
public class PermissionHelperActivity extends Activity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    private static final Handler handler = new Handler();
    public Timer timer;
    public UsageCheckTask checkTask;
    /** True until the first resume, which opens the permission settings. */
    public boolean isFirstResume = true;
    /** Number of checks run so far. */
    public int checkCount = 0;
    /** Maximum number of checks. */
    public final int maxChecks = 120;
    /** Interval between checks in milliseconds. */
    public final long checkIntervalMs = 1000;

    /**
     * Cancels the task and the timer and clears both so the next resume starts fresh, and repeat
     * calls do nothing.
     */
    public final void cancelTimers() {
        if(checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null &&intent.getExtras() != null) {
            // An intent carrying this action tells the screen to stop checking and close.
            if("action_finis_self".equals(intent.getStringExtra("action"))) {
                cancelTimers();
                finish();
            }
        }
    } // onNewIntent

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        cancelTimers();
        finish();
    }

    @Override
    public final void onDestroy() {
        cancelTimers();
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.permissiom_helper_transparent_layout);

        final Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null) {
            if("action_finis_self".equals(intent.getStringExtra("action"))) {
                cancelTimers();
                finish();
                return;
            }
        }
        checkCount = 0;
    }


    @Override
    public final void onResume() {
        super.onResume();
        /* The first resume opens the permission settings. */
        if(isFirstResume) {
            try {
                this.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            } catch(Exception e) {
                e.printStackTrace();
            }
            // Any earlier timer is cancelled first so only one check task runs.
            cancelTimers();
            timer = new Timer();
            checkCount = 0;
            checkTask = new UsageCheckTask(PermissionHelperActivity.this, 0);
            // Runs the check at once and then every second.
            timer.schedule(checkTask, 0, checkIntervalMs);
        } else {
        /* Later resumes come back from the settings, so this screen closes. */
            cancelTimers();
            finish();
        }
        // Set after the branch so only the very first resume opens settings.
        isFirstResume = false;
    }
}
