/*
 * Guide overlay that positions its children around a recorded touch point. Attribute index 0 of
 * the Cling styleable selects a mode string, which the constructor reads once. When the view is
 * registered as a touch listener, onTouch saves the touch-down coordinates. onLayout first lets
 * FrameLayout place the children, then uses the saved point to move the first child, the guide
 * panel, and for three modes the second child, the arrow. Insets, clicks, long clicks, drawing and
 * measuring add nothing beyond the FrameLayout behaviour.
 */
package com.gallerio.launcher.desktopguide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallerio.launcher.Insettable;
import com.gallerio.launcher.R;

import app.model.index.DensityUtils;

public class Cling extends FrameLayout implements Insettable, View.OnTouchListener,
		View.OnClickListener, View.OnLongClickListener {
	private final int[] mTouchDownPt;
	private int mBottom;
	private final String mDrawIdentifier;
	private int mLeft;
	private int mRight;
	private int mTop;
	final Context mContext;

	 public Cling(@NonNull Context context, @Nullable AttributeSet set) {
	 	this(context, set, 0);
	 }

	 public Cling(@NonNull Context context, @Nullable AttributeSet set, @AttrRes int defStyleAttr) {
		 super(context, set, defStyleAttr);
		 // Element 0 is x and element 1 is y, written by onTouch; both stay 0 until a touch
		 // comes, and layouts fall back to that case.
		 mTouchDownPt = new int[2];
		 TypedArray styledAttrs = context.obtainStyledAttributes(set,
				 R.styleable.Cling, defStyleAttr, 0);
		 // Null when the attribute is absent; then no mode in onLayout matches and the children
		 // keep their FrameLayout positions.
		 mDrawIdentifier = styledAttrs.getString(0);
		 styledAttrs.recycle();
		 // A clickable view consumes taps in its default touch handling, so touches stop at the
		 // overlay and do not reach views behind it.
		 setClickable(true);
		 new Paint().setAntiAlias(true);
		 Paint bgPaint = new Paint();
		 bgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		 bgPaint.setAntiAlias(true);
		 mContext = context;
	 }
	
	
	    @Override
	public final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	
	    @Override
	public final void setInsets(Rect insets) {

	}

	
	    @Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Records where the finger went down; the guide panel and arrow are laid out from it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchDownPt[0] = (int) event.getX();
			mTouchDownPt[1] = (int) event.getY();
		}
		// Returning false leaves the event unconsumed, so the view's normal touch and click
		// handling still runs.
		return false;
	}

	
	    @Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Needs at least one child; the panel's FrameLayout bounds are cached before any mode
		// moves it.
		View v = getChildAt(0);
		mLeft = v.getLeft();
		mTop = v.getTop();
		mRight = v.getRight();
		mBottom = v.getBottom();
		if (TextUtils.equals("hold_background", mDrawIdentifier)) {
			// shift the view 25dp down, relative to the touch point
			if(mTouchDownPt[1]!=0){
				// Keeps the panel's height and puts its top 25dp below the touch y; for example,
				// with y 400, height 200 and 25dp equal to 50px, the panel spans 450 to 650.
				v.layout(mLeft, mTouchDownPt[1]+ DensityUtils.dpToPx(mContext, 25), mRight,mTouchDownPt[1]+ (mBottom - mTop)+DensityUtils.dpToPx(mContext, 25));
			}else {
				// With no recorded y, the panel keeps its laid-out position and only moves down
				// 25dp.
				v.layout(mLeft, mTouchDownPt[1]+mTop+DensityUtils.dpToPx(mContext, 25), mRight, mTouchDownPt[1] + mBottom+DensityUtils.dpToPx(mContext, 25));
			}
		} else if (TextUtils.equals("click_o_setting", mDrawIdentifier)) {
			int viewLeft = mLeft;
			// mTop minus mBottom is the negative height, so the panel ends 41dp above the touch y;
			// with y 800, height 300 and 41dp equal to 82px, it spans 418 to 718.
			int viewTop = mTop-mBottom+ mTouchDownPt[1]- DensityUtils.dpToPx(mContext, 41);
			int viewRight = mRight;
			int viewBottom = mTouchDownPt[1]- DensityUtils.dpToPx(mContext, 41);
			v.layout(viewLeft, viewTop, viewRight, viewBottom);
			// 箭头
			View arrowView = getChildAt(1);
			// With only one child, positioning stops after the panel.
			if(arrowView==null){
				return;
			}
			// The arrow is 20dp wide and centred on the touch x, and it fills the band from 41dp
			// to 25dp above the touch y, directly below the panel's bottom edge.
			int finalViewLeft = mTouchDownPt[0] - DensityUtils.dpToPx(mContext, 10);
			int finalViewTop = mTouchDownPt[1] - DensityUtils.dpToPx(mContext, 41);
			int finalViewRight = mTouchDownPt[0] + DensityUtils.dpToPx(mContext, 10);
			int finalViewBottom = mTouchDownPt[1]  - DensityUtils.dpToPx(mContext, 25);
			arrowView.layout(finalViewLeft, finalViewTop, finalViewRight, finalViewBottom);
		} else if (TextUtils.equals("click_tool_box", mDrawIdentifier)) {
			int viewLeft = mLeft;
			int viewTop = mTop-mBottom+ mTouchDownPt[1]- DensityUtils.dpToPx(mContext, 41);
			int viewRight = mRight;
			int viewBottom = mTouchDownPt[1]- DensityUtils.dpToPx(mContext, 41);
			v.layout(viewLeft, viewTop, viewRight, viewBottom);
			// 箭头
			View arrowView = getChildAt(1);
			if(arrowView==null){
				return;
			}
			int finalViewLeft = mTouchDownPt[0] - DensityUtils.dpToPx(mContext, 10);
			int finalViewTop = mTouchDownPt[1] - DensityUtils.dpToPx(mContext, 41);
			int finalViewRight = mTouchDownPt[0] + DensityUtils.dpToPx(mContext, 10);
			int finalViewBottom = mTouchDownPt[1]  - DensityUtils.dpToPx(mContext, 25);
			arrowView.layout(finalViewLeft, finalViewTop, finalViewRight, finalViewBottom);
		} else if (TextUtils.equals("long_click_icon", mDrawIdentifier)) {
			int viewLeft = mLeft;
			int viewTop = mTop-mBottom+ mTouchDownPt[1]- DensityUtils.dpToPx(mContext, 41);
			int viewRight = mRight;
			int viewBottom = mTouchDownPt[1]- DensityUtils.dpToPx(mContext, 41);
			v.layout(viewLeft, viewTop, viewRight, viewBottom);
			// 箭头
			View arrowView = getChildAt(1);
			if(arrowView==null){
				return;
			}
			int finalViewLeft = mTouchDownPt[0] - DensityUtils.dpToPx(mContext, 10);
			int finalViewTop = mTouchDownPt[1] - DensityUtils.dpToPx(mContext, 41);
			int finalViewRight = mTouchDownPt[0] + DensityUtils.dpToPx(mContext, 10);
			int finalViewBottom = mTouchDownPt[1]  - DensityUtils.dpToPx(mContext, 25);
			arrowView.layout(finalViewLeft, finalViewTop, finalViewRight, finalViewBottom);
		}
	}

	
	    @Override
	public final void onClick(View v) {

	}

	
	    @Override
	public final boolean onLongClick(View v) {
		return false;
	}

	
	    @Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
