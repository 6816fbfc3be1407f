/*
 * Auto-sync tile backed by the system-wide master sync flag from ContentResolver: getStat and
 * onCreate map the flag to 0 or 1 to pick the off or on icon, and onTap flips it. No listener is
 * registered, so the icon changes only through onTap or an outside call to onStatChange, and
 * onDestroy has nothing to release.
 */
package com.gallerio.launcher.switchwidget.switchtemplate;

import android.content.ContentResolver;
import android.widget.ImageView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.switchwidget.SettingSwitchActivity;
import com.gallerio.launcher.switchwidget.SwitchTemplate;

public final class AutosyncSwitch extends SwitchTemplate {
    private ImageView img;
    private final int[] icons;

    public AutosyncSwitch(SettingSwitchActivity activity) {
        super(activity);
        icons = new int[]{R.drawable.switch_sync_off, R.drawable.switch_sync_on};
        name = activity.getResources().getString(R.string.switch_autosyncswitch);
    }

    @Override
    public int getStat() {
        boolean enabled = ContentResolver.getMasterSyncAutomatically();
        byte off = 0;
        byte stat;
        if (enabled) {
            stat = 1;
        } else {
            stat = off;
        }

        return stat;
    }

    @Override
    public void onCreate(ImageView imageView) {
        img = imageView;
        byte stat;
        if (ContentResolver.getMasterSyncAutomatically()) {
            stat = 1;
        } else {
            stat = 0;
        }

        imageView.setImageResource(icons[stat]);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStatChange(int stat) {
        img.setImageResource(icons[stat]);
    }

    @Override
    public void onTap() {
        // The inverted state is computed first: for example, sync on gives newStat 0, which
        // becomes enabled false. The icon and the stored stat are then set to that value without
        // re-reading the system flag.
        boolean enabled = ContentResolver.getMasterSyncAutomatically();
        byte newStat;
        if (enabled) {
            newStat = 0;
        } else {
            newStat = 1;
        }

        if (newStat == 1) {
            enabled = true;
        } else {
            enabled = false;
        }

        ContentResolver.setMasterSyncAutomatically(enabled);
        this.onStatChange(newStat);
        super.setStat(newStat);
    }

    @Override
    public String getName() {
        return name;
    }
}
