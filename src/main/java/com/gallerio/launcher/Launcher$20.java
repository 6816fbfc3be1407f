/*
 * Runnable with four jobs chosen by mode; each mode casts the two Object fields to its own types.
 * Mode 0 refreshes notification badges in two workspace passes. The first runs a BadgeItemOperator
 * over the updated badge keys, and the second runs a WorkspaceDualOperator over the ids left in
 * the shared set. It then updates badges in the apps view. Mode 1 detaches a
 * FirstFrameAnimatorHelper from a ValueAnimator, and mode 2 plays a collection of animators
 * together. Other modes copy shortcuts into a folder.
 */
package com.gallerio.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import app.util.LauncherHelper;

import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

final class Launcher$20 implements Runnable {
    public final int mode;
    final Object owner;
    final Object updatedBadges;

    public Launcher$20(int mode, Object owner, Object updatedBadges) {
        this.mode = mode;
        this.owner = owner;
        this.updatedBadges = updatedBadges;
    }

    /**
     * Fills the same fields as the other constructor, with the arguments in a different order.
     */
    public Launcher$20(Cloneable updatedBadges, Object owner, int mode) {
        this.mode = mode;
        this.updatedBadges = updatedBadges;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Launcher launcher = (Launcher) owner;
                Workspace mWorkspace = launcher.mWorkspace;
                PackageUserKey key = new PackageUserKey(null);
                HashSet set = new HashSet<>();
                // The preference default holds package and activity names separated by semicolons,
                // and LauncherHelper.initStringData turns it into the string array the operator
                // receives.
                String[] ss = LauncherHelper.initStringData(LauncherPrefs.getStringCustomDefault(mWorkspace.getContext(), "pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;"));
                Set set1;
                mWorkspace.mapOverItems(true, new BadgeItemOperator(key, set1 = (Set) updatedBadges, ss, set)::evaluate);
                HashSet<Long> ids = new HashSet<>();
                // Entries in the set handed to the operator are read back as Integer and widened
                // to Long for the second pass.
                for (Object id : set) ids.add(((Integer) id).longValue());
                mWorkspace.mapOverItems(false, new WorkspaceDualOperator(mWorkspace, ids));
                launcher.mAppsView.updateIconBadges(set1);
                return;
            }
            case 1:
                ((ValueAnimator) updatedBadges).removeUpdateListener((FirstFrameAnimatorHelper) owner);
                return;
            case 2: {
                Collection collection = (Collection) owner;
                AnimatorSet set = (AnimatorSet) updatedBadges;
                set.playTogether(collection);
                set.start();
                return;
            }
            default:
                // Add copies of the shortcuts to the folder, detached from any container
                for (int i = 0; i < ((ArrayList) updatedBadges).size(); i++) {
                    ShortcutInfo newItem = new ShortcutInfo((ShortcutInfo) ((ArrayList) updatedBadges).get(i));
                    newItem.container = -1L;
                    ((FolderInfo) owner).add(newItem, false);
                }
        }
    }
}
