/*
 * Builds the views for the cells of a freestyle widget grid and answers the grid host's sizing
 * questions through the inherited AppGridAdapter and ItemAdapter methods. Callers store the saved
 * slot entries with setItems, the slot count with setItemCount and the cell coordinates in the
 * public positions table. getPosition turns a slot index into pixel offsets, and getItem builds
 * the view for that slot. It does this by matching the slot's component against the inherited
 * appList, or by returning an add-item placeholder when no entry is saved at that index. The
 * inherited mode field chooses between the edit and show layouts, and setShowMode moves it to
 * show. Apart from getMaxItems and getItem, every variant case runs the same statement.
 */
package app.freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.gallerio.launcher.locker.LayoutHelper;

import app.model.index.AppEntry;

import java.util.List;

/**
 * Grid adapter for a freestyle widget. Every method branches on variant, which is fixed at
 * construction, so the layout variant of an instance can never change after it is built.
 */
public final class FreeStyleWidgetAdapter extends AppGridAdapter implements ItemAdapter {
    /**
     * Written by setItemCount and read back by getItemCount. Nothing here derives it from items or
     * checks it against getMaxItems, so it can disagree with both.
     */
    public int itemCount;
    /**
     * Each row is one slot: index 0 holds the column and index 1 the row, both in cells of one
     * eighth of the screen width. This class never assigns it, so it must be filled with at least
     * position + 1 rows of two entries each before getPosition runs.
     */
    public int[][] positions;
    /**
     * Values 0 to 4 select their own cases. Any other value falls into the default branch of each
     * switch.
     */
    public final int variant;
    /**
     * Read only when getItem builds a view, so changing it leaves views that were already returned
     * as they are.
     */
    public boolean showTitle;

    /**
     * The variant argument is kept and selects the layout. It is separate from the inherited
     * mode field that getItem and setShowMode use.
     */
    public FreeStyleWidgetAdapter(Context c, int variant) {
        super(c);
        this.variant = variant;
    }

    @Override
    public final void setItems(List i) {
        // Stores the list reference itself. getItem later casts each element to FreeStyleAppInfo,
        // so a wrong element type fails only when views are built, not here.
        switch (variant) {
            case 0: {
                items = i;
                break;
            }
            case 1: {
                items = i;
                break;
            }
            case 2: {
                items = i;
                break;
            }
            case 3: {
                items = i;
                break;
            }
            case 4: {
                items = i;
                break;
            }
            default: {
                items = i;
                break;
            }
        }
    }

    @Override
    public final int getSpacing() {
        // Whatever the variant, the result is the inherited selected field, returned unchanged.
        switch (variant) {
            case 0: {
                return selected;
            }
            case 1: {
                return selected;
            }
            case 2: {
                return selected;
            }
            case 3: {
                return selected;
            }
            case 4: {
                return selected;
            }
            default: {
                return selected;
            }
        }
    }

    /**
     * Only records the count, which getItemCount reports later. No views are built or dropped
     * here.
     */
    @Override
    public final void setItemCount(int i) {
        switch (variant) {
            case 0: {
                itemCount = i;
                break;
            }
            case 1: {
                itemCount = i;
                break;
            }
            case 2: {
                itemCount = i;
                break;
            }
            case 3: {
                itemCount = i;
                break;
            }
            case 4: {
                itemCount = i;
                break;
            }
            default: {
                itemCount = i;
                break;
            }
        }
    }

    @Override
    public final int getMaxItems() {
        // Variants 0, 1, 2 and 4 and the default read entries 5, 8, 12, 20 and 25 of
        // FreeStyleShapes.shapeIds, so the default case needs that array to hold at least 26
        // entries. Variant 3 returns its literal without touching the table.
        switch (variant) {
            case 0: {
                return FreeStyleShapes.shapeIds[5];
            }
            case 1: {
                return FreeStyleShapes.shapeIds[8];
            }
            case 2: {
                return FreeStyleShapes.shapeIds[12];
            }
            case 3: {
                return 129;
            }
            case 4: {
                return FreeStyleShapes.shapeIds[20];
            }
            default: {
                return FreeStyleShapes.shapeIds[25];
            }
        }
    }

    // Cells sit on a grid of one eighth of the screen width
    @Override
    public final CellPosition getPosition(int position) {
        switch (variant) {
            case 0: {
                // The width is divided by 8 in integer arithmetic before multiplying, so each
                // column step is truncated. For example, a width of 1082 gives 135 per cell, and
                // column 3 lands at x = 405 rather than 405.75.
                int x = screenWidth / 8 * positions[position][0];
                // Rows are shifted up by half a cell and divided in float before the cast, which
                // truncates toward zero. With a width of 1080, row 2 gives 1.5 * 1080 / 8 = 202.5,
                // so y is 202. Row 0 gives -67.5, so y is -67 and the cell sits partly above the
                // origin.
                int y = (int) ((positions[position][1] - 0.5f) * screenWidth / 8);
                return new CellPosition(x, y);
            }
            case 1: {
                int x = screenWidth / 8 * positions[position][0];
                int y = (int) ((positions[position][1] - 0.5f) * screenWidth / 8);

                return new CellPosition(x, y);
            }
            case 2: {
                int x = screenWidth / 8 * positions[position][0];
                int y = (int) ((positions[position][1] - 0.5f) * screenWidth / 8);
                return new CellPosition(x, y);
            }
            case 3: {
                int x = screenWidth / 8 * positions[position][0];
                int y = (int) ((positions[position][1] - 0.5f) * screenWidth / 8);
                return new CellPosition(x, y);
            }
            case 4: {
                int x = screenWidth / 8 * positions[position][0];
                int y = (int) ((positions[position][1] - 0.5f) * screenWidth / 8);

                return new CellPosition(x, y);
            }
            default: {
                int x = screenWidth / 8 * positions[position][0];
                int y = (int) ((positions[position][1] - 0.5f) * screenWidth / 8);

                return new CellPosition(x, y);
            }
        }
    }

    @Override
    public final void bindShape(ImageView icon) {
        // Every variant hands this adapter and the icon view to LayoutHelper.bindShape in the same
        // way. This method adds no work of its own.
        switch (variant) {
            case 0: {
                LayoutHelper.bindShape(this, icon);
                break;
            }
            case 1: {
                LayoutHelper.bindShape(this, icon);
                break;
            }
            case 2: {
                LayoutHelper.bindShape(this, icon);
                break;
            }
            case 3: {
                LayoutHelper.bindShape(this, icon);
                break;
            }
            case 4: {
                LayoutHelper.bindShape(this, icon);
                break;
            }
            default: {
                LayoutHelper.bindShape(this, icon);
                break;
            }
        }

    }

    @Override
    public final int getBaseOffset() {
        // Zero for every variant, so no variant shifts its cells by a base offset.
        switch (variant) {
            case 0: {
                return 0;
            }
            case 1: {
                return 0;
            }
            case 2: {
                return 0;
            }
            case 3: {
                return 0;
            }
            case 4: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Returns one of three results for a slot index. A saved slot whose component matches an
     * appList entry gives an app view, a saved slot with no matching entry gives null, and an
     * index with no saved slot gives an add placeholder. Each call inflates a new view and scans
     * both items and appList, so the cost grows with their sizes multiplied together.
     */
    @Override
    public final View getItem(int index) {
        switch (variant) {
            case 0: {
                int itemMode = mode;
                Context c = context;
                int iconSize = 0;
                // Icon size depends on mode in variants 0, 2 and 3. Mode 2 gives 0, mode 1 gives
                // the app_icon_size dimension, and mode 0 gives one eighth of the screen width,
                // for example 135 on a width of 1080. Any other mode leaves it at 0.
                switch (itemMode) {
                    case 2: {
                        iconSize = 0;
                        break;
                    }
                    case 1: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    }
                    case 0: {
                        iconSize = screenWidth / 8;
                        break;
                    }
                }
                // Scans the saved slots in list order, and the first one whose position equals
                // index is used. A later entry at the same index is never reached. If items is
                // empty, the loop is skipped and the add placeholder is returned.
                for (Object item : items) {
                    FreeStyleAppInfo itemInfo = (FreeStyleAppInfo) item;
                    if (itemInfo.position == index) {
                        ComponentName componentName = itemInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        // This is a linear search by component. The first AppEntry whose component
                        // equals the saved one is used. Elements of appList must be AppEntry.
                        for (Object entry : appList) {
                            AppEntry app = (AppEntry) entry;
                            if (app.component.equals(componentName)) {
                                appEntry = app;
                                break;
                            }
                        }
                        // Stays null only when the appList scan found no match. That case leads to
                        // the null return below, which differs from the add view returned for an
                        // index with no saved slot.
                        View app = null;
                        if (appEntry == null) {
                            app = null;
                        } else {
                            // Mode 0 inflates the edit layout and mode 1 the show layout. Both
                            // layouts must contain views with the ids icon and title, because
                            // those are looked up right after.
                            switch (mode) {
                                case 0: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                }
                                case 1: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                                }
                            }
                            ImageView icon = app.findViewById(R.id.icon);
                            TextView title = app.findViewById(R.id.title);
                            // The entry's bitmap goes through the inherited roundCorners before it
                            // is shown.
                            icon.setImageBitmap(roundCorners(appEntry.icon));
                            app.setOnTouchListener(touchListener);
                            // Hiding the title with GONE removes its space from the layout, rather
                            // than leaving an empty text line under the icon.
                            if (showTitle)
                                title.setText(appEntry.title);
                            else
                                title.setVisibility(View.GONE);
                            // The view is tagged with the slot's component name, so code holding
                            // only the view can tell which app it shows.
                            app.setTag(componentName);
                        }
                        // The slot's app is no longer installed
                        if (app == null) {
                            return null;
                        }
                        // App views set only the Y scale here, and scale is also passed to
                        // LayoutHelper.layoutItem. The add placeholder below sets both axes
                        // itself.
                        app.setScaleY(scale);
                        LayoutHelper.layoutItem(app, scale, iconSize, -2, clickListener);
                        // The view id becomes the slot index, so a returned view can be mapped
                        // back to its slot.
                        app.setId(index);
                        return app;
                    }
                }
                // Reached when no saved slot has this index. The placeholder is square with side
                // iconSize, which is 0 in mode 2 or any mode not listed above, and index is passed
                // so the click can be tied to the slot.
                View addView = View.inflate(c, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, clickListener, index);
                addView.setScaleX(scale);
                addView.setScaleY(scale);
                return addView;
            }
            case 1: {
                int itemMode = mode;
                Context c = context;
                int iconSize = 0;
                // Variants 1 and 4 and the default size icons this way. Mode 0 uses the add-item
                // dimension instead of one eighth of the screen width, and mode 1 uses
                // app_icon_size. With no case for mode 2, that mode leaves the size at 0 like any
                // unlisted mode.
                switch (itemMode) {
                    case 0: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                        break;
                    }
                    case 1: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    }
                }
                for (Object item : items) {
                    FreeStyleAppInfo itemInfo = (FreeStyleAppInfo) item;
                    if (itemInfo.position == index) {
                        ComponentName componentName = itemInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        // The matching rule is the same as in variant 0: the first AppEntry with
                        // an equal component wins, and every element must be an AppEntry.
                        for (Object entry : appList) {
                            AppEntry app = (AppEntry) entry;
                            if (app.component.equals(componentName)) {
                                appEntry = app;
                                break;
                            }
                        }
                        View app = null;
                        if (appEntry == null) {
                            app = null;
                        } else {
                            switch (mode) {
                                case 0: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                }
                                case 1: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                                }
                            }
                            ImageView icon = app.findViewById(R.id.icon);
                            TextView title = app.findViewById(R.id.title);
                            icon.setImageBitmap(roundCorners(appEntry.icon));
                            app.setOnTouchListener(touchListener);
                            if (showTitle)
                                title.setText(appEntry.title);
                            else
                                title.setVisibility(View.GONE);
                            app.setTag(componentName);
                        }
                        if (app == null) {
                            return null;
                        }
                        // Only the Y scale is set on the view itself; the X axis is left to
                        // whatever layoutItem does with scale.
                        app.setScaleY(scale);
                        LayoutHelper.layoutItem(app, scale, iconSize, -2, clickListener);
                        app.setId(index);
                        return app;
                    }
                }
                View addView = View.inflate(c, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, clickListener, index);
                addView.setScaleX(scale);
                addView.setScaleY(scale);
                return addView;
            }
            // Variant 2 repeats variant 0 step for step, including icon sizing by mode and rounded
            // icons.
            case 2: {
                int itemMode = mode;
                Context c = context;
                int iconSize = 0;
                // Mode 0 ties the icon size to the screen width, so the cell and icon scale
                // together on wider screens.
                switch (itemMode) {
                    case 2: {
                        iconSize = 0;
                        break;
                    }
                    case 1: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    }
                    case 0: {
                        iconSize = screenWidth / 8;
                        break;
                    }
                }
                // First saved slot at this index wins, and with no match the add placeholder below
                // is built.
                for (Object item : items) {
                    FreeStyleAppInfo itemInfo = (FreeStyleAppInfo) item;
                    if (itemInfo.position == index) {
                        ComponentName componentName = itemInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        for (Object entry : appList) {
                            AppEntry app = (AppEntry) entry;
                            if (app.component.equals(componentName)) {
                                appEntry = app;
                                break;
                            }
                        }
                        View app = null;
                        if (appEntry == null) {
                            app = null;
                        } else {
                            switch (mode) {
                                case 0: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                }
                                case 1: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                                }
                            }
                            ImageView icon = app.findViewById(R.id.icon);
                            TextView title = app.findViewById(R.id.title);
                            icon.setImageBitmap(roundCorners(appEntry.icon));
                            app.setOnTouchListener(touchListener);
                            if (showTitle)
                                title.setText(appEntry.title);
                            else
                                title.setVisibility(View.GONE);
                            app.setTag(componentName);
                        }
                        if (app == null) {
                            return null;
                        }
                        app.setScaleY(scale);
                        LayoutHelper.layoutItem(app, scale, iconSize, -2, clickListener);
                        app.setId(index);
                        return app;
                    }
                }
                View addView = View.inflate(c, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, clickListener, index);
                addView.setScaleX(scale);
                addView.setScaleY(scale);
                return addView;
            }
            // Variant 3 sizes icons like variant 0, but it shows the bitmap without rounding.
            case 3: {
                int itemMode = mode;
                Context c = context;
                int iconSize = 0;
                switch (itemMode) {
                    case 2: {
                        iconSize = 0;
                        break;
                    }
                    case 1: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    }
                    case 0: {
                        iconSize = screenWidth / 8;
                        break;
                    }
                }
                for (Object item : items) {
                    FreeStyleAppInfo itemInfo = (FreeStyleAppInfo) item;
                    if (itemInfo.position == index) {
                        ComponentName componentName = itemInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        for (Object entry : appList) {
                            AppEntry app = (AppEntry) entry;
                            if (app.component.equals(componentName)) {
                                appEntry = app;
                                break;
                            }
                        }
                        View app = null;
                        if (appEntry == null) {
                            app = null;
                        } else {
                            switch (mode) {
                                case 0: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                }
                                case 1: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                                }
                            }
                            ImageView icon = app.findViewById(R.id.icon);
                            TextView title = app.findViewById(R.id.title);
                            // Unlike every other variant, this one sets the entry's bitmap as it
                            // is, without passing it through roundCorners.
                            icon.setImageBitmap(appEntry.icon);
                            app.setOnTouchListener(touchListener);
                            if (showTitle)
                                title.setText(appEntry.title);
                            else
                                title.setVisibility(View.GONE);
                            app.setTag(componentName);
                        }
                        if (app == null) {
                            return null;
                        }
                        app.setScaleY(scale);
                        LayoutHelper.layoutItem(app, scale, iconSize, -2, clickListener);
                        app.setId(index);
                        return app;
                    }
                }
                // The placeholder path matches the other variants: square side iconSize, scaled on
                // both axes.
                View addView = View.inflate(c, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, clickListener, index);
                addView.setScaleX(scale);
                addView.setScaleY(scale);
                return addView;
            }
            // Variant 4 repeats variant 1: mode 0 uses the add-item dimension and mode 1 the app
            // icon dimension.
            case 4: {
                int itemMode = mode;
                Context c = context;
                int iconSize = 0;
                switch (itemMode) {
                    case 0: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                        break;
                    }
                    case 1: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    }
                }
                for (Object item : items) {
                    FreeStyleAppInfo itemInfo = (FreeStyleAppInfo) item;
                    if (itemInfo.position == index) {
                        ComponentName componentName = itemInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        for (Object entry : appList) {
                            AppEntry app = (AppEntry) entry;
                            if (app.component.equals(componentName)) {
                                appEntry = app;
                                break;
                            }
                        }
                        View app = null;
                        if (appEntry == null) {
                            app = null;
                        } else {
                            switch (mode) {
                                case 0: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                }
                                case 1: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                                }
                            }
                            ImageView icon = app.findViewById(R.id.icon);
                            TextView title = app.findViewById(R.id.title);
                            // The icon is rounded through roundCorners, as in every variant except
                            // 3.
                            icon.setImageBitmap(roundCorners(appEntry.icon));
                            app.setOnTouchListener(touchListener);
                            if (showTitle)
                                title.setText(appEntry.title);
                            else
                                title.setVisibility(View.GONE);
                            app.setTag(componentName);
                        }
                        if (app == null) {
                            return null;
                        }
                        // App views get only the Y scale, and the same scale goes to layoutItem
                        // along with iconSize.
                        app.setScaleY(scale);
                        LayoutHelper.layoutItem(app, scale, iconSize, -2, clickListener);
                        app.setId(index);
                        return app;
                    }
                }
                View addView = View.inflate(c, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, clickListener, index);
                addView.setScaleX(scale);
                addView.setScaleY(scale);
                return addView;
            }
            // Any variant outside 0 to 4 lands here and behaves exactly like variants 1 and 4.
            default: {
                int itemMode = mode;
                Context c = context;
                int iconSize = 0;
                switch (itemMode) {
                    case 0: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                        break;
                    }
                    case 1: {
                        iconSize = c.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    }
                }
                for (Object item : items) {
                    FreeStyleAppInfo itemInfo = (FreeStyleAppInfo) item;
                    if (itemInfo.position == index) {
                        ComponentName componentName = itemInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        for (Object entry : appList) {
                            AppEntry app = (AppEntry) entry;
                            if (app.component.equals(componentName)) {
                                appEntry = app;
                                break;
                            }
                        }
                        View app = null;
                        if (appEntry == null) {
                            app = null;
                        } else {
                            switch (mode) {
                                case 0: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                    break;
                                }
                                case 1: {
                                    app = View.inflate(c, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                    break;
                                }
                            }
                            ImageView icon = app.findViewById(R.id.icon);
                            TextView title = app.findViewById(R.id.title);
                            // Rounded icon, optional title and component tag follow the same steps
                            // as the other variants.
                            icon.setImageBitmap(roundCorners(appEntry.icon));
                            app.setOnTouchListener(touchListener);
                            if (showTitle)
                                title.setText(appEntry.title);
                            else
                                title.setVisibility(View.GONE);
                            app.setTag(componentName);
                        }
                        if (app == null) {
                            return null;
                        }
                        app.setScaleY(scale);
                        LayoutHelper.layoutItem(app, scale, iconSize, -2, clickListener);
                        app.setId(index);
                        return app;
                    }
                }
                // Reached for an index with no saved slot, including every index when items is
                // empty.
                View addView = View.inflate(c, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, clickListener, index);
                addView.setScaleX(scale);
                addView.setScaleY(scale);
                return addView;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Returns the stored count, which is 0 until setItemCount is called, whatever items holds.
        switch (variant) {
            case 0: {
                return itemCount;
            }
            case 1: {
                return itemCount;
            }
            case 2: {
                return itemCount;
            }
            case 3: {
                return itemCount;
            }
            case 4: {
                return itemCount;
            }
            default: {
                return itemCount;
            }
        }
    }

    @Override
    public final void setShowMode() {
        // Sets mode to 1 for every variant. Later getItem calls then inflate the show layout and
        // size icons with app_icon_size, while views already built keep their edit layout.
        switch (variant) {
            case 0: {
                mode = 1;
                break;
            }
            case 1: {
                mode = 1;
                break;
            }
            case 2: {
                mode = 1;
                break;
            }
            case 3: {
                mode = 1;
                break;
            }
            case 4: {
                mode = 1;
                break;
            }
            default: {
                mode = 1;
                break;
            }
        }
    }

    @Override
    public final void setShowLabels(boolean showTitle) {
        // Only stores the flag. It takes effect the next time getItem builds a view, where false
        // hides the title with GONE and true fills it with the entry's title.
        switch (variant) {
            case 0: {
                this.showTitle = showTitle;
                break;
            }
            case 1: {
                this.showTitle = showTitle;
                break;
            }
            case 2: {
                this.showTitle = showTitle;
                break;
            }
            case 3: {
                this.showTitle = showTitle;
                break;
            }
            case 4: {
                this.showTitle = showTitle;
                break;
            }
            default: {
                this.showTitle = showTitle;
                break;
            }
        }
    }
}
