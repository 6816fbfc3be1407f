/*
 * Waits until the theme at list index 1 of the owning MineThemeView no longer needs its wallpaper
 * applied, holding the view's wallpaper lock and re-posting itself on the view meanwhile. It then
 * releases the lock and, when a different theme package was recorded as applied, broadcasts an
 * apply request limited to the app's own package and moves the applied flag to this item. It ends
 * by asking the view to show the result.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import model.ThemeItem;

public final class ApplyThemeRunnable implements Runnable{

		/*
		 * 壁纸仍需应用时每 500 毫秒重试一次，之后再应用该位置的主题
		 */
		public final int position;
		public final MineThemeView themeView;
		public ApplyThemeRunnable(MineThemeView view){
			themeView = view;
			// The position is fixed at 1, so every instance reads the second entry of
			// mThemeDataList.
			position = 1;
		}
		@Override
		public final void run() {
			MineThemeView view = themeView;
			final ThemeItem themeItem = (ThemeItem) view.mThemeDataList.get(position);
			if (view.needApplyWallpaper(themeItem.packageName)) {
				MineThemeView.setWallpaperLock(view, true);
				view.postDelayed(this, 500);
			}else {
				MineThemeView.setWallpaperLock(view, false);
				try {
					boolean isFirst = false;
					String applyThemePkg = view.mApplyThemePkg;
					// With no recorded package, isFirst skips both the broadcast and the flag
					// update, so mApplyThemePkg stays null after this run.
					if(applyThemePkg == null){
						isFirst = true;
					}else if(!applyThemePkg.equals(themeItem.packageName)){
						String actionApply = view.mContext.getPackageName() + ".ACTION_APPLY_THEME";
						Intent applyIntent = new Intent(actionApply);
						applyIntent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
						applyIntent.putExtra("EXTRA_THEME_NAME", themeItem.name);
						applyIntent.setPackage(view.mContext.getPackageName());
						view.mContext.sendBroadcast(applyIntent);
					}
					if (!isFirst) {
						// The previous item's index comes from mApplyMap keyed by the old package;
						// when the map has no entry, index 1 is cleared instead.
						int preIndex = view.mApplyMap.get(view.mApplyThemePkg) == null ? 1: view.mApplyMap.get(view.mApplyThemePkg);
						((ThemeItem) view.mThemeDataList.get(preIndex)).applied = false;
						view.mApplyThemePkg = themeItem.packageName;
						themeItem.applied = true;
					}
				} catch (Exception e) {
				}

				// This still runs after an exception in the block above, because that exception is
				// swallowed.
				view.showAppliedResult();
			}
		}
	}
