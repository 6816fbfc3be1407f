/*
 * A broadcast receiver tied to one Launcher that branches on the intent's action string. Applying
 * a theme sets the icon shape, and for known wallpaper themes it also sets the dock shape, the
 * clock widget style and a bundled wallpaper; it then stores the theme package, file and name and
 * announces that it has finished. An icon edit changes the title and bitmap of a workspace
 * shortcut, of the app drawer entry, or of both, and persists the change to the launcher database
 * and the icon cache. The remaining actions register the notification listener, show the drag
 * layer again, or toggle the darker overlay.
 */
package com.gallerio.launcher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.LauncherHelper;

import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.widget.custom.ComposeClockWeatherWidget;
import com.gallerio.launcher.widget.custom.WidgetConfigUtils;

import app.util4.TaskExecutor;
import app.icons.IconCache2;
import app.task2.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class Launcher$48 extends BroadcastReceiver {
	final Launcher launcher;

	public Launcher$48(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.equals(action, "com.welrovan.parallax.ACTION_APPLY_THEME")) {
			String themePkg = intent.getStringExtra("EXTRA_THEME_PKG");
			String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
			String themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
			// Only the round theme package gets a circular icon shape; every other theme resets
			// the override to the system default.
			boolean isRound = TextUtils.equals(themePkg, "com.oro.launcher.o.round");
			String iconShape;
			Application application;
			if (isRound) {
				application = LauncherApplication.mInstance;
				iconShape = "Circle";
			} else {
				application = LauncherApplication.mInstance;
				iconShape = "Use system default";
			}

			LauncherPrefs.putString(application, "pref_override_icon_shape", iconShape);
			// themePackage starts as the received package, and the three numbered gradient
			// variants replace it with one shared gradient package, so all three read icons from
			// the same package.
			String themePackage = themePkg;
			Launcher.State state = Launcher.mState;
			int wallpaperRes;
			ArrayList widgets;
			Iterator iterator;
			LauncherAppWidgetInfo info;
			ComponentName provider;
			// Each known wallpaper theme sets a dock shape, restyles every custom clock-weather
			// widget on the workspace and picks a bundled wallpaper; any other theme leaves
			// wallpaperRes at 0.
			if (TextUtils.equals(themePkg, "com.oro.launcher.wallpaper_adapter_samsung")) {
				LauncherPrefs.setDockShape(this.launcher, -1);
				// The loop walks a copy of the model's widget list rather than the live list.
				widgets = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets);
				iterator = widgets.iterator();

				while (iterator.hasNext()) {
					info = (LauncherAppWidgetInfo) iterator.next();
					if (info.isCustomWidget()) {
						provider = info.providerName;
						// Only custom widgets whose provider class is the compose clock-weather
						// widget are restyled; widgets without a provider are skipped.
						if (provider != null && TextUtils.equals(provider.getClassName(), ComposeClockWeatherWidget.class.getName())) {
							int appWidgetId = info.appWidgetId;
							int initFlag = WidgetConfigUtils.sInitFlag;
							LauncherHelper.setWidgetType(this.launcher, appWidgetId, "compose_clock_1");
						}
					}
				}

				wallpaperRes = R.drawable.ic_wallpaper_lan;
			} else if (TextUtils.equals(themePkg, "com.oro.launcher.wallpaper_adapter_gradient_samsung_1")) {
				LauncherPrefs.setDockShape(this.launcher, 0);
				themePackage = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
				widgets = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets);
				iterator = widgets.iterator();

				while (iterator.hasNext()) {
					info = (LauncherAppWidgetInfo) iterator.next();
					if (info.isCustomWidget()) {
						provider = info.providerName;
						if (provider != null && TextUtils.equals(provider.getClassName(), ComposeClockWeatherWidget.class.getName())) {
							int appWidgetId = info.appWidgetId;
							int initFlag = WidgetConfigUtils.sInitFlag;
							LauncherHelper.setWidgetType(this.launcher, appWidgetId, "compose_clock_2");
						}
					}
				}

				wallpaperRes = R.drawable.ic_wallpaper_gradient_1;
			} else if (TextUtils.equals(themePkg, "com.oro.launcher.wallpaper_adapter_gradient_samsung_2")) {
				LauncherPrefs.setDockShape(this.launcher, 1);
				themePackage = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
				widgets = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets);
				iterator = widgets.iterator();

				while (iterator.hasNext()) {
					info = (LauncherAppWidgetInfo) iterator.next();
					if (info.isCustomWidget()) {
						provider = info.providerName;
						if (provider != null && TextUtils.equals(provider.getClassName(), ComposeClockWeatherWidget.class.getName())) {
							int appWidgetId = info.appWidgetId;
							int initFlag = WidgetConfigUtils.sInitFlag;
							LauncherHelper.setWidgetType(this.launcher, appWidgetId, "compose_clock_4");
						}
					}
				}

				wallpaperRes = R.drawable.ic_wallpaper_gradient_2;
			} else if (TextUtils.equals(themePkg, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3")) {
				LauncherPrefs.setDockShape(this.launcher, -1);
				themePackage = "com.oro.launcher.wallpaper_adapter_gradient_samsung";
				widgets = new ArrayList<>(LauncherModel.sBgDataModel.appWidgets);
				iterator = widgets.iterator();

				while (iterator.hasNext()) {
					info = (LauncherAppWidgetInfo) iterator.next();
					if (info.isCustomWidget()) {
						provider = info.providerName;
						if (provider != null && TextUtils.equals(provider.getClassName(), ComposeClockWeatherWidget.class.getName())) {
							int appWidgetId = info.appWidgetId;
							int initFlag = WidgetConfigUtils.sInitFlag;
							LauncherHelper.setWidgetType(this.launcher, appWidgetId, "compose_clock_3");
						}
					}
				}

				wallpaperRes = R.drawable.ic_wallpaper_gradient_3;
			} else {
				wallpaperRes = 0;
			}

			ThemeIconManager.setThemePackageName(this.launcher, themePackage);
			PreferenceManager.getDefaultSharedPreferences(context);
			String prefsName = context.getPackageName() + "_preferences";

			SharedPreferences prefs;
			// The theme file name goes to the same-named preferences file twice: once in
			// device-protected storage when that context is available, and once in regular storage
			// opened in multi-process mode.
			Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
			if (storageContext != null) {
				prefs = storageContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				// If the write throws a ClassCastException, it is retried with the key removed in
				// the same edit before the string is put again.
				try {
					prefs.edit().putString("theme_file_name", themeFileName).commit();
				} catch (ClassCastException e) {
					prefs.edit().remove("theme_file_name").putString("theme_file_name", themeFileName).commit();
				}
			}

			prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
			try {
				prefs.edit().putString("theme_file_name", themeFileName).commit();
			} catch (ClassCastException e) {
				prefs.edit().remove("theme_file_name").putString("theme_file_name", themeFileName).commit();
			}

			// The theme display name goes to the launcher's default preferences, apart from the
			// file-name store above.
			prefs = PreferenceManager.getDefaultSharedPreferences(this.launcher);
			try {
				prefs.edit().putString("pref_theme_app_name", themeName).commit();
			} catch (ClassCastException e) {
				prefs.edit().remove("pref_theme_app_name").putString("pref_theme_app_name", themeName).commit();
			}

			// Launcher.onThemeApplied runs before the finish broadcast, whose action is built from
			// the launcher's own package name and which is limited to one receiving package.
			Launcher.onThemeApplied();
			Intent finishIntent = new Intent(this.launcher.getPackageName() + "_THEME_APPLY_FINISH_ACTION");
			finishIntent.setPackage("com.welrovan.parallax");
			this.launcher.sendBroadcast(finishIntent);
			// Only the four known themes set a drawable resource id, so the wallpaper task starts
			// only for them, and wallpaperRes 0 skips it.
			if (wallpaperRes > 0) {
				TaskExecutor.execute(new ThemeApplyTask(this, wallpaperRes));
			}

			return;
		}

		if (action.equals("_editinfo_action")) {
			Launcher launcher = this.launcher;
			// The icon id arrives as a long and is narrowed to int; -1, which is also the default
			// when the extra is missing, means the edit targets the app drawer entry rather than a
			// workspace item.
			int iconId = (int) intent.getLongExtra("icon_id", -1L);
			boolean applyInDrawer = intent.getBooleanExtra("isApplyInDrawer", false);
			boolean isReset = intent.getBooleanExtra("isReset", false);
			Bitmap iconBitmap = (Bitmap) intent.getParcelableExtra("icon_bitmap");
			ComponentName component = (ComponentName) intent.getParcelableExtra("component_name");
			String title = intent.getStringExtra("icon_title");

			if (iconId == -1) {
				// Without a bitmap, the drawer-only edit does nothing.
				if (iconBitmap != null) {
					launcher.resetComponentNameAppInfo(component, iconBitmap, title);
					launcher.mAppsView.mApps.onAppsUpdated();
					launcher.mAppsView.mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
					if (!iconBitmap.isRecycled()) {
						// A reset leaves the stored title and cached icon as they are. Otherwise
						// the title is saved under a name built from package and class (skipped if
						// either is empty), and a mutable ARGB_8888 copy of the bitmap goes to the
						// icon cache.
						if (!isReset) {
							IconCache2.getInstance(launcher);
							String packageName = component.getPackageName();
							String className = component.getClassName();
							if (!packageName.equals("") && !className.equals("")) {
								PreferenceStore.getInstance(launcher).putStringAndCommit("change_icon", IconCache2.buildIconName(packageName, className), title);
							}

							IconCache2.saveBitmap(iconBitmap.copy(Bitmap.Config.ARGB_8888, true), component.getPackageName(), component.getClassName());
						}
					}
				}
			} else {
				// A workspace edit looks the view up by id; if the view, its tag or the bitmap is
				// missing, nothing changes.
				BubbleTextView view = launcher.mWorkspace.getViewForId(iconId);
				if (view != null) {
					ShortcutInfo shortcut = (ShortcutInfo) view.getTag();
					if (shortcut != null && iconBitmap != null) {
						shortcut.title = title;
						// The view is refreshed in memory before the database row is written
						// below.
						shortcut.iconBitmap = Utilities.resampleIconBitmap(iconBitmap, launcher);
						view.applyFromShortcutInfo(shortcut, true);
						ContentValues values = new ContentValues();
						// On reset, the component's change_icon name is passed to postString and
						// the cached icon file is deleted if it exists. The row then gets back its
						// default item type, with -1 stored as 0, and appWidgetId is set to -1.
						if (isReset) {
							IconCache2 iconCache = IconCache2.getInstance(launcher);
							String packageName = component.getPackageName();
							String className = component.getClassName();
							PreferenceStore.getInstance(iconCache.context).postString("change_icon", IconCache2.buildIconName(packageName, className));
							File iconFile = IconCache2.iconFile(packageName, IconCache2.buildIconName(packageName, className));
							if (iconFile.exists()) {
								iconFile.delete();
							}

							values.put("title", title);
							int defaultItemType = shortcut.mDefaultItemType;
							values.put("itemType", Integer.valueOf(defaultItemType == -1 ? 0 : defaultItemType));
							values.put("appWidgetId", Integer.valueOf(-1));
						} else {
							int width = iconBitmap.getWidth();
							int height = iconBitmap.getHeight();
							// The stream is presized to the raw four-bytes-per-pixel size, so a
							// 192x192 icon reserves 147456 bytes before the PNG is written.
							int size = height * width * 4;
							ByteArrayOutputStream stream = new ByteArrayOutputStream(size);
							byte[] iconBytes = null;

							try {
								// If compression throws, the exception is swallowed and iconBytes
								// stays null, so the icon column is written as null.
								iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								stream.flush();
								stream.close();
								iconBytes = stream.toByteArray();
							} catch (Exception e) {
							}

							values.put("icon", iconBytes);
							values.put("title", title);
							// The original item type is kept in appWidgetId so a reset can restore it.
							values.put("appWidgetId", Integer.valueOf(shortcut.itemType));
							// While the custom icon is in place, itemType is set to 1.
							values.put("itemType", Integer.valueOf(1));
						}

						// The update is keyed by item id, so only this one workspace row changes.
						LauncherModel.updateItemInDatabaseHelper(launcher, values, iconId);
						// With applyInDrawer set, the drawer entry gets the same title and bitmap,
						// and the cache follows the same save rules as the drawer-only path.
						if (applyInDrawer) {
							launcher.resetComponentNameAppInfo(component, iconBitmap, title);
							launcher.mAppsView.mApps.onAppsUpdated();
							if (!iconBitmap.isRecycled() && !isReset) {
								IconCache2.getInstance(launcher);
								String packageName = component.getPackageName();
								String className = component.getClassName();
								if (!packageName.equals("") && !className.equals("")) {
									PreferenceStore.getInstance(launcher).putStringAndCommit("change_icon", IconCache2.buildIconName(packageName, className), title);
								}

								IconCache2.saveBitmap(iconBitmap.copy(Bitmap.Config.ARGB_8888, true), component.getPackageName(), component.getClassName());
							}
						}
					}
				}
			}
		} else if (!action.equals("com.welrovan.parallax.action_register_content_observer")) {
			// Reached for any action other than the edit action and the content-observer action,
			// which is matched above and does nothing.
			if (action.equals("com.welrovan.parallax.action_register_notification_listener")) {
				Launcher.registerNotificationListener(this.launcher);
			} else if (action.equals("quick_setting_destroy")) {
				// The drag layer is shown again only if it is GONE and the first-run welcome flag,
				// which defaults to true, has been cleared.
				if (this.launcher.mDragLayer != null) {
					View dragLayer = this.launcher.mDragLayer;
					if (dragLayer != null) {
						if (dragLayer.getVisibility() == View.GONE) {
							Launcher target = this.launcher;
							if (!LauncherPrefs.getBooleanCustomDefault(target, "pref_first_run_welcome", true)) {
								this.launcher.mDragLayer.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			} else if (TextUtils.equals(action, "action_change_desktop_darker_overlay_opacity")) {
				// The overlay follows the stored enable preference, which defaults to false, not
				// any extra in the intent.
				if (LauncherPrefs.getBooleanCustomDefault(this.launcher, "pref_desktop_darker_overlay_enable", false)) {
					Launcher.showDarkerOverlay(this.launcher);
				} else {
					Launcher.hideDarkerOverlay(this.launcher);
				}
			}
		}

	}
}
