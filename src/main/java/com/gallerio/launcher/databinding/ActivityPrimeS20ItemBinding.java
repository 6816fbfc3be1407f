/*
 * Abstract binding holding an image view and a text view for one layout, both fixed at
 * construction; subclasses look the views up and pass them in.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ActivityPrimeS20ItemBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView iv;

    @NonNull
    public final TextView tv;

    public ActivityPrimeS20ItemBinding(Object _bindingComponent, View _root,
                                       ShapeableImageView iv,
                                       TextView tv) {
        // Passes zero observable fields to ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.iv = iv;
        this.tv = tv;
    }
}
