/*
 * Resolves like its superclass but through launcherApps2 rather than the service fetched in the
 * inherited constructor.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

public final class ProfileAwareLauncherProvider extends LauncherAppsIconProvider {
	
	public ProfileAwareLauncherProvider(Context context) {
		super(context);
	}
	
	@Override
	public AppIconProvider resolve(Intent intent, UserWrapper user) {
		LauncherActivityInfo launcherActivityInfo = launcherApps2.resolveActivity(intent, user.userHandle);
		return launcherActivityInfo != null? new LauncherActivityIconProvider(launcherActivityInfo) : null;
	}
	
	/**
	 * Not set by the constructor; resolve needs it assigned first.
	 */
	public LauncherApps launcherApps2;
}
