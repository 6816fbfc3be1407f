/*
 * Shows an FAQ page in a WebView under a toolbar with an up arrow. onCreate sets the layout,
 * styles the action bar, status bar and window background, enables JavaScript, and attaches
 * FeedbackFaqWebViewClient. It then loads a Chinese or English page chosen by the device language.
 * The back key walks the WebView history before leaving, the up arrow finishes the activity, and
 * onDestroy destroys the WebView and clears the field.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.parallax.R;

import app.feedback.FeedbackFaqWebViewClient;
import app.util4.DisplayUtils;

import java.util.Locale;

public class FeedbackFAQActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    @androidx.annotation.Nullable
    public WebView webView = null;
    // Webviewclient
    public final FeedbackFaqWebViewClient webViewClient = new FeedbackFaqWebViewClient(this);
    public ProgressDialog progressDialog;

    //初始化webview设置
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because the toolbar and the WebView are both looked up
        // from it.
        setContentView(R.layout.feedback_faq_view);
        var toolbar = findViewById(R.id.toolbar);
        setSupportActionBar((Toolbar) toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // 获取到当前window，即当前的Activity
            Window window = getWindow();
            // 获取到状态栏颜色的id
            int color = getResources().getColor(R.color.feedback_title_color);
            // 获取当前actionbar的高度
            supportActionBar.getHeight();
            // Exceptions from these window calls are swallowed, so a failure leaves the default
            // status bar and the title and up arrow below are still set.
            try {
                // 清除透明状态栏和透明导航栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // 设置状态栏可绘制
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置颜色主题
                window.setStatusBarColor(color);
            } catch (Exception ignored) {
            } catch (NoSuchMethodError e) {
                //低于5.0的崩溃捕获
            }
            supportActionBar.setTitle("FAQ");
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            // Shows the up arrow, whose click arrives as android.R.id.home in
            // onOptionsItemSelected.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 获取到当前window，即当前的Activity
        Window window = getWindow();
        // 清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置状态栏可绘制
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Runs after the action bar block whether or not an action bar exists, so this fixed color
        // replaces the resource color set above.
        window.setStatusBarColor(0xFFF6F9FB);

        ColorDrawable myTitleBackground = new ColorDrawable(0xFFF6F9FB);
        window.getDecorView().setBackgroundDrawable(myTitleBackground);
        // The decor view applies system window insets, keeping content clear of the status bar.
        window.getDecorView().setFitsSystemWindows(true);
        if (supportActionBar != null)
            supportActionBar.setBackgroundDrawable(new ColorDrawable(0xFFF6F9FB));

        DisplayUtils.setStatusBarDarkMode(this);
        // 初始化WebView个性化设置
        webView = this.findViewById(R.id.feedback_faq_view);
        webView.setVisibility(View.VISIBLE);
        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// WebView滚动条是否悬浮于WebView
        // 指定Webviewclient为我们上面写好的类
        webView.setWebViewClient(webViewClient);

        String url;
        // The FAQ host comes from the "feedback.host_url" setting when one is given.
        String host = System.getProperty("feedback.host_url", "https://feedback.example/");
        // Only a language code equal to Chinese's selects faqcn.html; every other language gets
        // faqen.html.
        if (TextUtils.equals(Locale.getDefault().getLanguage(), Locale.CHINESE.getLanguage())) {
            url = host + "faqcn.html";
        } else {
            url = host + "faqen.html";
        }
        // 加载Html文件
        webView.loadUrl(url);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While WebView history exists, back goes one page back and consumes the event; with no
        // history the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy, and the field is nulled so later null checks see it is
        // gone.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // 返回
            finish();
        }
        // super still runs after finish(), and its result is returned rather than true.
        return super.onOptionsItemSelected(item);
    }
}
