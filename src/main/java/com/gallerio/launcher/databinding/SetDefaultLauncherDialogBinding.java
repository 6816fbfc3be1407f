/*
 * Exposes four views of one layout as typed fields: two TextViews, a FrameLayout and a CheckBox.
 * The constructor stores them exactly as the subclass passes them, and the 0 given to the
 * superclass means no observable fields are watched.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SetDefaultLauncherDialogBinding extends ViewDataBinding {

  @NonNull
  public final TextView latter;

  @NonNull
  public final FrameLayout logo;

  @NonNull
  public final CheckBox notShow;

  @NonNull
  public final TextView setDefault;

  public SetDefaultLauncherDialogBinding(Object _bindingComponent, View _root,
      TextView latter, FrameLayout logo, CheckBox notShow,
      TextView setDefault) {
    super(_bindingComponent, _root, 0);
    this.latter = latter;
    this.logo = logo;
    this.notShow = notShow;
    this.setDefault = setDefault;
  }
}
