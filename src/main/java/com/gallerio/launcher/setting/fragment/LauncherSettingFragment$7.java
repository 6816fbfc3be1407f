/*
 * Reacts to each star change in the rate dialog by updating the tip text, the button label, the
 * pointing hand's offset and the background picture, using views captured when the dialog was
 * built. For example, a rating of 3 moves the hand left by two star widths plus two paddings,
 * while 5 leaves it at zero offset.
 */
package com.gallerio.launcher.setting.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.view.RatingBar;

final class LauncherSettingFragment$7 implements RatingBar.OnRatingChangeListener {
    /**
     * Owning fragment, used only to reach resources for strings and drawables.
     */
    final LauncherSettingFragment this$0;
    final TextView tip;
    final TextView rate;
    final String text;
    final RatingBar ratingBar;
    final ImageView hand;
    final RelativeLayout rateBg;

    public LauncherSettingFragment$7(LauncherSettingFragment fragment, TextView tip, TextView rate, String text, RatingBar ratingBar, ImageView hand, RelativeLayout rateBg) {
        this.this$0 = fragment;
        this.tip = tip;
        this.rate = rate;
        this.text = text;
        this.ratingBar = ratingBar;
        this.hand = hand;
        this.rateBg = rateBg;
        return;
    }

    @Override
    public void onRatingChange(float rating)
    {
        // A rating of exactly 4 falls in this branch too; only values above 4 bring back the
        // default tip passed in as text and the normal button label.
        if (rating <= 4) {
            this.tip.setText(this.this$0.getResources().getString(R.string.rate_four_star));
            this.rate.setText(this.this$0.getResources().getString(R.string.rate_four_btn));
        } else {
            this.tip.setText(this.text);
            this.rate.setText(this.this$0.getResources().getString(R.string.rate_dialog_button_text));
        }
        // Move the hand one star width (plus padding) left for every star below five
        this.hand.setTranslationX(((float) (-((5 - (int) rating) * (this.ratingBar.getStarWidth() + this.ratingBar.getStarPadding())))));
        // These are exact float comparisons, so only whole ratings from 1 to 5 swap the
        // background; a value such as 0 or 3.5 keeps the current one.
        if (rating == 1) {
            this.rateBg.setBackground(this.this$0.getResources().getDrawable(R.drawable.rate_bg01));
        } else {
            if (rating == 2) {
                this.rateBg.setBackground(this.this$0.getResources().getDrawable(R.drawable.rate_bg02));
            } else {
                if (rating == 3) {
                    this.rateBg.setBackground(this.this$0.getResources().getDrawable(R.drawable.rate_bg03));
                } else {
                    if (rating == 4) {
                        this.rateBg.setBackground(this.this$0.getResources().getDrawable(R.drawable.rate_bg04));
                    } else {
                        if (rating == 5) {
                            this.rateBg.setBackground(this.this$0.getResources().getDrawable(R.drawable.rate_bg05));
                        }
                    }
                }
            }
        }
        return;
    }
}
