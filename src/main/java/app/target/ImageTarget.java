/*
 * Ties a load target to the one view it was made for. That view reference never changes after
 * construction.
 */
package app.target;

import android.view.View;

/**
 * A load target bound to one view; transitions and listeners place the loaded image in view.
 */
public abstract class ImageTarget implements LoadRequest {
    public final View view;

    public ImageTarget(View view) {
        this.view = view;
    }
}
