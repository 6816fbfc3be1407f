/*
 * Handles the rate dialog's button: a star step of 4 or less opens the feedback screen with
 * product extras, and a higher step hands the activity to AboutPreFragment.rate.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.feedback_client.MainActivity;
import com.gallerio.launcher.view.RatingBar;

final class LauncherSettingFragment$8 implements View.OnClickListener {
    final LauncherSettingFragment this$0;
    final RatingBar ratingBar;

    public LauncherSettingFragment$8(LauncherSettingFragment fragment, RatingBar ratingBar) {
        this.this$0 = fragment;
        this.ratingBar = ratingBar;
        return;
    }

    @Override
    public void onClick(View view)
    {
        // Reads the bar's step at click time, so it reflects the latest star change.
        if (this.ratingBar.getStarStep() <= 4) {
            Context context = this.this$0.getContext();
            Intent intent = new Intent("feedback.intent.openactivity");
            intent.setClass(context, MainActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, letting the start succeed from a context
            // that is not an Activity.
            intent.addFlags(268435456);
            intent.putExtra("product_version", "com.welrovan.parallax");
            intent.putExtra("product_version_code", "8");
            context.startActivity(intent);
        } else {
            AboutPreFragment.rate(this.this$0.getActivity());
        }
        return;
    }
}
