/*
 * Switches tab selection on a BottomTabView around an animation. At start it marks the tab at
 * index selected, icon and label, and unmarks previousIndex. When the animation ends or is
 * cancelled it leaves the new icon selected at scale 1.2 and resets the old one to 1.0. A negative
 * previousIndex means no earlier tab, so only the new tab is touched.
 */
package ui.bottomtab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerio.compat.views.BottomTabView;

public final class TabAnimatorListener extends AnimatorListenerAdapter {
    public final BottomTabView tabView;
    public final int index;
    public final int previousIndex;

    /**
     * Cancel applies the same end state as onAnimationEnd, so a cut-short animation doesn't leave
     * icons part-scaled.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        ((ImageView) this.tabView.iconViews.get(this.index)).setSelected(true);
        ((ImageView) this.tabView.iconViews.get(this.index)).setScaleX(1.2F);
        ((ImageView) this.tabView.iconViews.get(this.index)).setScaleY(1.2F);
            if (this.previousIndex >= 0) {
                ((ImageView) this.tabView.iconViews.get(this.previousIndex)).setSelected(false);
                ((ImageView) this.tabView.iconViews.get(this.previousIndex)).setScaleX(1.0F);
                ((ImageView) this.tabView.iconViews.get(this.previousIndex)).setScaleY(1.0F);
            }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((ImageView) this.tabView.iconViews.get(this.index)).setSelected(true);
        ((ImageView) this.tabView.iconViews.get(this.index)).setScaleX(1.2F);
        ((ImageView) this.tabView.iconViews.get(this.index)).setScaleY(1.2F);
            if (this.previousIndex >= 0) {
                ((ImageView) this.tabView.iconViews.get(this.previousIndex)).setSelected(false);
                ((ImageView) this.tabView.iconViews.get(this.previousIndex)).setScaleX(1.0F);
                ((ImageView) this.tabView.iconViews.get(this.previousIndex)).setScaleY(1.0F);
            }
    }

    /**
     * Selection and label visibility switch at once here, while the icon scale changes only at end
     * or cancel.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        ((ImageView) this.tabView.iconViews.get(this.index)).setSelected(true);
        ((TextView) this.tabView.labelViews.get(this.index)).setSelected(true);
        // In label mode 2 only the selected tab shows a label, e.g. moving from tab 0 to tab 2
        // shows label 2 and hides label 0.
        if (this.tabView.labelMode == 2)
            ((TextView) this.tabView.labelViews.get(this.index)).setVisibility(View.VISIBLE);
        if (this.previousIndex >= 0) {
            ((ImageView) this.tabView.iconViews.get(this.previousIndex)).setSelected(false);
            ((TextView) this.tabView.labelViews.get(this.previousIndex)).setSelected(false);
            if (this.tabView.labelMode == 2)
                ((TextView) this.tabView.labelViews.get(this.previousIndex)).setVisibility(View.GONE);
        }
    }

    /**
     * index must be valid in both iconViews and labelViews, and so must previousIndex when it is
     * not negative.
     */
    public TabAnimatorListener(BottomTabView tabView, int index, int previousIndex) {
        super();
        this.tabView = tabView;
        this.index = index;
        this.previousIndex = previousIndex;
    }

}
