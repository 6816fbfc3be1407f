/*
 * Posted to a Handler to remove a guide view later, dispatching on type to the owner's class.
 */
package com.gallerio.launcher.appbadge;

// Shared runnable: type 0 removes a GuideAnimToast's guide view, any other type a NotificationAccessGuideAnimManager's.
final class RemoveGuideViewRunnable implements Runnable {

    public final int type;
    final Object owner;

    public RemoveGuideViewRunnable(Object obj, int type) {
        this.type = type;
        this.owner = obj;
    }

    public final void run() {
        // owner must be of the class that type selects, otherwise the cast throws
        // ClassCastException.
        switch (type) {
            case 0:
                ((GuideAnimToast) owner).removeGuideView();
                break;
            default:
                NotificationAccessGuideAnimManager guideAnimManager = (NotificationAccessGuideAnimManager) owner;
                // Drops the pending start and any queued copy of this removal before detaching, so
                // nothing restarts the animation afterward.
                NotificationAccessGuideAnimManager.getHandler(guideAnimManager).removeCallbacks(
                        NotificationAccessGuideAnimManager.getStartGuideAnim(guideAnimManager));
                NotificationAccessGuideAnimManager.getHandler(guideAnimManager).removeCallbacks(
                        NotificationAccessGuideAnimManager.getRemoveGuideViewRunnable(guideAnimManager));
                guideAnimManager.removeGuideView();
                break;
        }
    }
}
