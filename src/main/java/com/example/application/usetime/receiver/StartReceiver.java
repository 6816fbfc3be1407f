/*
 * Counts screen unlocks. On each ACTION_USER_PRESENT broadcast it adds one to an integer in the
 * private unlock_preferences store, keyed by the second value of DateUtils.getDatePair(). It also
 * removes the entry keyed by the first value when that entry holds a positive count.
 */
package com.example.application.usetime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util2.DateUtils;

public class StartReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            SharedPreferences unlock = context.getSharedPreferences("unlock_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor unlock_edit = unlock.edit();
            String oldCount = DateUtils.getDatePair()[0] + "";
            String nowCount = DateUtils.getDatePair()[1] + "";
            // A missing key reads as 0, so removal happens only for a stored count above zero;
            // commit writes both changes together and synchronously.
            if (unlock.getInt(oldCount, 0) > 0)
                unlock_edit.remove(oldCount);
            unlock_edit.putInt(nowCount, unlock.getInt(nowCount, 0) + 1);
            unlock_edit.commit();
        }
    }
}
