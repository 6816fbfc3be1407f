/*
 * Draws a row of page dots, one per page, with the active page filled and the home page drawn as a
 * small house outline when the all-apps handle child exists. Each measure pass sets the view size
 * and then calls onPageCountChanged, which recomputes the dot gap, start offset and vertical
 * centre. onDraw and getTouchArea both place dots from those three values, so they stay in step.
 * Touches pick the dot under the finger by x position and report it to the click listener.
 * setActiveMarker, setHomePageIndex, setAlpha and updateColor change the drawn state and redraw.
 */
package com.gallerio.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.media.MathStringOutlines;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.anim.PropertyListBuilder;
import com.gallerio.launcher.util.AutoChangeColorUtil;

public class PageIndicatorDots2 extends PageIndicator {

    private final Launcher mLauncher;

    private int mWidth;

    private int mHeight;

    private final float mNormalRadius;

    private final float mSelectRadius;

    /**
     * Current gap between dots; it starts at defaultInterVal and shrinks in onPageCountChanged
     * when the dots would not fit the measured width.
     */
    private float mInterVal;

    private final float defaultInterVal;

    private final float mStrokeWidth;

    /**
     * Horizontal offset added to every dot centre, recomputed together with mInterVal.
     */
    private float startX;

    private float cy;

    private final Paint mPaint;

    private final Path mCirclePath;

    private final Path mHomePath;

    private final int pointWidth;

    private ImageView mAllAppsHandle;

    private int mAlpha = 255;

    private int mSelectColor = Color.WHITE;
    private int mNormalColor = 0x88FFEBEE;

    /**
     * Index of the highlighted dot; it stays -1 until setActiveMarker or a touch sets it, and
     * while it is -1 no dot is drawn filled.
     */
    private int mPosition = -1;

    public PageIndicatorDots2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorDots2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        setCaretDrawable(new CaretDrawable(context));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        pointWidth = Utilities.pxFromDp(20, dm);
        mNormalRadius = Utilities.pxFromDp(3, dm);
        mSelectRadius = Utilities.pxFromDp(3, dm);
        defaultInterVal = Utilities.pxFromDp(15, dm);
        mStrokeWidth = Utilities.pxFromDp(1, dm);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mCirclePath = new Path();
        mHomePath = new Path();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact width the view asks for 20dp per page plus padding, e.g. 5 pages need
        // 100dp before padding.
        if (widthMode != MeasureSpec.EXACTLY)
            widthSize = mNumPages * pointWidth + getPaddingStart() + getPaddingEnd();
        mWidth = widthSize;
        // Without an exact height it takes four dot radii, 12dp with the 3dp radius.
        if (heightMode != MeasureSpec.EXACTLY)
            heightSize = (int) (4 * mNormalRadius);
        setMeasuredDimension(widthSize, heightSize);
        mHeight = getMeasuredHeight();
        // The all-apps handle inside is laid out within the same bounds
        measureChildren(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        // Spacing depends on the measured width and height, so it is recomputed on every measure
        // pass, not only when the page count changes.
        onPageCountChanged();
    }

    @Override
    public final void onPageCountChanged() {
        // Needed width is n dot diameters plus n+1 gaps: one before the first dot, one between
        // each pair and one after the last.
        float totalWidth = mNumPages * mNormalRadius * 2 + (mNumPages + 1) * defaultInterVal;
        // With 5 dots, radius 3px and gap 15px the row needs 30 + 6*15 = 120px; in a 100px view
        // the gap drops to 14, 13, 12 and then 11, giving 96px, which fits. A width of 0 means the
        // view is not measured yet and skips the loop. The loop also stops once the gap reaches 0,
        // even if the dots still overflow.
        mInterVal = defaultInterVal;
        // shrink the spacing until all dots fit into the measured width
        if (mWidth != 0 && mWidth < totalWidth)
            while (mWidth < totalWidth) {
                mInterVal -= 1;
                if (mInterVal <= 0) break;
                totalWidth = mNumPages * mNormalRadius * 2 + (mNumPages + 1) * mInterVal;
            }
        float leftWidth = mWidth - mNumPages * mNormalRadius * 2;
        startX = MathStringOutlines.B(mNumPages + 1, mInterVal, leftWidth, 2F);
        // Dots sit on the vertical centre of the measured height.
        cy = mHeight / 2F;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNumPages <= 0) return;
        for (int i = 0; i < mNumPages; i++) {
            float cx = MathStringOutlines.b(mNormalRadius * 2, i, (i + 1) * mInterVal + startX, mNormalRadius);
            // The selected dot is filled in the select colour at mAlpha; every other dot is a 1dp
            // outline at alpha 128. setAlpha runs after setColor, so it overrides the colour's own
            // alpha byte, and the two kinds of dot stay distinct even when updateColor makes both
            // colours the same.
            mPaint.setColor(mPosition == i ? mSelectColor : mNormalColor);
            mPaint.setStyle(mPosition == i ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            mPaint.setAlpha(mPosition == i ? mAlpha : 128);
            float radius = mPosition == i ? mSelectRadius : mNormalRadius;
            Path path;
            // The house has walls rising 4r/3 from the bottom of the dot's box and a roof peak
            // 2r/3 above them, so the peak lands at cy - r and the shape fits the same 2r square
            // as the circle.
            if (i == mHomePageIndex && mAllAppsHandle != null) {
                float left = cx - radius;
                float bottom = cy + radius;
                float right = cx + radius;
                // Both paths are reset and reused on each iteration rather than allocated during
                // drawing.
                mHomePath.reset();
                mHomePath.moveTo(left, bottom);
                mHomePath.lineTo(left, bottom - radius * 2 * 2 / 3);
                mHomePath.lineTo(left + radius, bottom - radius * 2 * 2 / 3 - radius * 2 / 3);
                mHomePath.lineTo(right, bottom - radius * 2 * 2 / 3);
                mHomePath.lineTo(right, bottom);
                mHomePath.close();
                path = mHomePath;
            } else {
                mCirclePath.reset();
                mCirclePath.addCircle(cx, cy, radius, Path.Direction.CW);
                path = mCirclePath;
            }
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();
        // For down and move, only x is hit-tested; y is replaced by cy, so a touch anywhere up or
        // down the strip counts.
        if (act == MotionEvent.ACTION_DOWN) {
            float touchRectX = event.getX();
            if (mPageIndicatorClickListener != null)
                for (int i = 0; i < mNumPages; i++) {
                    if (getTouchArea(i).contains(touchRectX, cy)) {
                        // The listener hears only about a change of dot; its second argument is
                        // false for the initial down and true while dragging.
                        if (mPosition != i) {
                            mPosition = i;
                            mPageIndicatorClickListener.onPageIndicatorClick(i, false);
                        }
                        return true;
                    }
                }
        } else if (act == MotionEvent.ACTION_MOVE) {
            float touchRectX = event.getX();
            if (mPageIndicatorClickListener != null)
                for (int i = 0; i < mNumPages; i++) {
                    if (getTouchArea(i).contains(touchRectX, cy)) {
                        if (mPosition != i) {
                            mPosition = i;
                            mPageIndicatorClickListener.onPageIndicatorClick(i, true);
                        }
                        return true;
                    }
                }
        } else {
            // Other actions, such as up and cancel, get the default handling.
            return super.onTouchEvent(event);
        }
        // Down and move are consumed even when no dot was hit, so the rest of the gesture keeps
        // arriving here.
        return true;
    }

    private final RectF tempRectF = new RectF();

    /**
     * The area covers the dot plus half a gap on each side, so neighbouring areas meet edge to
     * edge. The returned rectangle is one shared instance that the next call overwrites.
     */
    private RectF getTouchArea(int i) {
        float touchX = MathStringOutlines.b(mNormalRadius * 2, i, (i + 1) * mInterVal + startX, mNormalRadius);
        tempRectF.set(touchX - mNormalRadius - mInterVal / 2, cy - 4 * mNormalRadius,
                touchX + mNormalRadius + mInterVal / 2, cy + 4 * mNormalRadius);
        return tempRectF;
    }

    @Override
    public final void setId(int id) {
        super.setId(id);
    }

    @Override
    public final void setAlpha(float dAlpha) {
        super.setAlpha(dAlpha);
        // A value of 0.5 gives 127. Only the selected dot uses mAlpha; the others keep 128 and are
        // faded only through the view alpha set by super.
        mAlpha = (int) (255 * dAlpha);
        invalidate();
    }

    @Override
    public final void setContentDescription(@Nullable CharSequence contentDescription) {
        // The description goes only to the handle child and is not set on this view.
        if (mAllAppsHandle != null)
            mAllAppsHandle.setContentDescription(contentDescription);
    }

    @Override
    public final void setAccessibilityDelegate(@Nullable AccessibilityDelegate delegate) {
        if (mAllAppsHandle != null)
            mAllAppsHandle.setAccessibilityDelegate(delegate);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // When present, the handle child shows the caret drawable and sends clicks and focus
        // changes to the launcher, which registers it as the all-apps button. Its presence also
        // turns on the house shape in onDraw.
        mAllAppsHandle = (ImageView) findViewById(R.id.all_apps_handle);
        if (mAllAppsHandle != null) {
            mAllAppsHandle.setImageDrawable(getCaretDrawable());
            mAllAppsHandle.setOnClickListener(mLauncher);
            mAllAppsHandle.setOnFocusChangeListener(mLauncher.mFocusHandler);
            mLauncher.setAllAppsButton(mAllAppsHandle);
            AutoChangeColorUtil.getWallpaperPalette(getContext());
            mSelectColor = Color.WHITE;
            mNormalColor = Color.WHITE;
        }
    }

    /**
     * Scroll progress is ignored; the highlight moves only through setActiveMarker or a touch.
     */
    @Override
    public final void setScroll(int currentScroll, int totalScroll) {
    }

    @Override
    public final void addMarker() {
        super.addMarker();
    }

    @Override
    public final void removeMarker() {
        super.removeMarker();
    }

    @Override
    public final void setActiveMarker(int activePage) {
        // There is no range check; an index outside 0 to pages-1 leaves no dot highlighted.
        mPosition = activePage;
        invalidate();
    }

    @Override
    public final void setMarkersCount(int numMarkers) {
        super.setMarkersCount(numMarkers);
    }

    @Override
    public final void setShouldAutoHide(boolean shouldAutoHide) {
    }

    @Override
    public final void setHomePageIndex(int homePageIndex) {
        mHomePageIndex = homePageIndex;
        invalidate();
    }

    @Override
    public final void updateColor(PropertyListBuilder colors) {
        // A result of 0 is ignored and the current colours are kept. Otherwise the colour is made
        // fully opaque and used for both selected and normal dots.
        int color = colors.getColor(1, Color.WHITE);
        if (color != 0) {
            mSelectColor = ColorUtils.setAlphaComponent(color, 255);
            mNormalColor = mSelectColor;
            invalidate();
        }
    }
}
