package com.welrovan.auto.wallpaper.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.auto.wallpaper.gallery.ViewClickHandler;
import com.welrovan.parallax.R;

/** About page of the auto-changing wallpaper; its link opens the project page in a custom tab. */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wallpaper_about_activity);
        findViewById(R.id.about_link).setOnClickListener(new ViewClickHandler(this, 1));
    }
}
