/*
 * Holds five views of one layout as typed fields: two TextViews, a LinearLayout named loading, a
 * RecyclerView and an ImageView. The constructor stores each reference as the subclass passes it
 * and gives a local field count of 0 to the superclass, so no observable fields are watched.
 */
package com.gallerio.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WallpaperSelectLayoutBinding extends ViewDataBinding {

  @NonNull
  public final TextView chooseStyle;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final RecyclerView selectRv;

  @NonNull
  public final ImageView styleToast;

  @NonNull
  public final TextView themeSelectGoto;

  /**
   * Arguments must follow this parameter order, because several parameters share a type. Swapping
   * chooseStyle and themeSelectGoto, both TextViews, would compile but put each view in the wrong
   * field.
   */
  public WallpaperSelectLayoutBinding(Object _bindingComponent, View _root,
      TextView chooseStyle, LinearLayout loading, RecyclerView selectRv, ImageView styleToast,
      TextView themeSelectGoto) {
    super(_bindingComponent, _root, 0);
    this.chooseStyle = chooseStyle;
    this.loading = loading;
    this.selectRv = selectRv;
    this.styleToast = styleToast;
    this.themeSelectGoto = themeSelectGoto;
  }
}
