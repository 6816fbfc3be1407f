/*
 * Exposes the single wallpaper recycler view of its layout as a public non-null field, set once by
 * the constructor, with no observed fields.
 */
package launcher.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tortadex.wallpaper.WallpaperRecyclerView;

public abstract class WallpaperListBinding extends ViewDataBinding {
  @NonNull
  public final WallpaperRecyclerView wallpaperRecycler;

  public WallpaperListBinding(Object _bindingComponent, View _root,
      WallpaperRecyclerView wallpaperRecycler) {
    super(_bindingComponent, _root, 0);
    this.wallpaperRecycler = wallpaperRecycler;
  }
}
