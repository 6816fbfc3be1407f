/*
 * Loads the icon of one LauncherApps activity at extra-extra-high density, adding the package
 * manager's user badge when the activity belongs to a user other than the calling process.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public final class LauncherActivityIconProvider extends AppIconProvider {
	public final LauncherActivityInfo launcherActivityInfo;
	
	public LauncherActivityIconProvider(LauncherActivityInfo launcherActivityInfo) {
		this.launcherActivityInfo = launcherActivityInfo;
	}

	@Override
	public Drawable loadIcon(Context context) {
		// A null user maps to the calling user through UserWrapper.of, so such icons stay
		// unbadged.
		UserWrapper user = UserWrapper.of(launcherActivityInfo.getUser());
		Drawable baseIcon = launcherActivityInfo.getIcon(DisplayMetrics.DENSITY_XXHIGH);
		if (!UserWrapper.myUser().equals(user))
			baseIcon = context.getPackageManager().getUserBadgedIcon(baseIcon, user.userHandle);
		return baseIcon;
	}

	/**
	 * Instances only load icons; resolving always throws.
	 */
	@Override
	public AppIconProvider resolve(Intent intent, UserWrapper user) {
		throw new UnsupportedOperationException();
	}
}
