/*
 * Keeps the allow-rotation preference in step with the system auto-rotate setting. Each change of
 * that setting enables or disables the preference and swaps its summary text.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;

import com.welrovan.parallax.R;

final class SystemDisplayRotationLockObserver extends ContentObserver {
    private final Preference mRotationPref;
    private final ContentResolver mResolver;

    public SystemDisplayRotationLockObserver(Preference rotPref, ContentResolver resolver) {
        // new Handler() binds to the calling thread's Looper, so this must be constructed on a
        // thread that has one.
        super(new Handler());
        mRotationPref = rotPref;
        mResolver = resolver;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // A missing setting defaults to 1, so the preference stays enabled.
        boolean enabled = Settings.System.getInt(mResolver,
                Settings.System.ACCELEROMETER_ROTATION, 1) == 1;
        mRotationPref.setEnabled(enabled);
        mRotationPref.setSummary(enabled ? R.string.allow_rotation_desc :
                R.string.allow_rotation_blocked_desc);
    }
}
