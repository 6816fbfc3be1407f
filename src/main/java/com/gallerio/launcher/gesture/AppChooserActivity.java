/*
 * Lists every launchable activity sorted by display name and, on a tap, saves the chosen one for
 * the gesture named by the "preference_key" extra. The ResolveInfo list and the label list are
 * built in the same order, so one list position indexes both.
 */
package com.gallerio.launcher.gesture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app a gesture opens. The choice is stored as "package;class;label" under the
 * gesture's key + "_string", and the gesture's action becomes 7 ("open an app").
 */
public class AppChooserActivity extends Activity {

    public static final int FLING_GESTURE_NONE = 0;
    private final List<ResolveInfo> mApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra the screen still lists apps, but a tap only closes it and stores
        // nothing.
        final String key = getIntent().getStringExtra("preference_key");
        final PackageManager pm = getPackageManager();
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities that appear as apps in a
        // launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        mApps.addAll(pm.queryIntentActivities(main, 0));
        Collections.sort(mApps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : mApps) {
            labels.add(info.loadLabel(pm));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (key != null) {
                ResolveInfo info = mApps.get(position);
                // Stored before the screen closes, so the gestures page shows the choice when it resumes
                android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(key + "_string", info.activityInfo.packageName + ";"
                                + info.activityInfo.name + ";" + labels.get(position))
                        .putString(key, "7").apply();
                // RESULT_OK is set only when something was stored. A tap without a key, or leaving
                // with back, keeps the default RESULT_CANCELED.
                setResult(RESULT_OK);
            }
            finish();
        });
        setContentView(list);
    }
}
