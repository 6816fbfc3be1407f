/*
 * A dialog whose content is a data binding that the caller assigns before show; show attaches that
 * root once, and setProgress writes the percentage both as text and onto the progress bar.
 */
package com.gallerio.compat;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.gallerio.launcher.databinding.DownloadProgressContentDialogBinding;
import com.welrovan.parallax.R;

/** Shows the percentage of a live wallpaper download; binding is set before show(). */
public final class DownloadProgressDialog extends Dialog {
    public DownloadProgressContentDialogBinding binding;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // A view can have only one parent, so the root is set as content only while it is still
        // detached, which lets the dialog be shown again.
        if (binding.getRoot().getParent() == null) {
            setContentView(binding.getRoot());
        }
        super.show();
    }

    public void setProgress(int percent) {
        // Example: 42 shows "42%" and moves the bar to 42, which assumes a bar maximum of 100.
        binding.progress.setText(percent + "%");
        ((ProgressBar) binding.getRoot().findViewById(R.id.progressbar)).setProgress(percent);
    }
}
