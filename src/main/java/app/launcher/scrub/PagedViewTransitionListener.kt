/*
 * After a layout transition on the PagedView has fully finished, removes itself as listener and
 * sets the current page to the last child, or to the first in RTL. Because it removes itself, it
 * acts only once per registration.
 */
package app.launcher.scrub

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import com.welrovan.select.view.PagedView

class PagedViewTransitionListener(val pagedView: PagedView): LayoutTransition.TransitionListener {
    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
        // endTransition fires for each animated child, so isRunning is checked to wait until all
        // of them have ended.
        if(!transition.isRunning) {
            transition.removeTransitionListener(this)
            val childCount = pagedView.childCount
            // With no children, page 0 is used; otherwise the end page goes through validatePage
            // first.
            val pageToSnapTo = if(childCount > 0) pagedView.validatePage(if (pagedView.isRtl) 0 else childCount - 1) else 0
            pagedView.currentPage = pageToSnapTo
        }
    }

    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {}
}
