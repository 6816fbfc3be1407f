/*
 * Full-screen overlay that plays the launcher's gesture tutorial as a chain of delayed steps
 * posted on this view. playTeaching posts mPlayRunnable, which runs startLongclickStage. The end
 * of its animation leads through TeachingAnimationListener and TeachingDismissRunnable to
 * startSlideStage, whose mode-1 step posts mRemoveOverlayRunnable to detach the overlay.
 * Launcher.isShowTeachingView is the shared switch: each stage checks it, touches are swallowed
 * while it is set, and cancelTeaching clears it after removing pending steps. View fields are
 * resolved lazily by init(), which must run before the stages use them.
 */
package com.gallerio.launcher.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.slidingmenu.BaseActivity;

public class TeachingView extends FrameLayout {
    /**
     * Cast from the constructor's context, so the view must be inflated with a Launcher as its
     * context.
     */
    private final Launcher mLauncher;
    /**
     * Mode-0 step, kept in a field so cancelTeaching can remove it from the queue.
     */
    final Runnable mPlayRunnable = new TeachingStepRunnable(this, 0);
    private View teaching_button;
    public View teaching_setting_view;
    private ImageView teaching_hand, teaching_gesture_slide_way_top, teaching_gesture_slide_way_right, teaching_longclick, teaching_longclick_bg;
    private ImageView teaching_replay, teaching_exit;
    private TextView teaching_text_playing, teaching_tip, teaching_title, teaching_title_user_guide;
    private Animation animaTeachingScaleLongclick;
    private WindowManager mWindowManager;
    /**
     * Mode-1 step posted by startSlideStage; stays null until that stage has run.
     */
    private Runnable mEndSlideStageRunnable;
    /**
     * Built by startSlideStage and posted by the mode-1 step; the overlay is detached 400 ms after
     * it runs.
     */
    private Runnable mRemoveOverlayRunnable;
    /**
     * Upward drift of the slide hint, kept so cancelTeaching can stop it.
     */
    private ObjectAnimator topDrift;
    private TextView user_guide;

    public TeachingView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Always returns false, so the mode-0 step never stops before starting the long-click stage.
     */
    public static boolean isTeachingBlocked(final TeachingView view) {
        return false;
    }

    /**
     * Static accessors for the helper runnables and the listener; each returns its field as is,
     * which is null until init() or a stage has set it.
     */
    public static Launcher getLauncher(final TeachingView view) {
        return view.mLauncher;
    }

    public static Runnable getRemoveOverlayRunnable(final TeachingView view) {
        return view.mRemoveOverlayRunnable;
    }

    public static ImageView getTopSlideView(final TeachingView view) {
        return view.teaching_gesture_slide_way_top;
    }

    public static ImageView getHandView(final TeachingView view) {
        return view.teaching_hand;
    }

    public static ImageView getLongclickView(final TeachingView view) {
        return view.teaching_longclick;
    }

    public static ImageView getLongclickBgView(final TeachingView view) {
        return view.teaching_longclick_bg;
    }

    public static TextView getTipView(final TeachingView view) {
        return view.teaching_tip;
    }

    public static TextView getUserGuideView(final TeachingView view) {
        return view.user_guide;
    }

    /**
     * Slide stage: shows the upward-slide hint, drifts it up for 2000 ms, then after another 2000
     * ms hands off to mode 1, which posts mRemoveOverlayRunnable to tear the overlay down.
     */
    public static void startSlideStage(final TeachingView teachingView) {
        // The whole stage is skipped once the tutorial has been cancelled or has finished.
        if (Launcher.isShowTeachingView) {
            teachingView.setBackgroundColor(0x00000000);
            teachingView.teaching_setting_view.setVisibility(GONE);
            teachingView.teaching_gesture_slide_way_top.setVisibility(VISIBLE);
            teachingView.teaching_hand.setVisibility(GONE);
            if (teachingView.teaching_tip != null) {
                final String text = teachingView.getResources().getString(R.string.user_guide_drawer);
                final SpannableString ss = new SpannableString(text);
                // Only the first character of the hint is enlarged, by 1.2 times.
                final int showlength = 1;
                ss.setSpan(new RelativeSizeSpan(1.2f), 0,
                        showlength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                teachingView.teaching_tip.setText(ss);
            }
            final DisplayMetrics dm = new DisplayMetrics();
            // Uses mWindowManager, so init() must already have run.
            teachingView.mWindowManager.getDefaultDisplay().getMetrics(dm);
            final int height = dm.heightPixels;
            // The drift distance is a quarter of the screen height, computed with integer
            // division; e.g. 1920 px gives 0 to -480 px over 2000 ms.
            teachingView.topDrift = ObjectAnimator.ofFloat(teachingView.teaching_gesture_slide_way_top, "translationY", 0, -height / 4);
            teachingView.topDrift.setDuration(2000);
            teachingView.topDrift.setInterpolator(new LinearInterpolator());
            teachingView.topDrift.start();
            // Created here, so it exists only after this stage has started; its inner step waits a
            // further 400 ms and rechecks the flag, because the tutorial may be cancelled in
            // between.
            teachingView.mRemoveOverlayRunnable = new Runnable() {
                public void run() {
                    if (Launcher.isShowTeachingView) {
                        teachingView.postDelayed(new Runnable() {
                            public void run() {
                                if (Launcher.isShowTeachingView) {
                                    final Launcher launcher = getLauncher(teachingView);
                                    final TeachingView mTeachView = launcher.mTeachView;
                                    if (mTeachView != null) {
                                        try {
                                            ((ViewGroup) launcher.mLauncherView).removeView(mTeachView);
                                        } catch (Exception e) {
                                            // removal failures are ignored
                                        }
                                        // Clearing the reference keeps cancelTeaching from trying
                                        // to detach the view a second time.
                                        launcher.mTeachView = null;
                                    }
                                    // Clearing the flag ends the touch blocking in onTouchEvent
                                    // and turns any still-pending step into a no-op.
                                    Launcher.isShowTeachingView = false;
                                }
                            }
                        }, 400);
                    }
                }
            };
            teachingView.mEndSlideStageRunnable = new TeachingStepRunnable(teachingView, 1);
            // From here the overlay is removed about 2000 + 1000 + 400 = 3400 ms later, provided
            // the flag stays set.
            teachingView.postDelayed(teachingView.mEndSlideStageRunnable, 2000);
        }
    }

    /**
     * Long-click stage: shows the hand and long-click images with their hint, then starts the
     * scale animation whose end callback moves the tutorial on. It is called by the mode-0 step,
     * which cancels the tutorial if this throws.
     */
    public static void startLongclickStage(final TeachingView teachingView) {
        if (Launcher.isShowTeachingView) {
            teachingView.setBackgroundColor(0x00000000);
            if (teachingView.teaching_setting_view != null)
                teachingView.teaching_setting_view.setVisibility(GONE);

            if (teachingView.teaching_button != null)
                teachingView.teaching_button.setVisibility(GONE);

            if (teachingView.teaching_hand != null)
                teachingView.teaching_hand.setVisibility(VISIBLE);

            if (teachingView.teaching_hand != null)
                teachingView.teaching_gesture_slide_way_right.setVisibility(GONE);

            if (teachingView.teaching_longclick != null)
                teachingView.teaching_longclick.setVisibility(VISIBLE);

            if (teachingView.teaching_longclick != null)
                teachingView.teaching_longclick_bg.setVisibility(VISIBLE);

            if (teachingView.teaching_tip != null) {
                final String text = teachingView.getResources().getString(R.string.cing_hold_background_explain);
                final SpannableString ss = new SpannableString(text);
                final int showlength = 1;
                ss.setSpan(new RelativeSizeSpan(1.2f), 0,
                        showlength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                teachingView.teaching_tip.setText(ss);
            }
            if (teachingView.teaching_hand != null) {
                // Places the hand at a fixed horizontal offset from its layout position and clears
                // any vertical offset left from earlier.
                teachingView.teaching_hand.setTranslationX(Utilities.pxFromDp(28f, teachingView.getResources().getDisplayMetrics()));
                teachingView.teaching_hand.setTranslationY(0);
            }
            // Loaded once and reused; on replay the old listener is detached and the running
            // instance cancelled before a fresh listener is attached, so the end callback of an
            // old run does not drive the sequence.
            if (teachingView.animaTeachingScaleLongclick == null) {
                teachingView.animaTeachingScaleLongclick = AnimationUtils.loadAnimation(teachingView.mLauncher, R.anim.teaching_scale_longclick);
            } else {
                teachingView.animaTeachingScaleLongclick.setAnimationListener(null);
                teachingView.animaTeachingScaleLongclick.cancel();
            }
            // A new listener for each run, bound to this view, so its end callback starts the
            // dismiss step.
            if (teachingView.animaTeachingScaleLongclick != null)
                teachingView.animaTeachingScaleLongclick.setAnimationListener(new TeachingAnimationListener(teachingView));
            // The animation runs on the background image, and its end drives the next stage.
            if (teachingView.teaching_longclick_bg != null)
                teachingView.teaching_longclick_bg.startAnimation(teachingView.animaTeachingScaleLongclick);
        }
    }

    /**
     * Stops the tutorial and detaches the overlay. With the flag set, it removes the queued steps,
     * stops both animations, resets each view to its idle visibility and clears the flag. The
     * detach from mLauncherView and the clearing of mLauncher.mTeachView happen whether or not the
     * flag was set. It is called by the exit button and by the mode-0 step on failure.
     */
    public final void cancelTeaching() {
        // The side menu's sliding is re-enabled first, whether or not the tutorial was running.
        if (BaseActivity.isSideBar) {
            mLauncher.getSlidingMenu().setSlidingEnabled(true);
        }

        if (Launcher.isShowTeachingView) {
            // Only these three stored runnables can be removed; the anonymous 400 ms step inside
            // mRemoveOverlayRunnable still runs once posted, but it rechecks the flag.
            removeCallbacks(mPlayRunnable);
            removeCallbacks(mEndSlideStageRunnable);
            removeCallbacks(mRemoveOverlayRunnable);

            if (animaTeachingScaleLongclick != null)
                animaTeachingScaleLongclick.cancel();
            if (topDrift != null)
                topDrift.cancel();

            // Resolves any views not yet looked up, so the visibility resets below reach them.
            init();
            if (teaching_button != null)
                teaching_button.setVisibility(INVISIBLE);
            if (teaching_hand != null)
                teaching_hand.setVisibility(GONE);
            if (teaching_gesture_slide_way_right != null)
                teaching_gesture_slide_way_right.setVisibility(GONE);
            if (teaching_gesture_slide_way_top != null)
                teaching_gesture_slide_way_top.setVisibility(GONE);
            if (teaching_longclick != null)
                teaching_longclick.setVisibility(GONE);
            if (teaching_longclick_bg != null)
                teaching_longclick_bg.setVisibility(GONE);
            if (teaching_title != null)
                teaching_title.setVisibility(GONE);
            if (teaching_title_user_guide != null)
                teaching_title_user_guide.setVisibility(GONE);
            // The setting view is made visible again, the reverse of what both stages do.
            if (teaching_setting_view != null)
                teaching_setting_view.setVisibility(VISIBLE);
            View mTeachView = mLauncher.mTeachView;
            if (mTeachView != null)
                mTeachView.setVisibility(GONE);
            Launcher.isShowTeachingView = false;
        }
        if (mLauncher != null) {
            TeachingView mTeachView = mLauncher.mTeachView;
            if (mTeachView != null) {
                try {
                    ((ViewGroup) mLauncher.mLauncherView).removeView(mTeachView);
                } catch (Exception e) {
                    // removal failures are ignored
                }
                // The reference is cleared even when removeView throws.
                mLauncher.mTeachView = null;
            }
        }
    }

    public TeachingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No child views are looked up here; init() does that lazily.
        mLauncher = (Launcher) context;
    }

    /**
     * Looks up each child only while its field is null, so repeated calls keep existing
     * references; a lookup that finds nothing leaves the field null for the next call to retry.
     */
    public final void init() {
        if (teaching_setting_view == null)
            teaching_setting_view = findViewById(R.id.teaching_setting_view);
        if (teaching_title == null)
            teaching_title = (TextView) findViewById(R.id.teaching_title);
        if (teaching_title_user_guide == null)
            teaching_title_user_guide = (TextView) findViewById(R.id.teaching_title_user_guide);
        if (teaching_button == null)
            teaching_button = findViewById(R.id.teaching_button);
        if (teaching_hand == null)
            teaching_hand = (ImageView) findViewById(R.id.teaching_hand);
        if (teaching_gesture_slide_way_right == null)
            teaching_gesture_slide_way_right = (ImageView) findViewById(R.id.teaching_gesture_slide_way_right);
        if (teaching_gesture_slide_way_top == null)
            teaching_gesture_slide_way_top = (ImageView) findViewById(R.id.teaching_gesture_slide_way_top);
        if (teaching_longclick == null)
            teaching_longclick = (ImageView) findViewById(R.id.teaching_longclick);
        if (teaching_longclick_bg == null)
            teaching_longclick_bg = (ImageView) findViewById(R.id.teaching_longclick_bg);
        if (teaching_text_playing == null)
            teaching_text_playing = (TextView) findViewById(R.id.teaching_text_playing);
        if (mWindowManager == null)
            mWindowManager = (WindowManager) mLauncher.getSystemService(Context.WINDOW_SERVICE);
        if (teaching_tip == null)
            teaching_tip = (TextView) findViewById(R.id.teaching_tip);
        if (user_guide == null)
            user_guide = (TextView) findViewById(R.id.user_guide);
    }

    /**
     * Wires the replay and exit buttons once each; a later call skips any button already found.
     */
    public final void initOnClickListener() {
        if (teaching_replay == null) {
            teaching_replay = (ImageView) findViewById(R.id.teaching_replay);
            teaching_replay.setOnClickListener(new OnClickListener() {
                public void onClick(final View v) {
                    // Replay is ignored after the tutorial has ended, since the stages would skip
                    // their work anyway.
                    if (Launcher.isShowTeachingView) {
                        playTeaching();
                    }
                }
            });
        }
        if (teaching_exit == null) {
            teaching_exit = (ImageView) findViewById(R.id.teaching_exit);
            teaching_exit.setOnClickListener(new OnClickListener() {
                public void onClick(final View v) {
                    cancelTeaching();
                }
            });
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        // While the tutorial runs, the overlay consumes every touch, so nothing below it receives
        // input.
        if (Launcher.isShowTeachingView) return true;
        return super.onTouchEvent(ev);
    }

    public final void playTeaching() {
        // Posting with zero delay runs the long-click stage on a later turn of the UI thread's
        // queue, and cancelTeaching can still remove it before then.
        postDelayed(mPlayRunnable, 0);
    }
}
