/*
 * Shows a guide in which a hand animates flipping a switch, inside a Toast's own window reached
 * through reflection. getInstance builds one shared instance that holds its views, Handler
 * runnables and an AnimatorSet. startAddGuideView shows the window, schedules a hide after 6000 ms
 * and starts the first play after 600 ms. The animator's listener replays the animation until four
 * plays have started, then posts removal. A touch on the view stops everything at once.
 * removeGuideView acts only once a play has started, and hide acts only while the toast is shown.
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
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.welrovan.parallax.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public final class GuideAnimToast {
    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static GuideAnimToast mCustomToast;
    private Handler handler;
    private Method hide;
    private Runnable hideRunnable;
    /**
     * Set to true only by startGuideAnim and cleared by removeGuideView, so removeGuideView does
     * nothing until the first play has begun.
     */
    private boolean isAnimRunning;
    private boolean isShow;
    /**
     * Counts the plays started since the last reset, because onAnimationStart increments it;
     * onAnimationEnd compares it with 3.
     */
    private int mAnimCount;
    private Context mContext;
    /**
     * Milliseconds until hideRunnable fires; startAddGuideView sets it to 6000 before reading it,
     * and removeGuideView sets it to 0.
     */
    private int mDuration;
    private AnimatorSet mGuideAnim;
    private ImageView mHandView;
    private ImageView mPressHandView;
    private Switch mSwitchButton;
    /**
     * The Toast's private mTN object, read by reflection; the reflected show and hide methods are
     * invoked on it.
     */
    private Object mTN;
    private Toast mToast;
    private View mView;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    private Runnable removeGuideViewRunnable;
    private Runnable startGuideAnim;
    private Method show;

    /**
     * Only the Context from the first call is used and kept. new Handler() binds to the calling
     * thread's Looper, so the first call must come from a Looper thread, and every posted runnable
     * runs there.
     */
    public static GuideAnimToast getInstance(Context context) {
        if (mCustomToast == null) {

            final GuideAnimToast toast = new GuideAnimToast();
            toast.isShow = false;

            toast.mAnimCount = 0;
            toast.handler = new Handler();
            toast.isAnimRunning = false;
            toast.startGuideAnim = new Runnable() {
                public void run() {
                    // Removing itself drops any other queued copy, so only one start is pending at
                    // a time.
                    toast.handler.removeCallbacks(toast.startGuideAnim);
                    toast.mGuideAnim.start();
                    toast.isAnimRunning = true;
                }
            };
            toast.hideRunnable = new Runnable() {
                public void run() {
                    toast.hide();
                }
            };
            // Type 0 makes the shared runnable call this instance's removeGuideView.
            toast.removeGuideViewRunnable = new RemoveGuideViewRunnable(toast, 0);

            toast.mContext = context;
            if (toast.mToast == null)
                toast.mToast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            toast.mView = inflater.inflate(R.layout.notification_access_guide_view, null);
            toast.mView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    // Animator.cancel also fires onAnimationEnd, which posts startGuideAnim or
                    // removeGuideViewRunnable; the removeCallbacks calls below come after cancel
                    // so that they drop whatever it just posted.
                    if (toast.mGuideAnim.isRunning()) {
                        toast.mGuideAnim.cancel();
                    }
                    toast.handler.removeCallbacks(toast.removeGuideViewRunnable);
                    toast.handler.removeCallbacks(toast.hideRunnable);
                    toast.handler.removeCallbacks(toast.startGuideAnim);
                    toast.mAnimCount = 0;
                    toast.removeGuideView();
                    return true;
                }
            });
            toast.mHandView = (ImageView) toast.mView.findViewById(R.id.iv_hand);
            toast.mPressHandView = (ImageView) toast.mView.findViewById(R.id.iv_hand_pressed);
            toast.mSwitchButton = (Switch) toast.mView.findViewById(R.id.guide_switch);
            toast.mGuideAnim = new AnimatorSet();
            final Resources resources = context.getResources();
            // Each single-value animator runs from the hand's current offset to one padding to the
            // right and one padding up; both play together for 800 ms.
            ObjectAnimator moveRight = ObjectAnimator.ofFloat(toast.mHandView, ViewAnimator.TRANSLATION_X,
                    new float[]{resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)});
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(toast.mHandView, ViewAnimator.TRANSLATION_Y,
                    new float[]{-resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding)});
            toast.mGuideAnim.playTogether(new Animator[]{moveRight, moveUp});
            toast.mGuideAnim.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    toast.mPressHandView.setVisibility(View.VISIBLE);
                    toast.mPressHandView.setTranslationY(-resources.getDimensionPixelOffset(R.dimen.notification_guide_view_padding));
                    toast.mHandView.setVisibility(View.GONE);
                    toast.mSwitchButton.setChecked(true);
                    // Trace: the count reaches 1, 2 and 3 at the ends of the first three plays, so
                    // each one replays after 1000 ms; after the fourth play the count is 4 and
                    // removal is posted instead.
                    if (toast.mAnimCount <= 3) {
                        toast.handler.postDelayed(toast.startGuideAnim, 1000);
                    } else {
                        toast.handler.post(toast.removeGuideViewRunnable);
                    }
                }

                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    GuideAnimToast guideAnimToast = toast;
                    // The increment happens at start, so the end check includes the play that just
                    // finished.
                    guideAnimToast.mAnimCount++;
                    toast.mView.setVisibility(View.VISIBLE);
                    toast.mSwitchButton.setChecked(false);
                    toast.mPressHandView.setVisibility(View.GONE);
                    toast.mHandView.setVisibility(View.VISIBLE);
                    // Single-value ObjectAnimators start from the current property value, so
                    // resetting to 0 makes each play begin at the origin.
                    toast.mHandView.setTranslationY(0);
                    toast.mHandView.setTranslationX(0);
                    toast.mPressHandView.setTranslationX(0.0f);
                    toast.mPressHandView.setTranslationY(0.0f);
                }
            });
            toast.mGuideAnim.setDuration(800);
            mCustomToast = toast;
        }
        return mCustomToast;
    }

    /**
     * Resets the play count and keeps the view invisible until onAnimationStart shows it.
     */
    public void startAddGuideView() {
        this.mAnimCount = 0;
        this.mView.setVisibility(4);
        this.mDuration = 6000;
        // isShow stops the reflection and show from repeating while the window is up; the
        // animation is still scheduled below.
        if (!this.isShow) {
            this.mToast.setView(this.mView);
            try {
                // Any missing field or method lands in the catch. If the lookup fails before show
                // is found, show stays null, so nothing is shown and no hide is scheduled.
                Field tnField = this.mToast.getClass().getDeclaredField("mTN");
                tnField.setAccessible(true);
                this.mTN = tnField.get(this.mToast);
                this.show = this.mTN.getClass().getMethod("show", new Class[0]);
                this.hide = this.mTN.getClass().getMethod("hide", new Class[0]);
                Field mParamsField = this.mTN.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                this.mParams = (android.view.WindowManager.LayoutParams) mParamsField.get(this.mTN);
                this.mParams.flags = 40;
                this.mParams.gravity = 48;
                this.mWindowManager = (WindowManager) this.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                this.mWindowManager.getDefaultDisplay().getMetrics(metrics);
                this.mParams.width = -1;
                // The window spans the full width, and its height is the display height less 50
                // pixels.
                this.mParams.height = metrics.heightPixels - 50;
                Field nextViewField = this.mTN.getClass().getDeclaredField("mNextView");
                nextViewField.setAccessible(true);
                // Sets mNextView to the custom view so that TN's show has a view to add.
                nextViewField.set(this.mTN, this.mToast.getView());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.show != null) {
                try {
                    this.show.invoke(this.mTN, new Object[0]);
                } catch (InvocationTargetException ee) {
                    ee.printStackTrace();
                } catch (IllegalAccessException ee) {
                    ee.printStackTrace();
                }
                // isShow becomes true even when invoke threw.
                this.isShow = true;
                // mDuration was just set to 6000, so a hide is always scheduled here; removing
                // first keeps a single pending hide.
                if (this.mDuration > 0) {
                    this.handler.removeCallbacks(this.hideRunnable);
                    this.handler.postDelayed(this.hideRunnable, (long) this.mDuration);
                }
            }
        }
        // Runs whether or not the window was shown by this call.
        this.handler.postDelayed(this.startGuideAnim, 600);
    }

    /**
     * Acts only while shown and when the hide method was found. Clearing isShow lets the next
     * startAddGuideView rebuild and show the window again.
     */
    public void hide() {
        if (this.isShow && this.hide != null) {
            try {
                this.hide.invoke(this.mTN, new Object[0]);
            } catch (InvocationTargetException ee) {
                ee.printStackTrace();
            } catch (IllegalAccessException ee) {
                ee.printStackTrace();
            }
            this.isShow = false;
        }
    }

    /**
     * Does nothing unless a play has started. It clears all pending runnables, then posts the hide
     * instead of calling it directly.
     */
    public void removeGuideView() {
        if (this.isAnimRunning) {
            this.mAnimCount = 0;
            this.mDuration = 0;
            this.handler.removeCallbacks(this.removeGuideViewRunnable);
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.removeCallbacks(this.startGuideAnim);
            this.isAnimRunning = false;
            this.handler.post(this.hideRunnable);
        }

    }

}
