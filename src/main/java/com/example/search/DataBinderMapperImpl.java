/*
 * Maps six layouts to their binding classes for the data binding library. A layout resource id
 * becomes a small index through LAYOUT_IDS, the root view's tag is checked against the expected
 * "layout/<name>_0" string, and the matching BindingImpl is built from the views that
 * ViewDataBinding.mapBindings collects. The multi-view lookup never builds a binding, BR id names
 * and layout tags are resolved through KeywordLookup and LayoutMap, and the library's base
 * adapters mapper is the only declared dependency.
 */
package com.example.search;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.HotwordLayoutBindingImpl;
import app.binding2.RecentAppsBindingImpl;
import app.binding2.RecyclerToolbarBindingImpl;
import app.binding2.SearchLayoutBindingImpl;
import app.binding2.TaboolaNewsBindingImpl;
import app.binding2.TopSitesBindingImpl;

import app.search.KeywordLookup;
import app.search.LayoutMap;

import com.example.search.view.ObservableNestedScrollView;
import com.example.search.view.TaboolaNewsView;
import com.welrovan.parallax.R;
import com.taboola.android.TBLClassicUnit;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values run from 1 to 6, one per switch case;
     * SparseIntArray.get returns 0 for an id that is missing, which getDataBinder treats as not
     * handled.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(6);

    static {
        LAYOUT_IDS.put(R.layout.card_manager, 1);
        LAYOUT_IDS.put(R.layout.hot_word, 2);
        LAYOUT_IDS.put(R.layout.recent_apps, 3);
        LAYOUT_IDS.put(R.layout.search, 4);
        LAYOUT_IDS.put(R.layout.taboola_news_layout, 5);
        LAYOUT_IDS.put(R.layout.top_sites, 6);
    }

    // Method to get ViewDataBinding by view
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example R.layout.search maps to 4, which selects the case that expects the tag
        // "layout/search_0"; a layout not in the table gives 0 and returns null before the tag is
        // read.
        int dirtyFlags = LAYOUT_IDS.get(layoutId);
        if (dirtyFlags <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A handled layout whose root carries no tag is an error, unlike an unknown layout, which
        // only gives null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (dirtyFlags) {
            case 1:
                if ("layout/card_manager_0".equals(tag)) {
                    // mapBindings walks the view tree and returns three slots filled through
                    // VIEW_ID_MAP: slot 0 is the root LinearLayout, slot 1 the toolbar and slot 2
                    // the recycler view.
                    Object[] mapBindings = ViewDataBinding.mapBindings(component, view, 3, (ViewDataBinding.IncludedLayouts) null, RecyclerToolbarBindingImpl.VIEW_ID_MAP);
                    RecyclerView recyclerView = (RecyclerView) mapBindings[2];
                    Toolbar toolbar = (Toolbar) mapBindings[1];

                    RecyclerToolbarBindingImpl recyclerToolbarBindingImpl = new RecyclerToolbarBindingImpl(component, view, recyclerView, toolbar);
                    // Setting dirtyFlags to -1L sets every bit, so the first binding pass treats
                    // every field as changed.
                    recyclerToolbarBindingImpl.dirtyFlags = -1L;
                    ((LinearLayout) mapBindings[0]).setTag(null);
                    // Links the root view to this binding, so the binding can be found again from
                    // the view.
                    recyclerToolbarBindingImpl.setRootTag(view);
                    recyclerToolbarBindingImpl.invalidateAll();
                    return recyclerToolbarBindingImpl;
                }
                // A handled layout whose tag differs from the expected string fails here instead
                // of being bound with the wrong class.
                throw new IllegalArgumentException("The tag for card_manager is invalid. Received: " + tag);
            case 2:
                if ("layout/hot_word_0".equals(tag)) {
                    // Five slots: root LinearLayout at 0, FrameLayout at 1, ImageButton at 2,
                    // ImageView at 3 and the RecyclerView at 4.
                    Object[] mapBindings = ViewDataBinding.mapBindings(component, view, 5, (ViewDataBinding.IncludedLayouts) null, HotwordLayoutBindingImpl.VIEW_ID_MAP);
                    RecyclerView recyclerView = (RecyclerView) mapBindings[4];
                    LinearLayout linearLayout = (LinearLayout) mapBindings[0];
                    ImageView imageView = (ImageView) mapBindings[3];
                    ImageButton imageButton = (ImageButton) mapBindings[2];
                    FrameLayout frameLayout = (FrameLayout) mapBindings[1];

                    HotwordLayoutBindingImpl hotwordLayoutBindingImpl = new HotwordLayoutBindingImpl(component, view, recyclerView, linearLayout, imageView, imageButton, frameLayout);
                    hotwordLayoutBindingImpl.dirtyFlags = -1L;
                    // Unlike card_manager, whose root tag is cleared, this binding's content
                    // layout is given a fixed text tag after construction.
                    hotwordLayoutBindingImpl.contentLayout.setTag("热词");
                    hotwordLayoutBindingImpl.setRootTag(view);
                    hotwordLayoutBindingImpl.invalidateAll();
                    return hotwordLayoutBindingImpl;
                }
                throw new IllegalArgumentException("The tag for hot_word is invalid. Received: " + tag);
            case 3:
                if ("layout/recent_apps_0".equals(tag)) {
                    // Four slots: root LinearLayout at 0, the image at 1, and two separate
                    // recycler views at 2 and 3, passed to the constructor in that order.
                    Object[] mapBindings = ViewDataBinding.mapBindings(component, view, 4, (ViewDataBinding.IncludedLayouts) null, RecentAppsBindingImpl.VIEW_ID_MAP);
                    AppCompatImageView appCompatImageView = (AppCompatImageView) mapBindings[1];
                    LinearLayout linearLayout = (LinearLayout) mapBindings[0];
                    RecyclerView recyclerView1 = (RecyclerView) mapBindings[2];
                    RecyclerView recyclerView2 = (RecyclerView) mapBindings[3];

                    RecentAppsBindingImpl recentAppsBindingImpl = new RecentAppsBindingImpl(component, view, appCompatImageView, linearLayout, recyclerView1, recyclerView2);
                    recentAppsBindingImpl.dirtyFlags = -1L;
                    // As with hot_word, the layout gets a fixed text tag instead of having its tag
                    // cleared.
                    recentAppsBindingImpl.layout.setTag("最近应用");
                    recentAppsBindingImpl.setRootTag(view);
                    recentAppsBindingImpl.invalidateAll();
                    return recentAppsBindingImpl;
                }
                throw new IllegalArgumentException("The tag for recent_apps is invalid. Received: " + tag);
            case 4:
                if ("layout/search_0".equals(tag)) {
                    // Fifteen slots are collected; the constructor takes the views from slots 13,
                    // 9, 0, 1, 14, 2 and 3, and afterwards the home and cardContainer tags are
                    // cleared.
                    Object[] mapBindings = ViewDataBinding.mapBindings(component, view, 15, (ViewDataBinding.IncludedLayouts) null, SearchLayoutBindingImpl.VIEW_ID_MAP);
                    View view2 = (View) mapBindings[13];
                    LinearLayout linearLayout = (LinearLayout) mapBindings[5];
                    View view3 = (View) mapBindings[9];
                    ObservableNestedScrollView observableNestedScrollView = (ObservableNestedScrollView) mapBindings[4];
                    FrameLayout frameLayout1 = (FrameLayout) mapBindings[0];
                    RelativeLayout relativeLayout = (RelativeLayout) mapBindings[1];
                    FrameLayout frameLayout2 = (FrameLayout) mapBindings[14];
                    View view4 = (View) mapBindings[2];
                    LinearLayout linearLayout2 = (LinearLayout) mapBindings[6];
                    View view5 = (View) mapBindings[3];
                    EditText editText = (EditText) mapBindings[8];
                    ImageView imageView1 = (ImageView) mapBindings[11];
                    ImageView imageView2 = (ImageView) mapBindings[10];
                    ImageView imageView3 = (ImageView) mapBindings[12];
                    ImageView imageView4 = (ImageView) mapBindings[7];

                    SearchLayoutBindingImpl searchLayoutBindingImpl = new SearchLayoutBindingImpl(component, view, view2, view3, frameLayout1, relativeLayout, frameLayout2, view4, view5);
                    searchLayoutBindingImpl.dirtyFlags = -1L;
                    searchLayoutBindingImpl.home.setTag(null);
                    searchLayoutBindingImpl.cardContainer.setTag(null);
                    searchLayoutBindingImpl.setRootTag(view);
                    searchLayoutBindingImpl.invalidateAll();
                    return searchLayoutBindingImpl;
                }
                throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
            case 5:
                if ("layout/taboola_news_layout_0".equals(tag)) {
                    // Six slots, with the TaboolaNewsView root at slot 0 and the TBLClassicUnit at
                    // slot 2; after construction the taboolaView tag is cleared.
                    Object[] mapBindings = ViewDataBinding.mapBindings(component, view, 6, (ViewDataBinding.IncludedLayouts) null, TaboolaNewsBindingImpl.VIEW_ID_MAP);
                    ImageView imageView = (ImageView) mapBindings[5];
                    RelativeLayout relativeLayout = (RelativeLayout) mapBindings[4];
                    TaboolaNewsView taboolaNewsView = (TaboolaNewsView) mapBindings[0];
                    ProgressBar progressBar = (ProgressBar) mapBindings[3];
                    NestedScrollView nestedScrollView = (NestedScrollView) mapBindings[1];
                    TBLClassicUnit tblClassicUnit = (TBLClassicUnit) mapBindings[2];

                    TaboolaNewsBindingImpl taboolaNewsBindingImpl = new TaboolaNewsBindingImpl(component, view, relativeLayout, taboolaNewsView, progressBar, nestedScrollView, tblClassicUnit);
                    taboolaNewsBindingImpl.dirtyFlags = -1L;
                    taboolaNewsBindingImpl.taboolaView.setTag(null);
                    taboolaNewsBindingImpl.setRootTag(view);
                    taboolaNewsBindingImpl.invalidateAll();
                    return taboolaNewsBindingImpl;
                }
                throw new IllegalArgumentException("The tag for taboola_news_layout is invalid. Received: " + tag);
            case 6:
                if ("layout/top_sites_0".equals(tag)) {
                    // Two slots: the root LinearLayout at 0 and the RecyclerView at 1.
                    Object[] mapBindings = ViewDataBinding.mapBindings(component, view, 2, (ViewDataBinding.IncludedLayouts) null, TopSitesBindingImpl.VIEW_ID_MAP);
                    LinearLayout linearLayout = (LinearLayout) mapBindings[0];
                    RecyclerView recyclerView = (RecyclerView) mapBindings[1];

                    TopSitesBindingImpl topSitesBindingImpl = new TopSitesBindingImpl(component, view, linearLayout, recyclerView);
                    topSitesBindingImpl.dirtyFlags = -1L;
                    // Like hot_word and recent_apps, the layout gets a fixed text tag.
                    topSitesBindingImpl.layout.setTag("热门站点");
                    topSitesBindingImpl.setRootTag(view);
                    topSitesBindingImpl.invalidateAll();
                    return topSitesBindingImpl;
                }
                throw new IllegalArgumentException("The tag for top_sites is invalid. Received: " + tag);
            default:
                // Any index outside 1 to 6 gives no binding.
                return null;
        }
    }

    // Method to get ViewDataBinding by views
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArray, int i) {
        // Never builds a binding: for a handled layout whose first view has no tag it throws, and
        // in every other case, including a null or empty array or an unknown layout, it returns
        // null.
        if (viewArray != null && viewArray.length != 0 && LAYOUT_IDS.get(i) > 0 && viewArray[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    // Method to get the list of dependencies
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A single dependency: the mapper for the library's base adapters, which is consulted for
        // layouts not in this table.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    // Method to convert ID to string
    @Override
    public final String convertBrIdToString(int i) {
        // Returns the entry KeywordLookup.names holds for this BR id, cast to String.
        return (String) KeywordLookup.names.get(i);
    }

    // Method to get layout ID by tag
    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A null tag, or one missing from LayoutMap.layouts, gives 0 rather than throwing.
        if (str == null || (num = (Integer) LayoutMap.layouts.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

}
