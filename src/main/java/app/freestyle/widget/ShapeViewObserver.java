/*
 * Receives each new list of app entries from observed data and gives a copy of it to the shape
 * view as its apps list.
 */
package app.freestyle.widget;

import androidx.lifecycle.Observer;

import app.model.index.AppEntry;
import com.midelor.freestyle.util.ShapeView;

import java.util.ArrayList;

public final class ShapeViewObserver implements Observer<ArrayList<AppEntry>> {
    public final ShapeView shapeView;

    public ShapeViewObserver(ShapeView shapeView) {
        this.shapeView = shapeView;
    }

    @Override
    public final void onChanged(ArrayList<AppEntry> entries) {
        int iconSize = ShapeView.iconSize;
        ShapeView view = this.shapeView;
        // Because of the copy, later changes to the observed list don't reach the view's list.
        view.apps = new ArrayList(entries);
        if (view.apps.size() > 0) {
            ((AppEntry) view.apps.get(0)).icon.getWidth();
            ((AppEntry) view.apps.get(0)).icon.getWidth();
        }
    }
}
