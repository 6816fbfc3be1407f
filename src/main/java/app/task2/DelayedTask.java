/*
 * Pairs one target object with an integer code, and run() casts the target to the class that code
 * requires and performs one action on it. Most codes finish at once: committing a preferences
 * editor, rebuilding an ad media view, or replaying or redrawing a view. A few block the running
 * thread: stepping a switch slide frame and posting the next one, stepping an annular view with
 * sleeps, waiting for a render surface before starting a media player, and draining a task queue.
 * A target of the wrong class throws ClassCastException only when run() executes.
 */
package app.task2;

import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.os.SystemClock;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.Surface;

import com.android.billingclient.api.o0_2;
import com.example.application.usetime.View.AnnularView;
import rounded.corners.roundcorner.Views.RippleView;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.ixlevia.widget.Switch;
import com.spx.egl.MPlayerView;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.views.SVGImageView;

import app.util.LauncherHelper;
import app.util4.DisplayUtils;
import app.blur.BlurDrawable;
import app.blur.WallpaperDataStore;
import app.blur.WallpaperListener;
import app.billing.BillingManager;
import app.freestyle.widget.IconTouchListener;
import launcher.guide.animation.GuideAnimationListener;
import ads.AdMobFullScreenCallback;
import ads.FacebookInterstitialAd;
import worker.QueuedTask;
import worker.TaskQueueWorker;

import java.io.IOException;

public final class DelayedTask implements Runnable {
    public final int type;
    public final Object target;

    /**
     * Nothing is checked here; the pairing of target and type is only enforced by the casts in
     * run().
     */
    public DelayedTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                // Exceptions from the cast or from commit() are caught and dropped, so this case
                // never throws.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                editor.commit();
                } catch (Exception e) {
                }
                break;
            case 1:
                // Rebuilds the view's backend in order: clear child views and the old component
                // API, load a fresh media view API through the dynamic loader with the Context
                // saved in mConstructorParams, attach it, and only then initialize it with the
                // same params and this view.
                MediaView targetObj = (MediaView) target;
                targetObj.removeAllViews();
                targetObj.mAdComponentViewApi = null;
                targetObj.mMediaViewApi = DynamicLoaderFactory
                        .makeLoader(targetObj.mConstructorParams.getContext()).createMediaViewApi();
                targetObj.attachAdComponentViewApi(targetObj.mMediaViewApi);
                targetObj.mMediaViewApi.initialize(targetObj.mConstructorParams, targetObj);
                break;
            case 2:
                int i = Switch.I;
                Switch targetObj1 = (Switch) target;
                // Fraction of the animation elapsed since mSlideStartTime over a duration of
                // mSlideDuration ms, capped at 1. For example, with mSlideDuration = 200 and 100 ms
                // gone, min = 0.5.
                float min = Math.min(1.0f,
                        (float) (SystemClock.uptimeMillis() - targetObj1.mSlideStartTime) / targetObj1.mSlideDuration);
                // The interpolator turns linear progress into eased progress, and mThumbPosition
                // below is computed from the eased value, not from min.
                float interpolation = targetObj1.mInterpolator.getInterpolation(min);
                // When mChecked is false, mThumbPosition shrinks from mSlideStartPosition toward 0 as
                // the interpolation goes from 0 to 1.
                targetObj1.mThumbPosition = targetObj1.mChecked
                        ? android.support.v4.media.MathStringOutlines.w(1.0f, interpolation, targetObj1.mSlideStartPosition, interpolation)
                        : targetObj1.mSlideStartPosition * (1.0f - interpolation);
                // endSlide() runs once progress reaches 1.
                if (min == 1.0f) {
                    targetObj1.endSlide();
                }
                // While mSliding stays set, the same runnable is posted again 16 ms later, about 60
                // frames a second. With no handler the view cannot schedule frames, so it calls
                // endSlide() instead.
                if (targetObj1.mSliding) {
                    if (targetObj1.getHandler() != null) {
                        targetObj1.getHandler().postAtTime(targetObj1.mSlideFrame, SystemClock.uptimeMillis() + 16);
                    } else {
                        targetObj1.endSlide();
                    }
                }
                // Redraws at the new thumb position on every frame, including the last one after
                // endSlide(); this case returns instead of breaking, with the same effect.
                targetObj1.invalidate();
            return;
            case 3:
                // The icon field is cast to SVGImageView first, and its drawable is stopped only
                // if it supports animation.
                Drawable drawable = ((SVGImageView) ((LiuDigtalClock7) target).weatherIconIv).getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).stop();
                }
                break;
            case 4:
                WidgetWeatherActivity targetObj2 = (WidgetWeatherActivity) target;
                try {
                    // Loads and parses weather JSON for cityKey. When parsing yields data and the
                    // saved city has a non-empty name, the saved name and detail replace the
                    // parsed ones.
                    String json = WidgetWeatherActivity.loadWeatherJson(targetObj2.cityKey);
                    WeatherData weatherData = LauncherHelper.parseWeatherJson(json);
                    if (weatherData != null && !TextUtils.isEmpty(targetObj2.cityInfo.name)) {
                        weatherData.cityName = targetObj2.cityInfo.name;
                        weatherData.cityDetail = targetObj2.cityInfo.detail;
                    }
                    // The result goes to the activity's handler as message 105 even when
                    // weatherData is null. If loading or parsing throws, the trace is printed and
                    // no message is sent.
                    Message obtain = Message.obtain();
                    obtain.what = 105;
                    obtain.obj = weatherData;
                    targetObj2.handler.sendMessage(obtain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            break;
            case 5:
                // Steps scaleFactor from 1 up to angleScale with a sleep of refreshDelay ms
                // between steps, so the running thread is blocked for roughly angleScale ×
                // refreshDelay ms.
                int i2 = 1;
                AnnularView targetObj3 = (AnnularView) target;
                while (i2 <= targetObj3.angleScale) {
                    // Message 16 is sent before the isRunning check, so one more refresh goes out
                    // after the view stops, with scaleFactor left at the previous step.
                    targetObj3.refreshHandler.sendEmptyMessage(16);
                    if (!targetObj3.isRunning) {
                        return;
                    }
                    targetObj3.scaleFactor = i2;
                    try {
                        Thread.sleep((long) targetObj3.refreshDelay);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                    }
                    // Slows the last eighth using integer division. For example, angleScale 80
                    // gives 70, so steps 71 to 80 each add 1 ms to refreshDelay. The raised delay
                    // stays stored on the view afterwards.
                    if (i2 > (targetObj3.angleScale * 7) / 8) {
                        targetObj3.refreshDelay++;
                    }
                    i2++;
                }
            break;
            case 6:
                // The target's c field must be an MPlayerView. A player is set up only when none
                // exists yet; otherwise this case does nothing.
                MPlayerView c2 = (MPlayerView) ((com.android.billingclient.api.z_2) target).c;
                if (c2.mediaPlayer == null) {
                    c2.mediaPlayer = new MediaPlayer();
                    // Stream type 3 is AudioManager.STREAM_MUSIC. The view itself receives
                    // onPrepared, and looping restarts playback at the end.
                    c2.mediaPlayer.setAudioStreamType(3);
                    c2.mediaPlayer.setScreenOnWhilePlaying(true);
                    c2.mediaPlayer.setOnPreparedListener(c2);
                    c2.mediaPlayer.setLooping(true);
                    // Wait until the renderer has created its surface.
                    Surface surface = null;
                    // Polls every 30 ms with no time limit, blocking the running thread until
                    // renderer.surface is non-null.
                    while (surface == null) {
                        surface = c2.renderer.surface;
                        if (surface == null) {
                            try {
                                Thread.sleep(30);
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                    try {
                        c2.mediaPlayer.setDataSource((String) null);
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    c2.mediaPlayer.setSurface(surface);
                    // Preparation finishes asynchronously and is reported to the view through its
                    // OnPreparedListener.
                    c2.mediaPlayer.prepareAsync();
                    break;
                }
                break;
            case 7:
                WallpaperDataStore targetObj5 = (WallpaperDataStore) target;
                for (Object listener : targetObj5.listeners) {
                    // getWallpaperInfo() is null when no live wallpaper is set, so drawables are
                    // refreshed only over a static wallpaper. The check repeats for each listener,
                    // and each listener must be a BlurDrawable.
                    if (targetObj5.wallpaperManager.getWallpaperInfo() == null) {
                        BlurDrawable blurDrawable = (BlurDrawable) listener;
                        if (DisplayUtils.flagFour) {
                            ScriptIntrinsicBlur blurScript = blurDrawable.blurScript;
                            if (blurScript != null) {
                                try {
                                    // ScriptIntrinsicBlur.setRadius throws for radii outside (0,
                                    // 25]. That exception is dropped here, which leaves the
                                    // previous radius in effect.
                                    blurScript.setRadius(blurDrawable.blurHelper.blurRadius);
                                } catch (Exception e6) {
                                }
                            }
                        }
                        // Restyling and invalidation happen whether or not the radius was updated.
                        blurDrawable.applyStyle();
                        blurDrawable.invalidateSelf();
                    }
                }
            break;
            case 8:
                BillingManager b = (BillingManager) target;
                // The listener hears that setup finished before the follow-up task runs. That task
                // runs at once when the service is connected; otherwise it goes to
                // executeServiceRequest.
                b.updatesListener.onBillingClientSetupFinished();
                DelayedActivityTask task = new DelayedActivityTask(b, 6);
                if (b.serviceConnected) {
                    task.run();
                    break;
                }
                b.executeServiceRequest(task);
                break;
            case 9:
                ((RippleView) target).invalidate();
                break;
            case 10:
                ((FacebookInterstitialAd) target).loadAd(o0_2.l);
                break;
            case 11:
                ((AdMobFullScreenCallback) target).bean.loadAd(o0_2.l);
                break;
            case 12:
                ((IconTouchListener) target).armed = true;
                break;
            case 13:
                GuideAnimationListener targetObj8 = (GuideAnimationListener) target;
                GuideSetDefaultView desktopGuideView = targetObj8.view;
                // A non-zero repeatCount replays the animation and counts down, so a start of 2
                // plays two more times and then stops at 0. A negative count only moves further
                // from 0 and keeps replaying, and the count drops even when animatorSet is null.
                if (desktopGuideView.repeatCount != 0) {
                    AnimatorSet animatorSet = desktopGuideView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    desktopGuideView.repeatCount--;
                }
            break;
            default:
                // Any code not matched above treats target as a TaskQueueWorker and hands each
                // task removed from its queue to handle(). An interrupt sets the thread's
                // interrupt flag again and re-enters the loop, so this case ends only through an
                // unchecked exception.
                TaskQueueWorker targetObj7 = (TaskQueueWorker) target;
                while (true) {
                    try {
                        while (true) {
                            targetObj7.handle((QueuedTask) targetObj7.queue.remove());
                        }
                    } catch (InterruptedException e7) {
                        Thread.currentThread().interrupt();
                    }
                }
        }
    }
}
