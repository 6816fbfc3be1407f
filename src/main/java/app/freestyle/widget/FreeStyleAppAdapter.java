/*
 * Turns numbered slots into views and screen coordinates for a grid of app shortcuts. getItem
 * looks up the FreeStyleAppInfo whose position equals the requested index and resolves its
 * component against the inherited appList. If both are found, it returns an icon view with an
 * optional title. If no item sits at that index, it returns an "add" placeholder view instead.
 * getPosition converts a [column, row] pair from the positions table into pixels, using
 * screenWidth / 8 as the cell size. The constructor's variant picks the edit-mode icon size
 * source, whether the app lookup also compares the user, the type of tag stored on the view, and
 * which shapeIds entry getMaxItems returns. getItem reads items, mode and showTitle at build time,
 * so setItems, setShowLabels and setShowMode must run before the views are built.
 */
package app.freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.index.AppEntry;

import com.welrovan.parallax.R;
import com.gallerio.launcher.util.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Every method switches on variant, but only getItem and getMaxItems behave differently between
 * branches. In all other methods every branch does the same thing, so a change meant for all
 * variants must be made in each case.
 */
public final class FreeStyleAppAdapter extends AppGridAdapter implements ItemAdapter {
    /**
     * Stored count reported by getItemCount; it is never derived from items.size() or
     * positions.length, so callers must keep it consistent with the slots they request.
     */
    public int itemCount;
    /**
     * Read by getItem each time a view is built; changing it does not update views that were
     * already returned.
     */
    public boolean showTitle;
    /**
     * Indexed by slot index, each row holding a column at [0] and a row at [1] in cells of
     * screenWidth / 8 pixels; getPosition reads positions[index] directly, so the array must be
     * assigned and have more than index rows before that call.
     */
    public int[][] positions;
    /**
     * Fixed at construction; values 0 to 5 have their own branches and any other value, including
     * negatives, falls through to default.
     */
    public final int variant;

    @Override
    public final void setItems(List list) {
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

    /**
     * Returns the inherited field selected unchanged for every variant; this class never writes
     * that field.
     */
    @Override
    public final int getSpacing() {
        switch (this.variant) {
            case 0:
                return selected;
            case 1:
                return selected;
            case 2:
                return selected;
            case 3:
                return selected;
            case 4:
                return selected;
            case 5:
                return selected;
            default:
                return selected;
        }
    }

    /**
     * Returns 0 in every branch, so a caller adding this offset gets no shift from this adapter.
     */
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

    /**
     * Returns whatever setItemCount last stored, or 0 if setItemCount was never called, since
     * itemCount is an int field.
     */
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

    /**
     * Stores the count without checking it against items or positions, so negative or oversized
     * values are kept as given.
     */
    @Override
    public final void setItemCount(int count) {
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

    /**
     * The base constructor runs first with the context; variant cannot be changed afterwards
     * because the field is final.
     */
    public FreeStyleAppAdapter(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

    @Override
    public final View getItem(int index) {
        switch (this.variant) {
            case 0: {
                // Icon size in pixels: mode 0 uses an eighth of the screen width, mode 1 the
                // app_icon_size dimension, and any other mode gives 0.
                int size;
                if (this.mode != 0) {
                    if (this.mode != 1) {
                        size = 0;
                    } else {
                        size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    // Integer division, e.g. screenWidth 1080 gives 135 and 1081 also gives 135,
                    // because the remainder is dropped.
                    size = this.screenWidth / 8;
                }
                // Stops at the first item whose position equals index, so if two items share a
                // position, only the earlier one in the list is ever shown.
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
                    if (freeStyleAppInfo.position == index) {
                        ComponentName componentName = freeStyleAppInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        // Matches on component name alone, so if appList holds the same component
                        // for more than one user, the first such entry in appList is used.
                        Iterator appIt = this.appList.iterator();
                        while (appIt.hasNext()) {
                            AppEntry candidate = (AppEntry) appIt.next();
                            if (candidate.component.equals(componentName)) {
                                appEntry = candidate;
                                break;
                            }
                        }
                        // Stays null when no AppEntry matched, which makes this call return null
                        // rather than a placeholder for an occupied slot.
                        View view = null;
                        if (appEntry != null) {
                            // mode 0 is the edit layout, mode 1 the show layout
                            if (this.mode == 0) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            } else if (this.mode == 1) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                            }
                            // Both inflated layouts must contain views with ids icon and title,
                            // because these lookups are cast and used without a null check.
                            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                            TextView textView = (TextView) view.findViewById(R.id.title);
                            // The entry's icon goes through AppGridAdapter.roundCorners before it
                            // is set on the image view.
                            imageView.setImageBitmap(AppGridAdapter.roundCorners(appEntry.icon));
                            view.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                textView.setText(appEntry.title);
                            } else {
                                // 8 is View.GONE, so the title is hidden and also takes no layout
                                // space, which differs from merely making it invisible.
                                textView.setVisibility(8);
                            }
                            // In this branch the tag is the plain ComponentName, so touch or click
                            // handlers reading the tag get that type.
                            view.setTag(componentName);
                        }
                        if (view == null) {
                            return null;
                        }
                        // Only the vertical scale is set on the view here; the same scale, the
                        // computed size and the click listener are then handed to
                        // LayoutHelper.layoutItem.
                        view.setScaleY(this.scale);
                        LayoutHelper.layoutItem(view, this.scale, size, -2, this.clickListener);
                        // The view id is set to the slot index, the same index the add placeholder
                        // passes to setupAddItem, so both kinds of view carry their slot.
                        view.setId(index);
                        return view;
                    }
                }
                // Reached only when no item in items has this position. The placeholder gets the
                // same size for both dimensions and is scaled on both axes.
                View addView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(size, size, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 1 sizes icons like variant 0, but its lookup also requires the user to
            // match, and it tags the view with the whole ComponentKey.
            case 1: {
                int size;
                if (this.mode != 0) {
                    if (this.mode != 1) {
                        size = 0;
                    } else {
                        size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    size = this.screenWidth / 8;
                }
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
                    if (freeStyleAppInfo.position == index) {
                        // The full key is kept, rather than just its ComponentName, because both
                        // its component and its user are compared below and it becomes the view's
                        // tag.
                        ComponentKey componentKey = freeStyleAppInfo.componentKey;
                        AppEntry appEntry = null;
                        Iterator appIt = this.appList.iterator();
                        while (appIt.hasNext()) {
                            AppEntry candidate = (AppEntry) appIt.next();
                            // match on both the component and the user
                            if (componentKey.componentName.equals(candidate.component) && componentKey.user.equals(candidate.user)) {
                                appEntry = candidate;
                                break;
                            }
                        }
                        View view = null;
                        if (appEntry != null) {
                            if (this.mode == 0) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            } else if (this.mode == 1) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                            }
                            // Same layout requirements as variant 0: icon and title ids must exist
                            // in whichever layout was inflated.
                            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                            TextView textView = (TextView) view.findViewById(R.id.title);
                            imageView.setImageBitmap(AppGridAdapter.roundCorners(appEntry.icon));
                            view.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                textView.setText(appEntry.title);
                            } else {
                                textView.setVisibility(8);
                            }
                            // Unlike every other branch, the tag here is a ComponentKey, so code
                            // reading the tag must expect a different type depending on variant.
                            view.setTag(componentKey);
                        }
                        if (view == null) {
                            return null;
                        }
                        // The remaining steps match variant 0: vertical scale, layoutItem with
                        // size, then the view id set to the slot index.
                        view.setScaleY(this.scale);
                        LayoutHelper.layoutItem(view, this.scale, size, -2, this.clickListener);
                        view.setId(index);
                        return view;
                    }
                }
                // The placeholder path matches variant 0; the only input that differs is size,
                // computed from screenWidth in edit mode.
                View addView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(size, size, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // From variant 2 on, edit-mode size comes from the kk_freewidget_add_itrm_size
            // dimension instead of screenWidth / 8, so it no longer follows the screen width.
            case 2: {
                int size;
                if (this.mode != 0) {
                    if (this.mode != 1) {
                        size = 0;
                    } else {
                        size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    // The resource lookup returns whole pixels for the current display, so
                    // edit-mode icons keep one size for this resource on any screen width.
                    size = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
                    if (freeStyleAppInfo.position == index) {
                        // Variants 2 to 5 and default match apps by ComponentName only and tag the
                        // view with that ComponentName, as variant 0 does.
                        ComponentName componentName = freeStyleAppInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        Iterator appIt = this.appList.iterator();
                        while (appIt.hasNext()) {
                            AppEntry candidate = (AppEntry) appIt.next();
                            if (candidate.component.equals(componentName)) {
                                appEntry = candidate;
                                break;
                            }
                        }
                        View view = null;
                        if (appEntry != null) {
                            if (this.mode == 0) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            } else if (this.mode == 1) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                            }
                            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                            TextView textView = (TextView) view.findViewById(R.id.title);
                            imageView.setImageBitmap(AppGridAdapter.roundCorners(appEntry.icon));
                            view.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                textView.setText(appEntry.title);
                            } else {
                                textView.setVisibility(8);
                            }
                            view.setTag(componentName);
                        }
                        // As in the other branches, a null here means the slot is occupied but its
                        // app is absent from appList; no placeholder is produced.
                        if (view == null) {
                            return null;
                        }
                        view.setScaleY(this.scale);
                        LayoutHelper.layoutItem(view, this.scale, size, -2, this.clickListener);
                        view.setId(index);
                        return view;
                    }
                }
                // An empty slot gets an add placeholder whose width and height both equal the
                // resource-based size in edit mode.
                View addView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(size, size, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 3 runs the same steps as variant 2: resource-based edit-mode size,
            // component-only lookup and a ComponentName tag.
            case 3: {
                int size;
                if (this.mode != 0) {
                    if (this.mode != 1) {
                        size = 0;
                    } else {
                        size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    size = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
                    if (freeStyleAppInfo.position == index) {
                        ComponentName componentName = freeStyleAppInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        Iterator appIt = this.appList.iterator();
                        while (appIt.hasNext()) {
                            AppEntry candidate = (AppEntry) appIt.next();
                            if (candidate.component.equals(componentName)) {
                                appEntry = candidate;
                                break;
                            }
                        }
                        View view = null;
                        if (appEntry != null) {
                            if (this.mode == 0) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            } else if (this.mode == 1) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                            }
                            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                            TextView textView = (TextView) view.findViewById(R.id.title);
                            imageView.setImageBitmap(AppGridAdapter.roundCorners(appEntry.icon));
                            view.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                textView.setText(appEntry.title);
                            } else {
                                textView.setVisibility(8);
                            }
                            view.setTag(componentName);
                        }
                        if (view == null) {
                            return null;
                        }
                        view.setScaleY(this.scale);
                        LayoutHelper.layoutItem(view, this.scale, size, -2, this.clickListener);
                        view.setId(index);
                        return view;
                    }
                }
                // Empty-slot handling is identical to variant 2.
                View addView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(size, size, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 4 runs the same steps as variant 2; only getMaxItems distinguishes it from
            // variants 2, 3 and 5.
            case 4: {
                int size;
                if (this.mode != 0) {
                    if (this.mode != 1) {
                        size = 0;
                    } else {
                        size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    size = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
                    if (freeStyleAppInfo.position == index) {
                        ComponentName componentName = freeStyleAppInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        Iterator appIt = this.appList.iterator();
                        while (appIt.hasNext()) {
                            AppEntry candidate = (AppEntry) appIt.next();
                            if (candidate.component.equals(componentName)) {
                                appEntry = candidate;
                                break;
                            }
                        }
                        View view = null;
                        if (appEntry != null) {
                            if (this.mode == 0) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            } else if (this.mode == 1) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                            }
                            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                            TextView textView = (TextView) view.findViewById(R.id.title);
                            imageView.setImageBitmap(AppGridAdapter.roundCorners(appEntry.icon));
                            view.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                textView.setText(appEntry.title);
                            } else {
                                textView.setVisibility(8);
                            }
                            view.setTag(componentName);
                        }
                        // A missing app yields null here too, so callers must handle a null view
                        // for any occupied slot.
                        if (view == null) {
                            return null;
                        }
                        view.setScaleY(this.scale);
                        LayoutHelper.layoutItem(view, this.scale, size, -2, this.clickListener);
                        view.setId(index);
                        return view;
                    }
                }
                View addView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(size, size, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Variant 5 runs the same steps as variant 2.
            case 5: {
                int size;
                if (this.mode != 0) {
                    if (this.mode != 1) {
                        size = 0;
                    } else {
                        size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    size = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
                    if (freeStyleAppInfo.position == index) {
                        ComponentName componentName = freeStyleAppInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        Iterator appIt = this.appList.iterator();
                        while (appIt.hasNext()) {
                            AppEntry candidate = (AppEntry) appIt.next();
                            if (candidate.component.equals(componentName)) {
                                appEntry = candidate;
                                break;
                            }
                        }
                        View view = null;
                        if (appEntry != null) {
                            if (this.mode == 0) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            } else if (this.mode == 1) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                            }
                            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                            TextView textView = (TextView) view.findViewById(R.id.title);
                            imageView.setImageBitmap(AppGridAdapter.roundCorners(appEntry.icon));
                            view.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                textView.setText(appEntry.title);
                            } else {
                                textView.setVisibility(8);
                            }
                            view.setTag(componentName);
                        }
                        if (view == null) {
                            return null;
                        }
                        view.setScaleY(this.scale);
                        // The view id again equals the slot index, matching what empty slots pass
                        // to setupAddItem.
                        LayoutHelper.layoutItem(view, this.scale, size, -2, this.clickListener);
                        view.setId(index);
                        return view;
                    }
                }
                View addView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(size, size, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Any variant outside 0 to 5 takes this branch, which behaves like variant 2.
            default: {
                int size;
                if (this.mode != 0) {
                    if (this.mode != 1) {
                        size = 0;
                    } else {
                        size = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    size = this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo) it.next();
                    if (freeStyleAppInfo.position == index) {
                        ComponentName componentName = freeStyleAppInfo.componentKey.componentName;
                        AppEntry appEntry = null;
                        Iterator appIt = this.appList.iterator();
                        while (appIt.hasNext()) {
                            AppEntry candidate = (AppEntry) appIt.next();
                            if (candidate.component.equals(componentName)) {
                                appEntry = candidate;
                                break;
                            }
                        }
                        View view = null;
                        if (appEntry != null) {
                            if (this.mode == 0) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            } else if (this.mode == 1) {
                                view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                            }
                            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                            TextView textView = (TextView) view.findViewById(R.id.title);
                            imageView.setImageBitmap(AppGridAdapter.roundCorners(appEntry.icon));
                            view.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                textView.setText(appEntry.title);
                            } else {
                                textView.setVisibility(8);
                            }
                            view.setTag(componentName);
                        }
                        if (view == null) {
                            return null;
                        }
                        view.setScaleY(this.scale);
                        LayoutHelper.layoutItem(view, this.scale, size, -2, this.clickListener);
                        view.setId(index);
                        return view;
                    }
                }
                View addView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
                LayoutHelper.setupAddItem(size, size, addView, this.clickListener, index);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
        }
    }

    @Override
    public final CellPosition getPosition(int index) {
        switch (this.variant) {
            case 0:
                int[] cell = this.positions[index];
                // x uses integer cell width and y uses float cell width, so when screenWidth is
                // not a multiple of 8 the two axes use slightly different cell sizes, e.g. 1081
                // gives 135 for x and 135.125 for y.
                return new CellPosition((this.screenWidth / 8) * cell[0], (int) ((((float) cell[1]) - 0.5f) * (((float) this.screenWidth) / 8.0f)));
            case 1:
                int[] cell2 = this.positions[index];
                return new CellPosition((this.screenWidth / 8) * cell2[0], (int) ((((float) cell2[1]) - 0.5f) * (((float) this.screenWidth) / 8.0f)));
            case 2:
                int[] cell3 = this.positions[index];
                return new CellPosition((this.screenWidth / 8) * cell3[0], (int) ((((float) cell3[1]) - 0.5f) * (((float) this.screenWidth) / 8.0f)));
            case 3:
                int[] cell4 = this.positions[index];
                return new CellPosition((this.screenWidth / 8) * cell4[0], (int) ((((float) cell4[1]) - 0.5f) * (((float) this.screenWidth) / 8.0f)));
            case 4:
                int[] cell5 = this.positions[index];
                return new CellPosition((this.screenWidth / 8) * cell5[0], (int) ((((float) cell5[1]) - 0.5f) * (((float) this.screenWidth) / 8.0f)));
            case 5:
                int[] cell6 = this.positions[index];
                return new CellPosition((this.screenWidth / 8) * cell6[0], (int) ((((float) cell6[1]) - 0.5f) * (((float) this.screenWidth) / 8.0f)));
            default:
                int[] cell7 = this.positions[index];
                return new CellPosition((this.screenWidth / 8) * cell7[0], (int) ((((float) cell7[1]) - 0.5f) * (((float) this.screenWidth) / 8.0f)));
        }
    }

    @Override
    public final int getMaxItems() {
        switch (this.variant) {
            case 0:
                return FreeStyleShapes.shapeIds[1];
            case 1:
                return FreeStyleShapes.shapeIds[3];
            case 2:
                return FreeStyleShapes.shapeIds[7];
            case 3:
                return FreeStyleShapes.shapeIds[10];
            case 4:
                return FreeStyleShapes.shapeIds[15];
            case 5:
                return FreeStyleShapes.shapeIds[16];
            default:
                return FreeStyleShapes.shapeIds[23];
        }
    }

    @Override
    public final void bindShape(ImageView imageView) {
        switch (this.variant) {
            default:
                LayoutHelper.bindShape(this, imageView);
                return;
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
    public final void setShowLabels(boolean showTitle) {
        switch (this.variant) {
            case 0:
                this.showTitle = showTitle;
                return;
            case 1:
                this.showTitle = showTitle;
                return;
            case 2:
                this.showTitle = showTitle;
                return;
            case 3:
                this.showTitle = showTitle;
                return;
            case 4:
                this.showTitle = showTitle;
                return;
            case 5:
                this.showTitle = showTitle;
                return;
            default:
                this.showTitle = showTitle;
                return;
        }
    }
}
