package com.bumptech.glide;

import android.util.Log;

import usage.stats.AppUsageRepository;

/**
 * The app's own runnable that R8 placed in Glide's package: posted to the main thread when the
 * usage repository has built its summaries; it reports how many apps the loaded day holds.
 */
public final class UsageResultLogger implements Runnable {

    @Override
    public void run() {
        AppUsageRepository repository = AppUsageRepository.instance;
        if (repository != null && repository.summaries != null) {
            Log.i("AppUsageRepository", repository.summaries.size() + " apps used in the loaded day");
        }
    }
}
