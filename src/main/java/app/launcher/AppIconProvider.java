/*
 * Base type for icon lookups: resolve turns an intent and user into a provider for one matched
 * activity, and loadIcon produces that provider's drawable.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public abstract class AppIconProvider {	
	
	
	public static final Object lock = new Object();
	public static AppIconProvider defaultProvider;
	
	public abstract AppIconProvider resolve(Intent intent, UserWrapper user);
	
	public abstract Drawable loadIcon(Context context);
	
}
