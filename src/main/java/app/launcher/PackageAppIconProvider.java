/*
 * Resolves intents through PackageManager for the calling user, ignoring the user argument, and
 * wraps the match in a ResolveInfoIconProvider.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class PackageAppIconProvider extends AppIconProvider{	
	public PackageManager packageManager;
	public Context context;
	public ArrayList items;

	@Override
	public AppIconProvider resolve(Intent intent, UserWrapper user) {
		// packageManager and context must be assigned before this is called.
		ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
		return resolveInfo != null? new ResolveInfoIconProvider(context, resolveInfo) : null;
	}
	
	/**
	 * Copies under this object's lock, so changes to the returned list don't touch items.
	 */
	public synchronized ArrayList getItems() {
		return new ArrayList(this.items);
	}

	@Override
	public Drawable loadIcon(Context context) {
		throw new UnsupportedOperationException();
	}
}
