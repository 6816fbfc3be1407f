/*
 * Abstract binding that exposes a text view named progress and an image view named seekBar, set
 * once by a subclass, and declares zero observable fields.
 */
package com.gallerio.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DownloadProgressContentDialogBinding extends ViewDataBinding {

    /**
     * Set to 0 in the static block; the constructor passes its own literal 0 to ViewDataBinding.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView progress;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView seekBar;

    public DownloadProgressContentDialogBinding(Object _bindingComponent, View _root,
                                                androidx.appcompat.widget.AppCompatTextView progress, androidx.appcompat.widget.AppCompatImageView seekBar) {
        super(_bindingComponent, _root, 0);
        this.progress = progress;
        this.seekBar = seekBar;
    }

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
