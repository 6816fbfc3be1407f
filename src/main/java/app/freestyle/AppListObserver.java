/*
 * Observer that, when the observed app list changes, copies AppEntry.cachedItems into the owning
 * widget's grid adapter and rebinds the widget under its current id; nothing happens while the
 * widget has no style.
 */
package app.freestyle;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.model.index.AppEntry;
import app.freestyle.widget.AppGridAdapter;

public final class AppListObserver implements Observer {
    public final Context context;
    public final FreeStyleWidgetView owner;

    public AppListObserver(FreeStyleWidgetView freeStyleWidgetView, Context context) {
        this.owner = freeStyleWidgetView;
        this.context = context;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ((ArrayList) obj).size();
        FreeStyleWidgetView freeStyleWidgetView = this.owner;
        if (freeStyleWidgetView.style != null) {
            ((AppGridAdapter) freeStyleWidgetView.style).appList = new ArrayList<>(AppEntry.cachedItems);
            freeStyleWidgetView.bindWidget(freeStyleWidgetView.widgetId);
        }
    }
}
