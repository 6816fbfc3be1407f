/*
 * Shows several app widgets stacked as vertical pages in a RecyclerView, with a PagerSnapHelper so
 * each fling lands on exactly one page, and a column of dots beside the pages. configFlipWidget
 * reads the stored list of (widget id, component name) pairs for this widget's id, builds a host
 * view for each entry it can resolve, always appends a trailing empty page that opens the config
 * sheet, and installs a fresh FlipWidgetViewAdapter. That adapter reads the page list and the
 * cached page height back through the static accessors. onMeasure sizes every page to the tallest
 * one and caches it in containerHeight until updateAppWidgetSize clears it. While the config sheet
 * is started, a preference listener rebuilds the pages whenever this widget's stored list is
 * rewritten.
 */
package com.gallerio.launcher.flip;

import widgetinfo.ParallaxWidgetInfo;
import widgetinfo.DefaultWidgetProvider;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppWidgetHost;
import com.gallerio.launcher.LauncherAppWidgetProviderInfo;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.Workspace;
import com.gallerio.launcher.compat.AppWidgetManagerCompat;
import com.gallerio.launcher.widget.custom.BasicWidget;
import com.gallerio.launcher.widget.custom.FlipWidget;
import com.gallerio.launcher.widget.custom.SamsungClockWidget;

import widgetinfo.WeatherWidgetProvider;

import java.util.ArrayList;
import java.util.Objects;

public class FlipWidgetView extends BasicWidget
        implements SharedPreferences.OnSharedPreferenceChangeListener, Observer {
    /**
     * Static, so one value is shared by every instance; dispatchTouchEvent sets it on ACTION_DOWN
     * and clears it on ACTION_UP or ACTION_CANCEL.
     */
    public static boolean sFlipWidgetTouch = false;
    final RecyclerView rv;
    private final LinearLayout pageIndicator;
    final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    /**
     * Pages in display order, with the empty config page always last; the adapter uses each index
     * both as the item position and as its view type.
     */
    private final ArrayList<View> views = new ArrayList<>();
    final FrameLayout mWidgetContainer;
    /**
     * Replaced with a new instance on every configFlipWidget call.
     */
    FlipWidgetViewAdapter adapter;
    private final SharedPreferences sp;
    /**
     * Fixed at 1 in the constructor, so openFlipWidgetConfig falls back to the 4 by 1 spans unless
     * the view's tag supplies real spans.
     */
    private final int size;
    /**
     * Suffix of the preference key that holds this widget's page list; values of 0 or below load
     * no pages, so only the empty page is shown.
     */
    private int widgetId = -1;
    /**
     * Zero means the height has not been measured yet; onMeasure fills it with the tallest page
     * height and updateAppWidgetSize resets it.
     */
    private int containerHeight = 0;
    private final Launcher mLauncher;
    /**
     * Example: with a 1080 px shorter screen side, 1080 * 0.028 = 30.24, truncated to 30 px; this
     * is used as the indicator width and the size of each dot.
     */
    private final int paddingStartEnd;

    public FlipWidgetView(Context context, int id) {
        super(context, null);
        // The context must be a Launcher, because the cast throws ClassCastException for any other
        // context.
        mLauncher = (Launcher) context;

        LayoutInflater.from(mLauncher).inflate(R.layout.flip_widget_view, this, true);
        mWidgetContainer = findViewById(R.id.widget_container);
        pageIndicator = findViewById(R.id.flip_widget_indicator);
        rv = findViewById(R.id.flip_rv);
        View blur = findViewById(R.id.flip_blur);
        adapter = new FlipWidgetViewAdapter(this);
        // The shorter side is used so the value does not change between portrait and landscape.
        paddingStartEnd = (int) (Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels) * 0.028f);
        MarginLayoutParams layoutParams = (MarginLayoutParams) blur.getLayoutParams();
        MarginLayoutParams indicatorLayoutParams =
                (MarginLayoutParams) pageIndicator.getLayoutParams();
        indicatorLayoutParams.width = paddingStartEnd;

        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // Zeroes every item offset so consecutive pages sit with no gap between them.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 0);
            }
        });
        pagerSnapHelper.attachToRecyclerView(rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each child's bottom edge is compared with its height. The ratio min/max is 1
                // when the bottom sits exactly one height below the list top, and it falls as the
                // page moves away in either direction.
                final int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    int height = child.getBottom();
                    int height2 = child.getHeight();
                    float f = Math.max(height, height2);
                    float scale = (float) Math.min(height, height2) / f;
                    float newScale = scale;
                    // Ratios in (0.5, 1) are pushed halfway back toward 1. For example, a bottom
                    // at 0.9 of the height gives 0.9 + 0.05 = 0.95, and 0.8 gives 0.8 + 0.1 = 0.9.
                    if (!(scale <= 0.5f || scale >= 1.5f)) {
                        if (scale < 1.0f) {
                            float sin = Math.abs(1 - scale) / 2;
                            newScale += sin;
                        } else {
                            float sin = Math.abs(1 - scale) / 2;
                            newScale -= sin;
                        }
                    }
                    boolean cub = Utilities.ATLEAST_T;
                    // The result is held between 0.9 and 1. For example, a ratio of 0.6 becomes
                    // 0.8 and is raised to 0.9, so no page shrinks below 90%.
                    float clampedScale = Math.max(0.9f, Math.min(newScale, 1.0f));
                    child.setScaleX(clampedScale);
                    child.setScaleY(clampedScale);
                }
                // The snapped page's dot is fully opaque and the others are half transparent. Dot
                // index equals page position because configFlipWidget adds exactly one dot for
                // each page it adds to views.
                View snapPos = pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (snapPos != null) {
                    final int position = recyclerView.getLayoutManager().getPosition(snapPos);
                    for (int i = 0; i < getPageIndicator(FlipWidgetView.this).getChildCount(); i++) {
                        getPageIndicator(FlipWidgetView.this).getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
                    }
                }


            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the indicator fades out over 200 ms after a 100 ms delay;
                // any drag or settle shows it again at once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getPageIndicator(FlipWidgetView.this).animate()
                            .alpha(0f).setDuration(200).setStartDelay(100).start();
                } else {
                    getPageIndicator(FlipWidgetView.this).setAlpha(1f);
                    getPageIndicator(FlipWidgetView.this).setVisibility(VISIBLE);
                }
            }
        });

        setId(R.id.flip_widget);
        // widgetId must be set before configFlipWidget, because configFlipWidget reads it to
        // choose the preference key.
        widgetId = id;
        size = 1;
        configFlipWidget();

        // This instance's preferences are used only by the config sheet's lifecycle observer, so
        // assigning them after the first build is early enough.
        sp = context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE);

        setOnClickListener(new FlipWidgetClickListener());
    }

    public static int getContainerHeight(FlipWidgetView view) {
        return view.containerHeight;
    }

    public static LinearLayout getPageIndicator(FlipWidgetView view) {
        return view.pageIndicator;
    }

    public static SharedPreferences getPreferences(FlipWidgetView view) {
        return view.sp;
    }

    public static ArrayList getViews(FlipWidgetView view) {
        return view.views;
    }

    /**
     * The provider info is chosen by substring match on the class name, testing in the order
     * written, with the first match winning; any other class falls back to DefaultWidgetProvider,
     * and the host creates the view for the given id.
     */
    public static AppWidgetHostView getCustomWidgetView(Launcher launcher,
                                                        LauncherAppWidgetHost host,
                                                        ComponentName name, int id) {
        String clzName = name.getClassName();

        LauncherAppWidgetProviderInfo info;
        if (clzName.contains("WeatherWidget")) {
            info = new LauncherAppWidgetProviderInfo(launcher, new WeatherWidgetProvider());
        } else if (clzName.contains("SearchWidget")) {
            info = new LauncherAppWidgetProviderInfo(launcher, new ParallaxWidgetInfo(1));
        } else if (clzName.contains("ParallaxWallpaperDisplayWidget")) {
            info = new LauncherAppWidgetProviderInfo(launcher, new ParallaxWidgetInfo(4));
        } else if (clzName.contains("FlipWidget")) {
            info = new LauncherAppWidgetProviderInfo(launcher, new FlipWidget(launcher, 1));
        } else if (clzName.contains("SamsungClockWidget")) {
            info = new LauncherAppWidgetProviderInfo(launcher, new SamsungClockWidget());
        } else {
            info = new LauncherAppWidgetProviderInfo(launcher, new DefaultWidgetProvider());
        }
        return host.createView(launcher, id, info);
    }

    /**
     * Each entry is written as "id;component;;", for example ids [12, 15] with names [null,
     * pkg/.Cls] give "12;null;;15;pkg/.Cls;;". A null name is stored as the text "null", which
     * getFlipWidget reads back as null. If the two lists differ in length, nothing is written.
     */
    public static void saveFlipWidget(Context context, ArrayList<ComponentName> componentNameList,
                                      ArrayList<Integer> widgetIdList, int keyWidgetId) {
        SharedPreferences sp = context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE);
        if (componentNameList.size() != widgetIdList.size()) {
            return;
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < widgetIdList.size(); i++) {
            String componentNameStr = componentNameList.get(i) == null ? null :
                    componentNameList.get(i).flattenToShortString();
            str.append(widgetIdList.get(i)).append(";").append(componentNameStr).append(";;");
        }
        // commit writes synchronously. A registered listener for this key, such as a
        // FlipWidgetView whose sheet is open, then rebuilds its pages.
        sp.edit().putString("flip_widget_cfg_widget_key_" + keyWidgetId, new String(str)).commit();
    }

    /**
     * Rebuilds everything from storage: the page list and the dots are cleared first, then
     * refilled in step, so indicator index i always matches page i.
     */
    public final synchronized void configFlipWidget() {
        views.clear();

        ArrayList<ComponentName> componentNameArrayList = new ArrayList<>();
        ArrayList<Integer> widgetIdArrayList = new ArrayList<>();
        pageIndicator.removeAllViews();
        if (widgetId > 0) {
            getFlipWidget(getContext(), componentNameArrayList, widgetIdArrayList, widgetId);

            LauncherAppWidgetHost appWidgetHost = mLauncher.getAppWidgetHost();
            AppWidgetManagerCompat manager = AppWidgetManagerCompat.getInstance(mLauncher);
            for (int i = 0; i < widgetIdArrayList.size(); i++) {
                int id = widgetIdArrayList.get(i);
                ComponentName name = componentNameArrayList.get(i);
                AppWidgetHostView appWidget;
                // A stored component name goes through the custom provider mapping. A null name
                // means a system app widget, whose info is looked up by id, and the entry is
                // dropped with no page and no dot when that lookup finds nothing.
                if (name != null) {
                    appWidget = getCustomWidgetView(mLauncher, appWidgetHost, name, id);
                } else {
                    AppWidgetProviderInfo info = manager.getLauncherAppWidgetInfo(id);
                    if (info != null) {
                        appWidget = appWidgetHost.createView((Context) mLauncher, id, info);
                    } else {
                        appWidget = null;
                    }
                }
                Objects.toString(name);
                Objects.toString(appWidget);

                if (appWidget != null) {
                    views.add(appWidget);
                    int size = paddingStartEnd;
                    ImageView imageView = new ImageView(mLauncher);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    imageView.setImageResource(R.drawable.ic_pageindicator_current);
                    pageIndicator.addView(imageView, params);
                }
            }
        }

        // The empty page is added whether or not any widget resolved, so the list is never empty
        // and the config sheet stays reachable.
        View emptyWidget = LayoutInflater.from(mLauncher).inflate(R.layout.flip_widget_empty, this, false);
        emptyWidget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFlipWidgetConfig();
            }
        });
        views.add(emptyWidget);

        int size = paddingStartEnd;
        ImageView imageView = new ImageView(mLauncher);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        imageView.setImageResource(R.drawable.ic_pageindicator_current);
        pageIndicator.addView(imageView, params);

        // A new adapter, rather than a data change notification on the old one, makes the
        // RecyclerView drop its old holders, which hold the previous page views.
        adapter = new FlipWidgetViewAdapter(this);
        rv.setAdapter(adapter);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLauncher != null && mLauncher.mWorkspace != null) {
            Workspace workspace = mLauncher.mWorkspace;
            // Observes with the Launcher as lifecycle owner; onDetachedFromWindow removes the
            // observer so a detached view stops receiving page changes.
            workspace.getWorkspaceCurrentPageViewModel().currentPage.observe(mLauncher, this);
        }
    }

    @Override
    public final void onChanged(Object value) {
        // The parent's ItemInfo tag locates this widget's workspace page. Any page change shows
        // the indicator, and it fades over 1200 ms after 500 ms only when the new current page is
        // the one holding this widget.
        Integer newPage = (Integer) value;
        if (mLauncher != null && mLauncher.mWorkspace != null) {
            Object tag = ((ViewGroup) this.getParent()).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo itemInfo = (ItemInfo) tag;
                Workspace workspace = mLauncher.mWorkspace;
                int index = workspace.getPageIndexForScreenId(itemInfo.screenId);
                pageIndicator.setAlpha(1f);
                if (index == newPage) {
                    pageIndicator.animate().alpha(0f).setDuration(1200).setStartDelay(500).start();
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLauncher != null && mLauncher.mWorkspace != null) {
            mLauncher.mWorkspace.getWorkspaceCurrentPageViewModel().currentPage.removeObserver(this);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // The page measurement runs only while no height is cached. For example, pages measuring
        // 200, 320 and 150 px cache 320, which then becomes the height of every page.
        if (containerHeight <= 0) {
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec)
                    - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);

            // the tallest page decides the height of the whole widget
            for (View w : views) {
                getLayoutParams();
                w.requestLayout();
                w.measure(newWidthMeasureSpec, heightMeasureSpec);
                containerHeight = Math.max(containerHeight, w.getMeasuredHeight());
            }
        }
        // The view keeps the full width, while the container and list are measured exactly to the
        // width minus horizontal padding and the cached height.
        setMeasuredDimension(width, containerHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWidgetContainer.getLayoutParams();
        params.height = containerHeight;
        params.width = width;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int newWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingRight() - getPaddingLeft(),
                MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);

        mWidgetContainer.measure(newWidthSpec, newHeightSpec);
        rv.measure(newWidthSpec, newHeightSpec);
    }

    public static void getFlipWidget(Context context,
                                     ArrayList<ComponentName> componentNameArrayList,
                                     ArrayList<Integer> widgetIdArrayList, int widgetId) {
        // A missing key yields "", which splits into one empty entry of length 1, so nothing is
        // added. The two lists are appended only after both parses succeed, so they stay the same
        // length and in the same order.
        String str = context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE)
                .getString("flip_widget_cfg_widget_key_" + widgetId, "");
        String[] widgets = str.split(";;");
        for (String w : widgets) {
            String[] id = w.split(";");
            if (id.length == 2) {
                try {
                    Integer intWidget = Integer.valueOf(id[0]);
                    ComponentName name = ComponentName.unflattenFromString(id[1]);
                    widgetIdArrayList.add(intWidget);
                    componentNameArrayList.add(name);
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public static void removeFlipWidget(Context context, int id) {
        ArrayList<ComponentName> componentNameArrayList = new ArrayList<>();
        ArrayList<Integer> widgetIdArrayList = new ArrayList<>();
        getFlipWidget(context, componentNameArrayList, widgetIdArrayList, id);
        if (componentNameArrayList.size() == widgetIdArrayList.size()) {
            for (int i = 0; i < componentNameArrayList.size(); i++) {
                ComponentName name = componentNameArrayList.get(i);
                Integer integer = widgetIdArrayList.get(i);
            }
        }
        // Deletes this id's stored list with a synchronous commit.
        context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE)
                .edit().remove("flip_widget_cfg_widget_key_" + id).commit();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is updated before the event reaches the children, so listeners see it during
        // that same dispatch; ACTION_MOVE leaves it unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            sFlipWidgetTouch = true;
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            sFlipWidgetTouch = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final View getCurrentWidget() {
        // Returns the page the snap helper would settle on, or null when there is no list or no
        // page is laid out.
        return rv != null ? pagerSnapHelper.findSnapView(rv.getLayoutManager()) : null;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only this widget's key triggers a rebuild; writes for other flip widgets' keys are
        // ignored.
        if (TextUtils.equals(s, "flip_widget_cfg_widget_key_" + widgetId)) {
            configFlipWidget();
        }
    }

    public final void openFlipWidgetConfig() {
        int spanX, spanY;
        // This reads the view's own tag, whereas onChanged reads the parent's tag; spans from an
        // ItemInfo tag override the size-based defaults.
        final Object tag = getTag();
        switch (size) {
            case 1:
                spanX = 4;
                spanY = 1;
                break;
            case 2:
                spanX = 4;
                spanY = 2;
                break;
            default:
                spanX = 2;
                spanY = 2;
        }
        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            spanX = info.spanX;
            spanY = info.spanY;
        }
        final FlipWidgetConfigBottomSheet sheet = new FlipWidgetConfigBottomSheet(
                mLauncher, widgetId, spanX, spanY, getMeasuredWidth(), getMeasuredHeight());
        sheet.show(mLauncher.getSupportFragmentManager(), "FlipWidgetFrame");
        // The preference listener is live only between the sheet's start and stop, so saves made
        // from the sheet rebuild the pages. On stop, a colour change also forces a rebuild,
        // because that path does not change the stored key.
        sheet.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                getPreferences(FlipWidgetView.this).registerOnSharedPreferenceChangeListener(FlipWidgetView.this);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                getPreferences(FlipWidgetView.this).unregisterOnSharedPreferenceChangeListener(FlipWidgetView.this);
                if (sheet.hadChangeWidgetColor) {
                    configFlipWidget();
                }
            }
        });
    }

    @Override
    public final void updateAppWidgetSize(Object newOptions, int minWidth, int minHeight,
                                    int maxWidth, int maxHeight) {
        // Clearing the cache makes the next onMeasure measure all pages again; rebinding then
        // applies the new height to every item.
        containerHeight = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
