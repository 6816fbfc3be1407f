/*
 * Runs one of two passes over the static appEntries list of IconShapeSettingActivity. Mode 0 fills
 * the activity's loadedIcons with one bitmap per entry, in the same order, then calls
 * onIconsLoaded. Any other mode reloads the shapes, sets each entry's icon to a shaped or original
 * bitmap, and posts an IconDrawableBinder per entry through runOnUiThread so the views change on
 * the UI thread. Both passes depend on loadedIcons, originalIcons and iconViews sharing the index
 * of appEntries.
 */
package app.iconshape;

import widgetinfo.DefaultWidgetProvider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import app.util4.DisplayUtils;

import java.util.List;

import app.model.index.AppEntry;

import screen.ScreenMetrics;

import shape.BaseLiveWallpaper;
import shape.DockShape;
import shape.IconParams;
import shape.SearchRunnable;

/**
 * Loads the app icons of the icon shape settings screen (mode 0), or applies the chosen shape to them.
 */
public final class IconLoadTask implements Runnable {

	public final IconShapeSettingActivity activity;
	public final int mode;

	public IconLoadTask(IconShapeSettingActivity iconShapeSettingActivity, int mode) {
		this.mode = mode;
		activity = iconShapeSettingActivity;
	}

	@Override
	public final void run() {
		IconShapeSettingActivity am;
		int i;

		switch (mode) {
			case 0:
				am = activity;
				PackageManager packageManager = am.getPackageManager();
				i = 0;
				while (i < IconShapeSettingActivity.appEntries.size()) {

					AppEntry appEntry = (AppEntry) IconShapeSettingActivity.appEntries.get(i);
					// Uses the icon of the first activity that resolves the entry's intent. When
					// none resolves, a copy of the stored icon keeps loadedIcons aligned with
					// appEntries.
					List query = packageManager.queryIntentActivities(appEntry.intent, 0);
					if(query.size() > 0){
						am.loadedIcons.add(DisplayUtils.drawableToBitmap(((ResolveInfo) query.get(0)).loadIcon(packageManager), am.getApplicationContext()));
					}else{
						am.loadedIcons.add(Bitmap.createBitmap(appEntry.icon));
					}
					++i;
				}
                am.onIconsLoaded();
				break;
			default:
				am = activity;
				am.shapeApplied = true;
				// Clears the bitmaps marked by a previous pass, since the launcher-shape branch
				// marks new ones each time.
				SearchRunnable.processedBitmaps.clear();
				BaseLiveWallpaper.loadShapes(am);

				if (IconShapeSettingActivity.appEntries.size() > 0) {
					Bitmap icon = null;
					int position = 0;
					while (position < IconShapeSettingActivity.appEntries.size()) {
						AppEntry appEntry  = (AppEntry) IconShapeSettingActivity.appEntries.get(position);
						// Example: if loadedIcons holds 3 bitmaps, positions 0 to 2 use them and
						// position 3 onward reads originalIcons.
						Bitmap source = (Bitmap) (am.loadedIcons.size() > position ? am.loadedIcons : am.originalIcons).get(position);
						// With a custom shape chosen, source is reshaped. Otherwise source is not
						// used and the original icon is taken.
						if (ScreenMetrics.hasCustomShape(am.getApplicationContext())) {
							SearchRunnable searchRunnable = am.searchRunnable;
							DefaultWidgetProvider defaultWidgetProvider = new DefaultWidgetProvider();
							icon = searchRunnable.applyShape(source, ScreenMetrics.getSelectedShape(am.getApplicationContext()), defaultWidgetProvider);
							appEntry.icon = icon;
						} else {
							icon = (Bitmap) am.originalIcons.get(position);
							// Only this package name gets launcher-shape rendering; any other
							// package shows the original icon unchanged.
							if ("com.color.launcher".equals(am.getPackageName())) {
								SearchRunnable shapeRenderer = am.searchRunnable;
								Context appContext = am.getApplicationContext();
								DockShape shape = DockShape.LAUNCHER_SHAPE;
								DefaultWidgetProvider provider = new DefaultWidgetProvider();
								IconParams[] params = new IconParams[1];
								// params[0] is read straight after this call, so measureIcon has
								// to fill it.
								SearchRunnable.measureIcon(icon, params);




								params[0].inset =  0;

								// The flag stays -1 only if specialPackages contains the empty
								// string; otherwise it becomes 0.
								int shapeFlag = -1;
								if (!(TextUtils.equals("", "com.android.vending")) && !SearchRunnable.specialPackages.contains("")) {
									shapeFlag = 0;
								}
								if (TextUtils.equals("com.whatsapp", "")) {
									params[0] = new IconParams(params[0].scale, params[0].primaryColor, params[0].secondaryColor, DockShape.WHATSAPP_SHAPE, params[0].style);
								}
								IconParams searchRunnableState = params[0];
								searchRunnableState.scaleFactor = (float) 1.0;
								searchRunnableState.scale *= (float) 1.0;
								searchRunnableState.inset = 0;
								source = BaseLiveWallpaper.drawShapedIcon(shape, icon, SearchRunnable.shapeMask, params[0], shapeFlag, provider);
								// A null result falls back to the unshaped icon, so applyShape
								// always receives a bitmap.
								if (source == null) {
									source = icon;
								}
								SearchRunnable.processedBitmaps.put(source, Boolean.valueOf(true));
								icon = shapeRenderer.applyShape(source, shape, provider);
								appEntry.icon = icon;
							} else {
								appEntry.icon = icon;
							}
						}
						// The binder reads appEntry.icon later on the UI thread, which is why the
						// icon is assigned before posting.
						activity.runOnUiThread(new IconDrawableBinder(this, appEntry, position));
						++position;
					}
				}
				break;
		}
	}
}
