/*
 * Lays out one page of app items in a grid of fixed-size cells. The constructor takes cell size
 * from resources and picks the column and row count with the same screen-diagonal test as
 * SimpleHideAppsView.initApps. It then spreads the leftover parent width and height into gaps.
 * syncPageItems takes this page's slice of the parent's mShowApps and builds a HideAppItemLayout
 * for each app, with an enlarged icon and a title. It gives each item a cellX and cellY and wires
 * the parent as its click and touch listener. onMeasure turns each cell position into pixel x and
 * y and an exact child size, and onLayout places the children, shifted to center the grid
 * horizontally.
 */
package com.gallerio.launcher.hide;

import app.util.LauncherHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.parallax.R;
import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.FastBitmapDrawable;
import com.gallerio.launcher.HideAppsShowActivity;
import com.gallerio.launcher.PagedView;
import com.gallerio.launcher.Utilities;

import java.util.ArrayList;

public final class SimpleHideCellLayout extends ViewGroup implements PagedView.Page {
	/**
	 * Grid columns and rows, fixed per orientation and screen size.
	 */
	private final int              mCellCountX;
	private final int              mCellCountY;
	/**
	 * Cell size in pixels, from the large-tablet or regular dimension set.
	 */
	private final int              mCellHeight;
	private final int              mCellWidth;
	private final SimpleHideAppsView mParent;
	/**
	 * Vertical and horizontal space between cells; the last lines of the constructor set their
	 * final values.
	 */
	private       int              mHeightGap;
	
	private int mWidthGap;
	
	public SimpleHideCellLayout(Context context, SimpleHideAppsView parent) {
		super(context);
		boolean is_large_tablet;
		mParent = parent;
		Resources resources = context.getResources();
		is_large_tablet = resources.getBoolean(R.bool.is_large_tablet);
		if (!is_large_tablet) {
			mCellWidth = resources.getDimensionPixelSize(R.dimen.apps_select_cell_width);
			mCellHeight = resources.getDimensionPixelSize(R.dimen.apps_select_cell_height);
		}
		else {
			mCellWidth =
					resources.getDimensionPixelSize(R.dimen.apps_select_cell_width_large);
			mCellHeight =
					resources.getDimensionPixelSize(R.dimen.apps_select_cell_height_large);
		}
		final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		boolean isW = false;
		// Unlike SimpleHideAppsView.initApps there is no try here, so a context that is not an
		// Activity makes this cast throw.
		final Display display =
				((Activity) context).getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		float x = dm.densityDpi;
		final int width = display.getWidth();
		final int height = display.getHeight();
		int c = width * width;
		int c2 = height * height;
		int c3 = c + c2;
		float sqrtKs = (float) Math.sqrt(c3);
		// Screen diagonal in inches
		float inches = sqrtKs / x;
		// isW marks the small-screen branch; the grids here must match count_perpage in
		// SimpleHideAppsView.initApps.
		if (inches < 4.1f) {
			isW = true;
			if (landscape) {
				this.mCellCountX = 4;
				this.mCellCountY = 2;
			}
			else {
				this.mCellCountX = 3;
				this.mCellCountY = 3;
			}
		}
		else {
			this.mCellCountX = 4;
			this.mCellCountY = landscape ? 3 : 4;
		}
		
		if (!is_large_tablet) {
			Point size = new Point();
			Display display1 = ((Activity) context).getWindowManager()
			                                       .getDefaultDisplay();
			try {
				// If getRealSize throws an Error, getSize is used instead.
				display1.getRealSize(size);
			} catch (Error e) {
				display1.getSize(size);
			}
			
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			display1.getMetrics(displayMetrics);
			int realHeight = Math.min(size.x, size.y);
			int realWidth = Math.min(size.x, size.y);
			int i = 0;
			if (landscape && !isW)
				i = resources.getDimensionPixelSize(R.dimen.hide_app_title_height) * 2;
			mWidthGap = (realWidth - mCellCountX * mCellWidth) / (mCellCountX + 10);
			mHeightGap = (realHeight - i - mCellWidth * mCellCountX) / (mCellCountX + 10);
		}
		else {
			mWidthGap = mHeightGap = resources.getDimensionPixelSize(R.dimen.hide_apps_select_icon_gap);
			mWidthGap*=2;
		}
		// Fits the columns into the parent width minus 21 dp on each side, then splits the rest
		// into gaps. For example, width 1080 at density 3 leaves 1080 - 126 = 954. With four 200
		// px cells, the gap is (954 - 800) / 3 = 51. Divisors are at least 1 because every grid
		// has at least 2 columns and 2 rows. A parent not yet laid out has width 0, which makes
		// the gap negative.
		int widthParent = parent.getWidth() - Utilities.pxFromDp(21, getResources().getDisplayMetrics()) * 2;
		mWidthGap = (widthParent - (mCellWidth * mCellCountX)) / (mCellCountX - 1);
		int heightParent = parent.getHeight();
		// The same split for rows: height 1500 with four 250 px cells gives (1500 - 1000) / 3 =
		// 166.
		mHeightGap = (heightParent - (mCellHeight * mCellCountY)) / (mCellCountY - 1);
	}
	
	@Override
	public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only this class's LayoutParams are accepted; other params are converted through
		// generateLayoutParams.
		return p instanceof LayoutParams;
	}
	
	@Override
	public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}
	
	@Override
	public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}
	
	@Override
	public final int getPageChildCount() {
		return 0;
	}
	
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		final int paddingLeft = getPaddingLeft();
		
		final int cellWidth = mCellWidth;
		final int countX = mCellCountX;
		final int widthGap = mWidthGap;
		// Total grid width. With no padding, 200 px cells, a 51 px gap and 4 columns: 251 * 4 - 51
		// = 953. Measured width 1080 then gives leftShift (1080 - 953) / 2 = 63.
		final int width = paddingLeft + getPaddingRight() + (cellWidth + widthGap) * countX - widthGap;
		
		final int leftShift = (getMeasuredWidth() - width) / 2;
		
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// x, y, width and height were filled in by onMeasure, so a measure pass must run
				// before layout.
				int childLeft = lp.x + leftShift;
				int childTop = lp.y;
				child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
			}
		}
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Unbounded specs, such as inside a scrolling container, are rejected.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
		}
		
		final int cellWidth = mCellWidth;
		final int cellHeight = mCellHeight;
		
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		final int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();
		
		final int width = mCellCountX;
		final int height = mCellCountY;
		
		// The grid's natural size: cells plus padding plus one gap between each pair of
		// neighbours.
		int ch_width = width * cellWidth + (paddingLeft + paddingRight) + (width - 1) * mWidthGap;
		int ch_height = (height * cellHeight) + (paddingTop + paddingBottom) + ((height - 1) * mHeightGap);
		
		// Only when the width is AT_MOST are both sizes replaced with the natural grid size;
		// EXACTLY keeps the sizes given.
		if (widthSpecMode == MeasureSpec.AT_MOST) {
			widthSize = ch_width;
			heightSize = ch_height;
		}
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Margins shrink the child inside its cell.
			int childWidth = cellWidth - (lp.leftMargin + lp.rightMargin);
			
			lp.width = childWidth;
			
			int childHeight = cellHeight - (lp.topMargin + lp.bottomMargin);
			lp.height = childHeight;
			// Converts the cell position to pixels. For example, cellX 2 with 200 px cells and a
			// 51 px gap gives x = (200 + 51) * 2 = 502, plus padding and margin.
			lp.x = paddingLeft + lp.leftMargin + (cellWidth + mWidthGap) * lp.cellX;
			lp.y = paddingTop + lp.topMargin + (cellHeight + mHeightGap) * lp.cellY;
			int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
			int childheightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			child.measure(childWidthSpec, childheightSpec);
		}
		setMeasuredDimension(widthSize, heightSize);
	}
	
	@Override
	public final void removeAllViewsOnPage() {
		removeAllViewsInLayout();
	}
	
	@Override
	public final void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		if (child != null) {
			Rect r = new Rect();
			child.getDrawingRect(r);
			requestRectangleOnScreen(r);
		}
	}
	
	public final void syncPageItems(final int paramInt) {
		this.removeAllViewsInLayout();
		
		final int scaledCount = mCellCountX * mCellCountY;
		// Example: page 1 of a 3x3 grid starts at index 9 and ends before min(18, list size).
		final int fromIndex = paramInt * scaledCount;
		SimpleHideAppsView localCellLayerView1 = this.mParent;
		ArrayList<AppInfo> localArrayList = localCellLayerView1.mShowApps;
		// A null list asks the activity to rebuild it and then reads the field again.
		if (localArrayList == null) {
			((HideAppsShowActivity) localCellLayerView1.mContext).resetInitApps();
			localArrayList = localCellLayerView1.mShowApps;
		}
		// The last page may be partial. If fromIndex is past the end, the loop adds nothing.
		int toIndex = Math.min(fromIndex + scaledCount, localArrayList.size());
		Bitmap iconBitmap;
		float iconScale = 1.12F;
		Matrix matrix = new Matrix();
		// Each icon is redrawn 1.12 times larger with filtering, so a 100 px icon becomes 112 px.
		matrix.postScale(iconScale, iconScale);
		for (int i = fromIndex; i < toIndex; i++) {
			AppInfo appInfo = localArrayList.get(i);
			HideAppItemLayout localItemIconTextView = new HideAppItemLayout(getContext());
			localItemIconTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			localItemIconTextView.setMaxLines(1);
			localItemIconTextView.setEllipsize(TextUtils.TruncateAt.END);
			
			iconBitmap = appInfo.iconBitmap;
			int width = iconBitmap.getWidth();
			int height = iconBitmap.getHeight();
			
			iconBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, width, height, matrix, true);
			localItemIconTextView.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(iconBitmap), null, null);
			
			boolean is_large_tablet = getResources().getBoolean(R.bool.is_large_tablet);
			
			CharSequence text = appInfo.title;
			localItemIconTextView.setText(text);
			// The custom typeface and color are applied only when the app has a title.
			if (text != null) {
				localItemIconTextView.setTextColor(getResources().getColor(android.R.color.white));
				Typeface font =
						LauncherHelper.getTypefaceFromPref(getContext());
				if (font != null)
					localItemIconTextView.setTypeface(
							font, LauncherHelper.getTypefaceStyleFromPref(getContext()));
			}
			// The size is in sp, the default unit of setTextSize(float).
			localItemIconTextView.setTextSize(12);
			// The parent launches the app on click and animates the press; both read the AppInfo
			// set as the tag.
			localItemIconTextView.setOnClickListener(mParent);
			localItemIconTextView.setOnTouchListener(mParent);
			localItemIconTextView.setTag(appInfo);
			// width and height are reused as the index within the page and the column count. Index
			// 5 in a 4-column grid gives cellX 1, cellY 1.
			width = i - fromIndex;
			height = mCellCountX;
			int cellX = width % height;
			int cellY = width / height;
			// -1 is MATCH_PARENT, but onMeasure overwrites width and height with the cell size.
			LayoutParams lp = new LayoutParams(-1, -1);
			lp.cellX = cellX;
			lp.cellY = cellY;
			// Only positions inside the grid are added.
			if (lp.cellX >= 0 && lp.cellX <= mCellCountX - 1 && lp.cellY >= 0 && lp.cellY <= mCellCountY - 1)
				addView(localItemIconTextView, lp);
		}
		invalidate();
	}
	
	/**
	 * cellX and cellY hold the grid position set by syncPageItems; x and y are pixel positions
	 * that onMeasure computes and onLayout reads.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int cellX;
		
		public int cellY;
		
		int x;
		
		int y;
		
		public LayoutParams(int i, int j) {
			super(i, j);
		}
		
		public LayoutParams(Context paramContext, AttributeSet paramAttributeSet) {
			super(paramContext, paramAttributeSet);
		}
		
		public LayoutParams(ViewGroup.LayoutParams paramLayoutParams) {
			super(paramLayoutParams);
		}
		
		@Override
		public final String toString() {
			return "(" + this.cellX + ", " + this.cellY + ")";
		}
	}
}
