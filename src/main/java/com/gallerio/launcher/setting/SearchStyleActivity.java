/*
 * Lets the user pick a home-screen search bar style and shows a live preview of it. The style is a
 * background shape code (0–5), a color and a logo code (0–6). onCreate loads the three values from
 * LauncherPrefs, maps them onto the two radio groups and the color swatch, and draws the first
 * preview. Radio changes and the color picker then update the fields and redraw through
 * setPreviewLogo and setPreSearchBg, with the shape deciding which of three preview layouts is
 * visible. onPause writes the fields back under the same keys and hands a broadcast to the
 * preference store's dispatcher.
 */
package com.gallerio.launcher.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import colorpicker.ColorSwatchDrawable;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * The activity is the listener for its own color cell and for both radio groups, so onClick and
 * onCheckedChanged tell their sources apart by view id.
 */
public class SearchStyleActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup mBgGroup;
    private FrameLayout mBgColorLayout;
    private ImageView mBgColorIcon;
    private RadioGroup mLogoGroup;
    /**
     * Background code 0–5 as stored in prefs: 3 and 4 select the date panel preview, 5 the bar
     * without background, and 0–2 the plain bar.
     */
    private int mShape;
    private int mColor;
    /**
     * Logo code 0–6, also used directly as the index into mLogoIds and mVoiceIds, so both arrays
     * need an entry for every code in use.
     */
    private int mLogo;
    /**
     * mSearchDrawable is drawn behind mPreSearchLayout for shapes 0–2, and mGDrawable behind
     * mPreGColor for shapes 3–4; both start from the same stored values and are refreshed through
     * upDate.
     */
    private SearchDrawable mSearchDrawable;
    private SearchDrawable mGDrawable;
    private int[] mLogoIds;
    private int[] mVoiceIds;

    private RelativeLayout mPreSearchLayout;
    private ImageView mPreViewLogo;
    private ImageView mPreViewVoice;
    private FrameLayout mPreGLayout;
    private FrameLayout mPreGColor;
    /**
     * Layout params of mPreGColor, kept so setPreviewLogo can resize the panel in place and
     * reapply them with setLayoutParams.
     */
    private FrameLayout.LayoutParams mRectGParams;
    private TextView mPreDay;
    private TextView mPreYear;

    private RelativeLayout mPreNoBgLayout;
    private ImageView mPreNoBgLogo;
    private ImageView mPreNoBgVoice;
    private ImageView mPreNoBgBox;

    private Toolbar toolbar;

    private SearchStyleActivity mContext;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_bar_style);

        mContext = SearchStyleActivity.this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setTitle(R.string.search_title);

        // setStatusBarColor is absent on older platform levels, where the call throws
        // NoSuchMethodError; catching it lets the screen still open, just with the default system
        // bars.
        try {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        catch (Exception | NoSuchMethodError e){

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPreSearchLayout = (RelativeLayout) findViewById(R.id.preview_search);
        mPreViewLogo = (ImageView) findViewById(R.id.search_icon);
        mPreViewVoice = (ImageView) findViewById(R.id.search_voice);

        mPreGLayout = (FrameLayout) findViewById(R.id.preview_search_g);
        ImageView mPreGLogo = (ImageView) findViewById(R.id.preview_g_logo);
        mPreGColor = (FrameLayout) findViewById(R.id.preview_g_color);
        mPreDay = (TextView) findViewById(R.id.preview_day);
        mPreYear = (TextView) findViewById(R.id.preview_year);

        mPreNoBgLayout = (RelativeLayout) findViewById(R.id.preview_no_bg);
        mPreNoBgLogo = (ImageView) findViewById(R.id.preview_no_bg_logo);
        mPreNoBgVoice = (ImageView) findViewById(R.id.preview_no_bg_voice);
        mPreNoBgBox = (ImageView) findViewById(R.id.preview_no_bg_box);




        // The listeners are attached before the check calls further down, so those calls are
        // routed through onCheckedChanged like a user tap.
        mBgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
        mBgGroup.setOnCheckedChangeListener(this);
        mBgColorLayout = (FrameLayout) findViewById(R.id.search_bg_color_content);
        mBgColorLayout.setOnClickListener(this);
        mBgColorIcon = (ImageView) findViewById(R.id.search_bg_color);
        mLogoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
        mLogoGroup.setOnCheckedChangeListener(this);

        mRectGParams = (FrameLayout.LayoutParams) mPreGColor.getLayoutParams();

        // getResourceId(i, 0) leaves 0 for an entry that is not a resource, so the index of each
        // id matches the logo code.
        TypedArray logos = getResources().obtainTypedArray(R.array.pref_search_logo);
        int num = logos.length();
        mLogoIds = new int[num];
        for (int i = 0; i < num; i++) {
            mLogoIds[i] = logos.getResourceId(i, 0);
        }

        TypedArray vLogos = getResources().obtainTypedArray(R.array.pref_mic_logo);
        int vNum = vLogos.length();
        mVoiceIds = new int[vNum];
        for (int i = 0; i < vNum; i++) {
            mVoiceIds[i] = vLogos.getResourceId(i, 0);
        }

        // Defaults when nothing is stored: shape 1, the search_bar_default_color color and logo 0.
        mShape = LauncherPrefs.getIntCustomDefault(this, 1, "ui_desktop_search_bar_background");

        mColor = LauncherPrefs.getIntCustomDefault(this, this.getResources().getColor(R.color.search_bar_default_color), "ui_desktop_search_bar_color");

        mLogo = LauncherPrefs.getIntCustomDefault(this, 0, "ui_desktop_search_bar_logo");

        mSearchDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        mGDrawable = new SearchDrawable(this, mShape, mColor, mLogo);

        // Translate the stored logo code to its radio button id; a code outside 0–6 leaves
        // selectLogo at 0.
        int selectLogo = 0;
        switch (mLogo) {
            case 0:
                selectLogo = R.id.search_color_g_logo;
                break;
            case 1:
                selectLogo = R.id.search_g_logo;
                break;
            case 2:
                selectLogo = R.id.search_color_google_logo;
                break;
            case 3:
                selectLogo = R.id.search_google_logo;
                break;
            case 4:
                selectLogo = R.id.search_color_italic_google_logo;
                break;
            case 5:
                selectLogo = R.id.search_italic_google_logo;
                break;
            case 6:
                selectLogo = R.id.search_logo;
                break;
            default:
                break;
        }
        // When this changes the selection, onCheckedChanged sets mLogo from the button and
        // reapplies the logo preview for the already loaded mShape.
        mLogoGroup.check(selectLogo);

        int selectBg = 0;
        switch (mShape) {
            case 0:
                selectBg = R.id.search_rectangle_bg;
                break;
            case 1:
                selectBg = R.id.search_round_bg;
                break;
            case 2:
                selectBg = R.id.search_rectangular_box_bg;
                break;
            case 3:
                selectBg = R.id.search_rectangle_g_bg;
                break;
            case 4:
                selectBg = R.id.search_round_g_bg;
                break;
            case 5:
                selectBg = R.id.search_no_bg;
                break;
            default:
                break;
        }
        // The background check runs after the logo check; its callback picks the visible preview
        // layout and redraws the background with mLogo already settled.
        mBgGroup.check(selectBg);

        mBgColorIcon.setImageDrawable(new ColorSwatchDrawable(getResources(), mColor, 1));

        // Draw the preview directly too, whether or not the check calls above raised callbacks.
        setPreviewLogo(mLogo);
        setPreSearchBg();
        setDate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bg_color_content) {
            // A fresh ColorPickerPreference is built per click and used only for its dialog; its
            // change listener gets the picked color as an Integer.
            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this);
            colorPickerPreference.setKey("ui_desktop_search_bar_color");
            colorPickerPreference.showAlphaSlider = false;
            colorPickerPreference.alphaSliderEnabled = true;
            colorPickerPreference.setColorValue(LauncherPrefs.getInt(this, R.color.hotseat_bg, "ui_desktop_search_bar_color"));
            colorPickerPreference.showPickerDialog();
            colorPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The local mColor shadows the field; setColor writes the field, the swatch is
                    // rebuilt from it and the background redrawn, while prefs are only written
                    // later by onPause.
                    int color = (int) newValue;


                    int mColor = color;
                    setColor(SearchStyleActivity.this, mColor);
                    ColorSwatchDrawable colorSwatchDrawable = new ColorSwatchDrawable(getResources(), getColor2(SearchStyleActivity.this), 1);
                    getBgColorIcon(SearchStyleActivity.this).setImageDrawable(colorSwatchDrawable);
                    refreshPreSearchBg(SearchStyleActivity.this);
                    return true;
                }
            });
        }
    }

    /**
     * Static accessors for the private fields, used from the picker listener; setColor alone
     * changes no view.
     */
    public static void setColor(SearchStyleActivity searchStyleActivity, int mColor) {
    searchStyleActivity.mColor = mColor;
    }

    public static int getColor2(SearchStyleActivity searchStyleActivity) {
        return searchStyleActivity.mColor;
    }

    public static ImageView getBgColorIcon(SearchStyleActivity searchStyleActivity) {
        return searchStyleActivity.mBgColorIcon;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The toolbar's home item closes the screen, the same as the navigation click
            // listener.
            case android.R.id.home:{
                finish();
            }
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns at once for logos 0, 2 and 4; otherwise it loads the logo and voice drawables for
     * mLogo, using search_logo_small for logo 6 unless the shape is 3 or 4, and tints both.
     */
    private void resetDrawable(){
        Drawable d1 = null;
        Drawable d2 = null;
        if(mLogo == 0 || mLogo == 2 || mLogo == 4) return;
        if(mLogo == 6 && mShape != 3 && mShape != 4){
            d1 =ContextCompat.getDrawable(mContext,R.drawable.search_logo_small);
        }else{
            d1 =ContextCompat.getDrawable(mContext,mLogoIds[mLogo]);
        }
        d2 = ContextCompat.getDrawable(mContext,mVoiceIds[mLogo]);
        tintDrawable(d1,-4342339);
        tintDrawable(d2,-4342339);
    }

    /**
     * DrawableCompat.wrap lets the tint apply on older platform levels as well; callers must use
     * the returned drawable rather than the one passed in.
     */
    private static Drawable tintDrawable(Drawable drawable, int tint) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, tint);
        return drawable;
    }

    /**
     * Fills the two date lines of the panel preview: shape 3 uses the months and weeks arrays with
     * month_and_day and week_and_year, every other shape uses short_months and first_weeks with
     * week_and_day and year_and_month.
     */
    private void setDate() {
        String date1 = null;
        String date2 = null;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weeks[week - 1] needs seven
        // entries starting at Sunday; MONTH starts at 0, so a MONTH of 0 reads months[0] and each
        // array needs twelve entries.
        int week = c.get(Calendar.DAY_OF_WEEK);
        if (mShape == 3) {
            String[] weeks = this.getResources().getStringArray(R.array.weeks);
            String[] months = this.getResources().getStringArray(R.array.months);
            date1 = String.format(this.getResources().getString(R.string.month_and_day),
                    months[month],
                    day);
            date2 = String.format(this.getResources().getString(R.string.week_and_year),
                    weeks[week - 1],
                    year);
        } else {
            String[] weeks = this.getResources().getStringArray(R.array.first_weeks);
            String[] months = this.getResources().getStringArray(R.array.short_months);
            date1 = String.format(this.getResources().getString(R.string.week_and_day),
                    weeks[week - 1],
                    day);
            date2 = String.format(this.getResources().getString(R.string.year_and_month),
                    year,
                    months[month]);
        }
        mPreDay.setText(date1);
        mPreYear.setText(date2);
    }


    /**
     * Builds the no-background preview for one logo code, which also indexes both id arrays.
     */
    private void setPreNobg(int logo) {
        int logoId = mLogoIds[logo];
        int voiceId = mVoiceIds[logo];
        Drawable d1 = ContextCompat.getDrawable(mContext,logoId);
        Drawable d2 = ContextCompat.getDrawable(mContext,voiceId);
        Drawable d3 = null;

        // Logos 0, 2 and 4 keep their own colors and get the color box; every other logo, and the
        // plain box, is tinted with mColor, so a color change only shows in this preview for those
        // logos.
        if (logo == 0 || logo == 2 || logo == 4) {
            d3 = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_color_box);
            mPreNoBgLogo.setBackgroundDrawable(d1);
            mPreNoBgVoice.setBackgroundDrawable(d2);
            mPreNoBgBox.setBackgroundDrawable(d3);
        } else {
            d1 = tintDrawable(d1,mColor);
            mPreNoBgLogo.setBackgroundDrawable(d1);
            d2 = tintDrawable(d2,mColor);
            mPreNoBgVoice.setBackgroundDrawable(d2);
            d3 = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_box);
            d3 = tintDrawable(d3,mColor);
            mPreNoBgBox.setBackgroundDrawable(d3);
        }
    }

    /**
     * Redraws only the preview that belongs to the current shape; the date is refreshed with the
     * panel because its format depends on whether the shape is 3 or 4.
     */
    private void setPreSearchBg() {
        if (mShape == 3 || mShape == 4) {
            mGDrawable.upDate(mShape, mColor);
            mPreGColor.setBackgroundDrawable(mGDrawable);
            setDate();
        } else if (mShape == 5) {
            setPreNobg(mLogo);
        } else {
            mSearchDrawable.upDate(mShape, mColor);
            mPreSearchLayout.setBackgroundDrawable(mSearchDrawable);
        }
    }

    /**
     * Lets the static picker path reach the private redraw method.
     */
    public static void refreshPreSearchBg(SearchStyleActivity searchStyleActivity) {
        searchStyleActivity.setPreSearchBg();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching no known button leaves mShape or mLogo at its previous value.
        int groupId = group.getId();
        if (groupId == R.id.search_bg_group) {
            if (checkedId == R.id.search_rectangle_bg) {
                mShape = 0;
            } else if (checkedId == R.id.search_round_bg) {
                mShape = 1;
            } else if (checkedId == R.id.search_rectangular_box_bg) {
                mShape = 2;
            } else if (checkedId == R.id.search_rectangle_g_bg) {
                mShape = 3;
            } else if (checkedId == R.id.search_round_g_bg) {
                mShape = 4;
            } else if (checkedId == R.id.search_no_bg) {
                mShape = 5;
            }

            // Exactly one of the three preview layouts stays visible, chosen by the same shape
            // split as setPreSearchBg.
            if (mShape == 3 || mShape == 4) {
                mPreNoBgLayout.setVisibility(View.GONE);
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.VISIBLE);
            } else if (mShape == 5) {
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.VISIBLE);
            } else {
                mPreSearchLayout.setVisibility(View.VISIBLE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.GONE);
            }
            // The logo preview depends on the shape (panel width, scaled logo, tint), so it is
            // reapplied before the background.
            setPreviewLogo(mLogo);
            setPreSearchBg();
        } else if (groupId == R.id.search_logo_group) {
            if (checkedId == R.id.search_color_g_logo) {
                mLogo = 0;
            } else if (checkedId == R.id.search_g_logo) {
                mLogo = 1;
            } else if (checkedId == R.id.search_color_google_logo) {
                mLogo = 2;
            } else if (checkedId == R.id.search_google_logo) {
                mLogo = 3;
            } else if (checkedId == R.id.search_color_italic_google_logo) {
                mLogo = 4;
            } else if (checkedId == R.id.search_italic_google_logo) {
                mLogo = 5;
            } else if (checkedId == R.id.search_logo) {
                mLogo = 6;
            }
            // A logo change alone needs no background redraw, since setPreviewLogo already updates
            // the drawable or no-background views of the current shape.
            setPreviewLogo(mLogo);
        }
    }



    private void setPreviewLogo(int logo) {

        // Only an index past the end of the logo array is rejected, and mLogo then keeps its old
        // value.
        if (logo >= mLogoIds.length) return;
        mLogo = logo;

        if (mShape == 3) {
            // Example: logo 3 on shape 3 gives a 100dp by 50dp panel, logo 1 gives 80dp by 50dp;
            // Utilities.pxFromDp converts these to pixels for the current display.
            if (mLogo >= 2 && mLogo <= 5) {
                mRectGParams.width = Utilities.pxFromDp(100, getResources().getDisplayMetrics());
            } else {
                mRectGParams.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
            }
            mRectGParams.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
            mPreGColor.setLayoutParams(mRectGParams);
            resetDrawable();
            mGDrawable.setLogo(mLogo);
        } else if (mShape == 4) {
            // The round panel is always 80dp by 50dp; logos 2–5 get setScaleLogo so they fit that
            // width, the others plain setLogo.
            mRectGParams.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
            mRectGParams.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
            mPreGColor.setLayoutParams(mRectGParams);
            resetDrawable();
            if (mLogo >= 2 && mLogo <= 5) {
                mGDrawable.setScaleLogo(mLogo);
            } else {
                mGDrawable.setLogo(mLogo);
            }
        } else if (mShape == 5) {
            // Without background the logo and box are redrawn together, since their tint depends
            // on the logo code.
            setPreNobg(mLogo);
        } else {
            resetDrawable();
            // Logo 6 uses the small variant in the plain bar, while its voice icon still comes
            // from mVoiceIds[6].
            if(mLogo == 6){
                mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.search_logo_small));
            }else {
                mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext,mLogoIds[mLogo]));
            }
            mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        // Same three keys that onCreate reads, so reopening the screen restores the last choice.
        LauncherPrefs.putInt(this, mShape, "ui_desktop_search_bar_background");
        LauncherPrefs.putInt(this, mColor, "ui_desktop_search_bar_color");
        LauncherPrefs.putInt(this, mLogo, "ui_desktop_search_bar_logo");
        // The search bars on the home screen redraw in the saved style, once the prefs thread has committed it
        ((app.task2.MessageHandler) app.task2.PreferenceStore.getInstance(this).dispatcher)
                .post(() -> sendBroadcast(new Intent("search_style_action").setPackage(getPackageName())));
        // The broadcast is only posted here, so the home screen sees the new style after this
        // screen is paused rather than on each change.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
