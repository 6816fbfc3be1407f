/*
 * Routes broadcasts to one of several owners: the int given at construction picks a branch in
 * onReceive, and the stored object is cast to the type that branch expects, so a receiver built
 * with a mismatched pair throws a ClassCastException on its first matching broadcast. Each branch
 * first checks the intent's action or target package and silently returns on anything else. The
 * branches rebuild live wallpaper items, finish PrimeActivity, forward package add, change,
 * removal and availability events to LauncherApps callbacks, dismiss the theme-apply progress
 * dialog, or refresh the wallpaper tab. Only the two constructor values are kept between
 * broadcasts.
 */
package app.icons;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.text.TextUtils;

import assets.AssetResolver;

import app.launcher.PackageAppIconProvider;
import app.launcher.UserWrapper;
import app.util4.DisplayUtils;
import app.wallpaper.list.LiveWallpaperEngine;
import app.wallpaper2.WallpaperUtils;

import com.android.billingclient.api.c_2;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.gallerio.ad.billing.PrimeActivity;

import java.util.Iterator;

public final class FinishReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive: 0 configuration change, 1 live wallpaper items, 2
     * PrimeActivity finish, 3 package events, 4 theme applied, and any other value the wallpaper
     * tab refresh.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast used by the branch
     * for kind.
     */
    public final Object target;

    public FinishReceiver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
                    ((AssetResolver) (Object) ((c_2) this.target).b).getClass();
                    return;
                }
                return;
            case 1:
                // Rebuilds the engine's item list whenever another component announces that the
                // live wallpaper items changed.
                if (TextUtils.equals(intent.getAction(), "action_changed_live_wallpaper_items")) {
                    ((LiveWallpaperEngine) this.target).reloadItems();
                    return;
                }
                return;
            case 2:
                if (intent != null && "receiver_finish".equals(intent.getAction())) {
                    PrimeActivity primeActivity = (PrimeActivity) this.target;
                    primeActivity.finish();
                    // Called after finish so the closing plays no enter animation and
                    // R.anim.activity_out as its exit animation.
                    primeActivity.overridePendingTransition(0, R.anim.activity_out);
                    return;
                }
                return;
            case 3:
                String action = intent.getAction();
                // Every callback below is told about this process's own user handle, not a user
                // read from the intent.
                UserWrapper user = UserWrapper.myUser();
                if ("android.intent.action.PACKAGE_CHANGED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action) || "android.intent.action.PACKAGE_ADDED".equals(action)) {
                    // The data URI of a package broadcast is package:<name>, so the
                    // scheme-specific part is the package name, e.g. package:com.example gives
                    // com.example.
                    String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                    boolean booleanExtra = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    // An empty or missing package name ends the branch without notifying any
                    // callback.
                    if (schemeSpecificPart == null || schemeSpecificPart.length() == 0) {
                        return;
                    }
                    if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                        PackageAppIconProvider packageAppIconProvider = (PackageAppIconProvider) this.target;
                        // Each registered callback is notified in the order getItems returns them.
                        Iterator it = packageAppIconProvider.getItems().iterator();
                        while (it.hasNext()) {
                            ((LauncherApps.Callback) it.next()).onPackageChanged(schemeSpecificPart, user.userHandle);
                        }
                        return;
                    } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                        // A removal that is part of an update is not reported; the added broadcast
                        // that follows with REPLACING set is reported as a change in the branch
                        // below.
                        if (!booleanExtra) {
                            PackageAppIconProvider packageAppIconProvider2 = (PackageAppIconProvider) this.target;
                            Iterator it2 = packageAppIconProvider2.getItems().iterator();
                            while (it2.hasNext()) {
                                ((LauncherApps.Callback) it2.next()).onPackageRemoved(schemeSpecificPart, user.userHandle);
                            }
                            return;
                        }
                        return;
                    } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                        PackageAppIconProvider packageAppIconProvider3 = (PackageAppIconProvider) this.target;
                        // REPLACING means an installed package was updated, so callbacks get
                        // onPackageChanged rather than onPackageAdded.
                        if (booleanExtra) {
                            Iterator it3 = packageAppIconProvider3.getItems().iterator();
                            while (it3.hasNext()) {
                                ((LauncherApps.Callback) it3.next()).onPackageChanged(schemeSpecificPart, user.userHandle);
                            }
                            return;
                        }
                        Iterator it4 = packageAppIconProvider3.getItems().iterator();
                        while (it4.hasNext()) {
                            ((LauncherApps.Callback) it4.next()).onPackageAdded(schemeSpecificPart, user.userHandle);
                        }
                        return;
                    } else {
                        return;
                    }
                } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                    // Without the extra, replacing defaults to the inverse of
                    // DisplayUtils.flagLauncherApps, unlike the unavailable branch below, which
                    // defaults to false.
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", !DisplayUtils.flagLauncherApps);
                    // The whole changed-package array goes to each callback in one call, exactly
                    // as received, including null when the extra is absent.
                    String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                    PackageAppIconProvider packageAppIconProvider4 = (PackageAppIconProvider) this.target;
                    Iterator it5 = packageAppIconProvider4.getItems().iterator();
                    while (it5.hasNext()) {
                        ((LauncherApps.Callback) it5.next()).onPackagesAvailable(packages, user.userHandle, replacing);
                    }
                    return;
                } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                    PackageAppIconProvider packageAppIconProvider5 = (PackageAppIconProvider) this.target;
                    Iterator it6 = packageAppIconProvider5.getItems().iterator();
                    while (it6.hasNext()) {
                        ((LauncherApps.Callback) it6.next()).onPackagesUnavailable(packages, user.userHandle, replacing);
                    }
                    return;
                } else {
                    return;
                }
            case 4:
                String packageName = intent.getPackage();
                ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity) this.target;
                // Only a broadcast addressed to this app's package counts; its action is not
                // checked.
                if (TextUtils.equals(packageName, themeApplyActivity.getPackageName())) {
                    Dialog progressDialog = themeApplyActivity.progressDialog;
                    // A null dialog means the result was already handled, so a repeated broadcast
                    // shows no second toast.
                    if (progressDialog != null) {
                        try {
                            // A failing dismiss is printed and ignored so the field is still
                            // cleared and the toast still shown.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        themeApplyActivity.progressDialog = null;
                        WallpaperUtils.makeCompatToast(themeApplyActivity, 0, "Theme applied, go back to desktop to use").show();
                        return;
                    }
                    return;
                }
                return;
            default:
                if (TextUtils.equals(intent.getAction(), "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
                    WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) this.target;
                    // needsRefresh is true only while update() runs and is reset right after it.
                    wallpaperTabActivity.needsRefresh = true;
                    wallpaperTabActivity.latestView.update();
                    wallpaperTabActivity.needsRefresh = false;
                    return;
                }
                return;
        }
    }
}
