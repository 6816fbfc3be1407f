/*
 * Exposes four views of one layout item as typed fields: an ImageView, a TextView, a
 * ShapeableImageView and a ConstraintLayout. The constructor stores them as the subclass passes
 * them, and the 0 given to the superclass means no observable fields are tracked.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class WallpaperSelectItemLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView themeCheckIv;

  @NonNull
  public final TextView themeCheckTv;

  @NonNull
  public final ShapeableImageView themeIv;

  @NonNull
  public final ConstraintLayout themeSelectBg;

  /**
   * The parameters follow field order, and the subclass maps its slots into this order, so the
   * argument sequence must match it exactly.
   */
  public WallpaperSelectItemLayoutBinding(Object _bindingComponent, View _root,
      ImageView themeCheckIv, TextView themeCheckTv, ShapeableImageView themeIv,
      ConstraintLayout themeSelectBg) {
    super(_bindingComponent, _root, 0);
    this.themeCheckIv = themeCheckIv;
    this.themeCheckTv = themeCheckTv;
    this.themeIv = themeIv;
    this.themeSelectBg = themeSelectBg;
  }
}
