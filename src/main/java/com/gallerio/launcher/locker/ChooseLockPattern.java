/*
 * Runs a two-step flow on one LockPatternView. The first accepted drawing is held in
 * mFirstPattern. The next drawing either matches it and is saved, or sends the user back to the
 * first step. On a match, the pattern is written under both preference keys that
 * UnlockPatternActivity reads, and RESULT_OK goes to the caller of startChooseLockActivity.
 */
package com.gallerio.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;

/**
 * Sets the unlock pattern: drawn once, then drawn again to confirm. The pattern guards both the
 * security and privacy settings and the locked apps.
 */
public class ChooseLockPattern extends AppCompatActivity implements LockPatternView.OnPatternListener {

    // Fewest dots a pattern may join.
    static final int MIN_CELLS = 4;

    private LockPatternView mPatternView;
    private TextView mHint;
    /**
     * Null while on the first step; holds the first drawing during confirmation.
     */
    private String mFirstPattern;

    public static void startChooseLockActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locker_pattern_layout);
        mHint = findViewById(R.id.lock_pattern_hint);
        mPatternView = findViewById(R.id.lock_pattern_view);
        mPatternView.setOnPatternListener(this);
        mHint.setText(R.string.lock_pattern_draw);
    }

    @Override
    public void onPatternDetected(String pattern) {
        // The drawn dots are cleared on every outcome, so each step starts from an empty grid.
        mPatternView.clearPattern();
        if (mFirstPattern == null) {
            // Each dot adds one digit, so the length is the dot count. A three-dot pattern such as
            // 012 is refused, and the flow stays on the first step.
            if (pattern.length() < MIN_CELLS) {
                mHint.setText(R.string.lock_pattern_too_short);
                return;
            }
            mFirstPattern = pattern;
            mHint.setText(R.string.lock_pattern_confirm);
        } else if (mFirstPattern.equals(pattern)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("pref_common_change_unlock_pattern", pattern)
                    .putString("pref_app_lock_unlock_pattern", pattern).apply();
            // RESULT_OK is set only on a confirmed match; leaving earlier keeps the activity's
            // default result.
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch drops the first drawing, so the user starts over from the first step
            // rather than retrying only the confirmation.
            mFirstPattern = null;
            mHint.setText(R.string.lock_pattern_mismatch);
        }
    }
}
