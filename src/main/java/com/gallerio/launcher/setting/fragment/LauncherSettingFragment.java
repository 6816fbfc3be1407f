/*
 * Builds the launcher settings screen from one of two preference XML files chosen by variant
 * flags, then wires listeners for the default launcher checkbox, the pattern-gated security and
 * privacy entry, a star rating dialog, a counter toast and the upgrade entry. Whether the user is
 * pro decides the security entry's layout and whether the upgrade entry stays. onResume writes the
 * default launcher summary once, drops the checkbox when this app already holds the home role, and
 * starts BringToFrontActivity at most once per second. The unlock pattern screen is started with
 * request code 1102 and answered in onActivityResult.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.parallax.R;
import com.midelor.launcherguide.BringToFrontActivity;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.locker.UnlockPatternActivity;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.SettingsActivity;
import com.gallerio.launcher.setting.pref.CheckBoxPreference;
import com.gallerio.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.gallerio.launcher.util.OsUtil;
import com.gallerio.launcher.view.RatingBar;

import debug.DebugLog;
import dialog.SecurityPrivacyConfirmListener;
import app.wallpaper3.AppUtils;
import app.model.index.DensityUtils;

public final class LauncherSettingFragment extends SettingPreFragment {
    /**
     * Looked up in onCreate; stays null when the XML has no such key, and every use checks for
     * that.
     */
    private CheckBoxPreference pref_set_default_launcher;
    /**
     * True until onResume has written the summary once; because the removal check sits inside the
     * same block, later resumes skip both.
     */
    private boolean isUpdataDefaultLauncherSummarry = true;

    public LauncherSettingFragment() {
        super(0);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.launcher_setting);
    }

    /**
     * Resolves the current home activity and compares its title from SettingsActivity with this
     * app's name: on a match the checkbox and its border entry leave the screen, otherwise the
     * checkbox is shown unchecked. Reads mContext, so it must run after
     * SettingPreFragment.onCreate has set it.
     */
    private void removeDefaultLauncherSettingIfNeed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = mContext.getPackageManager().resolveActivity(intent, 0);

        String title = SettingsActivity.getDefaultLauncherTitle(mContext,
                res.activityInfo.applicationInfo.packageName,
                res.activityInfo.applicationInfo.className,
                res.activityInfo.packageName,
                res.activityInfo.name);
        if (TextUtils.equals(title, getResources().getString(R.string.app_name))) {
            if (pref_set_default_launcher != null) {
                getPreferenceScreen().removePreference(pref_set_default_launcher);
                // The border entry is removed only together with the checkbox, never on its own.
                Preference pref = findPreference("pref_set_default_launcher_border");
                if (pref != null) {
                    getPreferenceScreen().removePreference(pref);
                }
            }
        } else {
            if (pref_set_default_launcher != null) {
                pref_set_default_launcher.setChecked(false);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code is ignored, so a cancelled pattern check leaves
        // the user on this screen.
        if (resultCode == Activity.RESULT_OK) {
            // 1102: the unlock pattern check started from the security and privacy entry
            if (requestCode == 1102) {
                getActivity().startActivity(new Intent(getActivity(), CommonSecurityAndPrivacyPrefActivity.class));
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int id;
        // The two variant flags select the iOS-style header XML; the same test also picks the pro
        // layout below and the list padding in onViewCreated.
        if (Utilities.IS_O_LAUNCHER || Utilities.IS_GS8_LAUNCHER) {
            id = R.xml.preference_headers_ios;
        } else {
            id = R.xml.preference_headers;
        }
        addPreferencesFromResource(id);
        Activity activity = getActivity();

        // Inside SettingsActivity the pro state comes from its isCharge, elsewhere from OsUtil; it
        // decides the security entry's layout and whether the upgrade entries are removed.
        boolean isPro = false;
        if (activity instanceof SettingsActivity) {
            isPro = ((SettingsActivity) activity).isCharge();
        } else {
            isPro = OsUtil.isPrimeUser(mContext);
        }

        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        // Must follow the lookup above, since the removal and unchecking act on that field.
        removeDefaultLauncherSettingIfNeed();
        if (pref_set_default_launcher != null) {
            pref_set_default_launcher.setOnPreferenceChangeListener(new DefaultLauncherChangeListener(this));
        }

        Preference securityPref = findPreference("pref_common_security_and_privacy");
        if (securityPref != null) {
            // Only non-pro users get the _pro header layout variant; pro users keep the layout
            // from the XML.
            if (!isPro) {
                if (Utilities.IS_O_LAUNCHER || Utilities.IS_GS8_LAUNCHER) {
                    id = R.layout.preference_header_with_divider_ios_pro;
                } else {
                    id = R.layout.preference_header_with_divider_pro;
                }
                securityPref.setLayoutResource(id);
            }
            securityPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Both guards return false and do nothing when the fragment is detached or
                    // DensityUtils reports the activity captured in onCreate as invalid.
                    if(getActivity()==null){
                        return false;
                    }
                    if (DensityUtils.isActivityInvalid(activity)) {
                        return false;
                    }
                    // With no stored unlock pattern, null or empty, the user sees an explanation
                    // dialog whose confirm button is handled by SecurityPrivacyConfirmListener;
                    // with a pattern, UnlockPatternActivity is started for request 1102 and
                    // success opens the security screen in onActivityResult.
                    String pattern = LauncherPrefs.getStringCustomDefault(getActivity(), "pref_common_change_unlock_pattern", "");
                    if (pattern == null || pattern.isEmpty()) {
                        Activity current = getActivity();
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(current, AppUtils.getDialogTheme(current));
                        builder.setTitle(R.string.notice_title).setMessage(R.string.dialog_security_and_privacy_message)
                                .setPositiveButton(R.string.confirm, new SecurityPrivacyConfirmListener(current))
                                .setNegativeButton(R.string.cancel, null);
                        builder.show();
                    } else {
                        Activity current = getActivity();
                        Intent intent = new Intent(current, UnlockPatternActivity.class);
                        intent.putExtra("extra_requestcode_tag", 1102);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra_icon_bitmap", null);
                        intent.putExtra("extra_bundle", bundle);
                        DebugLog.log(1102);
                        // Starting through the fragment routes the result to this fragment's
                        // onActivityResult; if that throws, the hosting activity starts it instead
                        // with NEW_TASK added.
                        try {
                            DebugLog.log("try");
                            LauncherSettingFragment.this.startActivityForResult(intent, 1102);
                        } catch (Exception e) {
                            DebugLog.log("catch");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            current.startActivityForResult(intent, 1102);
                        }
                    }
                    // Returning false leaves the click to the default preference handling.
                    return false;
                }
            });
        }

        Preference pref_rate = findPreference("pref_rate");
        if (pref_rate != null) {
            pref_rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    View contentView = null;

                    // The rate dialog's content: stars, tip and the rate button, shown below as a
                    // dialog once its listeners are wired.
                    contentView = View.inflate(activity, R.layout.rate_content, null);

                    final TextView rate = (TextView) contentView.findViewById(R.id.tv_rate);
                    final ImageView hand = (ImageView) contentView.findViewById(R.id.iv_hand);
                    final RelativeLayout rateBg = (RelativeLayout) contentView.findViewById(R.id.rl_rate);
                    final TextView tip = (TextView) contentView.findViewById(R.id.tv_tip);
                    // The default tip and button label; LauncherSettingFragment$7 puts this text
                    // back on the tip whenever the rating rises above 4.
                    String text = getResources().getString(R.string.rate_dialog_button_text);
                    Typeface typeface = AppUtils.getTypefaceBold(activity);
                    rate.setTypeface(typeface);
                    tip.setText(text);
                    final RatingBar ratingBar = (RatingBar) contentView.findViewById(R.id.rate);
                    // Five stars match the five backgrounds and the 5-minus-rating hand offset in
                    // LauncherSettingFragment$7, and the step-of-4 split in
                    // LauncherSettingFragment$8.
                    ratingBar.setMax(5);
                    ratingBar.setOnRatingChangeListener(new LauncherSettingFragment$7(LauncherSettingFragment.this,
                            tip, rate, text, ratingBar, hand, rateBg));

                    // The button reads the same bar, so its choice follows the stars last set by
                    // the user.
                    rate.setOnClickListener(new LauncherSettingFragment$8(LauncherSettingFragment.this, ratingBar));
                    // Each click inflates fresh views and a new dialog, so no state carries over
                    // between openings.
                    new MaterialAlertDialogBuilder(activity, AppUtils.getDialogTheme(activity)).setView(contentView).show();
                    return false;
                }
            });
        }

        Preference cPref = (Preference) findPreference("counter");
        if (cPref != null) {
            cPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Shows the stored counter string, empty when unset; any exception from
                    // building the toast is swallowed.
                    try {
                        Toast.makeText(getActivity(),
                                LauncherPrefs.getStringCustomDefault(getActivity(), "counter", ""),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {

                    }
                    return false;
                }
            });
        }

        Preference sb = (Preference) findPreference("side_bar");
        if (sb != null) {
            sb.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning false with no other work leaves the side bar entry to its default
                    // handling.
                    return false;
                }
            });
        }

        Preference badgeApps = findPreference("pref_badge_apps");
        if (badgeApps != null) {
            badgeApps.setOnPreferenceClickListener(new DockPreFragment$1(this, 3));
        }

        Preference prime = findPreference("pref_prime");
        if (prime != null) {
            // Pro users lose the upgrade entry and its border; everyone else gets a click handled
            // by AboutPreFragment.goToGooglePlayForPro.
            if (isPro) {
                PreferenceGroup prefScreen = getPreferenceScreen();
                prefScreen.removePreference(prime);
                Preference prime_border = findPreference("pref_prime_border");
                if (prime_border != null) {
                    prefScreen.removePreference(prime_border);
                }
            } else {
                prime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        AboutPreFragment.goToGooglePlayForPro(getActivity());
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdataDefaultLauncherSummarry) {
            if (pref_set_default_launcher != null) {
                //获取默认launcher
                final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                mainIntent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo res = mContext.getPackageManager().resolveActivity(mainIntent, 0);

                String title = null;
                // If the resolved info has no activity, title stays null and the summary falls to
                // the not-set text below.
                if (res.activityInfo != null) {
                    // A home resolution landing in the "android" package is taken as no default
                    // chosen.
                    if (res.activityInfo.packageName.equals("android")) {
                        title = getString(R.string.more_no_default_selected);
                    } else {
                        title = SettingsActivity.getDefaultLauncherTitle(mContext,
                                res.activityInfo.applicationInfo.packageName,
                                res.activityInfo.applicationInfo.className,
                                res.activityInfo.packageName,
                                res.activityInfo.name);
                    }
                }
                String prime_launcher_1st_part = getResources().getString(R.string.app_name);
                String launcherSummary = title;
                // Only an exact match with app_name keeps the plain name; anything else, including
                // the no-default text, becomes app_name followed by not_set_as_default_launcher,
                // so a default named Foo gives the app name plus that suffix.
                boolean isProLauncherAsAlreadyDefaultLauncher = TextUtils.equals(prime_launcher_1st_part, launcherSummary);

                if (!isProLauncherAsAlreadyDefaultLauncher) {
                    launcherSummary = prime_launcher_1st_part + getResources().getString(R.string.not_set_as_default_launcher);
                }

                pref_set_default_launcher.setSummary(launcherSummary);
                // Cleared only when the checkbox exists; without it the flag stays true and the
                // removal check below runs on every resume.
                isUpdataDefaultLauncherSummarry = false;
            }
            removeDefaultLauncherSettingIfNeed();
        }
        // currentTime starts at -1, so the first resume always passes; afterwards
        // BringToFrontActivity is started at most once per 1000 ms, and the stamp is updated even
        // when the start throws and is swallowed.
        if(System.currentTimeMillis()-currentTime>1000) {
            final Intent bring2FrontIntent = new Intent(getContext(), BringToFrontActivity.class);
            bring2FrontIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(bring2FrontIntent);
            } catch (Exception e) {

            }
            currentTime = System.currentTimeMillis();
        }
    }
/**
 * Time in milliseconds of the last bring-to-front attempt, or -1 before any.
 */
long currentTime=-1;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView ll = (ListView) view.findViewById(android.R.id.list);
        if (ll != null) {
            // The divider turns transparent here; SettingPreFragment.onResume later sets its
            // height to 1, leaving a 1 px invisible gap between rows.
            ll.setDivider(new ColorDrawable(Color.TRANSPARENT));
            if (Utilities.IS_O_LAUNCHER || Utilities.IS_GS8_LAUNCHER) {
                // 16 dp converted with the system density, e.g. density 2.75 gives 44 px of left
                // and right padding.
                int padding = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
                ll.setPadding(padding, 0, padding, 0);
                ll.setBackgroundColor(getResources().getColor(R.color.setting_color_background));
                ll.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
