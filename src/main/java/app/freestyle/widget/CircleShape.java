/*
 * Arranges app items evenly around a circle and builds the view for each slot. getPosition spaces
 * itemCount slots at equal angles, starting from the top, on a radius tied to screenWidth. getItem
 * finds the app assigned to a location, matches it to appList, and inflates a view whose layout
 * and size follow mode, or an add-item placeholder when the slot is empty.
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

public final class CircleShape extends AppGridAdapter implements ItemAdapter {
    public int itemCount;
    public boolean showLabels;

    public CircleShape(Context context) {
        super(context);
    }

    @Override
    public final void setItems(List<FreeStyleAppInfo> items) { this.items = items; }

    @Override
    public final void setItemCount(int itemCount) { this.itemCount = itemCount; }

    @Override
    public final void setShowLabels(boolean showLabels) { this.showLabels = showLabels; }

    @Override
    public final void setShowMode() {
        // Mode 1 makes getItem inflate show-mode views sized by app_icon_size, while mode 0 gives
        // edit-mode views an eighth of the screen width wide.
        this.mode = 1;
    }

    @Override
    public final int getMaxItems() { return 127; }

    @Override
    public final CellPosition getPosition(int location) {
        float s = this.context.getResources().getDisplayMetrics().density;
        // The radius is screenWidth / 2.5, truncated, so a 1000-pixel width gives 400.
        int appGridRadius = (int) (screenWidth / 2.5f);
        // The angle step divides by itemCount, so it must be set first; with zero the step is
        // infinite and every position comes out as 0, 0.
        double num = 360.0 / this.itemCount, rad = Math.PI / 180;
        // Subtracting 90 degrees starts the circle at the top: with 4 items and radius 400,
        // location 0 gives (0, -400) and location 1 gives (400, 0).
        int x = (int) (appGridRadius * Math.cos(rad * (num * location - 90)));
        int y = (int) (appGridRadius * Math.sin(rad * (num * location - 90)));
        return new CellPosition(x, y);
    }

    @Override
    public final int getSpacing() { return this.selected; }

    @Override
    public final View getItem(int location) {
        int itemSize;
        switch (mode) {
            case 0:
                itemSize = screenWidth / 8;
                break;
            case 1:
                itemSize = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                break;
            default:
                itemSize = 0;
                break;
        }
        FreeStyleAppInfo item = null;
        // The first item whose position equals location is used, and any later duplicates are
        // ignored.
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
            // An app that is missing from appList yields null instead of a view.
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
            icon.setImageBitmap(entry.icon);
            v.setOnTouchListener(this.touchListener);
            if (showLabels) { label.setText(entry.title); } else { label.setVisibility(View.GONE); }
            v.setTag(c);
        } else {
            // An empty slot gets the add-item placeholder, scaled on both axes and returned before
            // the shared layout step below.
            v = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
            v.setOnClickListener(clickListener);
            v.setId(location);
            v.setScaleX(scale);
            v.setScaleY(scale);
            return v;
        }

        // Filled slots are laid out by LayoutHelper with itemSize and take location as their id,
        // just as the placeholder does.
        v.setScaleY(this.scale);
        LayoutHelper.layoutItem(v, this.scale, itemSize, -2, clickListener);
        v.setId(location);
        return v;
    }

    @Override
    public final void bindShape(ImageView icon) { LayoutHelper.bindShape(this, icon); }

    @Override
    public final int getItemCount() { return this.itemCount; }

    @Override
    public final int getBaseOffset() { return 0; }
}
