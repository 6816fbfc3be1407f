/*
 * Checks a drawn pattern against the one ChooseLockPattern stored, reading the first key and
 * falling back to the second when the first is empty. The request code travels both as the
 * activity request code and as an extra, so it can be echoed in the result data. An optional icon
 * and target intent ride in a nested bundle that onCreate unpacks. A wrong pattern only changes
 * the hint, leaving the screen open for another try.
 */
package com.gallerio.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;

/**
 * The lock screen: the stored pattern must be drawn to go on. It answers RESULT_OK to the request
 * code it was started with, then opens the locked target when one was given.
 */
public class UnlockPatternActivity extends AppCompatActivity implements LockPatternView.OnPatternListener {

    private LockPatternView mPatternView;
    private TextView mHint;
    /**
     * Null when no bundle or no target was passed; then a correct pattern only returns the result.
     */
    private Intent mTarget;

    public static void startUnlockActivity(Activity activity, Bitmap icon, Intent target, int requestCode) {
        Intent intent = new Intent(activity, UnlockPatternActivity.class);
        // The request code is copied into an extra so that the result data can carry it back.
        intent.putExtra("extra_requestcode_tag", requestCode);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_icon_bitmap", icon);
        bundle.putParcelable("extra_target_intent", target);
        intent.putExtra("extra_bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    static String getSavedPattern(Activity activity) {
        String pattern = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pref_common_change_unlock_pattern", "");
        // The first key wins when set, and the second is read only as a fallback. If both are
        // empty the result is an empty string, which onPatternDetected never accepts.
        if (TextUtils.isEmpty(pattern)) {
            pattern = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString("pref_app_lock_unlock_pattern", "");
        }
        return pattern;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locker_pattern_layout);
        mHint = findViewById(R.id.lock_pattern_hint);
        mPatternView = findViewById(R.id.lock_pattern_view);
        mPatternView.setOnPatternListener(this);
        mHint.setText(R.string.lock_pattern_unlock);
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        if (bundle != null) {
            Bitmap icon = bundle.getParcelable("extra_icon_bitmap");
            if (icon != null) {
                ((ImageView) findViewById(R.id.lock_pattern_icon)).setImageBitmap(icon);
            }
            mTarget = bundle.getParcelable("extra_target_intent");
        }
    }

    @Override
    public void onPatternDetected(String pattern) {
        mPatternView.clearPattern();
        String saved = getSavedPattern(this);
        // An empty saved pattern never unlocks, so the stored pattern must have been set through
        // ChooseLockPattern first.
        if (!TextUtils.isEmpty(saved) && saved.equals(pattern)) {
            // The result data repeats the request code from the extra, or 0 if the extra is
            // missing.
            setResult(RESULT_OK, new Intent().putExtra("extra_requestcode_tag",
                    getIntent().getIntExtra("extra_requestcode_tag", 0)));
            if (mTarget != null) {
                // The target is started before finish; without a target, only the result is
                // delivered.
                startActivity(mTarget);
            }
            finish();
        } else {
            mHint.setText(R.string.lock_pattern_wrong);
        }
    }
}
