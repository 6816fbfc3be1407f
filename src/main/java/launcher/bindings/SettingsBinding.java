/*
 * Exposes the six text labels of the "add a layer" sheet as public non-null fields. A static
 * inflate builds the sheet's layout through the data-binding library and returns it typed as this
 * binding.
 */
package launcher.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView addGifFileLabel;

  @NonNull
  public final TextView addGifFolderLabel;

  @NonNull
  public final TextView addImageLabel;

  @NonNull
  public final TextView addVideoBgLabel;

  @NonNull
  public final TextView addVideoLabel;

  @NonNull
  public final TextView settingTitle;

  public SettingsBinding(Object _bindingComponent, View _root,
      TextView addGifFileLabel, TextView addGifFolderLabel, TextView addImageLabel,
      TextView addVideoBgLabel, TextView addVideoLabel, TextView settingTitle) {
    // Zero observed fields means the subclass has nothing to watch, so onFieldChange never
    // triggers a rebind.
    super(_bindingComponent, _root, 0);
    this.addGifFileLabel = addGifFileLabel;
    this.addGifFolderLabel = addGifFolderLabel;
    this.addImageLabel = addImageLabel;
    this.addVideoBgLabel = addVideoBgLabel;
    this.addVideoLabel = addVideoLabel;
    this.settingTitle = settingTitle;
  }

  public static final int defaultFlag = 0;

  /** Inflates the "add a layer" sheet (layout settings) and binds it. */
  public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The generic return type is inferred as SettingsBinding. When attachToRoot is true the
    // inflated view is added to root; otherwise root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, com.welrovan.parallax.R.layout.settings, root, attachToRoot);
  }
}
