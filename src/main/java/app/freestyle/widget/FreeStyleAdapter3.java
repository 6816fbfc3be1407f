/*
 * Lays out and builds the cells of a freestyle app widget grid for one of several fixed layout
 * variants. getPosition turns a cell index into pixel coordinates by scaling a {column, row} entry
 * from cellPositions by screenWidth, and getItem builds the view for the same index. That view
 * shows the app whose stored position equals the index, looked up in appList, or an add-item
 * placeholder when no stored item has that position. setItems, setItemCount, setShowLabels and
 * setShowMode only store state that getItem and getPosition read later, so items, cellPositions
 * and the mode should be in place before views are requested. Most methods do the same thing in
 * every switch branch; only getMaxItems, getPosition and getItem actually depend on variant.
 */
package app.freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.index.AppEntry;

import com.welrovan.parallax.R;
import com.gallerio.launcher.util.ComponentKey;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.gallerio.launcher.locker.LayoutHelper;

import java.util.List;

/**
 * The variant is fixed at construction and picks the layout variant for every method. The inherited mode
 * switches between edit (0) and show (1) rendering.
 */
public final class FreeStyleAdapter3 extends AppGridAdapter implements ItemAdapter {
	/**
	 * Cell count as stored by setItemCount and reported by getItemCount. The default variant of
	 * getPosition also reads it to pick between its two grid scales, so it should be set before
	 * positions are asked for.
	 */
	public int itemCount;
    /**
     * Read by getItem for every variant: true writes the app title into the cell, false hides the
     * title view with GONE so it takes no space in the cell.
     */
    public boolean showTitles;
    /**
     * Grid coordinate tables that getPosition indexes by cell, typed as Object because their array
     * depth depends on variant. Nothing here assigns it a default, so getPosition throws
     * NullPointerException if it runs before this is set.
     */
    public Object[] cellPositions;
    /**
     * Final, so an adapter never changes layout variant; a different variant needs a new adapter.
     */
    public final int variant;

    /**
     * No range check on variant: 5, -1 or any other value outside 0 to 4 takes the default branch
     * of every switch below.
     */
    public FreeStyleAdapter3(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

	@Override
	public void setItems(List items) {
		// Stores the list reference itself, so later changes to that list show up in getItem's
		// scan without another call. getItem iterates it as FreeStyleAppInfo, so a raw list
		// holding anything else fails with ClassCastException only when getItem runs.
		switch (variant) {
        case 0:
            this.items = items;
            break;
		case 1:
			this.items = items;
			break;
		case 2:
			this.items = items;
			break;
		case 3:
			this.items = items;
			break;
		case 4:
			this.items = items;
			break;
        default:
            this.items = items;
            break;
        }
	}

	@Override
	public int getSpacing() {
		// Returns the selected field unchanged for every variant, so spacing follows whatever
		// selected holds at call time.
		switch (variant) {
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
        default:
            return selected;
        }
	}

	@Override
	public void setItemCount(int itemCount) {
		// Only stores the count; nothing here checks it against getMaxItems, the size of items or
		// the length of cellPositions.
		switch (variant) {
        case 0:
        	this.itemCount = itemCount;
        	break;
		case 1:
        	this.itemCount = itemCount;
        	break;
		case 2:
        	this.itemCount = itemCount;
        	break;
		case 3:
        	this.itemCount = itemCount;
        	break;
		case 4:
        	this.itemCount = itemCount;
        	break;
        default:
        	this.itemCount = itemCount;
            break;
        }
	}

	@Override
	public int getMaxItems() {
		// Returns an entry of FreeStyleShapes.shapeIds chosen by variant. Any variant outside 0 to 4
		// gets a fixed 128 instead.
		switch (variant) {
        // Each variant reads a different slot, so shapeIds must hold at least 25 entries for
        // variant 4 to avoid ArrayIndexOutOfBoundsException.
        case 0:
            return FreeStyleShapes.shapeIds[4];
		case 1:
			return FreeStyleShapes.shapeIds[11];
		case 2:
			return FreeStyleShapes.shapeIds[17];
		case 3:
			return FreeStyleShapes.shapeIds[19];
		case 4:
			return FreeStyleShapes.shapeIds[24];
        default:
            return 128;
        }
	}

	/**
	 * Every branch reads cellPositions as a cast, so its shape must match variant: int[][] of
	 * {column, row} for variants 0 to 4, and int[][][] for any other variant, where only the first
	 * table is used. A wrong shape throws ClassCastException, and an idx past the table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public CellPosition getPosition(int idx) {
        switch (variant) {
        case 0:{
            // Variants 0 to 4 share one grid where a cell is an eighth of the screen width;
            // position[0] is the column and position[1] the row.
            int[] position = ((int[][]) cellPositions)[idx];
            // Integer division runs first, so the column step is truncated: with screenWidth 1085
            // the step is 135, and column 3 gives left 405.
            int left = screenWidth / 8 * position[0];
            // The row is shifted up half a step and scaled in float: row 2 with screenWidth 1080
            // gives (2 - 0.5) * 135 = 202.5, cast to 202, while row 0 gives -67.5, cast to -67,
            // above the origin.
            int top = (int) ((position[1] - 0.5f) * screenWidth / 8.0f);
            return new CellPosition(left, top);
        }
        // Variants 1 to 4 repeat variant 0's formulas exactly.
        case 1:{
            int[] position = ((int[][]) cellPositions)[idx];
            int left = screenWidth / 8 * position[0];
            int top = (int) ((position[1] - 0.5f) * screenWidth / 8.0f);
            return new CellPosition(left, top);
        }
        case 2:{
            int[] position = ((int[][]) cellPositions)[idx];
            int left = screenWidth / 8 * position[0];
            int top = (int) ((position[1] - 0.5f) * screenWidth / 8.0f);
            return new CellPosition(left, top);
        }
        case 3:{
            int[] position = ((int[][]) cellPositions)[idx];
            int left = screenWidth / 8 * position[0];
            int top = (int) ((position[1] - 0.5f) * screenWidth / 8.0f);
            return new CellPosition(left, top);
        }
        case 4:{
            int[] position = ((int[][]) cellPositions)[idx];
            int left = screenWidth / 8 * position[0];
            int top = (int) ((position[1] - 0.5f) * screenWidth / 8.0f);
            return new CellPosition(left, top);
        }
        default:{
	        // The default variant has two scales chosen by itemCount: below 13 cells it uses
	        // twentieths and eighteenths of the width, from 13 up it uses fourteenths and twelfths
	        // with a one-cell offset.
	        int left;
	        int top;
	        if (itemCount < 13) {
	            // Indices 13 and above get no table lookup in this scale and land at (0, 0). A
	            // negative idx passes this test and throws ArrayIndexOutOfBoundsException.
	            if (idx < 13) {
	                int[] position = ((int[][][]) cellPositions)[0][idx];
	                // Multiplying before dividing keeps precision: {5, 4} with screenWidth 1080
	                // gives left 5 * 1080 / 20 = 270 and top 4 * 1080 / 18 = 240.
	                left = position[0] * screenWidth / 20;
	                top = position[1] * screenWidth / 18;
	            } else {
	                left = 0;
	                top = 0;
	            }
	        } else if (idx < 14) {
	            int[] position = ((int[][][]) cellPositions)[0][idx];
	            // Both coordinates move one cell before scaling: {5, 4} with screenWidth 1080
	            // gives left 6 * 1080 / 14 = 462 after truncation and top 5 * 1080 / 12 = 450.
	            left = (position[0] + 1) * screenWidth / 14;
	            top = (position[1] + 1) * screenWidth / 12;
	        } else {
	            // Out-of-range indices raise no error here, so several of them end up stacked at
	            // the origin.
	            left = 0;
	            top = 0;
	        }
        	return new CellPosition(left, top);
        }
        }
	}

	@Override
	public void bindShape(ImageView image) {
		// Every variant hands the adapter and the view to LayoutHelper.bindShape, so variant plays
		// no part in this call.
		switch (variant) {
        case 0:
            LayoutHelper.bindShape(this, image);
            break;
		case 1:
			LayoutHelper.bindShape(this, image);
			break;
		case 2:
			LayoutHelper.bindShape(this, image);
			break;
		case 3:
			LayoutHelper.bindShape(this, image);
			break;
		case 4:
			LayoutHelper.bindShape(this, image);
			break;
        default:
            LayoutHelper.bindShape(this, image);
            break;
        }
	}

	@Override
	public int getBaseOffset() {
		// No variant offsets positions: every branch returns 0.
		switch (variant) {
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
        default:
            return 0;
        }
	}

	@Override
	public View getItem(int idx) {
		// For one cell index this returns a view for the app stored at that index, null when such
		// an item exists but its app is absent from appList, or an add-item placeholder when no
		// item has that position. Every non-null result is freshly inflated; no view is reused
		// between calls.
		switch (variant) {
        case 0:{
            int iconSize;
            int itemWidth;
            ImageView icon;
            TextView title;

            switch (mode) {
	        // In edit mode the cell width is one eighth of the screen, which matches the column
	        // step used by getPosition for this variant.
	        case 0: // edit mode
	            // With screenWidth 1080 this gives a 135 px cell and a 135 px icon.
	            itemWidth = screenWidth / 8;
	            iconSize = itemWidth;
	            break;
	        case 1: // show mode
	            // In show mode the icon and cell width both come from app_icon_size, converted to
	            // whole pixels by getDimensionPixelSize, independent of screen width.
	            itemWidth = iconSize = context.getResources().getDimensionPixelSize(
	                    R.dimen.app_icon_size);
	            break;
	        default:
	            // Any other mode leaves both sizes at 0.
	            iconSize = itemWidth = 0;
	            break;
            }

            // Linear scan in list order; the first item whose position equals idx is used, so when
            // two items share a position the later one never shows. A null items list throws
            // NullPointerException here.
            for (FreeStyleAppInfo shapeItem : items) {
	            if (shapeItem.position == idx) {
	                ComponentKey key = shapeItem.componentKey;
	                AppEntry app = null;
	                for (AppEntry entry : appList) {
		                // Variant 0 compares both component and user, so the same app installed
		                // for two profiles resolves to the entry for the profile stored in the
		                // key.
		                if (key.componentName.equals(entry.component)
		                        && key.user.equals(entry.user)) {
		                    app = entry;
		                    break;
		                }
	                }
	
	                View view = null;
	                // A stored item whose app is not in appList yields null rather than a
	                // placeholder, so callers must handle a null cell.
	                if(app == null) {
	                	return null;
	                }
	                    // The layout follows the mode: 0 inflates the edit layout, 1 the show
	                    // layout.
	                    switch (mode) {
	                        case 0:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_editmodle,
	                                                null);
	                            break;
	                        case 1:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
	                            break;
	                    }
	                    icon = (ImageView) view.findViewById(R.id.icon);
	                    title = (TextView) view.findViewById(R.id.title);
	                    icon.setImageBitmap(AppGridAdapter.roundCorners(app.icon));
	                    // Filled cells get touchListener directly; the placeholder path in this
	                    // method sets none.
	                    view.setOnTouchListener(touchListener);
	                    if (showTitles) {
	                        title.setText(app.title);
	                    } else {
	                        title.setVisibility(View.GONE);
	                    }

	                    // The tag here is the whole ComponentKey. The other modes tag with a bare
	                    // ComponentName, so code that reads the tag back must expect the type that
	                    // belongs to its variant.
	                    view.setTag(key);
	                
	                if(view == null) {
	                	return null;
	                }
	
	                view.setScaleY(scale);
	                // The default variant does these layout steps inline instead of calling
	                // LayoutHelper.layoutItem, setting both scales, the click listener and params
	                // of itemWidth by WRAP_CONTENT.
	                LayoutHelper.layoutItem(view, scale, iconSize,
	                        ViewGroup.LayoutParams.WRAP_CONTENT, clickListener);
	
	                view.setId(idx);
	                return view;
	            }
            }
            // Reached only when no item has position idx: an add-item cell built from iconSize and
            // itemWidth and scaled on both axes.
            View view = View.inflate(context,
                    R.layout.freestyle_widget_additem, null);
            LayoutHelper.setupAddItem(iconSize, itemWidth, view, clickListener, idx);
            view.setScaleX(scale);
            view.setScaleY(scale);
            return view;
        }
        // Variants 1 to 4 differ from variant 0 in two ways: the edit-mode cell size is the fixed
        // kk_freewidget_add_itrm_size dimension instead of a share of the screen width, and the
        // app lookup below compares the component only.
        case 1:{
            int iconSize;
            int itemWidth;
            ImageView icon;
            TextView title;

            switch (mode) {
	        case 0: // edit mode
	            itemWidth = context.getResources().getDimensionPixelSize(
	                    R.dimen.kk_freewidget_add_itrm_size);
	            iconSize = itemWidth;
	            break;
	        case 1: // show mode
	            itemWidth = iconSize = context.getResources().getDimensionPixelSize(
	                    R.dimen.app_icon_size);
	            break;
	        default:
	            iconSize = itemWidth = 0;
	            break;
            }

            for (FreeStyleAppInfo shapeItem : items) {
	            if (shapeItem.position == idx) {
	                ComponentName componentName = shapeItem.componentKey.componentName;
	                AppEntry app = null;
	                for (AppEntry loopApp : appList) {
	                    // Only the component is compared, so with the same app in two profiles the
	                    // first matching appList entry wins, whichever profile the item was saved
	                    // for.
	                    if (loopApp.component.equals(componentName)) {
	                        app = loopApp;
	                        break;
	                    }
	                }
	                View view = null;
	                if(app == null) {
	                	return null;
	                }
	                    switch (mode) {
	                        case 0:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_editmodle,
	                                                null);
	                            break;
	                        case 1:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
	                            break;
	                    }
	                    icon = (ImageView) view.findViewById(R.id.icon);
	                    title = (TextView) view.findViewById(R.id.title);
	                    icon.setImageBitmap(AppGridAdapter.roundCorners(app.icon));
	                    view.setOnTouchListener(touchListener);
	                    if (showTitles) {
	                        title.setText(app.title);
	                    } else {
	                        title.setVisibility(View.GONE);
	                    }

	                    view.setTag(componentName);

	                if(view == null) {
	                	return null;
	                }
	
	                view.setScaleY(scale);
	                LayoutHelper.layoutItem(view, scale, iconSize,
	                        ViewGroup.LayoutParams.WRAP_CONTENT, clickListener);

	                view.setId(idx);
	                return view;
	            }
            }
            View view = View.inflate(context,
                    R.layout.freestyle_widget_additem, null);
            LayoutHelper.setupAddItem(iconSize, itemWidth, view, clickListener, idx);
            view.setScaleX(scale);
            view.setScaleY(scale);

            return view;
        }
        // Same steps as variant 1.
        case 2:{
            int iconSize;
            int itemWidth;
            ImageView icon;
            TextView title;

            switch (mode) {
	        case 0: // edit mode
	            itemWidth = context.getResources().getDimensionPixelSize(
	                    R.dimen.kk_freewidget_add_itrm_size);
	            iconSize = itemWidth;
	            break;
	        case 1: // show mode
	            itemWidth = iconSize = context.getResources().getDimensionPixelSize(
	                    R.dimen.app_icon_size);
	            break;
	        default:
	            iconSize = itemWidth = 0;
	            break;
            }

            for (FreeStyleAppInfo shapeItem : items) {
	            if (shapeItem.position == idx) {
	                ComponentName componentName = shapeItem.componentKey.componentName;
	                AppEntry app = null;
	                for (AppEntry loopApp : appList) {
	                    if (loopApp.component.equals(componentName)) {
	                        app = loopApp;
	                        break;
	                    }
	                }
	                View view = null;
	                if(app == null) {
	                	return null;
	                }
	                    switch (mode) {
	                        case 0:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_editmodle,
	                                                null);
	                            break;
	                        case 1:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
	                            break;
	                    }
	                    icon = (ImageView) view.findViewById(R.id.icon);
	                    title = (TextView) view.findViewById(R.id.title);
	                    icon.setImageBitmap(AppGridAdapter.roundCorners(app.icon));
	                    view.setOnTouchListener(touchListener);
	                    if (showTitles) {
	                        title.setText(app.title);
	                    } else {
	                        title.setVisibility(View.GONE);
	                    }

	                    view.setTag(componentName);

	                if(view == null) {
	                	return null;
	                }
	
	                view.setScaleY(scale);
	                LayoutHelper.layoutItem(view, scale, iconSize,
	                        ViewGroup.LayoutParams.WRAP_CONTENT, clickListener);

	                view.setId(idx);
	                return view;
	            }
            }
            View view = View.inflate(context,
                    R.layout.freestyle_widget_additem, null);
            LayoutHelper.setupAddItem(iconSize, itemWidth, view, clickListener, idx);
            view.setScaleX(scale);
            view.setScaleY(scale);

            return view;
        }
        // Same steps as variant 1.
        case 3:{
            int iconSize;
            int itemWidth;
            ImageView icon;
            TextView title;

            switch (mode) {
	        case 0: // edit mode
	            itemWidth = context.getResources().getDimensionPixelSize(
	                    R.dimen.kk_freewidget_add_itrm_size);
	            iconSize = itemWidth;
	            break;
	        case 1: // show mode
	            itemWidth = iconSize = context.getResources().getDimensionPixelSize(
	                    R.dimen.app_icon_size);
	            break;
	        default:
	            iconSize = itemWidth = 0;
	            break;
            }

            for (FreeStyleAppInfo shapeItem : items) {
	            if (shapeItem.position == idx) {
	                ComponentName componentName = shapeItem.componentKey.componentName;
	                AppEntry app = null;
	                for (AppEntry loopApp : appList) {
	                    if (loopApp.component.equals(componentName)) {
	                        app = loopApp;
	                        break;
	                    }
	                }
	                View view = null;
	                if(app == null) {
	                	return null;
	                }
	                    switch (mode) {
	                        case 0:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_editmodle,
	                                                null);
	                            break;
	                        case 1:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
	                            break;
	                    }
	                    icon = (ImageView) view.findViewById(R.id.icon);
	                    title = (TextView) view.findViewById(R.id.title);
	                    icon.setImageBitmap(AppGridAdapter.roundCorners(app.icon));
	                    view.setOnTouchListener(touchListener);
	                    if (showTitles) {
	                        title.setText(app.title);
	                    } else {
	                        title.setVisibility(View.GONE);
	                    }

	                    view.setTag(componentName);

	                if(view == null) {
	                	return null;
	                }
	
	                view.setScaleY(scale);
	                LayoutHelper.layoutItem(view, scale, iconSize,
	                        ViewGroup.LayoutParams.WRAP_CONTENT, clickListener);

	                view.setId(idx);
	                return view;
	            }
            }
            View view = View.inflate(context,
                    R.layout.freestyle_widget_additem, null);
            LayoutHelper.setupAddItem(iconSize, itemWidth, view, clickListener, idx);
            view.setScaleX(scale);
            view.setScaleY(scale);

            return view;
        }
        // Same steps as variant 1.
        case 4:{
            int iconSize;
            int itemWidth;
            ImageView icon;
            TextView title;

            switch (mode) {
	        case 0: // edit mode
	            itemWidth = context.getResources().getDimensionPixelSize(
	                    R.dimen.kk_freewidget_add_itrm_size);
	            iconSize = itemWidth;
	            break;
	        case 1: // show mode
	            itemWidth = iconSize = context.getResources().getDimensionPixelSize(
	                    R.dimen.app_icon_size);
	            break;
	        default:
	            iconSize = itemWidth = 0;
	            break;
            }

            for (FreeStyleAppInfo shapeItem : items) {
	            if (shapeItem.position == idx) {
	                ComponentName componentName = shapeItem.componentKey.componentName;
	                AppEntry app = null;
	                for (AppEntry loopApp : appList) {
	                    if (loopApp.component.equals(componentName)) {
	                        app = loopApp;
	                        break;
	                    }
	                }
	                View view = null;
	                if(app == null) {
	                	return null;
	                }
	                    switch (mode) {
	                        case 0:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_editmodle,
	                                                null);
	                            break;
	                        case 1:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
	                            break;
	                    }
	                    icon = (ImageView) view.findViewById(R.id.icon);
	                    title = (TextView) view.findViewById(R.id.title);
	                    icon.setImageBitmap(AppGridAdapter.roundCorners(app.icon));
	                    view.setOnTouchListener(touchListener);
	                    if (showTitles) {
	                        title.setText(app.title);
	                    } else {
	                        title.setVisibility(View.GONE);
	                    }

	                    view.setTag(componentName);

	                if(view == null) {
	                	return null;
	                }
	
	                view.setScaleY(scale);
	                LayoutHelper.layoutItem(view, scale, iconSize,
	                        ViewGroup.LayoutParams.WRAP_CONTENT, clickListener);

	                view.setId(idx);
	                return view;
	            }
            }
            View view = View.inflate(context,
                    R.layout.freestyle_widget_additem, null);
            LayoutHelper.setupAddItem(iconSize, itemWidth, view, clickListener, idx);
            view.setScaleX(scale);
            view.setScaleY(scale);

            return view;
        }
        // The default variant sizes edit cells like variant 0 but matches apps on component only
        // like variants 1 to 4, and sets up its views itself rather than through LayoutHelper.
        default:{
            int iconSize;
            int itemWidth;
            ImageView icon;
            TextView title;

            switch (mode) {
	        case 0: // edit mode
	            itemWidth = screenWidth / 8;
	            iconSize = itemWidth;
	            break;
	        case 1: // show mode
	            itemWidth = iconSize = context.getResources().getDimensionPixelSize(
	                    R.dimen.app_icon_size);
	            break;
	        default:
	            iconSize = itemWidth = 0;
	            break;
            }

            for (FreeStyleAppInfo shapeItem : items) {
	            if (shapeItem.position == idx) {
	                ComponentName componentName = shapeItem.componentKey.componentName;
	                AppEntry app = null;
	                for (AppEntry loopApp : appList) {
	                    if (loopApp.component.equals(componentName)) {
	                        app = loopApp;
	                        break;
	                    }
	                }
	                View view = null;
	                if(app == null) {
	                	return null;
	                }
	                    switch (mode) {
	                        case 0:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_editmodle,
	                                                null);
	                            break;
	                        case 1:
	                            view = View.inflate(context,
	                                                R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
	                            break;
	                    }
	                    icon = (ImageView) view.findViewById(R.id.icon);
	                    title = (TextView) view.findViewById(R.id.title);
	                    Bitmap bmp = AppGridAdapter.roundCorners(app.icon);
	                    bmp.getWidth();
	                    icon.setImageBitmap(bmp);
	                    view.setOnTouchListener(touchListener);
	                    if (showTitles) {
	                        title.setText(app.title);
	                    } else {
	                        title.setVisibility(View.GONE);
	                    }

	                    view.setTag(componentName);

	                if(view == null) {
	                	return null;
	                }
	
	                // Unlike variants 0 to 4, both axes are scaled here.
	                view.setScaleY(scale);
	                view.setScaleX(scale);
	                // Each cell, filled or placeholder, gets the shared clickListener and its
	                // index as view id, so a single listener can tell cells apart by getId().
	                view.setOnClickListener(clickListener);
	                view.setId(idx);
	                // Width is itemWidth, so in edit mode a 1080 px screen gives 135 px cells; the
	                // height follows the content.
	                view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,
	                        ViewGroup.LayoutParams.WRAP_CONTENT));
	                return view;
	            }
            }
            // placeholder cell with a shrunken add icon
            View view = View.inflate(context,
                    R.layout.freestyle_widget_additem, null);
            final ImageView imageView = view.findViewById(R.id.iv_add_item);
            // These params are in raw pixels, not dp, so the add icon stays 2 by 2 pixels on any
            // screen density.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(2, 2));
            view.setOnClickListener(clickListener);
            view.setId(idx);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // The placeholder is square, itemWidth on each side, unlike filled cells whose height
            // wraps their content.
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,
                    itemWidth));

            return view;
        }
        }
	}

	@Override
	public int getItemCount() {
		// Reports the stored itemCount, not the size of items, so it can differ from the number of
		// stored apps.
		switch (variant) {
        case 0:
            return itemCount;
		case 1:
			return itemCount;
		case 2:
			return itemCount;
		case 3:
			return itemCount;
		case 4:
			return itemCount;
        default:
            return itemCount;
        }
	}

	@Override
	public void setShowMode() {
		// Every variant sets mode to 1, the show rendering, and this class has no method that sets
		// it back to 0. The new mode affects only views built by later getItem calls.
		switch (variant) {
        case 0:
            mode = 1;
            break;
		case 1:
			mode = 1;
			break;
		case 2:
			mode = 1;
			break;
		case 3:
			mode = 1;
			break;
		case 4:
			mode = 1;
			break;
        default:
            mode = 1;
            break;
        }
	}

	@Override
	public void setShowLabels(boolean showTitles) {
		// Stores the flag for later getItem calls; views already built keep their titles as they
		// were.
		switch (variant) {
        case 0:
            this.showTitles = showTitles;
            break;
		case 1:
			this.showTitles = showTitles;
			break;
		case 2:
			this.showTitles = showTitles;
			break;
		case 3:
			this.showTitles = showTitles;
			break;
		case 4:
			this.showTitles = showTitles;
			break;
        default:
            this.showTitles = showTitles;
            break;
        }
	}
}
