/*
 * Drives the seek bar in the darker-overlay opacity dialog. It mirrors each progress step into a
 * text view as a percentage and saves the value only when the drag ends.
 */
package com.gallerio.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import com.gallerio.launcher.setting.LauncherPrefs;

final class DesktopPreFragment$5$1 implements SeekBar.OnSeekBarChangeListener {
    final DrawerPreFragment$1 this$1;
    final TextView val$textView;

    public DesktopPreFragment$5$1(DrawerPreFragment$1 listener, TextView textView) {
        this.this$1 = listener;
        this.val$textView = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Example: progress 35 shows as "35%".
        this.val$textView.setText(progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Saving on stop writes once per drag rather than on every step. The key is the same one
        // read to preset the seek bar.
        LauncherPrefs.putInt(((DesktopPreFragment) this$1.this$0).getContext(), seekBar.getProgress(), "pref_desktop_darker_overlay");
    }
}
