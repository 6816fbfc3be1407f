/*
 * Settings screen for the sidebar. It reads the enable flag from the default shared preferences,
 * shows it on a switch, and lists five card titles through ConfigItemAdapter, which is told
 * whether the sidebar is enabled. Leaving by back, or by the toolbar item handled in
 * onOptionsItemSelected, sends action_update_sidebar to this package, the action
 * SidebarContainerView registers for. The analytics agent is paused and resumed together with the
 * activity.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sidebar.ConfigItemAdapter;
import app.compat.SystemBarHelper;

import com.welrovan.parallax.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SiderBarConfigActivity extends AppCompatActivity
{

    public static final int initialValue = 0;
    public final SiderBarConfigActivity activity = this;
    public final ArrayList titles = new ArrayList();
    public RecyclerView recyclerView;
    public ConfigItemAdapter adapter;
    public boolean sidebarEnabled;
    public Toolbar toolbar;
    public SwitchCompat enableSwitch;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.siderbar_config);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.sidebarEnabled = sharedPreferences.getBoolean("pref_desktop_enable_side_bar", getResources().getBoolean(R.bool.pref_desktop_enable_side_bar_default));

        this.recyclerView = (RecyclerView) findViewById(R.id.siderbar_recyclerview);
        this.toolbar = (Toolbar) findViewById(R.id.siderbar_toolbar);
        int color = ContextCompat.getColor(this, R.color.setting_primary_color);
        // A white primary colour is replaced by search_status_color for the system bar, and the
        // toolbar then keeps its layout background instead of turning white.
        SystemBarHelper.setSystemBarColor(this, color == Color.WHITE ? ContextCompat.getColor(this, R.color.search_status_color) : color);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.virtual_navigation_bar_color));
        if (color != Color.WHITE) {
            this.toolbar.setBackgroundColor(color);
        }
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        SetupEnableSwitch();
        // Titles are added in this order, so adapter positions follow it; this is not the order in
        // which the container adds its cards.
        this.titles.add(this.activity.getResources().getString(R.string.favorites_app_text));
        this.titles.add(this.activity.getResources().getString(R.string.memory_card_text));
        this.titles.add(this.activity.getResources().getString(R.string.battery_card_text));
        this.titles.add(this.activity.getResources().getString(R.string.storage_card_text));
        this.titles.add(this.activity.getResources().getString(R.string.news_card_text));

        this.adapter = new ConfigItemAdapter(this.titles, this.recyclerView);
        // The enabled flag is set before the adapter is attached, so the adapter already holds it
        // when it first binds.
        this.adapter.enabled = this.sidebarEnabled;
        this.adapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(this.adapter);

    }

   private void SetupEnableSwitch() {

        enableSwitch = (SwitchCompat) findViewById(R.id.sidebar_switch);
        // 先设置状态再注册监听，避免初始化时触发回调
        enableSwitch.setChecked(this.sidebarEnabled);
        SidebarConfigCheckListener checkListener = new SidebarConfigCheckListener(this);
        enableSwitch.setOnCheckedChangeListener(checkListener);

    }

    @Override 
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override 
    public final void onBackPressed() {
        super.onBackPressed();
        Intent localIntent = new Intent();
        localIntent.setAction("action_update_sidebar");
        // setPackage limits delivery to this app's own receivers.
        localIntent.setPackage(getPackageName());
        sendBroadcast(localIntent);
    }

    @Override 
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Selecting this item goes through onBackPressed, so the update broadcast is sent on this
        // path too.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override 
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override 
    public final void onResume() {
        super.onResume();
        this.toolbar.setTitle(R.string.siderbar_config_title);
        this.toolbar.setTitleTextColor(-1);
        MobclickAgent.onResume(this);
    }

}
