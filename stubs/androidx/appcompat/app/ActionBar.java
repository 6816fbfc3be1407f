// Replacement of androidx.appcompat ActionBar: the compat action bar handed on to the platform
// ActionBar of the activity (its window decor bar or the Toolbar set as support action bar).
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Unlike appcompat's abstract ActionBar, this is a concrete class that forwards every call to the
 * platform ActionBar it was built with.
 */
public class ActionBar {
    public static final int DISPLAY_USE_LOGO = android.app.ActionBar.DISPLAY_USE_LOGO;
    public static final int DISPLAY_SHOW_HOME = android.app.ActionBar.DISPLAY_SHOW_HOME;
    public static final int DISPLAY_HOME_AS_UP = android.app.ActionBar.DISPLAY_HOME_AS_UP;
    public static final int DISPLAY_SHOW_TITLE = android.app.ActionBar.DISPLAY_SHOW_TITLE;
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }

    public void setTitle(int resId) {
        mBar.setTitle(resId);
    }

    public CharSequence getTitle() {
        return mBar.getTitle();
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        mBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        mBar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        mBar.setDisplayShowTitleEnabled(enabled);
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        mBar.setDisplayShowCustomEnabled(enabled);
    }

    public void setDisplayOptions(int options) {
        mBar.setDisplayOptions(options);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        mBar.setHomeButtonEnabled(enabled);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        mBar.setHomeAsUpIndicator(indicator);
    }

    public void setHomeAsUpIndicator(int resId) {
        mBar.setHomeAsUpIndicator(resId);
    }

    public void setElevation(float elevation) {
        mBar.setElevation(elevation);
    }

    public void setBackgroundDrawable(Drawable d) {
        mBar.setBackgroundDrawable(d);
    }

    public void setCustomView(View view) {
        mBar.setCustomView(view);
    }

    public void setCustomView(int resId) {
        mBar.setCustomView(resId);
    }

    public View getCustomView() {
        return mBar.getCustomView();
    }

    public int getHeight() {
        return mBar.getHeight();
    }

    public void show() {
        mBar.show();
    }

    public void hide() {
        mBar.hide();
    }

    public boolean isShowing() {
        return mBar.isShowing();
    }
}
