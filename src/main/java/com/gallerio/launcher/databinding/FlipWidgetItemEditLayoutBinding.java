/*
 * Holds typed references to seven ShapeableImageView items and a ConstraintLayout of one layout,
 * so callers reach them as fields instead of looking them up. A subclass finds the views and
 * passes them in, and the constructor stores each one as given without checking it.
 */
package com.gallerio.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class FlipWidgetItemEditLayoutBinding extends ViewDataBinding {

  /**
   * Set to 0 in the static block below, which matches the 0 local field count this class passes to
   * the superclass constructor, so no observable fields are tracked.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final ShapeableImageView widgetConfigColorItem1;

  @NonNull
  public final ShapeableImageView widgetConfigColorItem2;

  @NonNull
  public final ShapeableImageView widgetConfigColorItem3;

  @NonNull
  public final ShapeableImageView widgetConfigColorItem4;

  @NonNull
  public final ShapeableImageView widgetConfigColorItem5;

  @NonNull
  public final ShapeableImageView widgetConfigColorItem6;

  @NonNull
  public final ShapeableImageView widgetConfigColorItem7;

  @NonNull
  public final ConstraintLayout widgetConfigColorLayout;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public FlipWidgetItemEditLayoutBinding(Object _bindingComponent, View _root,
      ShapeableImageView widgetConfigColorItem1,
      ShapeableImageView widgetConfigColorItem2, ShapeableImageView widgetConfigColorItem3,
      ShapeableImageView widgetConfigColorItem4, ShapeableImageView widgetConfigColorItem5,
      ShapeableImageView widgetConfigColorItem6, ShapeableImageView widgetConfigColorItem7,
      ConstraintLayout widgetConfigColorLayout) {
    // The third argument is the local field count; with 0, the superclass sets up no change
    // listeners for observable fields.
    super(_bindingComponent, _root, 0);
    this.widgetConfigColorItem1 = widgetConfigColorItem1;
    this.widgetConfigColorItem2 = widgetConfigColorItem2;
    this.widgetConfigColorItem3 = widgetConfigColorItem3;
    this.widgetConfigColorItem4 = widgetConfigColorItem4;
    this.widgetConfigColorItem5 = widgetConfigColorItem5;
    this.widgetConfigColorItem6 = widgetConfigColorItem6;
    this.widgetConfigColorItem7 = widgetConfigColorItem7;
    this.widgetConfigColorLayout = widgetConfigColorLayout;
  }
}
