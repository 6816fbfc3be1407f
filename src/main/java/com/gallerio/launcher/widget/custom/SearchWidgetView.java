/*
 * Draws the desktop search bar in one of several styles read from launcher preferences, and routes
 * taps to search, voice input, a calendar view or the app drawer. onFinishInflate replaces any XML
 * children with the inflated qsb_search layout and caches its sub-views and the logo and mic
 * resource arrays. It then applies the style and registers a receiver for the style broadcast,
 * plus a time-change listener for the date-showing shapes 3 and 4. setSearchStyle reads the shape,
 * color and logo preferences and shows at most one of three content groups; SearchStyleReceiver
 * reaches it through refreshSearchStyle. onDetachedFromWindow undoes both registrations.
 */
package com.gallerio.launcher.widget.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.qsb.QsbWidgetHostView;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.SearchDrawable;
import com.gallerio.launcher.theme.LauncherThemeUtil;
import com.gallerio.launcher.util.UIUtils;

import app.util4.TimeChangeListener;
import app.util4.TimeChangeRegistry;

import java.util.Calendar;
import java.util.Objects;

public class SearchWidgetView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, TimeChangeListener {

    /**
     * Drawable resource ids from R.array.pref_search_logo and R.array.pref_mic_logo, indexed by
     * the logo preference value mLogo and filled in onFinishInflate.
     */
    private int[] mLogoIds;
    private int[] mVoiceIds;
    /**
     * Preference values cached by setSearchStyle; updateTime reads mShape to choose the date
     * format.
     */
    private int mLogo;
    private int mColor;
    private int mShape;
    private SearchDrawable mDrawable;


    private View mSearchContent;
    private View mSearchLogo;
    private ImageView mSearchVoice;
    private View mPixelContent;
    private View mPixelBg;
    private View mPixelDate;
    private TextView mDay;
    private TextView mYear;
    /**
     * Keeps mSearchStyleReceiver from being registered twice and lets onDetachedFromWindow
     * unregister it only after a registration succeeded.
     */
    private boolean isRegisterSearchBR;

    private View mSearchNoBgContent;
    private ImageView mSearchNoBgLogo;
    private ImageView mSearchNoBgVoice;
    private ImageView mSearchNoBgBox;

    /**
     * One instance per view, so the receiver that is registered is the same object that is later
     * unregistered.
     */
    private final BroadcastReceiver mSearchStyleReceiver = new SearchStyleReceiver(this);
    public SearchWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void resetDrawable(Context context) {
        if (mLogo != 0 && mLogo != 2 && mLogo != 4) {
            final Drawable logoDrawable;
            if (mLogo == 6 && mShape != 3 && mShape != 4) {
                logoDrawable = ContextCompat.getDrawable(context, R.drawable.search_logo_small);
            } else {
                logoDrawable = ContextCompat.getDrawable(context, mLogoIds[mLogo]);
            }
            final Drawable voiceDrawable = ContextCompat.getDrawable(context, mVoiceIds[mLogo]);
            DrawableCompat.setTint(DrawableCompat.wrap(logoDrawable), -4342339);
            DrawableCompat.setTint(DrawableCompat.wrap(voiceDrawable), -4342339);
        }
    }

    private void setSearchStyle(Context context) {
        // Views are looked up only in onFinishInflate, so a style broadcast that arrives before
        // inflation is ignored here.
        if (mSearchContent == null) {
            return;
        }
        // When the preferences are unset, the shape defaults to 1, the logo to 0, and the color to
        // R.color.search_bar_default_color.
        mShape = LauncherPrefs.getIntCustomDefault(context, 1, "ui_desktop_search_bar_background");
        mColor = LauncherPrefs.getIntCustomDefault(context, getResources().getColor(R.color.search_bar_default_color), "ui_desktop_search_bar_color");
        String parallaxPackage = LauncherThemeUtil.getThemePackageName(context, false);
        // Wallpaper adapter themes take the bar color from the icon background color
        if (TextUtils.equals(parallaxPackage, "com.oro.launcher.wallpaper_adapter_samsung")
                || TextUtils.equals(parallaxPackage, "com.oro.launcher.wallpaper_adapter_ios")
                || TextUtils.equals(parallaxPackage, "com.oro.launcher.wallpaper_adapter_circle")
                || TextUtils.equals(parallaxPackage, "com.oro.launcher.wallpaper_adapter_native")) {
            // For these theme packages the icon cache's background color replaces the preference
            // color; a return of -1 keeps the preference value.
            int systemColorBg = LauncherAppState.getInstance(context).getIconCache().getColorBg();
            if (systemColorBg != -1) {
                mColor = systemColorBg;
            }
        }
        mLogo = LauncherPrefs.getIntCustomDefault(context, 0, "ui_desktop_search_bar_logo");
        mDrawable = new SearchDrawable(context, mShape, mColor, mLogo);
        // All three groups are hidden first, so only the branch for the current shape makes one
        // visible again; a shape outside 0 to 5 leaves the bar empty.
        mSearchContent.setVisibility(GONE);
        mPixelContent.setVisibility(GONE);
        mSearchNoBgContent.setVisibility(GONE);
        // Shapes 0 to 2 use the standard bar with mDrawable as its background, and mLogo must be a
        // valid index into both id arrays here; logo 6 uses the small logo drawable instead of its
        // array entry.
        if (mShape == 0 || mShape == 1 || mShape == 2) {
            resetDrawable(context);
            mSearchContent.setVisibility(VISIBLE);
            mSearchContent.setBackground(mDrawable);
            if (mLogo == 6) {
                mSearchLogo.setBackground(ContextCompat.getDrawable(context, R.drawable.search_logo_small));
            } else {
                mSearchLogo.setBackground(ContextCompat.getDrawable(context, mLogoIds[mLogo]));
            }
            mSearchVoice.setImageResource(mVoiceIds[mLogo]);
        } else if (mShape == 3 || mShape == 4) {
            if (mShape == 3) {
                // In shape 3, logos 2 to 5 get a 100dp wide background and any other logo gets
                // 80dp, always 50dp high; shape 4 keeps the size from the layout.
                ViewGroup.LayoutParams lp = mPixelBg.getLayoutParams();
                if (mLogo >= 2 && mLogo <= 5) {
                    lp.width = Utilities.pxFromDp(100, getResources().getDisplayMetrics());
                } else {
                    lp.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
                }
                lp.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
                mPixelBg.setLayoutParams(lp);
            }
            resetDrawable(context);
            mPixelContent.setVisibility(VISIBLE);
            mPixelBg.setBackground(mDrawable);
            // Fills in the date text at once instead of waiting for the next time change.
            updateTime();
        } else if (mShape == 5) {
            // Only shape 5 checks the logo index; when it is out of range the images keep what
            // they showed before, yet the group is still made visible.
            if (mLogo < mLogoIds.length && mLogo < mVoiceIds.length) {
                final Drawable logoDrawable = ContextCompat.getDrawable(context, mLogoIds[mLogo]);
                final Drawable voiceDrawable = ContextCompat.getDrawable(context, mVoiceIds[mLogo]);
                Drawable boxDrawable;
                // Logos 0, 2 and 4 keep their own colors and use the colored box; for any other
                // logo, the logo, the mic and the plain box are all tinted with mColor.
                if (mLogo == 0 || mLogo == 2 || mLogo == 4) {
                    boxDrawable = ContextCompat.getDrawable(context, R.drawable.search_no_bg_color_box);
                    mSearchNoBgLogo.setImageDrawable(logoDrawable);
                    mSearchNoBgVoice.setImageDrawable(voiceDrawable);
                } else {
                    boxDrawable = ContextCompat.getDrawable(context, R.drawable.search_no_bg_box);
                    Drawable wrapLogoDrawable = DrawableCompat.wrap(logoDrawable);
                    DrawableCompat.setTint(wrapLogoDrawable, mColor);
                    mSearchNoBgLogo.setImageDrawable(wrapLogoDrawable);
                    Drawable wrapVoiceDrawable = DrawableCompat.wrap(voiceDrawable);
                    DrawableCompat.setTint(wrapVoiceDrawable, mColor);
                    mSearchNoBgVoice.setImageDrawable(wrapVoiceDrawable);
                    Drawable wrapBoxDrawable = DrawableCompat.wrap(boxDrawable);
                    DrawableCompat.setTint(wrapBoxDrawable, mColor);
                    boxDrawable = wrapBoxDrawable;
                }
                mSearchNoBgBox.setImageDrawable(boxDrawable);
            }
            mSearchNoBgContent.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Discards any children declared in XML, so the view holds only the inflated search
        // layout.
        removeAllViews();

        int layoutId = QsbWidgetHostView.DEFAULT_VALUE;
        // Inflated without attaching so it can be styled before the addView call below.
        View mSearchWidgetView = LayoutInflater.from(getContext()).inflate(R.layout.qsb_search, this, false);

        // Resource ids are copied into int arrays so the TypedArray can be recycled; an entry that
        // is not a resource reference yields 0.
        TypedArray logoTa = getResources().obtainTypedArray(R.array.pref_search_logo);
        int length = logoTa.length();
        int[] logos = new int[length];
        for (int i = 0; i < length; i++) {
            int res = logoTa.getResourceId(i, 0);
            logos[i] = res;
        }
        logoTa.recycle();
        mLogoIds = logos;

        TypedArray voiceTa = getResources().obtainTypedArray(R.array.pref_mic_logo);
        int voiceLength = voiceTa.length();
        int[] voices = new int[voiceLength];
        for (int i = 0; i < voiceLength; i++) {
            int res = voiceTa.getResourceId(i, 0);
            voices[i] = res;
        }
        voiceTa.recycle();
        mVoiceIds = voices;

        mSearchContent = mSearchWidgetView.findViewById(R.id.search_content);
        mSearchLogo = mSearchWidgetView.findViewById(R.id.search_button);
        mSearchVoice = mSearchWidgetView.findViewById(R.id.voice_button);
        mPixelContent = mSearchWidgetView.findViewById(R.id.search_g_content);
        mPixelBg = mSearchWidgetView.findViewById(R.id.search_g);
        mPixelDate = mSearchWidgetView.findViewById(R.id.search_date);
        mDay = mSearchWidgetView.findViewById(R.id.month_day);
        mYear = mSearchWidgetView.findViewById(R.id.year_week);

        mSearchNoBgContent = mSearchWidgetView.findViewById(R.id.search_no_bg_content);
        mSearchNoBgLogo = mSearchWidgetView.findViewById(R.id.search_no_bg_logo);
        mSearchNoBgVoice = mSearchWidgetView.findViewById(R.id.search_no_bg_voice);
        mSearchNoBgBox = mSearchWidgetView.findViewById(R.id.search_no_bg_box);

        // Each group gets its own click and long-click wiring, and onClick picks the action by
        // view id.
        mSearchContent.setOnClickListener(this);
        mSearchContent.setOnLongClickListener(this);
        mSearchVoice.setOnClickListener(this);
        mPixelContent.setOnLongClickListener(this);
        mPixelBg.setOnLongClickListener(this);
        mPixelBg.setOnClickListener(this);
        mPixelDate.setOnClickListener(this);
        mPixelDate.setOnLongClickListener(this);

        mSearchNoBgContent.setOnLongClickListener(this);
        mSearchNoBgLogo.setOnClickListener(this);
        mSearchNoBgVoice.setOnClickListener(this);
        mSearchNoBgBox.setOnClickListener(this);

        // Must run after all the lookups above, because setSearchStyle dereferences every cached
        // view.
        setSearchStyle(getContext());
        addView(mSearchWidgetView);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_style_action");
        try {
            // A repeated inflate cannot register the receiver twice; because the receiver is not
            // exported, only this app's broadcasts reach it.
            if (!isRegisterSearchBR) {
                ContextCompat.registerReceiver(getContext(), mSearchStyleReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                isRegisterSearchBR = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Whether the time listener is registered depends on the shape preference as it stands at
        // inflate time.
        int shape = LauncherPrefs.getIntCustomDefault(getContext(), 1, "ui_desktop_search_bar_background");
        if (shape == 3 || shape == 4) {
            TimeChangeRegistry.register(getContext(), this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering throws if the receiver is not registered, so the call is wrapped and the
        // flag is cleared only when it succeeds.
        if (isRegisterSearchBR && mSearchStyleReceiver != null) {
            try {
                getContext().unregisterReceiver(mSearchStyleReceiver);
                isRegisterSearchBR = false;
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        TimeChangeRegistry.unregister(this);
    }

    /**
     * Static entry point for SearchStyleReceiver, since setSearchStyle is private; it rereads all
     * preferences and restyles the view.
     */
    public static void refreshSearchStyle(SearchWidgetView searchView, Context launcher) {
        searchView.setSearchStyle(launcher);
    }

    @Override
    public final void onTimeChange() {
        // Reads the shape preference rather than mShape, so the stored preference decides whether
        // the date text is refreshed.
        int shape = LauncherPrefs.getIntCustomDefault(getContext(), 1, "ui_desktop_search_bar_background");
        if (shape == 3 || shape == 4) {
            updateTime();
        }
    }

    private void updateTime() {
        // mDay stays null until onFinishInflate has run.
        if (mDay == null) {
            return;
        }
        // Calendar.MONTH is zero-based and DAY_OF_WEEK runs from 1 (Sunday) to 7, so w - 1 indexes
        // a seven-entry week array; for a Wednesday in March, w is 4, which gives weeks[3], and m
        // is 2, which gives months[2].
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int w = calendar.get(Calendar.DAY_OF_WEEK);

        String dayStr = null, yearStr = null;
        // Shape 3 uses full month and weekday names, while shape 4 uses first-week names and short
        // months; for any other shape both strings stay null.
        if (mShape == 3) {
            String[] weeks = getResources().getStringArray(R.array.weeks);
            String[] months = getResources().getStringArray(R.array.months);
            String format = getResources().getString(R.string.month_and_day);
            dayStr = String.format(format, months[m], d);
            String format2 = getResources().getString(R.string.week_and_year);
            yearStr = String.format(format2, weeks[w - 1], y);
        } else if (mShape == 4) {
            String[] weeks = getResources().getStringArray(R.array.first_weeks);
            String[] months = getResources().getStringArray(R.array.short_months);
            String format = getResources().getString(R.string.week_and_day);
            dayStr = String.format(format, weeks[w - 1], d);
            String format2 = getResources().getString(R.string.year_and_month);
            yearStr = String.format(format2, y, months[m]);
        }

        mDay.setText(dayStr);
        mYear.setText(yearStr);
    }

    /**
     * The tick, date and second-update callbacks are left empty; the date text is refreshed only
     * through onTimeChange.
     */
    @Override
    public final void onTimeTick() {
    }

    @Override
    public final void onDateChange() {
    }

    @Override
    public final void removeSecondUpdate() {
    }

    @Override
    public final void onClick(View v) {
        Objects.toString(v);
        // The search area, the pill background and the no-background logo open launcher search;
        // the mic buttons start voice input.
        if (v.getId() == R.id.search_content || v.getId() == R.id.search_g || v.getId() == R.id.search_no_bg_logo) {
            Launcher.getLauncher(v.getContext()).startSearch("", false, null, true);
        } else if (v.getId() == R.id.voice_button || v.getId() == R.id.search_no_bg_voice || v.getId() == R.id.search_no_bg_voice) {
            Launcher.getLauncher(v.getContext()).startVoice();
        } else if (v.getId() == R.id.search_date) {
            try {
                // Opens the calendar through its content URI with type time/epoch; NEW_TASK allows
                // starting from a non-activity context, and a failed start is caught and printed
                // instead of crashing the launcher.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse("content://com.android.calendar/");
                intent.setDataAndType(uri, "time/epoch");
                getContext().startActivity(intent);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else if (v.getId() == R.id.search_no_bg_box) {
            // The box in the no-background style asks the launcher to show the apps view.
            Launcher.getLauncher(v.getContext()).showAppsView(true, false);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        final Launcher launcher = Launcher.getLauncher(v.getContext());
        // If the desktop lock preference is on and isUnlockOver5Minute holds, the lock dialog is
        // shown and false is returned so the long click is not consumed; otherwise it returns
        // true.
        if (LauncherPrefs.getBooleanCustomDefault(launcher, "ui_desktop_lock_desktop", false)
                && UIUtils.isUnlockOver5Minute()) {
            UIUtils.showDesktopLockDialog(launcher);
            return false;
        }
        Rect target = new Rect();
        v.getGlobalVisibleRect(target);

        return true;
    }
}
