package app.iconshape;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import app.util4.DisplayUtils;

import java.util.List;

import app.model.index.AppEntry;

import shape.DockShape;
import shape.ShapeDetector;
import shape.ShapeInfo;
import shape.ShapeUtils;

/**
 * Loads the app icons of the icon shape settings screen (mode 0), or applies the chosen shape to them.
 */
public final class IconLoadTask implements Runnable {

	public final IconShapeSettingActivity activity;
	public final int mode;

	/**
	 * Mode 0 loads icons. Any other mode applies the selected shape.
	 */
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
					List query = packageManager.queryIntentActivities(appEntry.intent, 0);
					// Falls back to a copy of the entry's stored icon when no activity resolves
					// its intent.
					if(query.size() > 0){
						am.loadedIcons.add(DisplayUtils.drawableToBitmap(((ResolveInfo) query.get(0)).loadIcon(packageManager), am.getApplicationContext()));
					}else{
						am.loadedIcons.add(Bitmap.createBitmap(appEntry.icon));
					}
					++i;
				}
                // Called on this thread after all icons are added, not through runOnUiThread.
                am.onIconsLoaded();
				break;
			default:
				am = activity;
				am.shapeApplied = true;
				// Rereads the chosen shape before the icons are reshaped.
				DockShape.load(am);

				if (IconShapeSettingActivity.appEntries.size() > 0) {
					Bitmap icon = null;
					int position = 0;
					while (position < IconShapeSettingActivity.appEntries.size()) {
						AppEntry appEntry  = (AppEntry) IconShapeSettingActivity.appEntries.get(position);
						// Uses the loaded icon when one exists at this index, otherwise the
						// original icon. originalIcons must cover every index that loadedIcons
						// does not.
						Bitmap source = (Bitmap) (am.loadedIcons.size() > position ? am.loadedIcons : am.originalIcons).get(position);
						if (DockShape.current != DockShape.NONE) {
							ShapeInfo[] params = new ShapeInfo[1];
							ShapeDetector.detect(source, params);
							icon = ShapeUtils.applyShape(DockShape.current, source, params[0]);
							appEntry.icon = icon;
						} else {
							icon = (Bitmap) am.originalIcons.get(position);
							if ("com.color.launcher".equals(am.getPackageName())) {
								DockShape shape = DockShape.DEFAULT;
								ShapeInfo[] params = new ShapeInfo[1];
								// detect fills params[0]; the next line dereferences it.
								ShapeDetector.detect(icon, params);
								params[0].scale *= (float) 1.0;
								icon = ShapeUtils.applyShape(shape, icon, params[0]);
								appEntry.icon = icon;
							} else {
								appEntry.icon = icon;
							}
						}
						// View updates must run on the UI thread, so each entry is posted as its
						// own binder.
						activity.runOnUiThread(new IconDrawableBinder(this, appEntry, position));
						++position;
					}
				}
				break;
		}
	}
}
