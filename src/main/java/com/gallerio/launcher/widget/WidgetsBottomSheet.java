/*
 * Builds one cell per widget of the item's package and profile using the list's own bindCell. It
 * then adds itself to the drag layer pinned to the bottom and slides up from one screen height
 * below. A tap closes the sheet and places that widget through
 * WidgetsContainerView.addToWorkspace.
 */
package com.gallerio.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.welrovan.parallax.R;

import java.util.ArrayList;

/**
 * The sheet at the bottom of the screen with the widgets of one app, opened from the app's
 * long-press popup; tapping a widget places it on the page shown now.
 */
public class WidgetsBottomSheet extends AbstractFloatingView {
    private Launcher mLauncher;
    private ItemInfo mOriginalItemInfo;
    private final ArrayList<AppWidgetProviderInfo> mWidgets = new ArrayList<>();

    public WidgetsBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Lists the widgets of the item's app and shows the sheet over the launcher. */
    public void populateAndShow(ItemInfo itemInfo) {
        mLauncher = Launcher.getLauncher(getContext());
        mOriginalItemInfo = itemInfo;
        // The item must have a target component; its package and its user choose which widgets are
        // listed.
        String packageName = itemInfo.getTargetComponent().getPackageName();
        ((TextView) findViewById(R.id.widgets_sheet_title)).setText(
                getContext().getString(R.string.widgets_bottom_sheet_title, itemInfo.title));
        ViewGroup cells = findViewById(R.id.widgets_sheet_cells);
        // Clearing the cells and mWidgets first keeps a later call from showing the previous app's
        // widgets beside the new ones.
        cells.removeAllViews();
        mWidgets.clear();
        for (AppWidgetProviderInfo info : WidgetsContainerView.getWidgetsForPackage(getContext(), packageName,
                itemInfo.user)) {
            mWidgets.add(info);
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.widget_cell, cells, false);
            WidgetsContainerView.bindCell(cell, info);
            // Each cell's listener captures its own info, so a tap places exactly the widget of
            // that cell.
            cell.setOnClickListener(v -> {
                close(true);
                WidgetsContainerView.addToWorkspace(mLauncher, info);
            });
            cells.addView(cell);
        }
        mIsOpen = true;
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        mLauncher.getDragLayer().addView(this, lp);
        // Starting a full screen height down puts the sheet off screen, and 200 ms of animation
        // bring it to its laid-out bottom position.
        setTranslationY(getResources().getDisplayMetrics().heightPixels);
        animate().translationY(0).setDuration(200).start();
    }

    /** The widgets shown, in order. */
    public ArrayList<AppWidgetProviderInfo> getWidgets() {
        return mWidgets;
    }

    @Override
    protected void handleClose(boolean animate) {
        // Closing takes the sheet off its parent at once, whatever animate says, so
        // populateAndShow can add it again.
        mIsOpen = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // Types are bit flags, so a query naming several types matches when any of them is this
        // sheet's type.
        return (type & TYPE_WIDGETS_BOTTOM_SHEET) != 0;
    }
}
