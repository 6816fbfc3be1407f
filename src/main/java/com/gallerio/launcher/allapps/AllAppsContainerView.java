package com.gallerio.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.gallerio.launcher.util.PackageUserKey;

import java.util.List;
import java.util.Set;

/** The app drawer shown over the workspace: the installed apps A-Z on horizontal pages, under a search box, beside an A-Z ruler. */
public class AllAppsContainerView extends FrameLayout implements com.gallerio.launcher.view.RulerView.OnRulerChangeListener {
    /** Whether the drawer is set to page sideways ("ui_drawer_style"), as read when a drawer is made. */
    public static boolean mIsHorizontalDrawer;
    private final AllAppsStore mAllAppsStore = new AllAppsStore();
    public final AlphabeticalAppsList mApps;
    public final AppsCustomizePagedView mAppsCustomizePagedView;
    /** Select mode (an icon's "Select" shortcut): a click on a drawer icon picks or unpicks its app. */
    public boolean mSelectMode;
    public final java.util.ArrayList<AppInfo> mSelectedApps = new java.util.ArrayList<>();
    /** The search box over the pages: typing filters the apps by name. */
    public final android.widget.EditText mSearchBox;
    /** The A-Z ruler at the right edge: touching a letter shows the page of its apps. */
    public final com.gallerio.launcher.view.RulerView mRulerView;
    /** The big letter shown over the drawer while the ruler is touched. */
    private com.gallerio.launcher.view.RulerViewTextToast mRulerToast;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xe0202020);
        mApps = new AlphabeticalAppsList(context, mAllAppsStore);
        mAppsCustomizePagedView = new AppsCustomizePagedView(context, null);
        mAppsCustomizePagedView.setParentView(this);
        int searchBarHeight = getResources().getDimensionPixelSize(com.welrovan.parallax.R.dimen.all_apps_search_bar_height);
        LayoutParams belowSearch = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        belowSearch.topMargin = searchBarHeight;
        addView(mAppsCustomizePagedView, belowSearch);
        mSearchBox = new android.widget.EditText(context) {
            @Override
            protected void onTextChanged(CharSequence text, int start, int before, int after) {
                super.onTextChanged(text, start, before, after);
                mApps.setSearchQuery(text.toString());
                refresh(AllAppsContainerView.this);
            }
        };
        mSearchBox.setSingleLine(true);
        mSearchBox.setTextColor(0xffffffff);
        mSearchBox.setHintTextColor(0xb0ffffff);
        android.text.SpannableStringBuilder hint = new android.text.SpannableStringBuilder("  ")
                .append(context.getString(com.welrovan.parallax.R.string.all_apps_search_bar_hint));
        hint.setSpan(new com.gallerio.launcher.graphics.TintedDrawableSpan(context), 0, 1, 0);
        mSearchBox.setHint(hint);
        addView(mSearchBox, new LayoutParams(LayoutParams.MATCH_PARENT, searchBarHeight, android.view.Gravity.TOP));
        mRulerView = new com.gallerio.launcher.view.RulerView(context, null);
        mRulerView.setOnRulerChangeListener(this);
        // Wide enough for the touched letter's circle, which bulges left of the letters; touches beside them fall through
        LayoutParams ruler = new LayoutParams((int) (72 * getResources().getDisplayMetrics().density),
                LayoutParams.MATCH_PARENT, android.view.Gravity.END);
        ruler.topMargin = searchBarHeight;
        addView(mRulerView, ruler);
        // Registered after the list, so the pages are rebuilt from the sorted apps
        mAllAppsStore.addUpdateListener(new AllAppsUpdateListener(this));
        mAppsCustomizePagedView.setApps(mApps);
        mIsHorizontalDrawer = "horizontal".equals(android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ui_drawer_style", context.getString(com.welrovan.parallax.R.string.default_drawer_style_orientation)));
    }

    /** Suggests the apps used most in the last week (by the system's usage stats, when the user allowed access). */
    public void updateMostApps() {
        android.app.usage.UsageStatsManager usm = (android.app.usage.UsageStatsManager)
                getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        java.util.Map<String, android.app.usage.UsageStats> stats = usm == null ? null
                : usm.queryAndAggregateUsageStats(now - 7 * 24 * 3600 * 1000L, now);
        java.util.ArrayList<AppInfo> most = new java.util.ArrayList<>();
        if (stats != null) {
            for (AppInfo app : mApps.getApps()) {
                android.app.usage.UsageStats s = stats.get(app.componentName.getPackageName());
                if (s != null && s.getTotalTimeInForeground() > 0) {
                    most.add(app);
                }
            }
            most.sort((a, b) -> Long.compare(stats.get(b.componentName.getPackageName()).getTotalTimeInForeground(),
                    stats.get(a.componentName.getPackageName()).getTotalTimeInForeground()));
        }
        int count = LauncherAppState.getIDP(getContext()).numColumns;
        mApps.setPredictedApps(most.subList(0, Math.min(count, most.size())));
    }

    /** The A-Z ruler's touched letter: shows its bubble and the page of the first app of that letter ("cancel_ruler" on release fades the bubble out). */
    public void onRulerChange(String section) {
        com.gallerio.launcher.Launcher launcher = com.gallerio.launcher.Launcher.getLauncher(getContext());
        if (mRulerToast == null) {
            mRulerToast = new com.gallerio.launcher.view.RulerViewTextToast(launcher, launcher.getDragLayer());
        }
        android.widget.TextView letter = com.gallerio.launcher.view.RulerViewTextToast.getTextView(mRulerToast);
        android.animation.AnimatorSet fade = com.gallerio.launcher.view.RulerViewTextToast.getFadeSet(mRulerToast);
        fade.cancel();
        if ("cancel_ruler".equals(section)) {
            fade.start();
        } else {
            launcher.getDragLayer().removeView(letter);
            letter.setAlpha(1f);
            letter.setText(section);
            int size = getResources().getDimensionPixelSize(com.welrovan.parallax.R.dimen.container_fastscroll_popup_size);
            launcher.getDragLayer().addView(letter, new LayoutParams(size, size, android.view.Gravity.CENTER));
        }
        int position = mApps.getPositionForSection(section);
        if (position >= 0) {
            mAppsCustomizePagedView.snapToPage(mAppsCustomizePagedView.getPageForApp(position));
        }
    }

    public void setApps(List<AppInfo> apps) {
        mAllAppsStore.setApps(apps);
    }

    public void addOrUpdateApps(List<AppInfo> apps) {
        mAllAppsStore.addOrUpdateApps(apps);
    }

    public void removeApps(List<AppInfo> apps) {
        mAllAppsStore.removeApps(apps);
    }

    /** Redraws the unread badges of the drawer icons of the given apps. */
    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        PackageUserKey key = new PackageUserKey(null);
        for (AppInfo app : mApps.getApps()) {
            BubbleTextView icon = mAppsCustomizePagedView.getIconForApp(app);
            if (icon != null && key.updateFromItemInfo(app) && updatedBadges.contains(key)) {
                icon.applyBadgeState(app, true);
            }
        }
    }

    /** Rebuilds the drawer's pages from its apps, as an update of the app list does. */
    public static void refresh(AllAppsContainerView view) {
        view.mAppsCustomizePagedView.setDataIsNotReady();
        view.mAppsCustomizePagedView.onAppUpdate();
    }

    /** An app was installed or removed: the pages are rebuilt. */
    public void onAppInstallChange() {
        refresh(this);
    }

    /** Starts select mode with nothing picked: the drawer icons' clicks pick their apps. */
    public void setSelectMode() {
        mSelectMode = true;
        mSelectedApps.clear();
        View.OnClickListener pick = v -> {
            if (!mSelectedApps.remove((AppInfo) v.getTag())) {
                mSelectedApps.add((AppInfo) v.getTag());
            }
            updateSelected();
        };
        for (AppInfo app : mApps.getApps()) {
            BubbleTextView icon = mAppsCustomizePagedView.getIconForApp(app);
            if (icon != null) {
                icon.setOnClickListener(pick);
            }
        }
    }

    /** In select mode the icons of the apps not picked are dimmed. */
    public void updateSelected() {
        for (AppInfo app : mApps.getApps()) {
            BubbleTextView icon = mAppsCustomizePagedView.getIconForApp(app);
            if (icon != null) {
                icon.setAlpha(!mSelectMode || mSelectedApps.contains(app) ? 1f : 0.5f);
            }
        }
    }

    /** Takes the folder out of the drawer: its row and its items' rows go; its apps stay listed in the drawer. */
    public void removeFolderFromDrawer(com.gallerio.launcher.FolderInfo info) {
        com.gallerio.launcher.Launcher.getLauncher(getContext()).getModelWriter().deleteFolderAndContentsFromDatabase(info);
        refresh(this);
    }

    /** Shows the first page each time the drawer opens, with the search box emptied; select mode ends (the icons open their apps again). */
    public void reset() {
        if (mSelectMode) {
            mSelectMode = false;
            mSelectedApps.clear();
            refresh(this);
        }
        if (mSearchBox.length() > 0) {
            mSearchBox.setText("");
        }
        mAppsCustomizePagedView.setCurrentPage(0);
        setVisibility(View.VISIBLE);
    }
}
