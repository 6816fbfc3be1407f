/*
 * Passes a Context to the superclass constructor and keeps it in a public final field.
 */
package app.launcher;

import android.content.Context;

public final class AppContextHolder extends com.android.billingclient.api.a_2 {
	
	public AppContextHolder(Context context) {
		super(context);
		context.getPackageManager();
		this.context = context;
	}
	
	public final Context context;
}
