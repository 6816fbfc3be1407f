/*
 * Splits the apps in mShowApps into grid pages. It launches an app when its item is clicked and
 * animates items as they are pressed and released. initApps estimates the screen diagonal, picks
 * how many items fit on a page, and computes mPages; it then posts invalidatePageData(-1) to
 * rebuild the pages. syncPages creates one SimpleHideCellLayout per page, and syncPageItems has a
 * page fill itself from its slice of mShowApps. Each cell layout registers this view as the click
 * and touch listener on its items.
 */
package com.gallerio.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.parallax.R;
import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.PagedView;
import com.gallerio.launcher.pageindicators.PageIndicator2;

import java.util.ArrayList;

public class SimpleHideAppsView
        extends PagedView
        implements View.OnClickListener, View.OnTouchListener {
    public static final  int    INITIAL_PAGE    = 0;
    /**
     * Kept as given. initApps casts it to Activity, and SimpleHideCellLayout casts it to
     * HideAppsShowActivity when mShowApps is null.
     */
    public final         Context mContext;
    /**
     * The full app list. SimpleHideCellLayout.syncPageItems reads it directly and shows one slice
     * of it on each page.
     */
    public               ArrayList<AppInfo>
                                       mShowApps         = new ArrayList<>();
    /**
     * Page count set by initApps; syncPages creates exactly this many cell layouts.
     */
    int mPages;
    private PageIndicator2     mPageIndicator;
    /**
     * Gates the press animation. ACTION_DOWN clears it, and the runnable posted on release sets it
     * again 100 ms later.
     */
    private boolean            isEnableDown    = true;
    
    public static void enableDown(SimpleHideAppsView view) {
        view.isEnableDown = true;
    }
    
    public SimpleHideAppsView(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is not forwarded; 0 is passed instead.
        super(context, attrs, 0);
        mContext = context;
        setAlwaysDrawnWithCacheEnabled(false);
    }
    
    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @Override
    public final int getAssociatedLowerPageBound(int page) {
        return 0;
    }
    
    @Override
    public final int getAssociatedUpperPageBound(int page) {
        return getChildCount() - 1;
    }
    
    @Override
    public final void getEdgeVerticalPosition(int[] recycle) {
    
    }
    
    public final void initApps() {
        final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Screen diagonal in inches; falls back to 4.1 when it cannot be measured
        float inches = 4.1f;
        try {
            // If mContext is not an Activity, the cast throws, the catch swallows it, and inches
            // keeps its 4.1 fallback.
            Display display = ((Activity) mContext).getWindowManager()
                                                   .getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            float x = dm.densityDpi;
            final int width = display.getWidth();
            final int height = display.getHeight();
            // The diagonal in pixels comes from Pythagoras, divided by dpi. For 1080x1920 at 480
            // dpi: 1,166,400 + 3,686,400 = 4,852,800, sqrt ≈ 2202.9, and 2202.9 / 480 ≈ 4.59
            // inches.
            int c = width * width;
            int c2 = height * height;
            int c3 = c + c2;
            float sqrtKs = (float) Math.sqrt(c3);
            inches = sqrtKs / x;
        } catch (Exception ignored) {
        
        }
        // This must match the grid picked in the SimpleHideCellLayout constructor by the same
        // diagonal test. Below 4.1 inches it is 4x2 in landscape or 3x3 in portrait; otherwise 4x3
        // or 4x4. The 4.59-inch portrait example gives 16 per page.
        int count_perpage = 0;
        if (inches < 4.1f)
            if (landscape)
                count_perpage = 4 * 2;
            else
                count_perpage = 3 * 3;
        else
            count_perpage = landscape ? 4 * 3 : 4 * 4;
        
        // Rounds up so a partial last page still gets a page. For example, 20 apps at 16 per page
        // gives ceil(1.25) = 2, and an empty list gives 0 pages.
        mPages = (int) Math.ceil((float) mShowApps.size() / (float) count_perpage);
        int padding = getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
        // Padding is cleared; the padding dimension is used as the spacing between pages instead.
        setPadding(0, 0, 0, 0);
        
        setPageSpacing(padding);
        
        // Posting runs the rebuild on a later pass of the UI thread's message queue rather than
        // inside initApps.
        post(new Runnable() {
            @Override
            public void run() {
                invalidatePageData(-1);
            }
        });
    }
    
    @Override
    public final void onChildViewAdded(View parent, View child) {
        super.onChildViewAdded(parent, child);
    }
    
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mPageIndicator != null) {
            mPageIndicator.getClass();
        }
    }
    
    @Override
    public final boolean onTouch(final View v, MotionEvent event) {
        // Only item views tagged with an AppInfo, as SimpleHideCellLayout creates them, are
        // animated.
        if (v.getTag() instanceof AppInfo) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && isEnableDown) {
                Animation downAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_down);
                
                // Fill-after keeps the animation's end state applied to the view once it finishes.
                downAnim.setFillAfter(true);
                v.startAnimation(downAnim);
                
                // Blocks further press animations until the delayed runnable calls enableDown.
                isEnableDown = false;
            }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                final Animation upAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_up);
                upAnim.setFillAfter(true);
                
                final Runnable run = new Runnable() {
                    public void run() {
                        SimpleHideAppsView.enableDown(SimpleHideAppsView.this);
                    }
                };
                v.startAnimation(upAnim);
                // The re-enable is scheduled 100 ms after release on the decor view's handler. A
                // failed cast or lookup here is swallowed.
                try {
                    ((Activity) getContext()).getWindow()
                                             .getDecorView()
                                             .getHandler()
                                             .removeCallbacks(run);
                    ((Activity) getContext()).getWindow()
                                             .getDecorView()
                                             .getHandler()
                                             .postDelayed(run, 100);
                } catch (Exception ignored) {
                
                }
            }
        }
        
        // Returning false leaves the event unconsumed, so the view's own click handling, and so
        // onClick, still runs.
        return false;
    }
    
    public final void setParentView(View rootView) {
        // rootView must contain the hidden-apps page indicator; it is looked up by id.
        mPageIndicator = rootView.findViewById(R.id.page_indicator_hide);
        initParentViews(rootView);
    }
    
    @Override
    public final void syncPages() {
        // Drops any existing pages and adds mPages empty cell layouts, so initApps must have set
        // mPages first.
        removeAllViews();
        ViewGroup.LayoutParams vp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Context context = getContext();
        for (int i = 0; i < mPages; i++) {
            // The cell layout constructor reads this view's current width and height to size its
            // gaps, so it uses the size at creation time.
            SimpleHideCellLayout layout = new SimpleHideCellLayout(context, this);
            addView(layout, vp);
        }
    }
    
    @Override
    public final void syncPageItems(int page, boolean immediate) {
        // The cast relies on syncPages having added only SimpleHideCellLayout children.
        SimpleHideCellLayout layout = (SimpleHideCellLayout) getChildAt(page);
        layout.syncPageItems(page);
    }
    
    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            ComponentName cn = ((AppInfo) tag).componentName;
            
            Context context = getContext();
            String packageName = cn.getPackageName();
            String className = cn.getClassName();
            
            // Builds a launcher intent aimed at the tapped app's component. FLAG_ACTIVITY_NEW_TASK
            // lets it start from a non-Activity context. Any failure to start, such as a missing
            // activity, is swallowed.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            
            ComponentName componentName =
                    new ComponentName(packageName, className);
            mainIntent.setComponent(componentName);
            
            try {
                context.startActivity(mainIntent);
            } catch (Exception e) {
            }
        }
    }
}
