/*
 * Hosts the launcher's home-screen search bar as a fragment inside a FrameLayout that refuses
 * padding. The fragment's view starts as an empty wrapper. inflateSearchView fills it with the
 * qsb_search layout, caches its subviews and resource-id tables, and calls setSearchStyle.
 * setSearchStyle reads the bar's shape, colour and logo preferences and shows at most one of three
 * content groups. A broadcast receiver re-runs setSearchStyle when a style change is announced,
 * and a time listener refreshes the date text for the two date shapes, while taps start search,
 * voice, the calendar or the app drawer and long presses open an edit/remove popup over a blurred
 * workspace.
 */
package com.gallerio.launcher.qsb;

import android.app.Activity;
import android.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.task2.PreferenceStore;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.Workspace;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.QuickAction;
import com.gallerio.launcher.setting.QuickAction$onActionListener;
import com.gallerio.launcher.setting.SearchDrawable;
import com.gallerio.launcher.setting.SearchStyleActivity;
import com.gallerio.launcher.util.OsUtil;
import com.gallerio.launcher.util.UIUtils;

import app.util4.TimeChangeListener;
import app.util4.TimeChangeRegistry;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * FrameLayout whose padding always stays zero; the fragment below is only a static nested class
 * and shares no state with it.
 */
public class QsbContainerView extends FrameLayout {
    public QsbContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QsbContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores all four arguments and passes zeros to the parent, so padding set through this
     * method by callers never takes effect.
     */
    @Override
    public final void setPadding(int i10, int i11, int i12, int i13) {
        super.setPadding(0, 0, 0, 0);
    }

    /**
     * The view fields stay null until inflateSearchView runs; setSearchStyle and updateTime check
     * for that and do nothing before it.
     */
    public static class QsbFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, TimeChangeListener {
        private FrameLayout mWrapper;
        private SearchDrawable mDrawable;
        /**
         * Preference-backed bar shape: 0 to 2 select mSearchContent, 3 and 4 the date layout in
         * mPixelContent, 5 the background-less layout; any other value leaves all three hidden.
         */
        private int mShape;
        /**
         * Logo preference, used directly as an index into mLogoIds and mVoiceIds, so it must be
         * below both lengths; only the shape 5 branch checks that.
         */
        private int mLogo;
        private int mColor;
        /**
         * Resource ids copied from the pref_search_logo and pref_mic_logo arrays, in the order the
         * logo preference indexes them.
         */
        private int[] mLogoIds;
        private int[] mVoiceIds;

        private View mSearchContent;
        private View mSearchLogo;
        private ImageView mSearchVoice;

        private View mPixelContent;
        private View mPixelBg;
        private View mPixelDate;
        private TextView mDay;
        private TextView mYear;

        private View mSearchNoBgContent;
        private ImageView mSearchNoBgLogo;
        private ImageView mSearchNoBgVoice;
        private ImageView mSearchNoBgBox;
        /**
         * Popup from the most recent long press; each long press replaces it.
         */
        public QuickAction mQuickAction;
        /**
         * Created in onCreate, stopped in onDestroy, and deleted when the widget request returns a
         * non-OK result.
         */
        private QsbWidgetHost mQsbWidgetHost;
        /**
         * Registered in onResume for the search_style_action broadcast, so a style change made
         * elsewhere restyles the bar without recreating the fragment.
         */
        private final BroadcastReceiver mSearchStyleReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if ("search_style_action".equals(intent.getAction())) {
                    QsbFragment.this.setSearchStyle(context);
                }
            }
        };

        /**
         * For logos other than 0, 2 and 4, loads the logo drawable and the matching voice drawable
         * and tints them a fixed grey through DrawableCompat.wrap. Logo 6 uses the small search
         * logo unless the shape is 3 or 4. mLogo must index both id arrays; a larger value throws
         * ArrayIndexOutOfBoundsException.
         */
        private void resetDrawable(Context launcher) {
            Drawable logoDrawable;
            if (mLogo != 0 && mLogo != 2 && mLogo != 4) {
                if (mLogo != 6 || mShape == 3 || mShape == 4) {
                    logoDrawable = ContextCompat.getDrawable(launcher, mLogoIds[mLogo]);
                } else {
                    logoDrawable = ContextCompat.getDrawable(launcher, R.drawable.search_logo_small);
                }
                Drawable voiceDrawable = ContextCompat.getDrawable(launcher, mVoiceIds[mLogo]);
                DrawableCompat.setTint(DrawableCompat.wrap(logoDrawable), 0xFFBDBDBD);
                DrawableCompat.setTint(DrawableCompat.wrap(voiceDrawable), 0xFFBDBDBD);
            }
        }

        /**
         * Reads the shape (default 1), colour and logo (default 0) from preferences and rebuilds
         * mDrawable from them. It then hides all three layouts and shows the one the shape
         * selects.
         */
        private void setSearchStyle(Context launcher) {
            if (mSearchContent == null) return;

            mShape = LauncherPrefs.getIntCustomDefault(launcher, 1, "ui_desktop_search_bar_background");
            // In colour mode the dark-mode colour replaces the stored bar colour and is also
            // applied to the date texts; otherwise the date text colour is left as it was.
            if (LauncherPrefs.getBooleanCustomDefault(launcher, "pref_enable_color_mode",
                    false)) {
                mColor = OsUtil.getDarkModeColor(launcher, 1);
                if (mDay != null) {
                    mDay.setTextColor(mColor);
                    mYear.setTextColor(mColor);
                }
            } else {
                mColor = LauncherPrefs.getIntCustomDefault(launcher,
                        getResources().getColor(R.color.search_bar_default_color),
                        "ui_desktop_search_bar_color");
            }
            mLogo = LauncherPrefs.getIntCustomDefault(launcher, 0, "ui_desktop_search_bar_logo");
            mDrawable = new SearchDrawable(launcher, mShape, mColor, mLogo);
            // Hiding all three first means a shape change never leaves the previous layout visible
            // next to the new one.
            mSearchContent.setVisibility(View.GONE);
            mPixelContent.setVisibility(View.GONE);
            mSearchNoBgContent.setVisibility(View.GONE);
            if (mShape == 0 || mShape == 1
                    || mShape
                    == 2) {
                resetDrawable(launcher);
                mSearchContent.setVisibility(View.VISIBLE);
                mSearchContent.setBackgroundDrawable(mDrawable);
                // Logo 6 puts the small search logo on the bar instead of its mLogoIds entry; the
                // voice icon still comes from mVoiceIds[6].
                if (mLogo == 6) {
                    mSearchLogo.setBackgroundDrawable(
                            ContextCompat.getDrawable(launcher, R.drawable.search_logo_small));
                } else {
                    mSearchLogo.setBackgroundDrawable(
                            ContextCompat.getDrawable(launcher, mLogoIds[mLogo]));
                }
                mSearchVoice.setImageResource(mVoiceIds[mLogo]);
            } else if (mShape == 3 || mShape == 4) {
                if (mShape == 3) {
                    ViewGroup.LayoutParams params = mPixelBg.getLayoutParams();
                    // Logos 2 through 5 get a wider box. For example, logo 3 gives 100dp by 50dp
                    // and logo 0 or 6 gives 80dp by 50dp, converted to pixels for the current
                    // display density.
                    if (mLogo >= 2 && mLogo <= 5) {
                        params.width =
                                Utilities.pxFromDp(100, getResources().getDisplayMetrics());
                    } else {
                        params.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
                    }
                    params.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
                    mPixelBg.setLayoutParams(params);
                }


                resetDrawable(launcher);

                mPixelContent.setVisibility(View.VISIBLE);
                mPixelBg.setBackgroundDrawable(mDrawable);
                // Fills the date text at once; later refreshes come from onTimeChange.
                updateTime();
            } else if (mShape == 5) {
                // Only this shape bounds-checks the logo; an out-of-range value shows the layout
                // with whatever drawables it already had.
                if (mLogo >= mLogoIds.length || mLogo >= mVoiceIds.length) {
                    mSearchNoBgContent.setVisibility(View.VISIBLE);
                    return;
                }
                Drawable drawable = ContextCompat.getDrawable(launcher, mLogoIds[mLogo]);
                Drawable voiceDrawable = ContextCompat.getDrawable(launcher, mVoiceIds[mLogo]);
                Drawable boxDrawable;
                // Logos 0, 2 and 4 keep their own colours and use the coloured box. For every
                // other logo, the logo, the voice icon and the plain box are all tinted with
                // mColor so they match the chosen bar colour.
                if (mLogo == 0 || mLogo == 2 || mLogo == 4) {
                    boxDrawable =
                            ContextCompat.getDrawable(launcher, R.drawable.search_no_bg_color_box);
                    mSearchNoBgLogo.setBackground(drawable);
                    mSearchNoBgVoice.setBackground(voiceDrawable);
                } else {
                    Drawable plainBox =
                            ContextCompat.getDrawable(launcher, R.drawable.search_no_bg_box);
                    Drawable tintedLogo = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(tintedLogo, mColor);
                    mSearchNoBgLogo.setBackground(tintedLogo);
                    Drawable tintedVoice = DrawableCompat.wrap(voiceDrawable);
                    DrawableCompat.setTint(tintedVoice, mColor);
                    mSearchNoBgVoice.setBackground(tintedVoice);
                    boxDrawable = DrawableCompat.wrap(plainBox);
                    DrawableCompat.setTint(boxDrawable, mColor);
                }
                mSearchNoBgBox.setBackground(boxDrawable);
                mSearchNoBgContent.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    PreferenceStore.getInstance(getActivity()).putInt(appWidgetId, "com.welrovan.parallax_preferences", "qsb_widget_id");
                    // If the fragment has no view wrapper or no activity, the id is still stored
                    // but nothing is re-inflated.
                    if (mWrapper != null && getActivity() != null) {
                        mWrapper.removeAllViews();
                        inflateSearchView(mWrapper, getActivity());
                    }
                } else {
                    mQsbWidgetHost.deleteHost();
                }
            }
        }

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // The host is created here, before any view exists, so onActivityResult and onDestroy
            // can use it.
            mQsbWidgetHost = new QsbWidgetHost(getActivity(), 1026);
        }

        @Override
        public final void onDateChange() {}

        @Override
        public final boolean onLongClick(View view) {
            Launcher launcher = Launcher.getLauncher(view.getContext());
            if (LauncherPrefs.getBooleanCustomDefault(
                    launcher, "ui_desktop_lock_desktop", false) && UIUtils.isUnlockOver5Minute()) {
                UIUtils.showDesktopLockDialog(launcher);
                return false;
            }

            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            mQuickAction = new QuickAction(
                    getActivity(), view, rect, view, new QuickAction$onActionListener() {
                @Override
                public final void onActionClick(int i10) {
                    // Action ids match the addItem calls below: 105 opens SearchStyleActivity and
                    // 102 removes the bar; any other id does nothing.
                    if (i10 != 102) {
                        if (i10 == 105) {
                            try {
                                startActivity(new Intent(getActivity(), SearchStyleActivity.class));
                                return;
                            } catch (Exception e10) {
                                e10.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }

                    // Removal empties this fragment's wrapper, then scans the current page. It
                    // removes the first QsbBlockerView it finds or, in vertical-bar layout, the
                    // first QsbContainerView.
                    mWrapper.removeAllViews();
                    Launcher launcherInstance = Launcher.getLauncher(view.getContext());
                    Workspace workspaceObj = launcherInstance.mWorkspace;
                    if (workspaceObj != null) {
                        ViewGroup shortcutsAndWidgets = workspaceObj.getScreenWithId(
                                workspaceObj.getScreenIdForPageIndex(
                                        workspaceObj.getCurrentPage())).getShortcutsAndWidgets();
                        for (int i11 = 0; i11 < shortcutsAndWidgets.getChildCount(); i11++) {
                            View childAt = shortcutsAndWidgets.getChildAt(i11);
                            boolean isQsbBlockerView = childAt instanceof QsbBlockerView;
                            boolean isVerticalQsb = launcherInstance.getDeviceProfile().isVerticalBarLayout();
                            boolean isQsbContainerView = childAt instanceof QsbContainerView;
                            if (isQsbBlockerView || (isVerticalQsb && isQsbContainerView)) {
                                shortcutsAndWidgets.removeView(childAt);
                                // Returning right after the removal stops the index loop from
                                // running on over a child list that has just shrunk, so at most
                                // one view is removed.
                                return;
                            }
                        }

                    }
                }

                @Override
                public final void onDismiss() {
                    launcher.removeBlurWorkspace();
                }

                @Override
                public final void onTypeClick(String str) {}
            });
            mQuickAction.setItemNum(2);
            mQuickAction.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit);
            mQuickAction.addItem(102, R.drawable.qm_remove,
                    R.string.quickmenu_remove);
            mQuickAction.show();
            // The blur keeps only a weak reference to the pressed view, so the blur state by
            // itself does not keep the view from being garbage-collected.
            launcher.addBlurWorkspace().targetView = new WeakReference<>(view);
            return true;
        }

        @Override
        public final void removeSecondUpdate() {}

        /**
         * Rebuilds the two date texts from the current time. Calendar fields 1, 2, 5 and 7 are
         * YEAR, MONTH (0-based), DAY_OF_MONTH and DAY_OF_WEEK (Sunday is 1).
         */
        private void updateTime() {
            if (mDay == null) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(1);
            int month = calendar.get(2);
            int date = calendar.get(5);
            int day = calendar.get(7);
            String format;
            String format2;
            if (mShape == 3) {
                // Month indexes the month arrays directly, and day - 1 maps DAY_OF_WEEK onto 0 to
                // 6. On a Wednesday DAY_OF_WEEK is 4, so entry 3 of the weekday array is used.
                String[] stringArray = getResources().getStringArray(R.array.weeks);
                String[] monthNames = getResources().getStringArray(R.array.months);
                format = String.format(getResources().getString(R.string.month_and_day),
                        monthNames[month], date);
                format2 = String.format(getResources().getString(R.string.week_and_year),
                        stringArray[day - 1], year);
            } else if (mShape == 4) {
                String[] firstWeekNames = getResources().getStringArray(R.array.first_weeks);
                String[] monthNames = getResources().getStringArray(R.array.short_months);
                format = String.format(getResources().getString(R.string.week_and_day),
                        firstWeekNames[day - 1], date);
                format2 = String.format(getResources().getString(R.string.year_and_month), year,
                        monthNames[month]);
            } else {
                // For any other shape both texts are set to null, which leaves them empty.
                format = null;
                format2 = null;
            }
            mDay.setText(format);
            mYear.setText(format2);
        }

        @Override
        public final void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.search_content) {
                Launcher.getLauncher(view.getContext()).startSearch("", false, null, true);
            } else if (viewId == R.id.search_g) {
                Launcher.getLauncher(view.getContext()).startSearch("", false, null, true);
            } else if (viewId == R.id.search_no_bg_logo) {
                Launcher.getLauncher(view.getContext()).startSearch("", false, null, true);
            } else if (viewId == R.id.voice_button) {
                Launcher.getLauncher(view.getContext()).startVoice();
            } else if (viewId == R.id.search_no_bg_voice) {
                Launcher.getLauncher(view.getContext()).startVoice();
            } else if (viewId == R.id.search_no_bg_voice) {
                Launcher.getLauncher(view.getContext()).startVoice();
            } else if (viewId == R.id.search_date) {
                try {
                    // Opens the calendar content URI with FLAG_ACTIVITY_NEW_TASK (268435456); if
                    // no activity can handle it, the exception is caught and only logged.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setFlags(268435456);
                    intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                    startActivity(intent);
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            } else if (viewId == R.id.digital_click_container) {
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.addCategory("android.intent.category.DEFAULT");
                    intent2.setFlags(268435456);
                    intent2.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                    startActivity(intent2);
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            } else if (viewId == R.id.search_no_bg_box) {
                Launcher.getLauncher(view.getContext()).showAppsView(true, false);
            }
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                       Bundle bundle) {
            // Returns only an empty wrapper; the search layout is added later by
            // inflateSearchView, and mWrapper is kept so onActivityResult can clear and refill it.
            mWrapper = new FrameLayout(getActivity());
            return mWrapper;
        }

        @Override
        public final void onDestroy() {
            mQsbWidgetHost.stopListening();
            // unregisterReceiver throws if the receiver is not registered, so the call is wrapped
            // and a failure is only logged.
            try {
                getActivity().unregisterReceiver(mSearchStyleReceiver);
            } catch (Exception e10) {
                e10.printStackTrace();
            }

            TimeChangeRegistry.unregister(this);
            super.onDestroy();
        }

        @Override
        public final void onResume() {
            super.onResume();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("search_style_action");
            // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only broadcasts from this app
            // reach the receiver.
            ContextCompat.registerReceiver(getActivity(), mSearchStyleReceiver, intentFilter, 4);
            // The time listener is registered only for shapes 3 and 4, the two that show a date;
            // the shape is read from preferences at resume time.
            int intCustomDefault = LauncherPrefs.getIntCustomDefault(getActivity(),
                    1, "ui_desktop_search_bar_background");
            if (intCustomDefault == 3 ||
                    intCustomDefault == 4) {
                TimeChangeRegistry.register(getActivity(), this);
            }
        }

        @Override
        public final void onTimeChange() {
            // Returns when the fragment has no activity, since preferences are read through it.
            if (getActivity() == null) {
                return;
            }

            // Re-reads the shape because the style may have changed since registration; other
            // shapes skip the refresh.
            int intCustomDefault = LauncherPrefs.getIntCustomDefault(getActivity(),
                    1, "ui_desktop_search_bar_background");
            if (intCustomDefault == 3 ||
                    intCustomDefault == 4) {
                updateTime();
            }
        }

        @Override
        public final void onTimeTick() {}

        private void inflateSearchView(FrameLayout frameLayout, Activity launcher) {
            // Inflated without attaching, so styling is applied before the view is added at the
            // end.
            View inflate = LayoutInflater.from(frameLayout.getContext())
                    .inflate(R.layout.qsb_search, frameLayout, false);
            // Copies the resource ids out of the typed arrays; an entry that is not a resource
            // becomes 0.
            TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.pref_search_logo);
            int[] iArr = new int[obtainTypedArray.length()];
            for (int i10 = 0; i10 < iArr.length; i10++) {
                iArr[i10] = obtainTypedArray.getResourceId(i10, 0);
            }
            mLogoIds = iArr;
            TypedArray obtainTypedArray2 = getResources().obtainTypedArray(R.array.pref_mic_logo);
            int[] iArr2 = new int[obtainTypedArray2.length()];
            for (int i11 = 0; i11 < iArr2.length; i11++) {
                iArr2[i11] = obtainTypedArray2.getResourceId(i11, 0);
            }
            mVoiceIds = iArr2;

            mSearchContent = inflate.findViewById(R.id.search_content);
            mSearchLogo = inflate.findViewById(R.id.search_button);
            mSearchVoice = inflate.findViewById(R.id.voice_button);

            mPixelContent = inflate.findViewById(R.id.search_g_content);
            mPixelBg = inflate.findViewById(R.id.search_g);
            mPixelDate = inflate.findViewById(R.id.search_date);
            mDay = inflate.findViewById(R.id.month_day);
            mYear = inflate.findViewById(R.id.year_week);

            mSearchNoBgContent = inflate.findViewById(R.id.search_no_bg_content);
            mSearchNoBgLogo = inflate.findViewById(R.id.search_no_bg_logo);
            mSearchNoBgVoice = inflate.findViewById(R.id.search_no_bg_voice);
            mSearchNoBgBox = inflate.findViewById(R.id.search_no_bg_box);

            // The fragment handles every click and long click itself; onClick tells views apart by
            // id, while onLongClick treats all pressed views alike.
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
            // Styling needs the cached views and id tables above, so it must come after them.
            setSearchStyle(launcher);
            frameLayout.addView(inflate);
        }
    }
}
