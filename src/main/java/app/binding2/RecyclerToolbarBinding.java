/*
 * Pairs a list view with its toolbar for one screen layout and stores both as final fields. The
 * zero passed to ViewDataBinding means no fields are observed.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public RecyclerToolbarBinding(Object bindingComponent, View root, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
