/*
 * Hosts the security and privacy preference fragment under a toolbar that serves as the action
 * bar. It retitles the toolbar from that fragment whenever the back stack changes. It stores the
 * "intent_key_apps" string returned from two picker requests into LauncherPrefs. It reports resume
 * and pause to MobclickAgent.
 */
package com.gallerio.launcher.setting.pref;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.parallax.R;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.fragment.CommonSecurityAndPrivacyPreFragment;
import com.gallerio.launcher.setting.fragment.SettingPreFragment;
import com.umeng.analytics.MobclickAgent;

public class CommonSecurityAndPrivacyPrefActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    private Toolbar mToolbar;
    private CommonSecurityAndPrivacyPreFragment topLevelPreferences = null;

    @Override
        public void onActivityResult(int requestCode, int resultCode,
                Intent data) {
            // Request 68 stores the returned string whenever data is present, whatever the result
            // code, and only prints a failure from putString. Request 71 stores only on RESULT_OK,
            // under the guest-mode hidden-apps key.
            switch(requestCode) {
                case 68:
                    if (data != null) {
                        final String applicationTokens =
                                data.getStringExtra("intent_key_apps");
                        try {
                            LauncherPrefs.putString(
                                    this,
                                    "pref_common_select_application",
                                    applicationTokens
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 71:
                    if (resultCode == Activity.RESULT_OK) {
                        final String selectedTokens = data.getStringExtra("intent_key_apps");
                        LauncherPrefs.putString(this, "pref_common_set_hidden_apps_for_guest_mode", selectedTokens);
                    }
                    break;
                default:
                    break;
            }

            // The result is also handed on to the base class after the preferences are written.
            super.onActivityResult(requestCode, resultCode, data);
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appearence_settings_activity);
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.mToolbar);
        this.topLevelPreferences = new CommonSecurityAndPrivacyPreFragment(0);
        // The tag lets the back-stack listener look the fragment up again without keeping a
        // reference.
        getFragmentManager().beginTransaction().add(R.id.fragment_container,
                this.topLevelPreferences, "SETTINGS_FRAGMENT").commit();
        getFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // The tagged fragment is cast to SettingPreFragment, and its getTitle()
                        // becomes the toolbar title after each back-stack change.
                        CommonSecurityAndPrivacyPrefActivity.this.setActionBarTitle(((SettingPreFragment) CommonSecurityAndPrivacyPrefActivity.this.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT")).getTitle());
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item id closes the activity; every other item goes to the base class.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setActionBarTitle(String firstFragmentTitle) {
        // The toolbar comes from findViewById, so a layout without one just leaves the title
        // unchanged.
        if (this.mToolbar != null) {
            this.mToolbar.setTitle((CharSequence) firstFragmentTitle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are paired so MobclickAgent sees each visible period of this
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
