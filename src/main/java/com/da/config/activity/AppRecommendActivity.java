package com.da.config.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlevia.widget.ThemeFilterClickListener;
import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.config.RecentItem;
import app.corner.ui.BatteryCardClickListener;
import app.iconpicker.ThemeCache;

/**
 * Full-screen recommendation of one of the maker's apps, shown where an ad would be: the first
 * recommended app not opened in the store yet. Install opens its store page; close finishes.
 */
public class AppRecommendActivity extends Activity {
    public RecentItem appItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("mix_ad_pref", 0);
        Set<String> clicked = prefs.getStringSet("pref_last_click_pkg", new HashSet<>());
        ArrayList recents = ThemeCache.recents;
        synchronized (recents) {
            // The first app not yet opened in the store; when all were, the last one.
            for (Object item : recents) {
                if (appItem == null || clicked.contains(appItem.packageName)) {
                    appItem = (RecentItem) item;
                }
                if (!clicked.contains(appItem.packageName)) {
                    break;
                }
            }
        }
        if (appItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.app_recommend_activity);
        ((TextView) findViewById(R.id.recommend_name)).setText(appItem.appName);
        ((TextView) findViewById(R.id.recommend_description)).setText(appItem.description);
        Glide.with(this).load(appItem.icon).into((ImageView) findViewById(R.id.recommend_icon));
        findViewById(R.id.recommend_install).setOnClickListener(new ThemeFilterClickListener(this, 8));
        findViewById(R.id.recommend_close).setOnClickListener(new BatteryCardClickListener(this, 8));
    }
}
