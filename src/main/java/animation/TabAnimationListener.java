/*
 * On animation end, kind 2 clears BottomTabView's currentAnimator. Other kinds leave it alone.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.gallerio.compat.views.BottomTabView;

/**
 * End of a tab switch animation (kind 2, the only kind started): the tab row forgets its finished
 * animator, so the next switch does not cancel it.
 */
public final class TabAnimationListener extends AnimatorListenerAdapter {
    public final BottomTabView tabView;
    public final int kind;

    public TabAnimationListener(BottomTabView tabView, int kind) {
        this.tabView = tabView;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The identity check leaves untouched a newer animator that replaced the ended one.
        if (kind == 2 && tabView.currentAnimator == animation) {
            tabView.currentAnimator = null;
        }
    }
}
