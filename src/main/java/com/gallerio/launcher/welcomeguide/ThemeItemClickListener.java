/*
 * Moves the theme selection when a card is tapped and applies the chosen theme. A tap on the
 * already selected card does nothing. Otherwise the old card is cleared and the tapped one
 * highlighted, and fragment.selected is updated. The theme package and dock shape are then set,
 * and, except for one package name, the wallpaper as well.
 */
package com.gallerio.launcher.welcomeguide;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.theme.ThemeIconManager;
import com.gallerio.launcher.setting.LauncherPrefs;

import app.util4.TaskExecutor;

final class ThemeItemClickListener implements View.OnClickListener {

    final ThemeHolder holder;
    final ThemeAdapter adapter;
    final ThemeInfo info;

    public ThemeItemClickListener(ThemeAdapter adapter, ThemeHolder holder, ThemeInfo themeInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = themeInfo;
    }

    @Override
    public final void onClick(View v) {
        if (holder.getAbsoluteAdapterPosition() != adapter.fragment.selected) {
            // The previous card may be off screen or recycled. Then notifyItemChanged makes it
            // rebind later, by which time fragment.selected already points to the new card.
            ThemeHolder h = (ThemeHolder) adapter.fragment.mBinding.selectRv.findViewHolderForAdapterPosition(adapter.fragment.selected);
            if (h != null) {
                h.mBinding.themeSelectBg.setSelected(false);
                h.mBinding.themeIv.setSelected(false);
                h.mBinding.themeCheckIv.setChecked(false);
                h.mBinding.themeCheckTv.setSelected(false);
            } else {
                adapter.notifyItemChanged(adapter.fragment.selected);
            }
            holder.mBinding.themeIv.setSelected(true);
            holder.mBinding.themeSelectBg.setSelected(true);
            holder.mBinding.themeCheckIv.setChecked(true);
            holder.mBinding.themeCheckTv.setSelected(true);
            adapter.fragment.selected = holder.getAbsoluteAdapterPosition();

            FragmentActivity activity = adapter.fragment.getActivity();
            ThemeIconManager.setThemePackageName(activity, info.themePkg);
            // The dock shape gets the selected index when it is 0 or 1, and -1 for any other
            // position.
            LauncherPrefs.setDockShape(adapter.fragment.selected != 1 && adapter.fragment.selected != 0 ? adapter.fragment.getContext() : adapter.fragment.getContext(), adapter.fragment.selected != 1 && adapter.fragment.selected != 0 ? -1 : adapter.fragment.selected);

            if (!info.themePkg.equals("com.oro.launcher.o.s8")) {
                // The wallpaper is applied through TaskExecutor rather than inside onClick.
                TaskExecutor.execute(new ApplyWallpaperRunnable(this, info));
            }
        }

    }
}
