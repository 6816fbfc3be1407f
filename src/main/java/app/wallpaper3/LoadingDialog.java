/*
 * A progress dialog that shows a caller-chosen content layout, or the default loading layout when
 * given -1, and sizes its window to wrap that content.
 */
package app.wallpaper3;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.welrovan.parallax.R;

public final class LoadingDialog extends ProgressDialog {

  public final int layoutResId;

  public LoadingDialog(Context context, int theme, int layoutResId) {
    super(context, theme);
    this.layoutResId = layoutResId;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getContext();
    if (this.layoutResId != -1) {
      this.setContentView(this.layoutResId);
    } else {
      this.setContentView(R.layout.load_dialog);
    }

    WindowManager.LayoutParams params = this.getWindow().getAttributes();
    // Both -2 values are WRAP_CONTENT, so the window takes the layout's own size instead of the
    // theme's default width.
    params.width = -2;
    params.height = -2;
    this.getWindow().setAttributes(params);
  }

  @Override
  public final void show() {
    super.show();
  }
}
