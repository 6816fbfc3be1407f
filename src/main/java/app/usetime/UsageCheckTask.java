/*
 * Timer task that, depending on kind, either polls whether PermissionHelperActivity's app has been
 * granted usage-stats access or advances a particle animation by one step. The target must be of
 * the type matching kind.
 */
package app.usetime;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;

import com.example.application.usetime.PermissionHelperActivity;
import com.welrovan.theme.store.livewallpaper.particle.MyParticle;

import java.util.TimerTask;

public final class UsageCheckTask extends TimerTask {
    public final int kind;
    public final Object target;

    public UsageCheckTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object o = this.target;
        switch (kind) {
            case 0:
                int i = PermissionHelperActivity.DEFAULT_REQUEST_CODE;
                PermissionHelperActivity activity = (PermissionHelperActivity) o;
                // Mode 0 is AppOpsManager.MODE_ALLOWED, meaning the user has granted usage access.
                if (((AppOpsManager) activity.getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), activity.getPackageName()) == 0) {
                    activity.cancelTimers();
                    // A timer thread has no Looper, so one is prepared before starting the
                    // activity; Looper.loop() does not return until that looper quits.
                    Looper.prepare();
                    try {
                        Intent intent = new Intent();
                        // Relaunches the same activity class with an action extra for it to
                        // handle.
                        intent.putExtra("action", "action_finis_self");
                        intent.setFlags(268468224);
                        intent.setClass(activity, activity.getClass());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Looper.loop();
                }
                activity.checkCount++;
                // Polling stops once checkCount exceeds maxChecks; for example, with maxChecks 30
                // the 31st counted check cancels the timers.
                if (activity.checkCount > activity.maxChecks) {
                    activity.cancelTimers();
                }
                break;
            default:
                MyParticle particle = (MyParticle) o;
                // An inactive particle is left untouched.
                if (MyParticle.isActive(particle)) {
                    MyParticle.step(particle);
                }
                break;
        }
    }
}
