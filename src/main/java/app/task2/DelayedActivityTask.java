/*
 * Packs several deferred actions into one Runnable class. The caller picks an action with type and
 * passes the object it acts on, and run casts that object to the class its case expects. A type
 * with no case does nothing.
 */
package app.task2;

import android.content.SharedPreferences;

import com.gallery.imageselector.ImageSelectorActivity;

import app.billing.BillingManager;
import app.preview.ImageListLoadListener;

/**
 * Runs one of several posted actions, chosen by type; target is the object that case casts it to.
 */
public final class DelayedActivityTask implements Runnable {
    /**
     * Picks both the action and the cast in run. A target of the wrong class for its type throws
     * ClassCastException there.
     */
    public final int type;
    public final Object target;

    public DelayedActivityTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Commits the editor on the prefs thread; a failed write is swallowed there.
                try {
                    ((SharedPreferences.Editor) target).commit();
                } catch (Exception e) {
                }
                break;
            case 3:
                // The folders are loaded: the picker's grid shows its image list again.
                ImageSelectorActivity activity = ((ImageListLoadListener) target).activity;
                // Set before the finishing check, so the flag is recorded even when the list is
                // not shown.
                activity.foldersLoaded = true;
                // Shows nothing when the activity is closing or its adapter does not exist yet.
                if (!activity.isFinishing() && activity.imageAdapter != null) {
                    activity.imageAdapter.setImages(activity.folderImages);
                }
                break;
            case 6:
                // Billing is set up: the purchases already made are listed.
                ((BillingManager) target).queryPurchases();
                break;
        }
    }
}
