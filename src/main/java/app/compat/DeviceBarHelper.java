/*
 * Reads device details through Android resources and reflection on hidden platform APIs: whether
 * one app operation is allowed, a version number parsed from a system property, and the status and
 * navigation bar heights. getNavigationBarHeight asks hasNavigationBar before reading the
 * framework dimension, and both give 0 or false when Build.BRAND is "Meizu". Failures inside the
 * reflection calls are caught and become false, -1 or 0 rather than exceptions.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public abstract class DeviceBarHelper {
	/**
	 * True on API level 25 and above.
	 */
	public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= 25;
	
	static {
		enabled = true;
	}
	
	/**
	 * Assigned in the static block above, which runs before any use of the class, so it is always
	 * true.
	 */
	public static final boolean enabled;
	
	/**
	 * Cache for getMiuiVersion, where -1 means not parsed yet; a failed parse leaves -1, so the
	 * next call reads the property again.
	 */
	public static int miuiVersionCode = -1;
	
	/**
	 * Calls the hidden AppOpsManager.checkOp through reflection with the calling uid and this
	 * package; any exception, such as the method being absent, returns false.
	 */
	public static boolean isOpAllowed(Context context) {
		 boolean mode;
		 android.app.AppOpsManager appOps = (android.app.AppOpsManager)context.getSystemService(android.content.Context.APP_OPS_SERVICE);
		 try {
			Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
			// Operation 24 is the "draw over other apps" permission
			int op = (int) method.invoke(appOps, 24, android.os.Binder.getCallingUid(),context.getPackageName());
			mode = op == android.app.AppOpsManager.MODE_ALLOWED;
		 } catch (Exception e) {
			 mode = false;
		 }
		 return mode;
	}
	
	/**
	 * Reads the property through the hidden SystemProperties.get, and an empty or null result
	 * becomes "".
	 */
	public static int getMiuiVersion() {
		if (miuiVersionCode != -1) {
			return miuiVersionCode;
		} else {
			String version = "";
			Class<?> c;
			try {
				c = Class.forName("android.os.SystemProperties");
				Method get = c.getDeclaredMethod("get", String.class);
				version = (String) get.invoke(null, "ro.miui.ui.version.name");
				if (TextUtils.isEmpty(version)) {
					version = "";
				}
			} catch (Exception e) {
				version = "";
			}
			if (version != null) {
				try {
					// The first character is dropped before parsing, e.g. "V12" gives 12; for ""
					// substring(1) throws, which is caught and leaves -1.
					miuiVersionCode = Integer.parseInt(version.substring(1));
				} catch (Exception e) {
				}
			}
			return miuiVersionCode;
		}
	}
	
	/**
	 * Gives 0 unless the framework dimen exists and hasNavigationBar says a bar is shown;
	 * exceptions are printed and 0 is returned.
	 */
	public static int getNavigationBarHeight(Resources resources) {
		int navigationBarHeight = 0;
		try {
			String brand = Build.BRAND;
			if (TextUtils.equals("Meizu", brand)) {
				return 0;
			}
			int resourceId = resources.getIdentifier("navigation_bar_height",
					"dimen", "android");
			if (resourceId > 0 && hasNavigationBar(resources)) {
				navigationBarHeight = resources.getDimensionPixelSize(resourceId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return navigationBarHeight;
	}
	
	/**
	 * Pixel size of the framework status_bar_height dimen, or 0 when the resource id is not found.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		return statusBarHeight;
	}
	
	/**
	 * Starts from the framework config_showNavigationBar bool, false if absent.
	 */
	public static boolean hasNavigationBar(Resources resources) {
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = id > 0? resources.getBoolean(id) : false;
		String str = Build.BRAND;
		if (TextUtils.equals("Meizu", str)) {
			return false;
		}
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", String.class);
			String navBarOverride = (String) method.invoke(clazz, "qemu.hw.mainkeys");
			// The qemu.hw.mainkeys property overrides the config: "1" forces false, "0" forces
			// true, and any other value or a reflection failure keeps the config value.
			if (!"1".equals(navBarOverride)) {
				if ("0".equals(navBarOverride)) {
					hasNavigationBar = true;
				}
			} else {
				hasNavigationBar = false;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}
}
