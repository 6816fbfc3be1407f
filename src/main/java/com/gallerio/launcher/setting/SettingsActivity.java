/*
 * Hosts the launcher's settings screens. onCreate picks a top-level preference fragment from the
 * "fragment_title" extra and puts it in the container under the "SETTINGS_FRAGMENT" tag, and every
 * later swap reuses that tag so the back-stack listener and the home button can find the visible
 * screen. Nested screens opened from preferences replace the container and go on the back stack,
 * and back pops them before the activity closes. Static helpers, callable from other screens, send
 * the user to a system screen for choosing the default home app with a guide on top, check by
 * label whether this app is that default, and gate preferences behind prime status. mPause, set in
 * onPause and cleared in onResume, stops fragment changes while the activity is paused.
 */
package com.gallerio.launcher.setting;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.background.MultiActionTask;
import app.background.ThemeTask;

import com.android.billingclient.api.q0_2;
import com.android.billingclient.api.z_2;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.parallax.R;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultSelectorActivity;
import com.gallerio.ad.billing.PrimeActivity;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.setting.fragment.DrawerPreFragment;
import com.gallerio.launcher.setting.fragment.FolderPreFragment;
import com.gallerio.launcher.setting.fragment.GesturePreFragment;
import com.gallerio.launcher.setting.fragment.LauncherSettingFragment;
import com.gallerio.launcher.setting.fragment.SettingPreFragment;
import com.gallerio.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.model.index.DensityUtils;

public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragment.OnPreferenceStartFragmentCallback {

	/**
	 * Default for the "fragmentID" extra; only the value 1 makes onCreate replace the top-level
	 * fragment.
	 */
	public static final int INITIAL_VALUE = 0;
	private Toolbar mToolbar;
	/**
	 * True between onPause and onResume, so onPreferenceStartFragment ignores taps and no fragment
	 * transaction is committed while the activity is paused.
	 */
	private boolean mPause;
	/**
	 * Holds the "fragment_title" extra, or null when the extra is missing; TextUtils.equals
	 * accepts null, so the comparisons stay valid in that case.
	 */
	private String mFragmentTitle = "";
	/**
	 * Snapshot of prime status taken at the end of onCreate; it is not refreshed later in the
	 * activity's life.
	 */
	private boolean isCharge;
	private SettingPreFragment topLevelPreferences = null;
	/**
	 * Chooses a route by Build.BRAND. Each branch enables the HomeReset component with
	 * DONT_KILL_APP, tries one or more system screens for picking the home app, and disables the
	 * component again on the paths that finish. The guide screen is either started together with
	 * the settings screen or posted to run shortly after it.
	 */
	public static void makeDefaultLauncherPre(final Context context) {
        final String brand = Build.BRAND;
        final String model = Build.MODEL;

        final Intent guideIntent = new Intent(context, GuideSetDefaultActivity.class);

        // This selector guide is used only in the final fallback for brands not matched below.
        final Intent guideIntent2 = new Intent(context, GuideSetDefaultSelectorActivity.class);

        // First branch, for two specific brands: each gets its own settings activity, with the
        // guide started on top of it.
        if (brand.equals("Xiaomi") || brand.equals("Meizu")) {
            final ComponentName componentName = new ComponentName(
                    context,com.midelor.launcherguide.HomeReset.class);
            final PackageManager p = context.getPackageManager();
            p.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            Intent localIntent = new Intent();
            // The system resolver is used as the target only if it resolves on this device; the
            // lookup is wrapped because a failure here must not stop the launch.
            localIntent.setComponent(new ComponentName("android","com.android.internal.app.ResolverActivity"));
            try {
                if (localIntent.resolveActivity(context.getPackageManager()) != null) {
                    intent.setComponent(new ComponentName("android","com.android.internal.app.ResolverActivity"));
                }
            } catch (Exception e) {
            }
            // The component is chosen by exact brand match, so only the two brand strings tested
            // above reach this point.
            if (TextUtils.equals("Xiaomi", brand)) {
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.applications.PreferredListSettings"));
            } else if (TextUtils.equals("Meizu", brand)) {
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$HomeSettingsActivity"));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (brand.equals("Xiaomi")) {
                    // startActivities puts the last intent on top, so the guide appears in front
                    // of the settings screen.
                    context.startActivities(new Intent[]{intent,guideIntent});

                } else {
                    context.startActivities(new Intent[]{intent,guideIntent});
                }
                // The component is disabled only after the launch succeeds; failures disable it in
                // the catch below.
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
            catch (Exception e){
                // For one brand, a second settings activity is tried. Success disables the
                // component and returns early, so the line at the end of this catch is not
                // reached.
                if (TextUtils.equals("Xiaomi", brand)) {
                    intent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$AdvancedAppsActivity"));
                    try {
                        context.startActivities(new Intent[]{intent,guideIntent});
                        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        return;
                    }
                    catch (Exception e1) {
                        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }
        }
                // Disables the component on every failure path of this branch.
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        } else if (TextUtils.equals("realme", brand.toLowerCase())) {
            final ComponentName componentName = new ComponentName(context,com.midelor.launcherguide.HomeReset.class);
            final PackageManager p = context.getPackageManager();
            p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            try {
                // On API 30 (R) and later, tries two vendor default-app screens in the permission
                // controller in turn. If both fail, it falls back to PREFERRED_SETTINGS or
                // ACTION_HOME_SETTINGS, started for result with request code 2101.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        final Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.permissioncontroller");
                        intent.setComponent(new ComponentName("com.android.permissioncontroller",
                                "com.oplusos.permissioncontroller.defaultapp.activity.DefaultAppListActivity"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent1 = new Intent();
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setPackage("com.android.permissioncontroller");
                            intent1.setComponent(new ComponentName("com.android.permissioncontroller",
                                    "com.oppo.permissioncontroller.defaultapp.activity.DefaultAppDetailActivity"));
                            context.startActivity(intent1);
                        } catch (Exception e1) {
                            // a failure here falls through to the outer fallback
                            Intent intent2 = new Intent("com.android.settings.PREFERRED_SETTINGS");
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // startActivityForResult needs the context to be an Activity; the cast
                            // throws otherwise.
                            if (p.resolveActivity(intent2, 0) != null) {
                                ((Activity) context).startActivityForResult(intent2, 2101);
                            } else {
                                intent2 = new Intent(android.provider.Settings.ACTION_HOME_SETTINGS);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                if (p.resolveActivity(intent2, 0) != null) {
                                    ((Activity) context).startActivityForResult(intent2, 2101);
                                }
                            }
                        }
                    }
                    // new Handler() binds to the calling thread's Looper, so this method must run
                    // on a thread that has one, such as the main thread.
                    Handler h9 = new Handler();
                    guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Starts the guide about 400 ms after the settings screen is launched.
                    h9.postDelayed(new z_2(4,context,guideIntent),400);

                } else {
                    // Below API 30, opens the general settings screen. Because it starts from the
                    // application context, FLAG_ACTIVITY_NEW_TASK is required; the guide follows
                    // after 200 ms.
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                    Handler h9 = new Handler();
                    guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    h9.postDelayed(new q0_2(4,context,guideIntent),200);

                }
            } catch (Exception e) {
                // Outer fallback: uses PREFERRED_SETTINGS if it resolves, otherwise
                // ACTION_HOME_SETTINGS if that resolves, and starts nothing when neither does.
                try {
                    e.printStackTrace();
                    Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (p.resolveActivity(intent, 0) == null) {
                        intent = new Intent(android.provider.Settings.ACTION_HOME_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (p.resolveActivity(intent, 0) != null) {
                            ((Activity) context).startActivityForResult(intent, 2101);
                        }
                    } else {
                        ((Activity) context).startActivityForResult(intent, 2101);
                    }
                } catch (Exception e1) {
                    // Last resort is a plain HOME intent, which shows the chooser or the current
                    // home app.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    ((Activity) context).startActivityForResult(intent, 2101);
                }
            }

            // Disabled after every route of this branch, successful or not.
            p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            final PackageManager p = context.getPackageManager();
            final ComponentName componentName = new ComponentName(context, com.midelor.launcherguide.HomeReset.class);
            p.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Brands in this list open PREFERRED_SETTINGS when it resolves and home settings
            // otherwise. Only the two brands matched case-insensitively below also get a guide on
            // top, while the others get the settings screen alone.
            if (("HONOR".equals(brand) || "Huawei".equals(brand) || "Lenovo".equals(brand) || "Huawei".equals(brand) || "HUAWEI".equals(brand))) {
                try {
                    Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (p.resolveActivity(intent, 0) == null) {
                        intent = new Intent(android.provider.Settings.ACTION_HOME_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (p.resolveActivity(intent, 0) != null) {
                            if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                                context.startActivities(new Intent[]{intent, guideIntent});
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                            // This path builds a fresh guide intent with no flags, instead of
                            // reusing guideIntent.
                            Intent intent1 = new Intent().setClass(context, GuideSetDefaultActivity.class);
                            context.startActivities(new Intent[]{intent, intent1});
                        } else {
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // If launching fails, the system resolver is opened directly with its own
                    // errors ignored, and the selector guide is handed to MultiActionTask after
                    // 200 ms.
                    Intent intent = new Intent(context, GuideSetDefaultSelectorActivity.class);
                    final Intent intent3 = new Intent();
                    intent3.setAction("android.intent.action.MAIN");
                    intent3.addCategory("android.intent.category.HOME");
                    intent3.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    try {
                        context.startActivity(intent3);
                    } catch (Exception e1){}
                    Handler h = new Handler();

                    h.postDelayed(new MultiActionTask(9, context,intent),200);
                }
            } else {
                // Any other brand gets a HOME intent started for result; exceptions, including a
                // non-Activity context, are swallowed so the delayed guide is still posted.
                Intent i2 = new Intent(Intent.ACTION_MAIN);
                i2.addCategory(Intent.CATEGORY_HOME);
                try {
                    ((Activity) context).startActivityForResult(i2, 2101);
                }
                catch (Exception e){

                }
                Handler h = new Handler();

                h.postDelayed(new ThemeTask(context,guideIntent2,7,false),200);

            }
            // Disables the component for both routes of this branch.
            p.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
	/**
	 * Looks for the first launcher activity whose label identifies the given app or activity, and
	 * returns that label, or null when nothing matches.
	 */
	public static String getDefaultLauncherTitle(Context mContext,String myPackageName, 
			String myClsName, String defaultPackageName, String defaultClsName) {  
		int mode = 0;
		if (myPackageName != null && myClsName != null && defaultPackageName != null && defaultClsName != null)  
			mode = 3;  

		if (myPackageName != null && myClsName != null && (defaultPackageName == null || defaultClsName == null)) {  
			mode = 1;   
		}  
		if (myPackageName != null && myClsName != null && defaultPackageName != null && defaultClsName != null) {  
			mode = 3;  
		}  

		// Any null argument ends the lookup with null before the package manager is queried.
		if (myPackageName == null || myClsName == null || defaultPackageName == null || defaultClsName == null) {  
			return null;  
		} 
		// Queries activities with CATEGORY_LAUNCHER, which are app-drawer entries rather than home
		// activities; results are scanned in the order the package manager returns them.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = null;  
		PackageManager pm = null;

		String title = null;
		try {
			pm = mContext.getPackageManager();

			// "Returns a List of all activities that can perform the given intent. "  
			infos = pm.queryIntentActivities(intent,0);
		}catch (Exception e){}
		if (pm != null && infos != null) {
			int len = infos.size();

			for (int i = 0; i < len; i++) {  
				ResolveInfo info = infos.get(i);  

				if (info == null)  
					continue;  

				switch (mode) {  
				case 1:  
					//only get the "what's mine" and ignore "what's default set"  
					if (myClsName.equals(info.activityInfo.applicationInfo.className)  
							&& myPackageName.equals(info.activityInfo.applicationInfo.packageName)) {  
						title = info.activityInfo.loadLabel(pm).toString();  

					}    

					break;  

				case 2:  
					//"what's default set" only  
					if (defaultClsName.equals(info.activityInfo.name)  
							&& defaultPackageName.equals(info.activityInfo.packageName)) {  
						title = info.activityInfo.loadLabel(pm).toString();    

					}  
					break;  

				case 3:  
					//both of them  
					if (((myClsName.equals(info.activityInfo.applicationInfo.className)  
							&& myPackageName.equals(info.activityInfo.applicationInfo.packageName)))  
							|| (defaultClsName.equals(info.activityInfo.name)  
									&& defaultPackageName.equals(info.activityInfo.packageName))) {  
						title = info.activityInfo.loadLabel(pm).toString();    

					}  
					break;  
				default:  
					break;  
				} //end switch  
				// Returns on the first match, so later entries are never examined.
				if (title != null)
					return title;
			}
		}
		return title;
	}
    /**
     * Resolves the HOME intent with no flags. When no default is set, the result is the resolver
     * in the "android" package, and the title becomes the "no default selected" string. Otherwise
     * the title is the label found by getDefaultLauncherTitle. The method returns true only when
     * that title equals this app's app_name string.
     */
    public static boolean isDefaultKKLauncher(Context context)
    {

        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        String title = "";
        if (resolveInfo.activityInfo == null) {
            return false;
        }else if (resolveInfo.activityInfo.packageName.equals("android")) {
            title = context.getResources().getString(R.string.more_no_default_selected);
        } else {
            title = getDefaultLauncherTitle(context,resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.applicationInfo.className,
                    resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name);
        }

        return context.getResources().getString(R.string.app_name).equals(
                title);
    }
    /**
     * Does nothing for prime users or a null preference. Otherwise it swaps in the pro layout and
     * wraps the preference's current listener, so it must be called after that listener is set; a
     * listener set later replaces the wrapper.
     */
    public static void setupPrimePreferenceClick(final Context context, Preference preference) {
        if (OsUtil.isPrimeUser(context)) {
            return;
        }
        if (preference == null) {
            return;
        }

        preference.setLayoutResource(R.layout.preference_layout_pro);

        // Two-state and dialog preferences are gated on value change. A change is refused when
        // interceptForPrime returns true; otherwise it is passed to the original listener. With no
        // original listener, or a non-Activity context, false is returned and the new value is not
        // saved.
        if (preference instanceof TwoStatePreference||preference instanceof DialogPreference) {
            preference.setSummary(R.string.pref_premium_summary);
            final Preference.OnPreferenceChangeListener onPreferenceChangeListener = preference.getOnPreferenceChangeListener();
            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (context instanceof Activity) {
                    	if (DensityUtils.interceptForPrime((Activity) context)) {
                    		return false;
                    	}

                        if (onPreferenceChangeListener != null) {
                            return onPreferenceChangeListener.onPreferenceChange(preference, newValue);
                        }
                    }

                    return false;
                }
            });
        } else {
            final Preference.OnPreferenceClickListener onPreferenceClickListener = preference.getOnPreferenceClickListener();
            // Other preferences are gated on click, and interception runs only when the context is
            // a SettingsActivity. The original listener's result is ignored and true is always
            // returned, so the click counts as handled.
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String key = preference.getKey();
                    if (context instanceof SettingsActivity) {
                        if (DensityUtils.interceptForPrime((Activity) context)) {
                            return false;
                        }
                    }
                    if (onPreferenceClickListener != null) {
                        onPreferenceClickListener.onPreferenceClick(preference);
                    }
                    return true;
                }
            });
        }
    }

	public final boolean isCharge() {
		return isCharge;
	}

	@Override
	public final void onBackPressed() {
		// Pops a nested settings screen synchronously before letting the activity finish.
		FragmentManager manager = getFragmentManager();

		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStackImmediate();
		} else {
			super.onBackPressed();
		}
	}

    @Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.appearence_settings_activity);

		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

        Window window = getWindow();
		// setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
		// translucent status flag cleared.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The color depends on the launcher flavor flags; the O flavor overrides it with a fixed
        // value and paints the toolbar to match.
        int statusColor = Utilities.IS_P_LAUNCHER ? OsUtil.getAttrColor(this, R.attr.colorSurface)
                : ContextCompat.getColor(this, R.color.theme_color_primary_dark);
        if (Utilities.IS_O_LAUNCHER) {
            statusColor = -12041896;
        }
        window.setStatusBarColor(statusColor);
        if (Utilities.IS_O_LAUNCHER) {
			mToolbar.setBackgroundColor(statusColor);
        }

		if (Utilities.IS_P_LAUNCHER) {
			int sysUiVis = getWindow().getDecorView().getSystemUiVisibility();
			int bit = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			// Sets the light-status-bar bit only when it is not already present, which leaves the
			// other visibility bits unchanged.
			if ((sysUiVis | bit) != sysUiVis) {
				getWindow().getDecorView().setSystemUiVisibility(sysUiVis | bit);
			}

            int color = OsUtil.getAttrColor(this, R.attr.colorOnSurface);

			window.setTitleColor(color);
			View divider = findViewById(R.id.toolbar_divider);
			if (divider != null) {
				divider.setVisibility(View.INVISIBLE);
			}
			mToolbar.setTitleTextColor(color);
			mToolbar.setBackgroundColor(OsUtil.getAttrColor(this, R.attr.colorSurface));
			mToolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
		final Intent intent = getIntent();
		if (intent != null) {
			// "Draw", "Folder" and "gueture" map to section fragments. Any other value, including
			// a missing extra, gets the main LauncherSettingFragment, which may also open the
			// prime screen when the "pref_setting_show_prime_times" check passes.
			mFragmentTitle = intent.getStringExtra("fragment_title");
		}
		if (TextUtils.equals(mFragmentTitle, "Draw")) {
			topLevelPreferences = new DrawerPreFragment();
		} else if (TextUtils.equals(mFragmentTitle, "Folder")) {
			topLevelPreferences = new FolderPreFragment();
		} else if (TextUtils.equals(mFragmentTitle, "Sidebar")) {
		} else if (TextUtils.equals(mFragmentTitle, "gueture")) {
			topLevelPreferences = new GesturePreFragment();
			setTitle(getResources().getString(R.string.setting_guesture_and_buttons));
		} else {
			topLevelPreferences = new LauncherSettingFragment();
            if (DensityUtils.shouldShowByPref(this, "pref_setting_show_prime_times")) {
				PrimeActivity.launchPrimeActivityNew(this);
			}
		}

		// After recreation, the fragment manager restores the tagged fragment, so a new one is
		// added only when none is present.
		if (getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT") == null) {
			if (!topLevelPreferences.isAdded()) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.fragment_container, topLevelPreferences,
								"SETTINGS_FRAGMENT")
						.commit();
			}
		}
		// fragmentID 1 forces the new fragment to replace whatever is in the container, including
		// a restored one, and allows state loss.
		if (intent.getIntExtra("fragmentID", INITIAL_VALUE) == 1) {
			getFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, topLevelPreferences, "SETTINGS_FRAGMENT").commitAllowingStateLoss();
		}
		
		getFragmentManager().addOnBackStackChangedListener(
				new FragmentManager.OnBackStackChangedListener() {
					@Override
					public void onBackStackChanged() {
						// Every swap uses the same tag, so this lookup finds the visible screen;
						// the cast expects each of them to be a SettingPreFragment.
						SettingPreFragment fragment = (SettingPreFragment) getFragmentManager()
								.findFragmentByTag("SETTINGS_FRAGMENT");
						setActionBarTitle(fragment.getTitle());
					}
				});

		Utilities.checkPackageName(this);
		isCharge = OsUtil.isPrimeUser(getApplicationContext());
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button returns to the main screen in place when the back stack is
		// empty, the visible fragment is not the main one, and the activity was not opened for a
		// named section. Otherwise it acts as back.
		if (item.getItemId() == android.R.id.home) {
			
			if (getFragmentManager().getBackStackEntryCount() == 0
					&& !(getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT")
							instanceof LauncherSettingFragment)
					&& !TextUtils.equals("Draw", mFragmentTitle)
					&& !TextUtils.equals("gueture", mFragmentTitle)
					&& !TextUtils.equals("Folder", mFragmentTitle)
					&& !TextUtils.equals("Sidebar", mFragmentTitle)) {
				LauncherSettingFragment fragment = new LauncherSettingFragment();

				getFragmentManager().beginTransaction()
						.replace(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT").commitAllowingStateLoss();

				setActionBarTitle(fragment.getTitle());
				return true;
			}
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
	public final void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	    // Pauses the analytics and ad SDK sessions in step with the activity lifecycle; onResume
	    // resumes them.
	    IronSource.onPause(SettingsActivity.this);
	    mPause = true;
	}

    @Override
	public final boolean onPreferenceStartFragment(PreferenceFragment caller,
			Preference pref) {
		// Taps while paused are swallowed but still reported as handled, so the caller does
		// nothing further.
		if (mPause) {
			return true;
		}
		final String fragment = pref.getFragment();
		final Bundle args = pref.getExtras();
		final int resId = pref.getTitleRes();
		CharSequence title = pref.getTitle();
		// The title is taken from the resource first and then overwritten by the preference's
		// literal title when one exists. It is stored in the preference's extras, which become the
		// new fragment's arguments.
		if (resId != 0) {
			args.putString(":android:show_fragment_title", getString(resId));
		}
		if (title != null) {
			args.putString(":android:show_fragment_title", title.toString());
		}

		final Fragment f = Fragment.instantiate(this, fragment, args);
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// Reuses the shared tag and adds the swap to the back stack, so back and the back-stack
		// listener return to the caller screen and its title.
		transaction.replace(R.id.fragment_container, f, "SETTINGS_FRAGMENT");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		try {
			transaction.commit();
		} catch (Exception e) {
			MobclickAgent.reportError(SettingsActivity.this, e);
		}
		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		IronSource.onResume(SettingsActivity.this);
		// Cleared after the SDK calls in this method, which lets preference taps open nested
		// screens again.
		mPause = false;

		DensityUtils.onRateDialogDismissed(this);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public final void setActionBarTitle(final String title) {
		// Does nothing if called before onCreate has found the toolbar.
		if (mToolbar != null) {
			mToolbar.setTitle(title);
		}
	}

}
