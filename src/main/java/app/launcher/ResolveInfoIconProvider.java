/*
 * Loads an activity's icon from a PackageManager match, trying the app's own icon resource at
 * extra-extra-high density, then ResolveInfo.loadIcon, then the system default app icon.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public final class ResolveInfoIconProvider extends AppIconProvider {
	public final ResolveInfo resolveInfo;
	public final PackageManager packageManager;
	public final ActivityInfo activityInfo;

	public ResolveInfoIconProvider(Context context, ResolveInfo resolveInfo) {
		this.resolveInfo = resolveInfo;
		activityInfo = resolveInfo.activityInfo;
		new ComponentName(activityInfo.packageName, activityInfo.name);
		this.packageManager = context.getPackageManager();
	}
	
	@Override
	public Drawable loadIcon(Context context) {
		Drawable icon;
		Resources resources;
		// 0 means the match names no icon resource, so the density-specific load is skipped.
		int iconId = resolveInfo.getIconResource();
		if (iconId != 0) {
			try {
				// The resource id belongs to the other app's table, so its Resources must be
				// loaded; a missing package or drawable falls through to null.
				resources = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
				icon = resources.getDrawableForDensity(iconId, DisplayMetrics.DENSITY_XXHIGH);
			} catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
				icon = null;
			}
		} else {
			icon = null;
		}
		if (icon == null) icon = resolveInfo.loadIcon(packageManager);
		// The final fallback comes from system resources, so the later steps run only when the
		// earlier ones return null.
		if (icon == null) icon = Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, DisplayMetrics.DENSITY_XXHIGH);
		return icon;
	}

	/**
	 * Instances only load icons; resolving always throws.
	 */
	@Override
	public AppIconProvider resolve(Intent intent, UserWrapper user) {
		throw new UnsupportedOperationException();
	}
}
