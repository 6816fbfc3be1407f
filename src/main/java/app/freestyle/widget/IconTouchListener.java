/*
 * Gives app icons a press effect. On touch-down it plays a "down" animation held at its end state;
 * on release or cancel it plays the "up" animation and schedules a DelayedTask on the owner
 * Activity's decor-view handler after 100 ms. The armed flag lets only the first down start the
 * press animation.
 */
package app.freestyle.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.parallax.R;

import app.task2.DelayedTask;

public final class IconTouchListener implements View.OnTouchListener {
    public final AppGridAdapter owner;
    public boolean armed;

    public IconTouchListener(AppGridAdapter owner) {
        this.owner = owner;
        this.armed = true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only views containing an icon child react; others pass through untouched.
        View icon = view.findViewById(R.id.icon);
        if (icon != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && this.armed) {
                Animation down = AnimationUtils.loadAnimation(this.owner.context, R.anim.menu_customize_icon_down);
                down.setFillAfter(true);
                icon.startAnimation(down);
                // Disarmed so repeated down events do not restart the press animation.
                this.armed = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Animation up = AnimationUtils.loadAnimation(this.owner.context, R.anim.menu_customize_icon_up);
                up.setFillAfter(true);
                DelayedTask task = new DelayedTask(this, 12);
                icon.startAnimation(up);
                ((Activity) this.owner.context).getWindow().getDecorView().getHandler().removeCallbacks(task);
                ((Activity) this.owner.context).getWindow().getDecorView().getHandler().postDelayed(task, 100L);
            }
        }
        // Returning false leaves the event unconsumed, so the view's click listener still receives
        // the tap.
        return false;
    }
}
