/*
 * Resolves an intent for a given user through the LauncherApps system service and wraps the match
 * in a LauncherActivityIconProvider; it resolves only, and loadIcon throws.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class LauncherAppsIconProvider extends AppIconProvider {
	public final LauncherApps launcherApps;
	
	public LauncherAppsIconProvider(Context context) {
		new HashMap<>();
		launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
	}
	
	@Override
	public AppIconProvider resolve(Intent intent, UserWrapper user) {
		LauncherActivityInfo launcherActivityInfo = launcherApps.resolveActivity(intent, user.userHandle);
		// Null when no activity matches the intent for that user, so callers must check before
		// calling loadIcon.
		return launcherActivityInfo != null? new LauncherActivityIconProvider(launcherActivityInfo) : null;
	}

	@Override
	public Drawable loadIcon(Context context) {
		throw new UnsupportedOperationException();
	}
	
}
