/*
 * Holds the RecyclerView and ConstraintLayout of one layout as fields, stored as the subclass
 * passes them, with 0 local observable fields given to the superclass.
 */
package com.gallerio.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class QuickSettingFunctionFragmentBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView functionRv;

  @NonNull
  public final ConstraintLayout welcomeToLauncher;

  public QuickSettingFunctionFragmentBinding(Object _bindingComponent, View _root,
      RecyclerView functionRv, ConstraintLayout welcomeToLauncher) {
    super(_bindingComponent, _root, 0);
    this.functionRv = functionRv;
    this.welcomeToLauncher = welcomeToLauncher;
  }
}
