/*
 * Holds a RecyclerView and an ImageView of one layout as fields, stored by the constructor as
 * given, with 0 observable fields passed to the superclass.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ThemeSelectLayoutBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView selectRv;

  @NonNull
  public final ImageView styleToast;

  public ThemeSelectLayoutBinding(Object _bindingComponent, View _root,
      RecyclerView selectRv, ImageView styleToast) {
    super(_bindingComponent, _root, 0);
    this.selectRv = selectRv;
    this.styleToast = styleToast;
  }
}
