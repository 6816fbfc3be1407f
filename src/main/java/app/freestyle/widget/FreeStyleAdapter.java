/*
 * Supplies the views and pixel offsets for a free-style widget grid that places launcher app icons
 * in fixed cells. getPosition turns a slot's entry in cellPositions into x and y offsets scaled
 * from screenWidth. getItem matches the slot index against the positions stored in items, looks up
 * the assigned component in appList, and returns an app view, an add placeholder or null. Both
 * methods depend on screenWidth, scale and mode inherited from AppGridAdapter. The constructor
 * fixes variant, which picks the shapeIds entry and, in mode 0, how icons are sized; setShowMode
 * switches mode to 1 for all later getItem calls.
 */
package app.freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.index.AppEntry;

import com.welrovan.parallax.R;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Adapter for a free-style widget grid. The final variant, fixed at construction, selects the shape
 * slot and the icon sizing in getItem; the inherited mode switches between the two item layouts.
 */
public final class FreeStyleAdapter extends AppGridAdapter implements ItemAdapter {
    /**
     * Set once in the constructor. Values 0 to 5 each have their own branch, and any other value,
     * negative ones included, takes the default branch: slot 22 in getMaxItems and resource-based
     * mode 0 sizing in getItem.
     */
    public final int variant;

    /**
     * Returned unchanged by getItemCount. Nothing here checks it against the size of items or
     * cellPositions, so the caller keeps those consistent.
     */
    public int itemCount;
    /**
     * Read by getItem each time a view is built: true writes the app title into the title view and
     * false hides it. Views built earlier keep the state they were built with.
     */
    public boolean showTitle;
    /**
     * One two-int entry per slot index, read by getPosition: entry[0] drives the x offset and
     * entry[1] the y offset. It is not assigned in this class, so it must be set before
     * getPosition runs; a null array or an index past its length throws.
     */
    public int[][] cellPositions;

    /**
     * Stores only the variant. Until they are set, cellPositions stays null, itemCount 0 and
     * showTitle false.
     */
    public FreeStyleAdapter(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

    @Override
    public final void setItems(List list) {
        // Every variant takes the same step. The list reference is stored as given, so later
        // changes to the caller's list show up in getItem. Its elements must be FreeStyleAppInfo,
        // because getItem iterates them as that type and any other element type fails there with a
        // ClassCastException.
        switch (this.variant) {
            case 0:
                this.items = list;
                return;
            case 1:
                this.items = list;
                return;
            case 2:
                this.items = list;
                return;
            case 3:
                this.items = list;
                return;
            case 4:
                this.items = list;
                return;
            case 5:
                this.items = list;
                return;
            default:
                this.items = list;
                return;
        }
    }

    @Override
    public final int getSpacing() {
        // Returns the inherited selected field whatever the variant. Nothing in this class writes
        // that field.
        switch (this.variant) {
            case 0:
                return this.selected;
            case 1:
                return this.selected;
            case 2:
                return this.selected;
            case 3:
                return this.selected;
            case 4:
                return this.selected;
            case 5:
                return this.selected;
            default:
                return this.selected;
        }
    }

    @Override
    public final void setItemCount(int count) {
        // Stores the count as given for every variant, with no range check, so zero or negative
        // values pass straight through to getItemCount.
        switch (this.variant) {
            case 0:
                this.itemCount = count;
                return;
            case 1:
                this.itemCount = count;
                return;
            case 2:
                this.itemCount = count;
                return;
            case 3:
                this.itemCount = count;
                return;
            case 4:
                this.itemCount = count;
                return;
            case 5:
                this.itemCount = count;
                return;
            default:
                this.itemCount = count;
                return;
        }
    }

    @Override
    public final int getMaxItems() {
        // Returns an entry of FreeStyleShapes.shapeIds chosen by variant, not a value computed
        // from items. The array must hold at least 23 entries, because the default branch reads
        // index 22.
        switch (this.variant) {
            // Variant to index: 0 reads 0, 1 reads 2, 2 reads 6, 3 reads 9, 4 reads 14 and 5 reads
            // 18.
            case 0:
                return FreeStyleShapes.shapeIds[0];
            case 1:
                return FreeStyleShapes.shapeIds[2];
            case 2:
                return FreeStyleShapes.shapeIds[6];
            case 3:
                return FreeStyleShapes.shapeIds[9];
            case 4:
                return FreeStyleShapes.shapeIds[14];
            case 5:
                return FreeStyleShapes.shapeIds[18];
            default:
                return FreeStyleShapes.shapeIds[22];
        }
    }

    @Override
    public final CellPosition getPosition(int index) {
        // Converts the slot's stored cell into pixels, using one eighth of screenWidth as the cell
        // size. Every variant runs the same formula.
        switch (this.variant) {
            case 0:
                int[] cell = this.cellPositions[index];
                // x divides as integers first, while y divides as floats, so the two can drift
                // when screenWidth is not a multiple of 8. With screenWidth 1084 and cell {2, 3},
                // x = 2 * 135 = 270 and y = 2.5 * 1084 / 8 = 338.75, truncated to 338. The
                // half-cell shift puts row 0 at a negative y: with screenWidth 1080, y = -0.5 *
                // 135 = -67.5, which the int cast truncates toward zero to -67.
                return new CellPosition(cell[0] * (this.screenWidth / 8), (int)((float)(cell[1] - 0.5f) * (float)this.screenWidth / 8.0f));
            case 1:
                int[] cell2 = this.cellPositions[index];
                // Same formula as variant 0. An index with no entry in cellPositions throws
                // ArrayIndexOutOfBoundsException here as well.
                return new CellPosition(cell2[0] * (this.screenWidth / 8), (int)((float)(cell2[1] - 0.5f) * (float)this.screenWidth / 8.0f));
            case 2:
                int[] cell3 = this.cellPositions[index];
                return new CellPosition(cell3[0] * (this.screenWidth / 8), (int)((float)(cell3[1] - 0.5f) * (float)this.screenWidth / 8.0f));
            case 3:
                int[] cell4 = this.cellPositions[index];
                return new CellPosition(cell4[0] * (this.screenWidth / 8), (int)((float)(cell4[1] - 0.5f) * (float)this.screenWidth / 8.0f));
            case 4:
                int[] cell5 = this.cellPositions[index];
                return new CellPosition(cell5[0] * (this.screenWidth / 8), (int)((float)(cell5[1] - 0.5f) * (float)this.screenWidth / 8.0f));
            case 5:
                int[] cell6 = this.cellPositions[index];
                return new CellPosition(cell6[0] * (this.screenWidth / 8), (int)((float)(cell6[1] - 0.5f) * (float)this.screenWidth / 8.0f));
            default:
                int[] cell7 = this.cellPositions[index];
                return new CellPosition(cell7[0] * (this.screenWidth / 8), (int)((float)(cell7[1] - 0.5f) * (float)this.screenWidth / 8.0f));
        }
    }

    @Override
    public final void bindShape(ImageView imageView) {
        // Passes this adapter and the image view to LayoutHelper.bindShape. The variant does not
        // change the call.
        switch (this.variant) {
            case 0:
                LayoutHelper.bindShape(this, imageView);
                return;
            case 1:
                LayoutHelper.bindShape(this, imageView);
                return;
            case 2:
                LayoutHelper.bindShape(this, imageView);
                return;
            case 3:
                LayoutHelper.bindShape(this, imageView);
                return;
            case 4:
                LayoutHelper.bindShape(this, imageView);
                return;
            case 5:
                LayoutHelper.bindShape(this, imageView);
                return;
            default:
                LayoutHelper.bindShape(this, imageView);
                return;
        }
    }

    @Override
    public final View getItem(int index) {
        // Builds a fresh view for one slot index on every call, with three outcomes. It returns an
        // app view when items holds an entry at this position whose component is found in appList.
        // It returns null when such an entry exists but no AppEntry matches its component. It
        // returns an add placeholder when no entry in items has this position. The branches differ
        // only in how mode 0 sizes icons.
        switch (this.variant) {
            case 0: {
                Context context = this.context;
                int iconSize;
                // For variants 0 to 2, mode 0 uses one eighth of screenWidth, mode 1 uses the
                // app_icon_size dimension and any other mode leaves 0. Example: screenWidth 1080
                // in mode 0 gives 135 px.
                switch (this.mode) {
                    case 0:
                        iconSize = this.screenWidth / 8;
                        break;
                    case 1:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    default:
                        iconSize = 0;
                }
                // Only the first entry whose position equals index is used. The branch returns
                // inside the loop, so a later entry with the same position is never reached.
                Iterator<FreeStyleAppInfo> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    FreeStyleAppInfo info = iterator.next();
                    if (info.position != index) continue;
                    ComponentName componentName = info.componentKey.componentName;
                    AppEntry appInfo = null;
                    // Linear scan of appList that stops at the first AppEntry whose component
                    // equals the entry's ComponentName. The cost grows with the app list on every
                    // call.
                    Iterator<AppEntry> iterator2 = this.appList.iterator();
                    while (iterator2.hasNext()) {
                        AppEntry eachAppInfo = iterator2.next();
                        if (eachAppInfo.component.equals(componentName)) {
                            appInfo = eachAppInfo;
                            break;
                        }
                    }
                    // Stays null when the scan found no matching AppEntry.
                    View view = null;
                    if (appInfo != null) {
                        // Mode 1 inflates the show layout and mode 0 the edit layout. Both layouts
                        // must contain the icon and title ids looked up below.
                        switch (this.mode) {
                            case 1:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                break;
                            case 0:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                break;
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                        TextView textView = (TextView)view.findViewById(R.id.title);
                        imageView.setImageBitmap(roundCorners(appInfo.icon));
                        // Every app view shares the same inherited touchListener, and the same
                        // clickListener passed to layoutItem below.
                        view.setOnTouchListener(this.touchListener);
                        if (this.showTitle) {
                            textView.setText(appInfo.title);
                        } else {
                            // 8 is View.GONE, so a hidden title takes no space in the layout.
                            textView.setVisibility(8);
                        }
                        // Tagging with the component name and, below, setting the id to the slot
                        // index lets code that holds the view recover both its app and its slot.
                        view.setTag(componentName);
                    }
                    // Reached when the slot's component is not in appList. The caller then gets
                    // null instead of a placeholder and has to handle the missing view.
                    if (view == null) {
                        return null;
                    }
                    // Only the Y scale is set on the view directly. The scale is also passed to
                    // LayoutHelper.layoutItem, together with the icon size and the click listener.
                    view.setScaleY(this.scale);
                    LayoutHelper.layoutItem(view, this.scale, iconSize, -2, this.clickListener);
                    view.setId(index);
                    return view;
                }
                // No app is assigned to this slot, so show the add placeholder.
                View addView = View.inflate(context, R.layout.freestyle_widget_additem, null);
                // Width and height are both iconSize, so in a mode other than 0 or 1 both are 0.
                // The slot index is passed along with the click listener.
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, this.clickListener, index);
                // Unlike the app view, the placeholder gets both X and Y scale set here.
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 1 repeats variant 0 step for step, including screen-width sizing in mode 0.
            case 1: {
                Context context = this.context;
                int iconSize;
                switch (this.mode) {
                    case 0:
                        iconSize = this.screenWidth / 8;
                        break;
                    case 1:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    default:
                        iconSize = 0;
                }
                // Same first-match rule by position as in variant 0.
                Iterator<FreeStyleAppInfo> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    FreeStyleAppInfo info = iterator.next();
                    if (info.position != index) continue;
                    ComponentName componentName = info.componentKey.componentName;
                    AppEntry appInfo = null;
                    Iterator<AppEntry> iterator2 = this.appList.iterator();
                    while (iterator2.hasNext()) {
                        AppEntry eachAppInfo = iterator2.next();
                        if (eachAppInfo.component.equals(componentName)) {
                            appInfo = eachAppInfo;
                            break;
                        }
                    }
                    View view = null;
                    if (appInfo != null) {
                        switch (this.mode) {
                            case 1:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                break;
                            case 0:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                break;
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                        TextView textView = (TextView)view.findViewById(R.id.title);
                        imageView.setImageBitmap(roundCorners(appInfo.icon));
                        view.setOnTouchListener(this.touchListener);
                        if (this.showTitle) {
                            textView.setText(appInfo.title);
                        } else {
                            textView.setVisibility(8);
                        }
                        view.setTag(componentName);
                    }
                    // A stored entry whose app is missing from appList still yields null here.
                    if (view == null) {
                        return null;
                    }
                    view.setScaleY(this.scale);
                    LayoutHelper.layoutItem(view, this.scale, iconSize, -2, this.clickListener);
                    view.setId(index);
                    return view;
                }
                View addView = View.inflate(context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 2 is also a copy of variant 0. An edit to one of the first three branches
            // leaves the other two as they were.
            case 2: {
                Context context = this.context;
                int iconSize;
                switch (this.mode) {
                    case 0:
                        iconSize = this.screenWidth / 8;
                        break;
                    case 1:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    default:
                        iconSize = 0;
                }
                // The slot lookup, component lookup and view building below follow variant 0
                // exactly.
                Iterator<FreeStyleAppInfo> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    FreeStyleAppInfo info = iterator.next();
                    if (info.position != index) continue;
                    ComponentName componentName = info.componentKey.componentName;
                    AppEntry appInfo = null;
                    Iterator<AppEntry> iterator2 = this.appList.iterator();
                    while (iterator2.hasNext()) {
                        AppEntry eachAppInfo = iterator2.next();
                        if (eachAppInfo.component.equals(componentName)) {
                            appInfo = eachAppInfo;
                            break;
                        }
                    }
                    View view = null;
                    if (appInfo != null) {
                        switch (this.mode) {
                            case 1:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                break;
                            case 0:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                break;
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                        TextView textView = (TextView)view.findViewById(R.id.title);
                        imageView.setImageBitmap(roundCorners(appInfo.icon));
                        view.setOnTouchListener(this.touchListener);
                        if (this.showTitle) {
                            textView.setText(appInfo.title);
                        } else {
                            textView.setVisibility(8);
                        }
                        view.setTag(componentName);
                    }
                    if (view == null) {
                        return null;
                    }
                    view.setScaleY(this.scale);
                    LayoutHelper.layoutItem(view, this.scale, iconSize, -2, this.clickListener);
                    view.setId(index);
                    return view;
                }
                View addView = View.inflate(context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // From variant 3 on, mode 0 reads a dimension resource, so the edit-mode icon size no
            // longer follows screen width.
            case 3: {
                Context context = this.context;
                int iconSize;
                switch (this.mode) {
                    case 0:
                        // Mode 0 uses the kk_freewidget_add_itrm_size dimension in place of
                        // screenWidth / 8; mode 1 still uses app_icon_size.
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                        break;
                    case 1:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    default:
                        iconSize = 0;
                }
                Iterator<FreeStyleAppInfo> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    FreeStyleAppInfo info = iterator.next();
                    if (info.position != index) continue;
                    ComponentName componentName = info.componentKey.componentName;
                    AppEntry appInfo = null;
                    Iterator<AppEntry> iterator2 = this.appList.iterator();
                    while (iterator2.hasNext()) {
                        AppEntry eachAppInfo = iterator2.next();
                        if (eachAppInfo.component.equals(componentName)) {
                            appInfo = eachAppInfo;
                            break;
                        }
                    }
                    View view = null;
                    if (appInfo != null) {
                        switch (this.mode) {
                            case 1:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                break;
                            case 0:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                break;
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                        TextView textView = (TextView)view.findViewById(R.id.title);
                        imageView.setImageBitmap(roundCorners(appInfo.icon));
                        view.setOnTouchListener(this.touchListener);
                        if (this.showTitle) {
                            textView.setText(appInfo.title);
                        } else {
                            textView.setVisibility(8);
                        }
                        view.setTag(componentName);
                    }
                    // As in the earlier branches, a slot whose app is absent from appList returns
                    // null here, not a placeholder.
                    if (view == null) {
                        return null;
                    }
                    view.setScaleY(this.scale);
                    LayoutHelper.layoutItem(view, this.scale, iconSize, -2, this.clickListener);
                    view.setId(index);
                    return view;
                }
                View addView = View.inflate(context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 4 matches variant 3, with resource-based sizing in both modes.
            case 4: {
                Context context = this.context;
                int iconSize;
                switch (this.mode) {
                    case 0:
                        // Same mode 0 dimension as variant 3.
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                        break;
                    case 1:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    default:
                        iconSize = 0;
                }
                Iterator<FreeStyleAppInfo> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    FreeStyleAppInfo info = iterator.next();
                    if (info.position != index) continue;
                    ComponentName componentName = info.componentKey.componentName;
                    AppEntry appInfo = null;
                    Iterator<AppEntry> iterator2 = this.appList.iterator();
                    while (iterator2.hasNext()) {
                        AppEntry eachAppInfo = iterator2.next();
                        if (eachAppInfo.component.equals(componentName)) {
                            appInfo = eachAppInfo;
                            break;
                        }
                    }
                    View view = null;
                    if (appInfo != null) {
                        switch (this.mode) {
                            case 1:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                break;
                            case 0:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                break;
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                        TextView textView = (TextView)view.findViewById(R.id.title);
                        imageView.setImageBitmap(roundCorners(appInfo.icon));
                        view.setOnTouchListener(this.touchListener);
                        if (this.showTitle) {
                            textView.setText(appInfo.title);
                        } else {
                            textView.setVisibility(8);
                        }
                        view.setTag(componentName);
                    }
                    // Null outcome, same as in variant 3.
                    if (view == null) {
                        return null;
                    }
                    view.setScaleY(this.scale);
                    LayoutHelper.layoutItem(view, this.scale, iconSize, -2, this.clickListener);
                    view.setId(index);
                    return view;
                }
                View addView = View.inflate(context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 5 matches variants 3 and 4.
            case 5: {
                Context context = this.context;
                int iconSize;
                switch (this.mode) {
                    case 0:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                        break;
                    case 1:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    default:
                        iconSize = 0;
                }
                Iterator<FreeStyleAppInfo> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    FreeStyleAppInfo info = iterator.next();
                    if (info.position != index) continue;
                    ComponentName componentName = info.componentKey.componentName;
                    AppEntry appInfo = null;
                    Iterator<AppEntry> iterator2 = this.appList.iterator();
                    while (iterator2.hasNext()) {
                        AppEntry eachAppInfo = iterator2.next();
                        if (eachAppInfo.component.equals(componentName)) {
                            appInfo = eachAppInfo;
                            break;
                        }
                    }
                    View view = null;
                    if (appInfo != null) {
                        switch (this.mode) {
                            case 1:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                break;
                            case 0:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                break;
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                        TextView textView = (TextView)view.findViewById(R.id.title);
                        imageView.setImageBitmap(roundCorners(appInfo.icon));
                        view.setOnTouchListener(this.touchListener);
                        if (this.showTitle) {
                            textView.setText(appInfo.title);
                        } else {
                            textView.setVisibility(8);
                        }
                        view.setTag(componentName);
                    }
                    // Null outcome, unchanged from the branches above.
                    if (view == null) {
                        return null;
                    }
                    view.setScaleY(this.scale);
                    LayoutHelper.layoutItem(view, this.scale, iconSize, -2, this.clickListener);
                    view.setId(index);
                    return view;
                }
                View addView = View.inflate(context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Any variant outside 0 to 5 lands here and gets the variant 3 behaviour.
            default: {
                Context context = this.context;
                int iconSize;
                switch (this.mode) {
                    case 0:
                        // Resource-based mode 0 size, as in variants 3 to 5.
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                        break;
                    case 1:
                        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                        break;
                    default:
                        iconSize = 0;
                }
                Iterator<FreeStyleAppInfo> iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    FreeStyleAppInfo info = iterator.next();
                    if (info.position != index) continue;
                    ComponentName componentName = info.componentKey.componentName;
                    AppEntry appInfo = null;
                    Iterator<AppEntry> iterator2 = this.appList.iterator();
                    while (iterator2.hasNext()) {
                        AppEntry eachAppInfo = iterator2.next();
                        if (eachAppInfo.component.equals(componentName)) {
                            appInfo = eachAppInfo;
                            break;
                        }
                    }
                    View view = null;
                    if (appInfo != null) {
                        switch (this.mode) {
                            case 1:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                break;
                            case 0:
                                view = View.inflate(context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                                break;
                        }
                        ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                        TextView textView = (TextView)view.findViewById(R.id.title);
                        imageView.setImageBitmap(roundCorners(appInfo.icon));
                        view.setOnTouchListener(this.touchListener);
                        if (this.showTitle) {
                            textView.setText(appInfo.title);
                        } else {
                            textView.setVisibility(8);
                        }
                        view.setTag(componentName);
                    }
                    // Null outcome for an assigned slot whose component has no AppEntry.
                    if (view == null) {
                        return null;
                    }
                    view.setScaleY(this.scale);
                    LayoutHelper.layoutItem(view, this.scale, iconSize, -2, this.clickListener);
                    view.setId(index);
                    return view;
                }
                // Placeholder path for a slot with no entry in items, sized by the resource-based
                // iconSize above.
                View addView = View.inflate(context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(iconSize, iconSize, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.variant) {
            case 0:
                return this.itemCount;
            case 1:
                return this.itemCount;
            case 2:
                return this.itemCount;
            case 3:
                return this.itemCount;
            case 4:
                return this.itemCount;
            case 5:
                return this.itemCount;
            default:
                return this.itemCount;
        }
    }

    @Override
    public final int getBaseOffset() {
        switch (this.variant) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
            case 4:
                return 0;
            case 5:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final void setShowMode() {
        switch (this.variant) {
            case 0:
                this.mode = 1;
                return;
            case 1:
                this.mode = 1;
                return;
            case 2:
                this.mode = 1;
                return;
            case 3:
                this.mode = 1;
                return;
            case 4:
                this.mode = 1;
                return;
            case 5:
                this.mode = 1;
                return;
            default:
                this.mode = 1;
                return;
        }
    }

    @Override
    public final void setShowLabels(boolean show) {
        switch (this.variant) {
            case 0:
                this.showTitle = show;
                return;
            case 1:
                this.showTitle = show;
                return;
            case 2:
                this.showTitle = show;
                return;
            case 3:
                this.showTitle = show;
                return;
            case 4:
                this.showTitle = show;
                return;
            case 5:
                this.showTitle = show;
                return;
            default:
                this.showTitle = show;
                return;
        }
    }

}
