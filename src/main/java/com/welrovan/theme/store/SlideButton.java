/*
 * Draws a thumb bitmap over a background bitmap and lets the user drag the thumb sideways. The
 * constructor loads both bitmaps, works out the drag range and centers the thumb. onMeasure sizes
 * the view to the background, and onDraw paints the thumb at slideOffset. onTouchEvent remembers
 * where the press began, turns each move into a new offset kept within 0 to maxOffset, reports
 * that offset to the listener, and redraws.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.parallax.R;

import app.theme.ui.SlideListener;

public class SlideButton extends View{

	public final Bitmap background;
	public final Bitmap thumb;
	public int slideOffset = 0;
	public float downX = 0.0f;
	public float startOffset = 0.0f;
	public final int backgroundWidth;
	/**
	 * Rightmost thumb x that keeps the thumb inside the background; a 200 px background and 40 px
	 * thumb give 160.
	 */
	public final int maxOffset;
	public SlideListener slideListener;
	
	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("SlideButton", "构造方法--AttributeSet");
		
		this.background = ((BitmapDrawable) super.getContext().getResources().getDrawable(R.drawable.icon_bg)).getBitmap();
		this.thumb = ((BitmapDrawable) super.getContext().getResources().getDrawable(R.drawable.icon_slide)).getBitmap();
		this.backgroundWidth = this.background.getWidth();
		final int thumbWidth = this.thumb.getWidth();
		this.maxOffset = backgroundWidth - thumbWidth;
		// Centers the thumb with integer halves; with 200 and 40 this is 100 - 20 = 80.
		this.slideOffset = backgroundWidth/2 - thumbWidth/2;
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		Log.e("SlideButton","onDraw");
		canvas.drawBitmap(background, 0, 0,null);
		canvas.drawBitmap(thumb, slideOffset, 0, null);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.e("SlideButton","onLayout");
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.e("SlideButton","onMeasure");
		
		int width = this.background.getWidth();
		int height = this.background.getHeight();
		// The parent's measure specs are ignored, so the view is always exactly the background's
		// size.
		setMeasuredDimension(width, height);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.e("SlideButton","ACTION_DOWN");
				 downX = event.getX();
				 // Saving the offset at press time makes each move relative to the press point
				 // rather than adding up across events.
				 startOffset = slideOffset;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e("SlideButton","ACTION_MOVE");
				float currentX = event.getX();
				float offsetX = currentX - downX;
				// With start 80, press at x 50 and finger at x 120, this gives 80 + 70 = 150; a
				// result above 160 is clamped.
				this.slideOffset = (int) (startOffset + offsetX);
				
				if(slideOffset < 0) {
					slideOffset = 0;
				} else if(slideOffset > maxOffset) {
					slideOffset = maxOffset;
				}
				// The listener is optional and only hears the clamped offset on moves.
				if(slideListener != null) {
					slideListener.slideTo(slideOffset);
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.e("SlideButton","ACTION_UP");
				break;
		}
		// Returning true consumes the gesture, so the later MOVE and UP events are delivered here.
		invalidate();
		return true;
	}

}
