/*
 * Runs a search screen that stacks optional cards (recent apps, top sites, hot words) in the order
 * of a stored semicolon-separated list, always followed by a news feed card. It ranks installed
 * apps against the typed query and sends a submitted query to the web search engine chosen in
 * preferences. The field searchMode selects one of three layouts (1 cards, 2 engine picker, 3
 * results), and applySearchMode makes each choice visible. Clicks, text-watcher callbacks and the
 * back key change the mode and then call applySearchMode. Card bindings are built once on the
 * first populateCards call and reused, detached and re-added, on later calls.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.corner.ui.StorageCardClickListener;

import app.search.morph.DigitMorpher;

import com.example.search.model.HotWordInfo;
import com.example.search.utils.FullyGridLayoutManager;
import com.example.search.view.ObservableNestedScrollView;
import com.example.search.view.OverScrollRecyclerView;
import com.example.search.view.TaboolaNewsView;
import com.welrovan.auto.wallpaper.MultiActionClickListener;
import com.welrovan.parallax.R;
import com.gallerio.launcher.LauncherApplication;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.umeng.analytics.MobclickAgent;

import tasks.ResetRunnable;

import app.wallpaper3.AppUtils;

import e5.WallpaperFileResolver;
import app.util4.DisplayUtils;

import app.task2.PreferenceStore;

import app.clock.FlipDigit;

import r1.LookupTableInterpolator;

import s1.TaboolaUnitCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import app.search.AllAppsProvider;
import app.search.SearchDataTask;
import app.search.HeightAnimatorUpdate;
import app.search.ActivityHolder;
import n1.SearchCallback;
import app.search.FadeAnimatorListener;
import app.search.ScrollListener;
import app.search.EnterKeyListener;
import app.search.EngineCheckListener;
import n1.XiaomiPermissionClickListener;

import app.model.index.IndexerRegistry;
import app.model.index.DensityUtils;

import app.binding2.HotwordLayoutBinding;
import app.binding2.RecentAppsBinding;
import app.binding2.TaboolaNewsBinding;
import app.binding2.TopSitesBinding;

import com.gallerio.launcher.AppInfo;

/**
 * Serves as the click listener for its own views, as the text watcher of the query field, and as a
 * listener added to AppUtils.preferenceStore; onChange is the callback for that store and
 * onDestroy removes the registration.
 */
public class SearchActivity extends AppCompatActivity implements  View.OnClickListener , TextWatcher, WallpaperFileResolver {
    /**
     * Splits a lowercased query into keywords on runs of whitespace; because '|' sits inside the
     * character class it also counts as a separator, so "maps|mail" gives "maps" and "mail". A
     * leading space gives an empty first keyword, and every non-empty title contains the empty
     * string.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("[\\s|\\p{javaSpaceChar}]+");
    /**
     * Read from the default preferences in onCreate; it only toggles the night overlay when the
     * running package is not one of the launcher packages.
     */
    public boolean nightMode = false;
    /**
     * Card names such as "recent", "hot_site" and "hot_word", in display order; populateCards
     * skips any other name.
     */
    public ArrayList cardList =  new ArrayList();
    public View searchEngineView;//搜索引擎 选择布局
    public RadioGroup engineRadioGroup ; //引擎选择 radioGroup
    public EditText searchInput;
    public AllAppsProvider launcherApp;
    /**
     * Alias of this, used as the Context for layout managers, adapters and analytics events.
     */
    public final SearchActivity self = this;
    /**
     * onChange does nothing while this is true; onCreate sets it to true once setup is done.
     */
    public boolean refreshScheduled = false;
    public ImageView searchStyleIcon;//搜索框左侧按钮
    public XiaomiPermissionClickListener searchBinding;// 界面 binding
    public RecentAppsBinding recentAppsBinding;
    public HotwordLayoutBinding hotWordBinding;
    public TaboolaNewsBinding taboolaNewsBinding;
    public TopSitesBinding topSitesBinding;

    public launcher.cards.HotWordAdapter hotWordAdapter ;
    public launcher.cards.TopSitesAdapter topSitesAdapter;
    public List hotWordList = new ArrayList();
    /**
     * Start position in hotWordList of the next batch in rotateHotWords; onCreate seeds it from
     * the "count_hotwords" preference, defaulting to the hotword_count resource.
     */
    public int hotWordIndex;
    /**
     * The hot word adapter holds this same list as its items, so rotateHotWords clears and refills
     * it in place and then calls notifyDataSetChanged.
     */
    public final ArrayList hotWordDisplayList = new ArrayList(); // 显示的 hotWord 列表
    /**
     * The top sites adapter gets this list by reference, so changes to its contents reach that
     * adapter.
     */
    public List topSiteList = new ArrayList(); // 显示的 topSite 列表

    /**
     * Both animators are created only when the hot word card is first built; rotateHotWords uses
     * them and returns early while hotWordBinding is null.
     */
    public ObjectAnimator shortRotateAnimator;
    public ObjectAnimator loadingAnimator;
    /**
     * Saved as "recent_app_expand_enable" in the "search_setting" preferences, so the overflow
     * grid of recent apps reopens in the same state.
     */
    public boolean recentExpanded;
    public boolean launcherPackage = false; // 是否为指定的启动器包名
    public int searchMode = 1; // 搜索支持 3 种界面模式：1.Hotword  2.Engine  3.结果页
    public LinearLayout searchLayout;//引擎搜索界面
    public LinearLayout searchResultLayout;// 搜索结果列表界面
    public OverScrollRecyclerView searchResultList;//搜索的app列表
    /**
     * Source list for afterTextChanged's app matching; it is assigned from the launcher
     * application when the recent-apps card is built, and searches before that have nothing to
     * match.
     */
    public ArrayList allApps  = new ArrayList();//所有应用
    /**
     * Holds the device locale's country code in lowercase.
     */
    public Bundle analyticsBundle;

    /**
     * Puts the hint and search icon back and hides the clear icon only when the query is empty,
     * then hides the soft keyboard from whichever view holds focus; with no focused view the
     * keyboard call is skipped.
     */
    public static void resetSearchView(SearchActivity searchActivity) {
        if (TextUtils.isEmpty(searchActivity.searchBinding.searchText.getText())) {
            searchActivity.searchBinding.hintView.setVisibility(View.VISIBLE);
            searchActivity.searchBinding.searchIcon.setVisibility(View.VISIBLE);
            searchActivity.searchBinding.clearIcon.setVisibility(View.GONE);
        }
        View currentFocus = searchActivity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Ranks every app in allApps against the query and shows the matches in a four-column grid,
     * best group first; an empty query does nothing here because onTextChanged already restores
     * the cards. Each app takes the score of the first keyword that gives a nonzero score, and
     * later keywords are not checked. Scores 1 to 11 pick one of eleven buckets, apps inside a
     * bucket keep their allApps order, and score 0 drops the app.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        String query = editable.toString();
        if (!TextUtils.isEmpty(query)) {
            query = query.toLowerCase();
            String[] keywords = WHITESPACE_PATTERN.split(query);
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            ArrayList arrayList5 = new ArrayList();
            ArrayList arrayList6 = new ArrayList();
            ArrayList arrayList7 = new ArrayList();
            ArrayList arrayList8 = new ArrayList();
            ArrayList arrayList9 = new ArrayList();
            ArrayList arrayList10 = new ArrayList();
            ArrayList arrayList11 = new ArrayList();
            for (Object next : allApps) {
                AppInfo appItem = (AppInfo) next;
                // 按匹配方式分组，数字越小排序越靠前，0 表示不匹配
                int matchType = 0;
                if (!TextUtils.isEmpty(appItem.title)) {
                    try {
                        String lowerCase = appItem.title.toString().toLowerCase();
                        // converted is the title in the spelling form of the indexer for the
                        // system language, and compact is that form with its spaces removed; the
                        // prefix checks below run on the title and on both forms.
                        IndexerRegistry nameComparator = IndexerRegistry.getInstance();
                        String converted = nameComparator.getIndexer(nameComparator.systemLanguage).getSpelling(lowerCase).toLowerCase();
                        lowerCase.trim().replaceAll(" ", "");
                        String compact = converted.trim().replaceAll(" ", "");

                        for (String keyword : keywords) {
                            int score = 0;
                            // Score 1 when the title contains the keyword anywhere, or when either
                            // spelling form starts with it; for example a title "photo editor"
                            // with keyword "edit" gets 1 through contains.
                            if (lowerCase.contains(keyword) || converted.startsWith(keyword) || compact.startsWith(keyword)) {
                                score = 1;
                            } else {
                                // Walks the title words and then the spelling words as one index
                                // range. A spelling word at position j (from 0) that starts with
                                // the keyword scores j + 5 while j < 4, else 9: a one-word title
                                // with spelling "abc def" and keyword "de" matches at j = 1 and
                                // scores 6.
                                String[] split = lowerCase.split(" ");
                                String[] split2 = converted.split(" ");
                                int length = split.length + split2.length;
                                boolean matched = false;
                                for (int i = 0; i < length; i++) {
                                    if (i < split.length) {
                                        if (split[i].startsWith(keyword)) {
                                            if (i < 4) {
                                                score = i + 1;
                                                matched = true;
                                            } else {
                                                score = 5;
                                            }
                                            break;
                                        }
                                    } else if (split2[i - split.length].startsWith(keyword)) {
                                        score = i - split.length < 4 ? i - split.length + 5 : 9;
                                        matched = true;
                                        break;
                                    }
                                }
                                if (!matched) {
                                    // Builds the first letter of each spelling word, so "abc def
                                    // ghi" gives "adg" and keyword "dg" scores 10. An empty word,
                                    // as produced by two spaces in a row, makes substring throw,
                                    // and the catch below gives the app no match.
                                    String initials = "";

                                    for (String substring : split2) {
                                        initials = initials + substring.substring(0, 1);
                                    }
                                    if (initials.contains(keyword)) {
                                        matched = true;
                                        score = 10;
                                    }
                                }
                                if (!matched) {
                                    // Cuts leading spelling words off the compact form one at a
                                    // time and tests whether the rest starts with the keyword,
                                    // which catches a keyword spanning word edges: compact
                                    // "abcdefghi" from "abc def ghi" loses "abc" to give "defghi",
                                    // so "defg" scores 11. The last word is never cut, and empty
                                    // words are skipped.
                                    String rest = compact;

                                    for (int i = 0; i < split2.length - 1; i++) {
                                        int wordLength = split2[i].length();
                                        if (wordLength > 0) {
                                            rest = rest.substring(wordLength, rest.length());
                                            if (rest.startsWith(keyword)) {
                                                score = 11;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The first keyword with a nonzero score decides the app's group.
                            if (score != 0) {
                                matchType = score;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        matchType = 0;
                    }
                }
                switch (matchType) {
                    case 1:
                        arrayList.add(appItem);
                        break;
                    case 2:
                        arrayList2.add(appItem);
                        break;
                    case 3:
                        arrayList3.add(appItem);
                        break;
                    case 4:
                        arrayList4.add(appItem);
                        break;
                    case 5:
                        arrayList5.add(appItem);
                        break;
                    case 6:
                        arrayList6.add(appItem);
                        break;
                    case 7:
                        arrayList7.add(appItem);
                        break;
                    case 8:
                        arrayList8.add(appItem);
                        break;
                    case 9:
                        arrayList9.add(appItem);
                        break;
                    case 10:
                        arrayList10.add(appItem);
                        break;
                    case 11:
                        arrayList11.add(appItem);
                        break;
                    default:
                        break;
                }
            }
            // Joins the buckets from score 1 to score 11, so this order is the order of the
            // results shown.
            ArrayList arrayList13 = new ArrayList();
            arrayList13.addAll(arrayList);
            arrayList13.addAll(arrayList2);
            arrayList13.addAll(arrayList3);
            arrayList13.addAll(arrayList4);
            arrayList13.addAll(arrayList5);
            arrayList13.addAll(arrayList6);
            arrayList13.addAll(arrayList7);
            arrayList13.addAll(arrayList8);
            arrayList13.addAll(arrayList9);
            arrayList13.addAll(arrayList10);
            arrayList13.addAll(arrayList11);

            // A new adapter over the merged list is set on every text change, and the result
            // layout is hidden when nothing matches.
            if (arrayList13.size() > 0) {
                searchResultList.setLayoutManager(new FullyGridLayoutManager(self, 4));
                searchResultList.setAdapter(new launcher.cards.SearchTipsAdapter(arrayList13, self, launcherPackage));
                searchResultLayout.setVisibility(View.VISIBLE);
            } else {
                searchResultLayout.setVisibility(View.GONE);
            }
            // Mode 3 only shows the search layout and hides the engine picker, so the result
            // visibility set just above is kept.
            searchMode = 3;
            applySearchMode();
        }
    }

    /**
     * Grows the view's height from 0 to its measured height, or shrinks it from that height to 0,
     * making it visible first when expanding so the growth can be seen. Duration is measured
     * height times 2.6 divided by screen density in milliseconds: 520 px at density 2.0 gives 676
     * ms.
     */
    public final void animateExpand(final RecyclerView more,final boolean toExpand) {
        more.measure(-1, -2);
        final int measuredHeight = more.getMeasuredHeight();
        int endHeight = 0;
        int startHeight = toExpand ? 0 : measuredHeight;
        if (toExpand) {
            endHeight = measuredHeight;
            more.setVisibility(View.VISIBLE);
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{startHeight, endHeight});
        ofInt.addUpdateListener(new HeightAnimatorUpdate(more, measuredHeight));
        ofInt.addListener(new FadeAnimatorListener(more, toExpand));
        final float density = getResources().getDisplayMetrics().density;
        ofInt.setDuration((int) ((((float) measuredHeight) * 2.6f) / density));
        TimeInterpolator timeInterpolator;
        // With the Lollipop flag the platform PathInterpolator uses control points (0.25, 0.1) and
        // (0.25, 1.0); otherwise the same cubic curve is sampled into a lookup table.
        if (DisplayUtils.flagAndroidLollipop) {
            timeInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
        } else {
            // 旧系统上用曲线采样表模拟 PathInterpolator
            final LookupTableInterpolator lookupTableInterpolator = new LookupTableInterpolator();
            timeInterpolator = lookupTableInterpolator;
            Path path = new Path();
            path.moveTo(0.0f, 0.0f);
            path.cubicTo(0.25f, 0.1f, 0.25f, 1.0f, 1.0f, 1.0f);
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float length = pathMeasure.getLength();
            // Samples the curve at about one point per 0.002 of its arc length, plus one for the
            // end point, spread evenly by distance along the path and not by x, with x and y kept
            // in parallel arrays.
            int pointCount = ((int) (length / 0.002f)) + 1;
            lookupTableInterpolator.xValues = new float[pointCount];
            lookupTableInterpolator.yValues = new float[pointCount];
            float[] fArr = new float[2];
            for (int index = 0; index < pointCount; index++) {
                pathMeasure.getPosTan((((float) index) * length) / ((float) (pointCount - 1)), fArr, null);
                lookupTableInterpolator.xValues[index] = fArr[0];
                lookupTableInterpolator.yValues[index] = fArr[1];
            }
        }
        ofInt.setInterpolator(timeInterpolator);
        ofInt.start();
    }

    /**
     * Rebuilds the card container in cardList order and always appends the news card last. Names
     * are mapped to types 0, 1 and 2, and unknown names fall to the default branch, which adds
     * nothing. Each card's binding is inflated only once; a reused root is detached from any
     * parent first, because a view can have only one parent.
     */
    public final void populateCards(ArrayList cardList) {
        searchBinding.cardContainer.removeAllViews();
        for (String next : (ArrayList<String>) cardList) {
            int cardType = -1;
            switch (next) {
                case "recent":
                    cardType = 0;
                    break;
                case "hot_site":
                    cardType = 1;
                    break;
                case "hot_word":
                    cardType = 2;
                    break;
            }

            switch (cardType) {
                case 0:
                    // On first build this loads allApps from the application when it provides
                    // AllAppsProvider, then sets up two four-column grids: the first holds the
                    // first eight entries and the second holds the overflow.
                    if (recentAppsBinding == null) {
                        if (getApplication() instanceof AllAppsProvider) {
                            if (!allApps.isEmpty()) {
                                allApps.clear();
                            }
                            launcherApp = (AllAppsProvider) getApplication();
                            allApps = ((LauncherApplication) launcherApp).getAllApps();
                        }
                        recentAppsBinding = (RecentAppsBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.recent_apps, searchBinding.cardContainer, false, DataBindingUtil
                                .getDefaultComponent());
                        recentAppsBinding.recentApps.setLayoutManager(new FullyGridLayoutManager(self, 4));
                        recentAppsBinding.recentApps2.setLayoutManager(new FullyGridLayoutManager(self, 4));

                        recentAppsBinding.icon.setOnClickListener(this);
                        // The "search_setting" preferences are opened lazily into a static field
                        // that onClick also uses, so either path can run first.
                        if (DensityUtils.searchSettings == null) {
                            DensityUtils.searchSettings = getApplicationContext().getSharedPreferences("search_setting", Context.MODE_PRIVATE);
                        }
                        recentExpanded = DensityUtils.searchSettings.getBoolean("recent_app_expand_enable", false);
                        ArrayList arrayList = null;
                        if (!AppUtils.isNotEmpty(arrayList)) {
                            ArrayList  shortcutInfoList = new ArrayList();
                            AppInfo appItem = new AppInfo();
                            shortcutInfoList.add(appItem);
                            arrayList = shortcutInfoList;
                        }
                        ArrayList arrayList2 = new ArrayList();
                        // Entries after the eighth move to the second grid; with 11 entries, 8
                        // stay and 3 move.
                        if (arrayList.size() > 8) {
                            for (int index = 8; index < arrayList.size(); index++) {
                                arrayList2.add(arrayList.get(index));
                            }
                            arrayList.removeAll(arrayList2);
                        }

                        boolean isLauncherPackage = this.launcherPackage;

                        launcher.cards.RecentAppsAdapter appGridAdapter = new launcher.cards.RecentAppsAdapter(this, arrayList, isLauncherPackage);
                        recentAppsBinding.recentApps.setAdapter(appGridAdapter);

                        // The second grid and the rotation of its arrow (90 open, 0 closed) follow
                        // the saved expand state; with no overflow both the grid and the arrow are
                        // hidden.
                        if (arrayList2.size() > 0) {
                            final launcher.cards.RecentAppsAdapter appGridAdapter2 = new launcher.cards.RecentAppsAdapter(this,
                                    arrayList2, launcherPackage);
                            recentAppsBinding.recentApps2.setAdapter(appGridAdapter2);

                            if (recentExpanded) {
                                recentAppsBinding.recentApps2.setVisibility(View.VISIBLE);
                                recentAppsBinding.icon.setRotation(90.0f);
                            } else {
                                recentAppsBinding.recentApps2.setVisibility(View.GONE);
                                recentAppsBinding.icon.setRotation(0.0f);
                            }
                        } else {
                            recentAppsBinding.recentApps2.setVisibility(View.GONE);
                            recentAppsBinding.icon.setVisibility(View.GONE);
                        }
                    }
                    if (recentAppsBinding.getRoot().getParent() != null) {
                        ((ViewGroup) recentAppsBinding.getRoot().getParent()).removeView(recentAppsBinding.getRoot());
                    }
                    searchBinding.cardContainer.addView(recentAppsBinding.getRoot());
                    break;
                case 1:
                    if (topSitesBinding == null) {
                        topSitesBinding = (TopSitesBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.top_sites, searchBinding.cardContainer, false, DataBindingUtil.getDefaultComponent());
                        // Five columns, with nested scrolling off so the outer scroll view handles
                        // scrolling.
                        topSitesBinding.topSites.setLayoutManager(new FullyGridLayoutManager(self, 5));
                        topSitesBinding.topSites.setNestedScrollingEnabled(false);
                        launcher.cards.TopSitesAdapter adapter = new launcher.cards.TopSitesAdapter();
                        adapter.context = this;
                        adapter.sites = topSiteList;
                        topSitesAdapter = adapter;
                        topSitesBinding.topSites.setAdapter(adapter);
                        topSitesAdapter.listener = new ActivityHolder(this);
                    }
                    if (topSitesBinding.getRoot().getParent() != null) {
                        ((ViewGroup) topSitesBinding.getRoot().getParent()).removeView(topSitesBinding.getRoot());
                    }
                    searchBinding.cardContainer.addView(topSitesBinding.getRoot());
                    break;
                case 2:
                    if (hotWordBinding == null) {
                        hotWordBinding = (HotwordLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.hot_word, searchBinding.cardContainer, false, DataBindingUtil
                                .getDefaultComponent());
                        hotWordBinding.contentLayout.setOnClickListener(this);
                        hotWordBinding.recyclerView.setNestedScrollingEnabled(false);
                        // Two columns of hot words; the adapter gets a Random and a table of ARGB
                        // color pairs, which both sit in the same adapter.
                        hotWordBinding.recyclerView.setLayoutManager(new FullyGridLayoutManager(self, 2));
                        launcher.cards.HotWordAdapter adapter = new launcher.cards.HotWordAdapter();
                        adapter.random = new Random();
                        adapter.colorPairs = new String[][]{{"#ff9575cd", "#bb9575cd"}, {"#ff7986cb", "#bb7986cb"},
                                {"#ff7082de", "#bb7082de"}, {"#ff039be5", "#bb039be5"}, {"#ff64b5f6", "#bb64b5f6"},
                                {"#ff4fc3f7", "#bb4fc3f7"}, {"#ff1e88e5", "#bb1e88e5"}, {"#ff26c6da", "#bb26c6da"},
                                {"#ff64b5f6", "#bb64b5f6"}, {"#ff4dd0e1", "#bb4dd0e1"}};
                        adapter.activity = this;
                        adapter.items = hotWordDisplayList;
                        float[] cornerRadii = new float[8];
                        adapter.cornerRadii = cornerRadii;
                        Display defaultDisplay = getWindowManager().getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        defaultDisplay.getMetrics(metrics);
                        int densityDpi = metrics.densityDpi;
                        int width = defaultDisplay.getWidth();
                        int height = defaultDisplay.getHeight();
                        // 屏幕对角线小于 4.1 英寸时使用较小的圆角
                        if ((float) Math.sqrt(height * height + width * width) / densityDpi < 4.1f) {
                            for (int index = 0; index < 8; index++) {
                                cornerRadii[index] = 30.0f;
                            }
                        } else {
                            for (int index = 0; index < 8; index++) {
                                cornerRadii[index] = 80.0f;
                            }
                        }
                        hotWordAdapter = adapter;
                        hotWordBinding.recyclerView.setAdapter(adapter);
                        hotWordAdapter.clickListener = new com.android.billingclient.api.a_2(this);
                        // The refresh button turns once over 400 ms per refresh; the loading icon
                        // turns without end, at 500 ms per turn with a linear curve, until
                        // rotateHotWords cancels it.
                        shortRotateAnimator = ObjectAnimator.ofFloat(hotWordBinding.refreshButton, "rotation", 0.0f, 360.0f);
                        shortRotateAnimator.setDuration(400);
                        loadingAnimator = ObjectAnimator.ofFloat(hotWordBinding.loadingIcon, "rotation", 0.0f, 360.0f);
                        loadingAnimator.setDuration(500);
                        loadingAnimator.setRepeatCount(-1);
                        loadingAnimator.setInterpolator(new LinearInterpolator());
                    }
                    if (hotWordBinding.getRoot().getParent() != null) {
                        ((ViewGroup) hotWordBinding.getRoot().getParent()).removeView(hotWordBinding.getRoot());
                    }
                    searchBinding.cardContainer.addView(hotWordBinding.getRoot());
                    break;
                default:
                    break;
            }
        }
        // Builds the news card once: it hides the unit and news container and shows the progress
        // bar until TaboolaUnitCallback gets results, starts the first fetch and records the
        // refresh time. Failures from the library are swallowed so the other cards still appear.
        if (taboolaNewsBinding == null) {
            taboolaNewsBinding = (TaboolaNewsBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.taboola_news_layout, searchBinding.cardContainer, false, DataBindingUtil.getDefaultComponent());
            final TaboolaNewsView taboolaNewsView = taboolaNewsBinding.taboolaView;
            taboolaNewsView.binding = taboolaNewsBinding;
            try {
                taboolaNewsView.classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content",
                        "homepage");
                final View view = taboolaNewsBinding.taboolaView;
                final TBLClassicUnit classicUnit = taboolaNewsBinding.taboolaUnit;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = -1;
                taboolaNewsView.classicPage.addUnitToPage(taboolaNewsBinding.taboolaUnit, "Below Homepage Thumbnails App", "alternating-thumbnails-a", 2, new TaboolaUnitCallback(taboolaNewsBinding, layoutParams));
                classicUnit.setVisibility(View.INVISIBLE);
                taboolaNewsBinding.progressBar.setVisibility(View.VISIBLE);
                taboolaNewsBinding.newsContainer.setVisibility(View.INVISIBLE);
                classicUnit.fetchContent();
                classicUnit.setHapticFeedbackEnabled(false);
                taboolaNewsView.lastRefreshTime = System.currentTimeMillis();
            } catch (Throwable ignored) {
                // 新闻卡片加载失败时忽略
            }
        }
        // No detach is needed here because removeAllViews at the start of this method already took
        // this root off the container.
        searchBinding.cardContainer.addView(taboolaNewsBinding.getRoot());
        TaboolaNewsView taboolaNewsView2 = taboolaNewsBinding.taboolaView;
        // Each call scrolls the news unit back to the top. On the first call the refresh time was
        // just set, so no refresh happens then.
        taboolaNewsView2.binding.taboolaUnit.scrollTo(0, 0);
        long currentTimeMillis = System.currentTimeMillis();
        // 距上次刷新超过 10 分钟则刷新
        if (currentTimeMillis - taboolaNewsView2.lastRefreshTime > 600000) {
            TBLClassicUnit classicUnit2 = taboolaNewsView2.binding.taboolaUnit;
            classicUnit2.refresh();
            taboolaNewsView2.binding.progressBar.setVisibility(View.VISIBLE);
            // A refresh time of -1 also triggers a full content fetch after the refresh.
            if (taboolaNewsView2.lastRefreshTime == -1) {
                classicUnit2.fetchContent();
                taboolaNewsView2.binding.progressBar.setVisibility(View.VISIBLE);
            }
            taboolaNewsView2.binding.newsContainer.setVisibility(View.INVISIBLE);
        }
        // Stamping the time on every call means the ten-minute window counts from the last time
        // the cards were shown, not from the last refresh.
        taboolaNewsView2.lastRefreshTime = currentTimeMillis;
    }

    /**
     * Opens a results page for the non-empty query with the engine stored in "engine_style",
     * defaulting to "google", and encodes the query with Uri.encode: "cat videos" becomes
     * "cat%20videos". An unknown engine name or an empty query opens nothing, but both analytics
     * events are still sent.
     */
    public final void performSearch() {
        engineStylePrefs = getSharedPreferences("engine_style", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(searchInput.getText())) {
            searchInput.getText().toString();
            final String string2 = engineStylePrefs.getString("engine_style", "google");
            if (string2 != null && string2.equals("google")) {
                DensityUtils.openUrl(this, "https://www.google.com/search?q=" + Uri.encode(searchInput.getText().toString()));
            } else if (string2 != null && string2.equals("bing")) {
                DensityUtils.openUrl(this, "https://bing.com/search?q=" + Uri.encode(searchInput.getText().toString()));
            } else if (string2 != null && string2.equals("yahoo")) {
                DensityUtils.openUrl(this, "https://search.yahoo.com/search?p=" + Uri.encode(searchInput.getText().toString()));
            } else if (string2 != null && string2.equals("yandex")) {
                DensityUtils.openUrl(this, "https://yandex.com/search/?text=" + Uri.encode(searchInput.getText().toString()));
            } else if (string2 != null && string2.equals("duckduckgo")) {
                DensityUtils.openUrl(this, "https://i.duckduckgo.com/?q=" + Uri.encode(searchInput.getText().toString()));
            } else if (string2 != null && string2.equals("baidu")) {
                DensityUtils.openUrl(this, "https://www.baidu.com/s?wd=" + Uri.encode(searchInput.getText().toString()));
            }
        }
        MobclickAgent.onEvent(self, "new_click_search_go_search");
        MobclickAgent.onEvent(self, "search_click_searchpic");

    }

    /**
     * The same field points at different preference files: onCreate sets it to "card", while
     * performSearch and restoreEngineSelection set it to "engine_style" before reading. Reassign
     * it before any read.
     */
    public SharedPreferences engineStylePrefs;
    public CheckBox notifyCheckBox;
    
    /**
     * Uses the engine order of performSearch, mapping google through baidu to rb_1 through rb_6;
     * an unknown value leaves the radio group unchanged.
     */
    public final void restoreEngineSelection() { //恢复界面的引擎选择状态
        engineStylePrefs = getSharedPreferences("engine_style", Context.MODE_PRIVATE);
        if (engineStylePrefs.getString("engine_style", "google").equals("google")) {
            engineRadioGroup.check(R.id.rb_1);
        } else if (engineStylePrefs.getString("engine_style", "google").equals("bing")) {
            engineRadioGroup.check(R.id.rb_2);
        } else if (engineStylePrefs.getString("engine_style", "google").equals("yahoo")) {
            engineRadioGroup.check(R.id.rb_3);
        } else if (engineStylePrefs.getString("engine_style", "google").equals("yandex")) {
            engineRadioGroup.check(R.id.rb_4);
        } else if (engineStylePrefs.getString("engine_style", "google").equals("duckduckgo")) {
            engineRadioGroup.check(R.id.rb_5);
        } else if (engineStylePrefs.getString("engine_style", "google").equals("baidu")) {
            engineRadioGroup.check(R.id.rb_6);
        }
    }

    /**
     * Mode 1 shows the cards and fades the scroll view in from alpha 0 to 1 over 300 ms. Mode 2
     * hides the cards and results and shows the engine picker. Mode 3 only hides the picker and
     * leaves cards and results to the text-watcher callbacks. Any other value changes nothing.
     */
    public final void applySearchMode() {
        switch (searchMode) {
            case 1:
                searchLayout.setVisibility(View.VISIBLE);
                searchBinding.scrollView.setAlpha(0.0f);
                searchEngineView.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(searchBinding.scrollView,  View.ALPHA , new float[]{ searchBinding.scrollView.getAlpha(), 1.0f});
                ofFloat.setDuration(300);
                ofFloat.start();
                searchBinding.cardContainer.setVisibility(View.VISIBLE);
                return;
            case 2:
                searchBinding.cardContainer.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchEngineView.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
                return;
            case 3:
                searchLayout.setVisibility(View.VISIBLE);
                searchEngineView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the next batch of six hot words. If the loading icon is still spinning, this is
     * treated as the first fill: the icon is stopped and swapped for the refresh button, and the
     * list is not cleared. Otherwise the refresh button spins and the list is cleared.
     */
    public final void rotateHotWords() {
        if (hotWordBinding == null || hotWordList.size() <= 0) {
            return;
        }
        if (hotWordBinding.loadingIcon.getVisibility() == View.VISIBLE) {
            loadingAnimator.cancel();
            hotWordBinding.loadingIcon.setVisibility(View.GONE);
            hotWordBinding.refreshButton.setVisibility(View.VISIBLE);
        } else {
            shortRotateAnimator.start();
            hotWordDisplayList.clear();
        }
        int lastIndex = 0;
        boolean shuffled = false;
        // Takes six entries from hotWordIndex, wrapping with modulo, and shuffles hotWordList once
        // at the first wrap, after that entry is added, so later wrapped picks come from the new
        // order. With size 10 and index 7: items 7, 8, 9 and 0, then a shuffle, then 1 and 2, and
        // the next index is 2.
        for (int offset = 0; offset < 6; offset++) {
            final ArrayList  arrayList = hotWordDisplayList;
            if (hotWordIndex + offset >= hotWordList.size()) {
                arrayList.add((HotWordInfo) hotWordList.get((hotWordIndex + offset) % hotWordList.size()));
                lastIndex = (hotWordIndex + offset) % hotWordList.size();
                if (shuffled) {
                    continue;
                } else {
                    shuffled = true;
                    Collections.shuffle(hotWordList);
                }
            } else {
                arrayList.add((HotWordInfo) hotWordList.get(hotWordIndex + offset));
                lastIndex = offset + hotWordIndex;
            }
        }
        // The index becomes the position of the last entry taken, so the next batch starts with
        // that same entry: from index 2 a batch takes 2 to 7 and the next one begins at 7.
        hotWordIndex = lastIndex;
        hotWordAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when AppUtils.canRefresh is false or a refresh is marked pending; otherwise it
     * posts SearchDataTask with argument 2 to run after 100 ms.
     */
    @Override // WallpaperFileResolver
    public final void onChange() {
        if (!AppUtils.canRefresh() || refreshScheduled) {
            return;
        }
        new Handler().postDelayed(new SearchDataTask(this  , 2), 100L);
        refreshScheduled = false;
    }

    /**
     * Routes clicks by view id. Tapping the query field (top_content) does nothing on purpose, so
     * such a tap neither changes the mode nor starts a search. The more_icon branch flips the
     * recent-apps expand state, saves it at once, and turns the arrow over 268 ms while the
     * overflow grid animates.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        SearchActivity searchActivity = self;
        if (id == R.id.hotword_refresh_content) {
            MobclickAgent.onEvent(searchActivity, "search_homepage_hwrefresh");
            rotateHotWords();
        } else if (id == R.id.top_search_style) { /// 顶部引擎图标
            searchMode = 2;
            applySearchMode();
            restoreEngineSelection();
            MobclickAgent.onEvent(searchActivity, "search_homepage_SE");
        } else if (view.getId() == R.id.top_search) { // 搜索按钮
            performSearch();
        } else if (view.getId() == R.id.helper_view) { // 点击搜索输入框
            // Focuses the query field and shows the keyboard before switching to mode 3.
            searchInput.requestFocus();
            ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(0, 2);
            searchMode = 3;
            applySearchMode();
            MobclickAgent.onEvent(searchActivity, "search_homepage_search");
        } else if (view.getId() == R.id.top_content) { // 点击搜索输入框
            return;
        } else if (view.getId() == R.id.more_icon) {
            recentExpanded =  !recentExpanded;
            if (DensityUtils.searchSettings == null) {
                DensityUtils.searchSettings = getApplicationContext().getSharedPreferences("search_setting", Context.MODE_PRIVATE);
            }
            DensityUtils.searchSettings.edit().putBoolean( "recent_app_expand_enable", recentExpanded).apply();
            if ( recentExpanded) {
                recentAppsBinding.icon.animate().rotation(90f).setDuration(268L).start();
                animateExpand(recentAppsBinding.recentApps2, true);
            } else {
                recentAppsBinding.icon.animate().rotation(0f).setDuration(268L).start();
                animateExpand(recentAppsBinding.recentApps2, false);
            }
        }
    }

    /**
     * Setup order matters: searchBinding must exist before populateCards uses cardContainer, and
     * the preference-store registration here is removed again in onDestroy. The card list comes
     * from "search_card_list" in the "card" preferences, defaulting to "recent;hot_word". A first
     * SearchDataTask is posted after 100 ms, and when the intent asks for the search guide, a
     * ResetRunnable is posted after 1500 ms.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.search);
        searchBinding = new XiaomiPermissionClickListener(findViewById(R.id .parent));
        // True only when the running package name equals one of two fixed launcher package names;
        // the flag goes to every adapter built here and turns off the night overlay logic below.
        launcherPackage = "com.welrovan.os.launcher".equals(getPackageName()) || "com.welrovan.os14.launcher".equals(getPackageName());
        Window window = getWindow();
        // Adjusts window flags and the system UI visibility and sets the status bar color to 0,
        // which is fully transparent.
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(9472);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getBooleanExtra("extra_with_news", true);
        }

        searchBinding.searchIcon.setOnClickListener(new MultiActionClickListener(this, 7));

        searchBinding.clearIcon.setOnClickListener(new com.google.android.material.datepicker.SimpleActionClickListener(this, 8));

        nightMode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_night_mode_enable", false);

        engineStylePrefs = getSharedPreferences("card", Context.MODE_PRIVATE);
        String string2 = engineStylePrefs.getString("search_card_list", "recent;hot_word");

        cardList.addAll(Arrays.asList(string2.split(";")));
        populateCards(cardList);

        if (!launcherPackage) {
            if (nightMode) {
                searchBinding.nightModeView.setVisibility(View.VISIBLE);
            } else {
                searchBinding.nightModeView.setVisibility(View.GONE);
            }
        }
        searchBinding.helperView.setOnClickListener(this);

        analyticsBundle = new Bundle();
        final String country = getResources().getConfiguration().locale.getCountry();
        analyticsBundle.putString("country", country.toLowerCase());
        // scrollRange is read once here and passed to DigitMorpher and FlipDigit, so later changes
        // to it do not reach them.
        final ObservableNestedScrollView scrollView = searchBinding.scrollView;
        float scrollRange = scrollView.scrollRange;
        scrollView.scrollListener = new SearchCallback(this);
        scrollView.scrollCallback = new DigitMorpher(this, scrollRange);
        
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result);
        searchResultList = (OverScrollRecyclerView) findViewById(R.id.search_result_list);
        searchResultList.addOnScrollListener(new ScrollListener(this));
        final FlipDigit flipDigit = new FlipDigit(this, scrollRange);
        searchResultList.overScrollListener = flipDigit;
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        ((RelativeLayout) findViewById(R.id.notify_content)).setVisibility(View.GONE);
        searchStyleIcon = (ImageView) findViewById(R.id.top_search_style);
        searchStyleIcon.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.top_content);
        searchInput.addTextChangedListener(this);
        searchInput.setOnClickListener(this);
        searchInput.setOnKeyListener(new EnterKeyListener(this));

        ((ImageView) findViewById(R.id.top_search)).setOnClickListener(this);
        searchEngineView = findViewById(R.id.search_engine);
        engineRadioGroup = (RadioGroup) searchEngineView.findViewById(R.id.radiogroup);

        notifyCheckBox = (CheckBox) findViewById(R.id.cb_open_notify);
        // Both preferences set the same checkbox, so the toolbar preference read second decides
        // its final state.
        if (PreferenceManager.getDefaultSharedPreferences(self).getBoolean("pref_set_notification", false)) {
            notifyCheckBox.setChecked(true);
        } else {
            notifyCheckBox.setChecked(false);
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(self);
        String str = "pref_enable_notification_toolbar";
        if (sharedPreferences.getBoolean(str, false)) {
            notifyCheckBox.setChecked(true);
        } else {
            notifyCheckBox.setChecked(false);
        }
        notifyCheckBox.setOnClickListener(new StorageCardClickListener(this, 4));
        engineRadioGroup.setOnCheckedChangeListener(new EngineCheckListener(this));
        restoreEngineSelection();
        // Marks a refresh as pending, which makes onChange return early while the flag is true.
        refreshScheduled = true;
        PreferenceStore preferenceStore = AppUtils.preferenceStore;
        if (preferenceStore != null) {
            ((ArrayList) preferenceStore.listeners).add(this);
        }
        // The hot word resume position is read from default preferences, with the resource count
        // as its default.
        int integer = getResources().getInteger(R.integer.hotword_count);
        hotWordIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("count_hotwords", integer);

        new Handler().postDelayed(new SearchDataTask(this , 2), 100L);
        searchInput.requestFocus();
        if (getIntent() != null && getIntent().getBooleanExtra("GUIDE_TO_SHOW_SEARCH", false)) {
            final Handler handler = new Handler();

            // 延迟显示搜索引导浮层
            handler.postDelayed(new ResetRunnable(this, 9), 1500);
        }
    }

    /**
     * Required by TextWatcher; the work happens in onTextChanged and afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Sets the closing transition right after finishing so the search screen leaves with its own
     * top-close animation.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_empty, R.anim.search_top_close);
    }

    /**
     * Request code 1 with RESULT_OK swaps in the card list from the "list" extra and rebuilds the
     * container, reusing any bindings already built.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode,  resultCode,  data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            cardList = data.getStringArrayListExtra("list");
            populateCards(cardList);
        }
    }

    /**
     * Back from the engine picker or from visible results clears the query, returns to mode 1 and
     * restores the hint icons, and consumes the key. In mode 3 with no results the query is
     * cleared and the activity then closes as usual. setText("") also fires onTextChanged, which
     * shows the cards again.
     */
    @Override
    public final void onBackPressed() {
        if (searchMode == 2 || searchResultLayout.getVisibility() == View.VISIBLE) {
            searchInput.setText("");
            searchMode = 1;
            applySearchMode();
            searchBinding.hintView.setVisibility(View.VISIBLE);
            searchBinding.searchIcon.setVisibility(View.VISIBLE);
            searchBinding.clearIcon.setVisibility(View.GONE);
            return;
        }
        if (searchMode ==3) {
            TextView textView = searchInput;
            if (textView != null) {
                textView.setText("");
            }
        }
        super.onBackPressed();
    }

    /**
     * Removes this activity from the preference-store listeners before teardown so the store holds
     * no reference to a destroyed screen.
     */
    @Override
    public final void onDestroy() {
        AppUtils.removeListener(this);
        super.onDestroy();
    }

    /**
     * Hands SearchDataTask with argument 1 to AppUtils.execute every time the screen stops.
     */
    @Override
    public final void onStop() {
        AppUtils.execute(new SearchDataTask(this, 1), null);
        super.onStop();
    }

    /**
     * An empty query shows the cards, hides the results and clear icon, and restores the hint. Any
     * text hides the cards and hint and shows the clear icon, and afterTextChanged, which runs
     * next, fills in and shows the results.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (TextUtils.isEmpty(charSequence)) {
            searchBinding.cardContainer.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            searchBinding.clearIcon.setVisibility(View.GONE);
            searchBinding.hintView.setVisibility(View.VISIBLE);
            searchBinding.searchIcon.setVisibility(View.VISIBLE);
            return;
        }
        searchBinding.cardContainer.setVisibility(View.GONE);
        searchBinding.hintView.setVisibility(View.GONE);
        searchBinding.clearIcon.setVisibility(View.VISIBLE);
    }
}
