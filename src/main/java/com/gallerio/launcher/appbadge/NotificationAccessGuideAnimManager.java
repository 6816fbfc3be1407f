/*
 * Shows the same hand-and-switch guide animation as a view added straight to the WindowManager
 * through the application context. getInstance builds one shared instance: window params, inflated
 * views with a touch listener, and an AnimatorSet whose listener replays it until four plays have
 * started and then posts RemoveGuideViewRunnable. startAddGuideView attaches the view invisibly
 * and starts the first play after 600 ms. removeGuideView detaches the view, but only after a play
 * has started. The static accessors let the anonymous listeners and RemoveGuideViewRunnable read
 * and write the private state.
 */
package com.gallerio.launcher.appbadge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.ViewAnimator;

import com.welrovan.parallax.R;

public final class NotificationAccessGuideAnimManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static NotificationAccessGuideAnimManager mInstance;
    /**
     * Set to true only through setAnimRunning from startGuideAnim and cleared by removeGuideView,
     * so a second removal call does nothing.
     */
    private boolean isAnimRunning;
    /**
     * Counts the plays started since the last reset; the animation-end check compares it with 3.
     */
    private int mAnimCount;
    private Context mContext;
    private AnimatorSet mGuideAnim;
    private View mGuideViewContainer;
    private ImageView mHandView;
    private Handler mHandler;
    private WindowManager.LayoutParams mParams;
    private ImageView mPressHandView;
    private Switch mSwitchButton;
    private WindowManager mWindowManager;
    private Runnable removeGuideViewRunnable;
    private Runnable startGuideAnim;

    /**
     * Each static accessor below takes the instance explicitly; they are how the runnables and
     * listeners reach the private fields.
     */
    public static int getAnimCount(NotificationAccessGuideAnimManager manager) {
        return manager.mAnimCount;
    }

    public static AnimatorSet getGuideAnim(NotificationAccessGuideAnimManager manager) {
        return manager.mGuideAnim;
    }

    public static View getGuideViewContainer(NotificationAccessGuideAnimManager manager) {
        return manager.mGuideViewContainer;
    }

    public static ImageView getHandView(NotificationAccessGuideAnimManager manager) {
        return manager.mHandView;
    }

    public static Handler getHandler(NotificationAccessGuideAnimManager manager) {
        return manager.mHandler;
    }

    public static ImageView getPressHandView(NotificationAccessGuideAnimManager manager) {
        return manager.mPressHandView;
    }

    public static Switch getSwitchButton(NotificationAccessGuideAnimManager manager) {
        return manager.mSwitchButton;
    }

    public static Runnable getRemoveGuideViewRunnable(NotificationAccessGuideAnimManager manager) {
        return manager.removeGuideViewRunnable;
    }

    public static Runnable getStartGuideAnim(NotificationAccessGuideAnimManager manager) {
        return manager.startGuideAnim;
    }

    /**
     * Can only set the flag to true; removeGuideView is the one place that clears it.
     */
    public static void setAnimRunning(NotificationAccessGuideAnimManager manager) {
        manager.isAnimRunning = true;
    }

    public static void setAnimCount(NotificationAccessGuideAnimManager manager, int animCount) {
        manager.mAnimCount = animCount;
    }

    /**
     * Stores the application context, so the instance does not keep the caller's Context. The
     * Handler binds to the calling thread's Looper, so the first call must come from a Looper
     * thread.
     */
    public static NotificationAccessGuideAnimManager getInstance(Context context) {
        if (mInstance == null) {
            Context appContext = context.getApplicationContext();
            final NotificationAccessGuideAnimManager manager = new NotificationAccessGuideAnimManager();
            manager.mAnimCount = 0;
            manager.mHandler = new Handler();
            manager.isAnimRunning = false;
            manager.startGuideAnim = new Runnable() {
                public void run() {
                    NotificationAccessGuideAnimManager.getHandler(manager).removeCallbacks(
                            NotificationAccessGuideAnimManager.getStartGuideAnim(manager));
                    NotificationAccessGuideAnimManager.getGuideAnim(manager).start();
                    NotificationAccessGuideAnimManager.setAnimRunning(manager);
                }
            };
            // A non-zero type routes the shared runnable to this class's removal path.
            manager.removeGuideViewRunnable = new RemoveGuideViewRunnable(manager, 1);
            manager.mContext = appContext;
            // The window params and views must exist before the animators are built, because the
            // animators target mHandView.
            manager.initGuideViewWindowParams();
            manager.initGuideViews();
            manager.mGuideAnim = new AnimatorSet();
            final Resources resources = appContext.getResources();
            // Each play moves the hand one padding to the right and one padding up over 800 ms,
            // starting from its current offset.
            ObjectAnimator moveRight = ObjectAnimator.ofFloat(manager.mHandView, ViewAnimator.TRANSLATION_X,
                    new float[]{resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)});
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(manager.mHandView, ViewAnimator.TRANSLATION_Y,
                    new float[]{-resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)});
            manager.mGuideAnim.playTogether(new Animator[]{moveRight, moveUp});
            manager.mGuideAnim.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    NotificationAccessGuideAnimManager.getPressHandView(manager).setVisibility(View.VISIBLE);
                    NotificationAccessGuideAnimManager.getPressHandView(manager).setTranslationY(
                            (float) (-resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)));
                    NotificationAccessGuideAnimManager.getHandView(manager).setVisibility(View.GONE);
                    NotificationAccessGuideAnimManager.getSwitchButton(manager).setChecked(true);
                    // The count is 1, 2 and 3 after the first three plays, so each replays after
                    // 1000 ms; after the fourth the count is 4 and removal is posted.
                    if (NotificationAccessGuideAnimManager.getAnimCount(manager) <= 3) {
                        NotificationAccessGuideAnimManager.getHandler(manager).postDelayed(
                                NotificationAccessGuideAnimManager.getStartGuideAnim(manager), 1000);
                    } else {
                        // Posted rather than called directly, so the removal runs after this
                        // listener callback returns.
                        NotificationAccessGuideAnimManager.getHandler(manager).post(
                                NotificationAccessGuideAnimManager.getRemoveGuideViewRunnable(manager));
                    }
                }

                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Incremented at start, so the end check includes the current play.
                    NotificationAccessGuideAnimManager.setAnimCount(manager, NotificationAccessGuideAnimManager.getAnimCount(manager) + 1);
                    NotificationAccessGuideAnimManager.getGuideViewContainer(manager).setVisibility(View.VISIBLE);
                    NotificationAccessGuideAnimManager.getSwitchButton(manager).setChecked(false);
                    NotificationAccessGuideAnimManager.getPressHandView(manager).setVisibility(View.GONE);
                    NotificationAccessGuideAnimManager.getHandView(manager).setVisibility(View.VISIBLE);
                    // Single-value animators start from the current value, so resetting to 0 makes
                    // each play begin at the origin.
                    NotificationAccessGuideAnimManager.getHandView(manager).setTranslationY(0.0f);
                    NotificationAccessGuideAnimManager.getHandView(manager).setTranslationX(0.0f);
                    NotificationAccessGuideAnimManager.getPressHandView(manager).setTranslationX(0.0f);
                    NotificationAccessGuideAnimManager.getPressHandView(manager).setTranslationY(0.0f);
                }
            });
            manager.mGuideAnim.setDuration(800);
            mInstance = manager;
        }
        return mInstance;
    }

    /**
     * Gets the WindowManager from the stored context and sizes the window to the full width and
     * the display's full pixel height from getMetrics.
     */
    private void initGuideViewWindowParams() {
        this.mWindowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        this.mParams = new WindowManager.LayoutParams(2005, 776, -3);
        this.mParams.gravity = 17;
        DisplayMetrics metrics = new DisplayMetrics();
        this.mWindowManager.getDefaultDisplay().getMetrics(metrics);
        this.mParams.width = -1;
        this.mParams.height = metrics.heightPixels;
    }

    /**
     * Inflates the guide layout, installs the touch listener and finds the hand, pressed-hand and
     * switch children that the animation drives.
     */
    private void initGuideViews() {
        this.mGuideViewContainer = LayoutInflater.from(this.mContext).inflate(R.layout.notification_access_guide_view, null);
        this.mGuideViewContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // cancel fires onAnimationEnd, which posts startGuideAnim (dropped by the next
                // call) or, on the fourth play, the removal runnable. That later run does nothing
                // because removeGuideView has already cleared isAnimRunning.
                if (NotificationAccessGuideAnimManager.getGuideAnim(NotificationAccessGuideAnimManager.this).isRunning()) {
                    NotificationAccessGuideAnimManager.getGuideAnim(NotificationAccessGuideAnimManager.this).cancel();
                }
                NotificationAccessGuideAnimManager.getHandler(NotificationAccessGuideAnimManager.this).removeCallbacks(
                        NotificationAccessGuideAnimManager.getStartGuideAnim(NotificationAccessGuideAnimManager.this));
                NotificationAccessGuideAnimManager.setAnimCount(NotificationAccessGuideAnimManager.this, 0);
                NotificationAccessGuideAnimManager.this.removeGuideView();
                return true;
            }
        });
        this.mHandView = (ImageView) this.mGuideViewContainer.findViewById(R.id.iv_hand);
        this.mPressHandView = (ImageView) this.mGuideViewContainer.findViewById(R.id.iv_hand_pressed);
        this.mSwitchButton = (Switch) this.mGuideViewContainer.findViewById(R.id.guide_switch);
    }

    /**
     * A null parent means the view is not attached; adding an attached view would throw. Failures
     * are printed, and the animation is scheduled anyway.
     */
    public void startAddGuideView() {

        try {
            if (this.mGuideViewContainer.getParent() == null) {
                // Kept invisible so nothing shows during the 600 ms before onAnimationStart makes
                // it visible.
                this.mGuideViewContainer.setVisibility(4);
                this.mWindowManager.addView(this.mGuideViewContainer, this.mParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mHandler.postDelayed(this.startGuideAnim, 600);
    }

    /**
     * Does nothing unless a play has started. It resets the count, drops a pending start and
     * detaches the view.
     */
    public void removeGuideView() {

        if (this.isAnimRunning) {
            // If any of the three is null, the views and window params are rebuilt before use.
            if (this.mWindowManager == null || this.mParams == null || this.mGuideViewContainer == null) {
                initGuideViews();
                initGuideViewWindowParams();
            }
            this.mAnimCount = 0;
            this.mHandler.removeCallbacks(this.startGuideAnim);
            this.isAnimRunning = false;
            try {
                // Removing only an attached view avoids the exception removeView would throw; any
                // other exception is swallowed.
                if (this.mGuideViewContainer.getParent() != null) {
                    this.mWindowManager.removeView(this.mGuideViewContainer);
                }
            } catch (Exception ee) {
            }
        }
    }

}
