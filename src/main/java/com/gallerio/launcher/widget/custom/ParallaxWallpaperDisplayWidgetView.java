/*
 * Shows up to three randomly picked wallpapers as tall thumbnails in a horizontal, page-snapping
 * RecyclerView, with a title above them and a row of indicator dots. onFinishInflate finds the
 * views, sets up the adapter, item spacing and snap behaviour, then starts a WallpaperLoader. The
 * loader is started again each time the window becomes visible. Each loader callback passes its
 * list to refreshWallpapers, which picks the items, notifies the adapter and adds dots. onMeasure
 * fixes each thumbnail's size at a 1.77 height-to-width ratio across three columns, and
 * WallpaperAdapter reads that size, the item list and the themed inflater through the static
 * accessors.
 */
package com.gallerio.launcher.widget.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.auto.wallpaper.MultiActionClickListener;
import com.welrovan.parallax.R;
import com.tortadex.wallpaper.WallpaperItem;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.gallerio.launcher.DeviceProfile;
import com.gallerio.launcher.InvariantDeviceProfile;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.Utilities;

import app.wallpaper.list.WallpaperLoadCallback;
import app.wallpaper.list.WallpaperLoader;

import java.util.ArrayList;
import java.util.Collections;

public class ParallaxWallpaperDisplayWidgetView extends ConstraintLayout {

    /**
     * A single flag shared by every instance and readable through the class: true from ACTION_DOWN
     * until ACTION_UP or ACTION_CANCEL inside any of these widgets.
     */
    public static boolean sParallaxWidgetTouch = false;

    /**
     * This same final instance is cleared and refilled in place, because WallpaperAdapter reads it
     * through getWallpaperItems and keeps no copy of its own.
     */
    private final ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    private WallpaperAdapter adapter;
    private LinearLayout indicator;
    /**
     * Set in onMeasure and copied into each item's layout params on bind; both stay 0 until the
     * first measure pass gets past the margin check.
     */
    private int childWidth = 0;
    private int childHeight = 0;
    private TextView titleTv;
    private RecyclerView rv;
    /**
     * 8dp converted to pixels in onFinishInflate; used as the gap in both the item decoration and
     * the onMeasure arithmetic.
     */
    private int childPadding;
    private LayoutInflater compatInflater;

    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These static accessors expose private state to WallpaperAdapter, which has no other
     * reference to it.
     */
    public static int getChildHeight(ParallaxWallpaperDisplayWidgetView view) {
        return view.childHeight;
    }

    public static int getChildPadding(ParallaxWallpaperDisplayWidgetView view) {
        return view.childPadding;
    }

    public static int getChildWidth(ParallaxWallpaperDisplayWidgetView view) {
        return view.childWidth;
    }

    public static LayoutInflater getCompatInflater(ParallaxWallpaperDisplayWidgetView view) {
        return view.compatInflater;
    }

    public static LinearLayout getIndicator(ParallaxWallpaperDisplayWidgetView view) {
        return view.indicator;
    }

    public static ArrayList<WallpaperItem> getWallpaperItems(ParallaxWallpaperDisplayWidgetView view) {
        return view.wallpaperItems;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Other actions, such as ACTION_MOVE, leave the flag as it is.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            sParallaxWidgetTouch = true;
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            sParallaxWidgetTouch = false;
        }
        // Updating the flag does not consume the event; dispatch always continues normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast requires the parent to give this view MarginLayoutParams.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        // Any non-zero margin skips the recalculation, including margins this method set on an
        // earlier pass, so later passes keep the size from super.onMeasure.
        if (lp.topMargin != 0 || lp.bottomMargin != 0 || lp.leftMargin != 0 || lp.rightMargin != 0) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The height left for a thumbnail is the total minus the title's container minus the top
        // offset that the item decoration adds.
        childHeight = (measuredHeight - ((ViewGroup) titleTv.getParent()).getMeasuredHeight()) - childPadding;
        // Three columns share four gaps. Example: width 1000 and padding 24 give (1000 - 96) / 3 =
        // 301.
        childWidth = (measuredWidth - childPadding * 4) / 3;
        // When the 1.77 ratio is shorter than the space, height is capped. Example: height 700,
        // title row 76 and width 301 give a height of 600. Because 532.77 < 600, the height
        // becomes 532, the actual height 632, and the top and bottom margins (700 - 632) / 2 = 34.
        if (childWidth * 1.77f < childHeight) {
            childHeight = (int) (childWidth * 1.77f);
            int actualHeight = childHeight + childPadding + ((ViewGroup) titleTv.getParent()).getMeasuredHeight();
            lp.topMargin = lp.bottomMargin = (measuredHeight - actualHeight) / 2;
            measuredHeight = actualHeight;
        } else {
            // Otherwise the height limits the width. Example: a height of 400 gives a width of 225
            // and an actual width of 771, so with a total width of 1000 the side margins are 114
            // each.
            childWidth = (int) (childHeight / 1.77f);
            int actualWidth = childWidth * 3 + childPadding * 4;
            lp.leftMargin = lp.rightMargin = (measuredWidth - actualWidth) / 2;
            measuredWidth = actualWidth;
        }
        // The reported size shrinks to the content, and the margins written above centre it in the
        // original space.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // onMeasure reads the measured height of the title's parent, so the title must sit inside
        // a ViewGroup in the layout.
        titleTv = findViewById(R.id.title);
        rv = findViewById(R.id.parallax_display_rv);
        indicator = findViewById(R.id.page_indicator);
        // The title takes the launcher icon-label text size when a device profile is available;
        // otherwise it keeps the size from the layout.
        InvariantDeviceProfile idp = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile();
        if (idp != null) {
            DeviceProfile deviceProfile = idp.getDeviceProfile(getContext());
            if (deviceProfile != null) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceProfile.iconTextSizePx * deviceProfile.iconTextSizeScale);
            }
        }
        adapter = new WallpaperAdapter(this);
        rv.setAdapter(adapter);
        childPadding = Utilities.pxFromDp(8f, getResources().getDisplayMetrics());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The helper settles one item after each fling, and the scroll listener below also uses it
        // to find which item settled.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(rv);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Outer edges get a full padding and inner edges get half, so the gap between
                // neighbours is one full padding. Example with 24: the first item has left 24 and
                // right 12, and the next has left 12.
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.top = childPadding;
                // A lone item matches this first branch, so its right edge gets only half padding.
                if (itemPosition == 0) {
                    // left item
                    outRect.left = childPadding;
                    outRect.right = childPadding / 2;
                } else if (itemPosition == wallpaperItems.size() - 1) {
                    // right item
                    outRect.left = childPadding / 2;
                    outRect.right = childPadding;
                } else {
                    // center item
                    outRect.left = childPadding / 2;
                    outRect.right = childPadding / 2;
                }
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dots are updated only once scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // highlight the indicator dot of the snapped item
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    View centerView = helper.findSnapView(manager);
                    // Dot i stands for adapter position i, because dots and items are created in
                    // the same order.
                    int pos = recyclerView.getChildAdapterPosition(centerView);
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        ShapeableImageView iv = (ShapeableImageView) indicator.getChildAt(i);
                        if (i == pos) {
                            // This is the same highlight tint that refreshWallpapers gives the
                            // first dot; every other dot gets the second colour.
                            iv.setColorFilter(0xFF4135DF);
                        } else {
                            iv.setColorFilter(0xFFA1A1A1);
                        }
                    }
                }
            }
        });
        // Views inflated through this inflater, both items and dots, resolve theme attributes from
        // the MaterialComponents Light theme rather than the host context's theme.
        compatInflater = (LayoutInflater) new ContextThemeWrapper(getContext(), R.style.Theme_MaterialComponents_Light).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Context context = getContext();
        // Both the cached result and the fresh update call refreshWallpapers, so one load can
        // reshuffle the visible items twice. A failed load leaves the current items unchanged.
        WallpaperLoadCallback callback = new WallpaperLoadCallback() {
            @Override
            public void onCacheLoad(ArrayList wallpapers,
                                    ArrayList widgets) {
                refreshWallpapers(ParallaxWallpaperDisplayWidgetView.this, wallpapers);
            }

            @Override
            public void onLoadNewUpdate(ArrayList wallpapers,
                                        ArrayList widgets) {
                refreshWallpapers(ParallaxWallpaperDisplayWidgetView.this, wallpapers);
            }

            @Override
            public void onLoadFail(Exception e) {
            }
        };
        ArrayList<WallpaperItem> wallpaperDataList = ParallaxWallpaperActivity.wallpaperDataList;
        WallpaperLoader task = new WallpaperLoader(context);
        task.listener = callback;
        // The call takes no arguments; results come back only through the listener set just above.
        task.execute(new Void[0]);
        setOnClickListener(new MultiActionClickListener(this, 6));
    }

    /**
     * Copies the input before shuffling, so the caller's list keeps its order. A random min(3, n)
     * items are then kept: from 10 items, three are picked; from 2, both; from an empty list, the
     * items are cleared.
     */
    public static void refreshWallpapers(ParallaxWallpaperDisplayWidgetView view, ArrayList<WallpaperItem> wallpapers) {
        ArrayList<WallpaperItem> list = new ArrayList<>(wallpapers);
        Collections.shuffle(list);
        ArrayList<WallpaperItem> wallpaperItems = view.wallpaperItems;
        wallpaperItems.clear();
        wallpaperItems.addAll(list.subList(0, Math.min(3, list.size())));
        view.adapter.notifyDataSetChanged();
        // Adds only as many dots as are missing. Example: 1 existing dot and 3 items means 2 new
        // dots.
        for (int i = view.indicator.getChildCount(); i < wallpaperItems.size(); ++i) {
            // Passing the view as the parent gives the dot its layout params, while attachToRoot
            // false leaves it unattached so it can be added to the indicator.
            view.indicator.addView(view.compatInflater.inflate(R.layout.simple_imageview, view, false));
        }
        // The title is made visible here once items exist; this method never hides it.
        if (!wallpaperItems.isEmpty()) {
            view.titleTv.setVisibility(VISIBLE);
        }
        if (view.indicator.getChildCount() > 0) {
            ((ImageView) view.indicator.getChildAt(0)).setColorFilter(0xFF4135DF);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Every time the window becomes visible, a new loader and callback are created, so the
        // items are picked again.
        if (visibility == VISIBLE) {
            // reload wallpapers whenever the widget becomes visible
            Context context = getContext();
            WallpaperLoadCallback callback = new WallpaperLoadCallback() {
                @Override
                public void onCacheLoad(ArrayList wallpapers,
                                        ArrayList widgets) {
                    refreshWallpapers(ParallaxWallpaperDisplayWidgetView.this, wallpapers);
                }

                @Override
                public void onLoadNewUpdate(ArrayList wallpapers,
                                            ArrayList widgets) {
                    refreshWallpapers(ParallaxWallpaperDisplayWidgetView.this, wallpapers);
                }

                @Override
                public void onLoadFail(Exception e) {
                }
            };
            ArrayList<WallpaperItem> wallpaperDataList = ParallaxWallpaperActivity.wallpaperDataList;
            WallpaperLoader task = new WallpaperLoader(context);
            task.listener = callback;
            task.execute(new Void[0]);
        }
    }
}
