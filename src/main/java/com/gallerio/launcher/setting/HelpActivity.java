/*
 * Two int extras from the starting intent pick the page and whether a toolbar shows, and the
 * chosen page's HTML, a string resource, is loaded into the web view. Any page value other than
 * PAGE_TERMS, a missing extra included, gives the privacy page, and a missing title extra shows
 * the toolbar.
 */
package com.gallerio.launcher.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.parallax.R;

/**
 * Shows the privacy policy ("switch_webview_select" 205) or the terms of use (206) in a web view,
 * with a title bar when "show_or_hide_title" is 101.
 */
public class HelpActivity extends AppCompatActivity {

    static final int SHOW_TITLE = 101;
    static final int PAGE_PRIVACY = 205;
    static final int PAGE_TERMS = 206;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        boolean terms = getIntent().getIntExtra("switch_webview_select", PAGE_PRIVACY) == PAGE_TERMS;
        Toolbar toolbar = findViewById(R.id.help_toolbar);
        if (getIntent().getIntExtra("show_or_hide_title", SHOW_TITLE) == SHOW_TITLE) {
            setSupportActionBar(toolbar);
            setTitle(terms ? R.string.terms : R.string.privacy);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden toolbar takes no space above the web view.
            toolbar.setVisibility(Toolbar.GONE);
        }
        WebView webView = findViewById(R.id.help_webview);
        webView.loadDataWithBaseURL(null, getString(terms ? R.string.help_terms_html : R.string.help_privacy_html),
                "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the up arrow enabled in onCreate; finishing returns to whatever started this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
