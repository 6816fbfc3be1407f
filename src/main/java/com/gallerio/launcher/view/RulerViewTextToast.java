/*
 * Builds the letter bubble as a bold white TextView whose popup background is tinted once when the
 * object is built. The tint is the dark-mode colour if one is returned, otherwise the accent
 * colour chosen by the drawer style. The fade set waits 200 ms, then fades alpha from 1 to 0 over
 * 500 ms on a hardware layer. Ending or cancelling drops the layer and removes the view from the
 * DragLayer. Static accessors hand out the drag layer, the view and the fade set, and
 * updatePopupBgColor can retint the background later.
 */
package com.gallerio.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.LauncherHelper;

import com.welrovan.parallax.R;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAnimUtils;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.gallerio.launcher.util.OsUtil;

/**
 * Big letter bubble shown over the DragLayer while the ruler is dragged. The caller adds mText1 to
 * the DragLayer and starts the fade set when the ruler is let go; the fade animation removes it.
 */
public final class RulerViewTextToast {
    Context mContext;
    private final DragLayer mDragLayer;
    private final TextView mText1;
    private final AnimatorSet mFadeSet;

    public RulerViewTextToast(final Launcher launcher, final DragLayer dragLayer) {
        mDragLayer = dragLayer;
        mText1 = new TextView(launcher);
        // The float overload of setTextSize uses sp units.
        mText1.setTextSize(42.0f);

        float size = launcher.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
        mText1.setTypeface(Typeface.DEFAULT_BOLD);
        int color = OsUtil.getDarkModeColor(launcher, 2);
        Drawable drawable = launcher.getResources().getDrawable(R.drawable.container_fastscroll_popup_bg);

        // A result of -1 from getDarkModeColor selects the accent-colour fallback.
        if (color != -1) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            mText1.setBackgroundDrawable(drawable);
        } else {
            // The "Light" drawer style uses the colorAccent resource; any other style uses the
            // theme's colorAccent attribute.
            if (TextUtils.equals("Light", LauncherHelper.getDrawerBgColorStyle(launcher))) {
                drawable.setColorFilter(launcher.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable.setColorFilter(OsUtil.getAttrColor(launcher, R.attr.colorAccent), PorterDuff.Mode.SRC_ATOP);
            }
            mText1.setBackgroundDrawable(drawable);
        }

        mText1.setTextColor(launcher.getResources().getColor(android.R.color.white));
        mText1.setFocusable(false);
        mText1.setGravity(Gravity.CENTER);
        final AnimatorSet set = mFadeSet = LauncherAnimUtils.createAnimatorSet();
        // Fading on a hardware layer; both the end and cancel callbacks reset the layer and remove
        // the view, so an interrupted fade still takes the bubble off screen.
        mText1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final ObjectAnimator animator = ObjectAnimator.ofFloat((Object) mText1, "alpha", new float[]{1.0f, 0.0f});
        // The delay is on the set, so the bubble stays fully visible for 200 ms before the 500 ms
        // fade.
        set.setStartDelay(200L);
        animator.setDuration(500L);
        set.play((Animator) animator);
        set.addListener(new Animator.AnimatorListener() {
            public final void onAnimationCancel(final Animator animator) {
                RulerViewTextToast.this.mText1.setLayerType(View.LAYER_TYPE_NONE, null);
                RulerViewTextToast.this.mDragLayer.removeView((View) RulerViewTextToast.this.mText1);
            }

            public final void onAnimationEnd(final Animator animator) {
                RulerViewTextToast.this.mText1.setLayerType(View.LAYER_TYPE_NONE, null);
                RulerViewTextToast.this.mDragLayer.removeView((View) RulerViewTextToast.this.mText1);
            }

            public final void onAnimationRepeat(final Animator animator) {
            }

            public final void onAnimationStart(final Animator animator) {
            }
        });
        launcher.getResources().getDrawable(R.drawable.ic_drawer_recent_section).setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        float size2 = launcher.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
    }

    /**
     * Static accessors expose the drag layer, the bubble and the fade set to code outside this
     * class.
     */
    public static DragLayer getDragLayer(RulerViewTextToast toast) {
        return toast.mDragLayer;
    }

    public static TextView getTextView(RulerViewTextToast toast) {
        return toast.mText1;
    }

    public static AnimatorSet getFadeSet(RulerViewTextToast toast) {
        return toast.mFadeSet;
    }

    /**
     * Retints the current background with BubbleTextView.dimmedColor; does nothing if the view has
     * no background.
     */
    public final void updatePopupBgColor() {
        Drawable background = mText1.getBackground();
        if (background != null) {
            background.setColorFilter(BubbleTextView.dimmedColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
