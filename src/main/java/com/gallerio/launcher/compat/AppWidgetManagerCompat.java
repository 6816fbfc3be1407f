/*
 * Gives one process-wide instance, created on first use, over the system widget manager. It lists
 * the widget providers of every profile that UserManagerCompat reports, finds the provider behind
 * a bound widget id, and binds a new id to a provider when the system allows that without asking
 * the user.
 */
package com.gallerio.launcher.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed widget providers and the bound widget ids, through AppWidgetManager.
 */
public class AppWidgetManagerCompat {
    private static AppWidgetManagerCompat sInstance;
    private final AppWidgetManager mAppWidgetManager;
    private final UserManagerCompat mUserManager;

    private AppWidgetManagerCompat(Context context) {
        mAppWidgetManager = AppWidgetManager.getInstance(context);
        mUserManager = UserManagerCompat.getInstance(context);
    }

    public static synchronized AppWidgetManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept so the shared instance never holds on to an
            // activity.
            sInstance = new AppWidgetManagerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The widget providers of every profile. */
    public List<AppWidgetProviderInfo> getAllProviders() {
        ArrayList<AppWidgetProviderInfo> providers = new ArrayList<>();
        for (UserHandle user : mUserManager.getUserProfiles()) {
            List<AppWidgetProviderInfo> list = mAppWidgetManager.getInstalledProvidersForProfile(user);
            // A profile that returns no list is skipped, and the other profiles are still listed.
            if (list != null) {
                providers.addAll(list);
            }
        }
        return providers;
    }

    /** The provider of a bound widget id, or null when the id is not bound. */
    public AppWidgetProviderInfo getLauncherAppWidgetInfo(int appWidgetId) {
        return mAppWidgetManager.getAppWidgetInfo(appWidgetId);
    }

    public boolean bindAppWidgetIdIfAllowed(int appWidgetId, AppWidgetProviderInfo info) {
        // The provider's own profile is passed so that a widget from another profile binds in that
        // profile; no options bundle is sent. The result is false when binding needs the user's
        // consent.
        return mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.getProfile(), info.provider, null);
    }
}
