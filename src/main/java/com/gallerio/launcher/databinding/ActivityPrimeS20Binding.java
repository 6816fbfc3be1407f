/*
 * Abstract binding that exposes four views of one layout as final fields. A subclass finds the
 * views, casts them and hands them to the constructor, and the fields then stay fixed for the
 * binding's life.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPrimeS20Binding extends ViewDataBinding {

    @NonNull
    public final TextView launcherVip;

    @NonNull
    public final TextView oneTimeBuyContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public ActivityPrimeS20Binding(Object _bindingComponent, View _root,
                                   TextView launcherVip,
                                   TextView oneTimeBuyContainer,
                                   RecyclerView recyclerView,
                                   androidx.constraintlayout.widget.ConstraintLayout root) {
        // The 0 tells ViewDataBinding there are no observable fields to track, so no change
        // listeners are set up.
        super(_bindingComponent, _root, 0);
        this.launcherVip = launcherVip;
        this.oneTimeBuyContainer = oneTimeBuyContainer;
        this.recyclerView = recyclerView;
        this.root = root;
    }
}
