/*
 * Gives one process-wide instance, built from the application context, over UserManager and
 * PackageManager. It maps user handles to serial numbers and back, lists the profiles whose apps
 * are shown, adds a profile mark to labels, and reports whether a profile is paused or locked.
 */
package com.gallerio.launcher.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.Collections;
import java.util.List;

/**
 * The user profiles of the device, through UserManager.
 */
public class UserManagerCompat {
    private static UserManagerCompat sInstance;
    private final UserManager mUserManager;
    private final PackageManager mPm;

    private UserManagerCompat(Context context) {
        mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        mPm = context.getPackageManager();
    }

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManagerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    public long getSerialNumberForUser(UserHandle user) {
        return mUserManager.getSerialNumberForUser(user);
    }

    public UserHandle getUserForSerialNumber(long serialNumber) {
        // Maps a serial number from getSerialNumberForUser back to its user; a serial of a user
        // that no longer exists gives null.
        return mUserManager.getUserForSerialNumber(serialNumber);
    }

    /** The profiles the launcher shows apps of; this user alone when the list is unavailable. */
    public List<UserHandle> getUserProfiles() {
        List<UserHandle> users = mUserManager.getUserProfiles();
        // A missing or empty list falls back to this user alone, so callers always iterate at
        // least one profile.
        return users == null || users.isEmpty() ? Collections.singletonList(Process.myUserHandle()) : users;
    }

    public CharSequence getBadgedLabelForUser(CharSequence label, UserHandle user) {
        // A null label or user returns the label unchanged without asking the PackageManager.
        if (user == null || label == null) {
            return label;
        }
        return mPm.getUserBadgedLabel(label, user);
    }

    public boolean isQuietModeEnabled(UserHandle user) {
        return mUserManager.isQuietModeEnabled(user);
    }

    public boolean isUserUnlocked(UserHandle user) {
        return mUserManager.isUserUnlocked(user);
    }
}
