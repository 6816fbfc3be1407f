/*
 * Registers one receiver for ACTION_CLOSE_SYSTEM_DIALOGS between startWatch and stopWatch, and
 * calls the listener when the broadcast carries the home-key reason. mWatching keeps registration
 * and removal paired.
 */
package com.gallerio.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches for the Home key: the system closes its dialogs with the reason "homekey" when it is
 * pressed.
 */
public class HomeListener {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private final Context mContext;
    private HomeListener$OnHomePressedListener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))
                    && mListener != null) {
                mListener.onHomePressed();
            }
        }
    };
    private boolean mWatching;

    public HomeListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(HomeListener$OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (mWatching) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 a dynamically registered receiver can be given RECEIVER_EXPORTED, which lets
        // broadcasts sent from outside the app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        mWatching = true;
    }

    public void stopWatch() {
        // unregisterReceiver throws for a receiver that is not registered, so the flag makes
        // repeated or early calls do nothing.
        if (mWatching) {
            mContext.unregisterReceiver(mReceiver);
            mWatching = false;
        }
    }
}
