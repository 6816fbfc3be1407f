/*
 * Describes one launchable activity for one user profile, built either from the activity info of
 * an installed app or by copying another AppInfo. The launch intent always comes from
 * makeLaunchIntent for the component. The copy constructor builds a new Intent from the source's
 * intent, so later changes to one entry's intent do not reach the other. toComponentKey pairs the
 * component with its user, and makeShortcut turns the entry into a home-screen item.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

import com.gallerio.launcher.compat.LauncherActivityInfoCompat;
import com.gallerio.launcher.util.ComponentKey;

/**
 * A launchable activity in the app drawer.
 */
public class AppInfo extends ItemInfoWithIcon {
    public Intent intent;
    public ComponentName componentName;
    /** Drawer section (first letter). */
    public String sectionName;
    public long firstInstallTime;
    public int flags = 0;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandle user) {
        componentName = info.getComponentName();
        // NO_ID as the container: the entry is not placed on a workspace page, dock or folder.
        container = NO_ID;
        this.user = user;
        itemType = ITEM_TYPE_APPLICATION;
        firstInstallTime = info.getFirstInstallTime();
        intent = makeLaunchIntent(componentName);
        title = info.getLabel();
    }

    public AppInfo(AppInfo info) {
        super(info);
        componentName = info.componentName;
        // Intent's copy constructor makes a separate Intent, so the copy can change its own intent
        // without touching the source's.
        intent = new Intent(info.intent);
        sectionName = info.sectionName;
        firstInstallTime = info.firstInstallTime;
        flags = info.flags;
    }

    /**
     * The standard MAIN/LAUNCHER intent for cn. NEW_TASK starts the app in a task of its own, and
     * RESET_TASK_IF_NEEDED resets that task when it is brought forward again.
     */
    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** A home-screen shortcut of this app. */
    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    public ComponentKey toComponentKey() {
        return new ComponentKey(componentName, user);
    }
}
