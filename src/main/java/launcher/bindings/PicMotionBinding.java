/*
 * Holds direct references to the eighteen views of the picture-motion screen, on top of the
 * data-binding base class, so callers reach them without lookups. Each field is public, final and
 * marked non-null, and is set once by the constructor. A concrete subclass supplies the views and
 * the binding component, and it takes over the rebinding behaviour.
 */
package launcher.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tortadex.picmotion.TestGLSurfaceView;
import com.tortadex.picmotion.TextureCoordinateView;
import com.tortadex.views.PlayView;

public abstract class PicMotionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addWallpaperView;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView dragUpView;

  @NonNull
  public final LinearLayout dragDownLayout;

  @NonNull
  public final LinearLayout moveLayout;

  @NonNull
  public final PlayView playView;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout recoveryLayout;

  @NonNull
  public final LinearLayout removeLayout;

  @NonNull
  public final LinearLayout revokeLayout;

  @NonNull
  public final LinearLayout selectPicLayout;

  @NonNull
  public final SeekBar speedSeekbar;

  @NonNull
  public final TestGLSurfaceView testSurfaceView;

  @NonNull
  public final TextureCoordinateView textureCoordinateView;

  /**
   * The parameter order differs from the field declaration order, and several parameters share a
   * type (six LinearLayouts, five ImageViews). A subclass call that swaps two same-typed arguments
   * still compiles, but it wires the wrong view to a field.
   */
  public PicMotionBinding(Object _bindingComponent, View _root,
      ImageView addWallpaperView, ImageView dragUpView, TextView backgroundText,
      ConstraintLayout bottomLayout, LinearLayout revokeLayout, LinearLayout recoveryLayout,
      LinearLayout dragDownLayout, LinearLayout moveLayout, PlayView playView, ImageView speedIcon,
      LinearLayout removeLayout, ImageView saveIcon, TextView speedText, ImageView backIcon,
      LinearLayout selectPicLayout, SeekBar speedSeekbar, TestGLSurfaceView testSurfaceView,
      TextureCoordinateView textureCoordinateView) {
    // The trailing 0 tells the base class that this binding observes no fields, which matches the
    // subclass's onFieldChange always returning false.
    super(_bindingComponent, _root, 0);
    this.addWallpaperView = addWallpaperView;
    this.dragUpView = dragUpView;
    this.backgroundText = backgroundText;
    this.bottomLayout = bottomLayout;
    this.revokeLayout = revokeLayout;
    this.recoveryLayout = recoveryLayout;
    this.dragDownLayout = dragDownLayout;
    this.moveLayout = moveLayout;
    this.playView = playView;
    this.speedIcon = speedIcon;
    this.removeLayout = removeLayout;
    this.saveIcon = saveIcon;
    this.speedText = speedText;
    this.backIcon = backIcon;
    this.selectPicLayout = selectPicLayout;
    this.speedSeekbar = speedSeekbar;
    this.testSurfaceView = testSurfaceView;
    this.textureCoordinateView = textureCoordinateView;
  }
}
