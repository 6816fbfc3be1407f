/*
 * Shows every app from the model with a tick for badges, and writes the ticked packages back on
 * each row click. onCreate reads the stored list into mBadgePkgs before the adapter is set, so the
 * rows show the right ticks from the start. ItemClick keeps mBadgePkgs and the preference in step.
 */
package com.gallerio.launcher.appbadge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;

import app.sidebar.DialogActionListener;
import app.util.LauncherHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The badge settings' app list, reached from the launcher settings page: a tick per app whose icon
 * shows unread badges ("pref_show_badge_app", ";"-joined packages; unset, every app shows them).
 * Badges need notification access, which a dialog asks for while it is off.
 */
public class DefaultBadgeAppsActivity extends Activity {

    // Read before the screen is opened, so the class is set up first.
    public static final int INIT_MARKER = 0;
    /**
     * The packages ticked now. It is filled in app order at start and changed one package at a
     * time by ItemClick.
     */
    private final ArrayList<String> mBadgePkgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the model's app list, so the adapter works on its own list rather than the
        // model's.
        final ArrayList<AppInfo> apps = new ArrayList<>(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
        String stored = LauncherPrefs.getStringCustomDefault(this, "pref_show_badge_app", null);
        for (AppInfo app : apps) {
            // With no stored value every app is ticked. A stored ";" splits to an empty array, so
            // it ticks none, which is different from unset.
            if (stored == null || Arrays.asList(stored.split(";")).contains(app.componentName.getPackageName())) {
                mBadgePkgs.add(app.componentName.getPackageName());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<AppInfo>(this, R.layout.hidden_app_list_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and the tick is set again every time, so a reused row
                // never shows the previous app's state.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.hidden_app_list_item, parent, false);
                AppInfo app = getItem(position);
                ((ImageView) row.findViewById(R.id.icon)).setImageBitmap(app.iconBitmap);
                ((TextView) row.findViewById(R.id.appName)).setText(app.title);
                ((CheckBox) row.findViewById(R.id.mark)).setChecked(mBadgePkgs.contains(app.componentName.getPackageName()));
                // ItemClick reads the app back from this tag
                row.setTag(app);
                return row;
            }
        });
        setContentView(list);
        // The access dialog is shown only while the notification listener is off; Cancel just
        // closes it.
        if (!LauncherHelper.isNotificationListenerServiceEnabled(this)) {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.notification_listener_label)
                    .setMessage(R.string.badge_apps_access_message)
                    .setPositiveButton(R.string.ok, new DialogActionListener(new BadgeAppListAdapter(this), 1))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    /** Row click (the row layout's onClick): the app's badges are switched on or off and the list is stored. */
    public void ItemClick(View v) {
        String pkg = ((AppInfo) v.getTag()).componentName.getPackageName();
        // Flips the package in and out of the list and sets the tick to the new state.
        boolean badged = mBadgePkgs.contains(pkg);
        if (badged) {
            mBadgePkgs.remove(pkg);
        } else {
            mBadgePkgs.add(pkg);
        }
        ((CheckBox) v.findViewById(R.id.mark)).setChecked(!badged);
        // Every app's package is stored each time, followed by a trailing ";". Unticking
        // everything stores ";", which the next onCreate reads as no apps at all.
        LauncherPrefs.putString(this, "pref_show_badge_app", TextUtils.join(";", mBadgePkgs) + ";");
    }
}
