/*
 * Checks whether the app's manifest meta-data declares the "com.google.android.gms.version" key.
 * If it does not, it logs "Google Play Services - MISSING" under the tag IntegrationHelper. When
 * the key is present it calls p_2.o().b(ctx) and discards the empty-check result.
 */
package app.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.p_2;

// 集成检查线程
public final class IntegrationCheckThread extends Thread {
	public final Context ctx;

	public IntegrationCheckThread(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void run() {
		try {
			ApplicationInfo ai = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			boolean hasPro = bundle.containsKey("com.google.android.gms.version");
			if (hasPro) {
				TextUtils.isEmpty(p_2.o().b(ctx));
			} else {
				Log.e("IntegrationHelper", "Google Play Services - MISSING");
			}
		} catch (Exception exception) {
			// Reached on any exception, including a null metaData when the app declares none, so
			// every failure logs the same missing message.
			Log.e("IntegrationHelper", "Google Play Services - MISSING");
		}
	}
}
