/*
 * Holds a SwitchViewImageView and a TextView of one layout as fields, stored by the constructor as
 * given, with no observable fields tracked.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.gallerio.launcher.switchwidget.SwitchViewImageView;

public abstract class SwitchwidgetItemBinding extends ViewDataBinding {

  @NonNull
  public final SwitchViewImageView switchview;

  @NonNull
  public final TextView title;

  public SwitchwidgetItemBinding(Object _bindingComponent, View _root,
      SwitchViewImageView switchview, TextView title) {
    super(_bindingComponent, _root, 0);
    this.switchview = switchview;
    this.title = title;
  }
}
