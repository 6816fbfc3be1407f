/*
 * Exposes four views of one layout item as typed fields: a CheckBox, a TextView, a
 * ShapeableImageView and a ConstraintLayout. The constructor only stores the references its
 * subclass finds and passes in, and the 0 given to the superclass means no observable fields are
 * watched.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ThemeSelectItemLayoutBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox themeCheckIv;

  @NonNull
  public final TextView themeCheckTv;

  @NonNull
  public final ShapeableImageView themeIv;

  @NonNull
  public final ConstraintLayout themeSelectBg;

  /**
   * The parameters come in field order, which differs from slot order in the subclass, so callers
   * must pass the views in exactly this sequence.
   */
  public ThemeSelectItemLayoutBinding(Object _bindingComponent, View _root,
      CheckBox themeCheckIv, TextView themeCheckTv, ShapeableImageView themeIv,
      ConstraintLayout themeSelectBg) {
    super(_bindingComponent, _root, 0);
    this.themeCheckIv = themeCheckIv;
    this.themeCheckTv = themeCheckTv;
    this.themeIv = themeIv;
    this.themeSelectBg = themeSelectBg;
  }
}
