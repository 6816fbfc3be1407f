/*
 * Places app items at fixed offsets from positions and builds the view for each slot. variant
 * picks one of two shapes, which sets the item limit and the edit-mode item size. getPosition
 * reads positions[location], so positions must be assigned with an entry for every location used.
 * getItem finds the app at a location, matches it to appList, and inflates an edit-mode or
 * show-mode view with a rounded icon, or an add-item placeholder for an empty slot.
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

import java.util.List;

public final class HeartShape extends AppGridAdapter implements ItemAdapter {

    public int itemCount;
    public boolean showLabels;
    public int[][] positions;
    // Selects which of the two shapes this adapter serves.
    public final int variant;

    public HeartShape(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

    @Override
    public final void setShowLabels(boolean showLabels) { this.showLabels = showLabels; }

    @Override
    public final void setItems(List<FreeStyleAppInfo> items) {
        this.items = items;
    }

    @Override
    public final void setItemCount(int itemCount) { this.itemCount = itemCount; }

    @Override
    public final int getMaxItems() {
        // Variant 0 takes its limit from one shapeIds entry, and any other variant takes it from
        // the other entry.
        return variant == 0 ? FreeStyleShapes.shapeIds[13] : FreeStyleShapes.shapeIds[21];
    }

    @Override
    public final void setShowMode()  { this.mode = 1; }

    @Override
    public final CellPosition getPosition(int location) {
        // x applies integer division first: a width of 1000 gives 125 per eighth, so o[0] = 3
        // yields 375.
        int[] o = this.positions[location];
        // Offsets are given in eighths of the widget width.
        int x = screenWidth /8 * o[0];
        // y sits half an eighth higher: o[1] = 2 with a width of 1000 gives 1000 * 1.5 / 8 =
        // 187.5, truncated to 187.
        int y = (int) (screenWidth  * (o[1] - 0.5f) / 8);
        return new CellPosition(x, y);
    }

    @Override
    public final int getSpacing() { return this.selected; }

    @Override
    public final View getItem(int location) {
        int itemSize;
        switch (mode) {
            case 0:
                // Edit mode sizes items by variant: an eighth of the width for variant 0, and a
                // dimension resource otherwise.
                itemSize = variant == 0
                        ? screenWidth / 8
                        : this.context.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                break;
            case 1:
                itemSize = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                break;
            default:
                itemSize = 0;
                break;
        }
        FreeStyleAppInfo item = null;
        // The first item matching by position wins.
        for (FreeStyleAppInfo i : items) {
            if (i.position == location ) {
                item = i;
                break;
            }
        }

        View v;
        if (item != null) {
            ComponentName c = item.componentKey.componentName;
            AppEntry entry = null;
            for (AppEntry e : appList) {
                if (e.component.equals(c)) {
                    entry = e;
                    break;
                }
            }
            // No view is returned when the app is absent from appList.
            if (entry == null) { return null; }
            switch (mode) {
                case 0:
                    v = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                    break;
                case 1:
                    v = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                    break;
                default:
                    v = null;
                    break;
            }
            ImageView icon = v.findViewById(R.id.icon);
            TextView label = v.findViewById(R.id.title);
            // Unlike in CircleShape, icons pass through roundCorners before they are shown.
            icon.setImageBitmap(AppGridAdapter.roundCorners(entry.icon));
            v.setOnTouchListener(this.touchListener);
            if (showLabels) { label.setText(entry.title); } else { label.setVisibility(View.GONE); }
            v.setTag(c);
        } else {
            v = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
            // The placeholder is sized itemSize by itemSize with its listener and location, then
            // returned before the filled-slot layout below.
            LayoutHelper.setupAddItem(itemSize, itemSize, v, clickListener, location);
            v.setScaleX(scale);
            v.setScaleY(scale);
            return v;
        }

        // Filled slots go through LayoutHelper.layoutItem and take location as their id.
        v.setScaleY(this.scale);
        LayoutHelper.layoutItem(v, this.scale, itemSize, -2, clickListener);
        v.setId(location);
        return v;
    }

    @Override
    public final void bindShape(ImageView icon) { LayoutHelper.bindShape(this, icon); }

    @Override
    public final int getBaseOffset() {return 0;}

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }
}
