/*
 * Draws a vertical strip of index labels, reports the label under the finger to a listener and
 * magnifies labels near the finger. onSizeChanged and changeValue compute the usable height, the
 * per-label gap that spreads the labels over that height, and the magnification range.
 * onTouchEvent turns the finger's Y into a label index and passes that label to the listener; on
 * release it sends "cancel_ruler". onDraw reads the same shared fields to draw a background bar, a
 * circle behind the focused label, and each label with a fisheye scale and leftward bulge. A 400
 * ms release animation shrinks the effect to nothing.
 */
package com.gallerio.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.welrovan.parallax.R;
import com.gallerio.launcher.allapps.AllAppsContainerView;
import com.gallerio.launcher.setting.LauncherPrefs;

import app.util4.DisplayUtils;

import java.util.Locale;

public class RulerView extends View {
    /**
     * Label height in pixels; one row is mFontSize + mGap tall, and rows containing "1" or "2" use
     * the icon's height instead.
     */
    private final float mFontSize;
    /**
     * Filled by getLocationOnScreen at the end of onSizeChanged.
     */
    private final int[] mLocationOnScreen;
    private final Paint mTextPaint;
    /**
     * Area where a touch may start, set in onSizeChanged; an ACTION_DOWN outside it is refused.
     */
    private final Rect mTouchRect;
    /**
     * Always true, so onDraw always paints the background bar.
     */
    private final boolean showRulerViewBg = true;
    private final PorterDuffColorFilter mBitmapFilter;
    /**
     * Turns off dithering and turns on bitmap filtering while the scaled section icon is drawn.
     */
    final PaintFlagsDrawFilter mDrawFilter;
    private final Bitmap mSuggestHistroyBitmap;
    private final PorterDuffColorFilter mDefalutBitmapFilter;
    /**
     * Both colours are replaced in the constructor: mLightColor comes from preferences and
     * mDefaultColor is the same colour at half alpha.
     */
    int mDefaultColor = 0x00000000;
    int mLightColor = 0x00000000;
    /**
     * Horizontal canvas shift that centres the labels near the right edge; also the distance the
     * bulge offset is computed from.
     */
    private float mTranslateX = 0.0f;
    /**
     * Vertical scroll offset, clamped to [mUsableHeight - mValuesHeight, 0]; when all labels fit,
     * mValuesHeight equals mUsableHeight, so it stays 0.
     */
    private float mTranslateY = 0.0f;
    /**
     * Finger Y in content coordinates, padding included; the centre of the magnification.
     */
    private float mPositionY = 0.0f;
    /**
     * mStartY and mEndY are the previous and current finger Y during a drag; mEndY > 0 tells
     * onDraw that a live drag is showing.
     */
    private float mStartY = 0.0f;
    private float mEndY = 0.0f;
    private float mUsableHeight;
    private float mValuesHeight;
    private OnRulerChangeListener mListener;
    /**
     * Non-zero only during the release animation, falling from mPositionY to 0; onDraw uses its
     * ratio to mPositionY to fade the effect.
     */
    private float mLastPositionY;
    private float mGap = 0.0f;
    /**
     * Inclusive range of label indexes drawn at full alpha; -1 means none.
     */
    private int mLightStart = -1;
    private int mLightEnd = -1;
    /**
     * Set to 23dp for portrait padding, then replaced by the measured width of "D".
     */
    private int mAvailableWidth;
    private int mFocusLetterIndex = -1;
    private String mValues;
    /**
     * Distance from the finger within which labels grow: five rows of text and four gaps.
     */
    private float mScaleRange;
    private String mTouchLetter = "";

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDrawFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);

        mLightColor = LauncherPrefs.getIntCustomDefault(context,
                ContextCompat.getColor(context, R.color.allapps_icon_text_color), "ui_drawer_color");
        // Keeps the RGB and halves the alpha, so an opaque 0xFF colour becomes alpha 0x7F.
        mDefaultColor = Color.argb(Color.alpha(mLightColor) / 2, Color.red(mLightColor), Color.green(mLightColor), Color.blue(mLightColor));

        mSuggestHistroyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_drawer_recent_section);
        // SRC_IN tints the icon's opaque pixels with the filter colour: the light colour when
        // highlighted, a dim variant at alpha 0x64 otherwise.
        mBitmapFilter = new PorterDuffColorFilter(mLightColor, PorterDuff.Mode.SRC_IN);
        mDefalutBitmapFilter = new PorterDuffColorFilter(Color.argb(0x64, Color.red(mDefaultColor), Color.green(mDefaultColor), Color.blue(mDefaultColor)), PorterDuff.Mode.SRC_IN);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mDefaultColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Overrides the alpha taken from mDefaultColor, so unhighlighted text starts at 0x64.
        mTextPaint.setAlpha(0x64);
        mTouchRect = new Rect();
        mAvailableWidth = DisplayUtils.dpToPx(23f, context.getResources().getDisplayMetrics());
        int orientation = context.getResources().getConfiguration().orientation;
        // Only portrait adds the 23dp top and bottom padding; landscape keeps the padding from the
        // layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPadding(getPaddingLeft(), mAvailableWidth, getPaddingRight(), mAvailableWidth);
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        // The label set depends on the default locale's language; every set starts with "@" and
        // "#".
        if (language.equals(Locale.KOREA.getLanguage())) {
            mValues = "@#\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314a\u314b\u314c\u314d\u314e";
        } else if (language.equals("ru")) {
            mValues = "@#\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f";
        } else {
            mValues = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }

        mFontSize = getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        mValuesHeight = mValues.length() * mFontSize;
        mTextPaint.setTextSize(mFontSize);
        // This width sets the touch area (three times wide), mTranslateX and the pivot of the icon
        // scaling.
        mAvailableWidth = (int) mTextPaint.measureText("D");
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        int mTouchDist = configuration.getScaledTouchSlop();
        mLocationOnScreen = new int[2];
    }

    /**
     * Called when the release animation ends; clearing mEndY stops onDraw from showing a live
     * drag.
     */
    public static void resetEndY(RulerView view) {
        view.mEndY = 0;
    }

    /**
     * Labels are looked up in upper case, and an unfound label maps to index 0. If start ends up
     * after end, start becomes 0: with the default set, ("C", "A") gives indexes 4 and 2, so the
     * range becomes 0..2. The view is redrawn only when the new indexes differ from the stored
     * range.
     */
    public final void lightRuler(String valueStart, String valueEnd) {
        int indexStart = mValues.indexOf(valueStart.toUpperCase());
        int indexEnd = mValues.indexOf(valueEnd.toUpperCase());

        if (indexStart != mLightStart || indexEnd != mLightEnd) {
            mLightStart = indexStart == -1 ? 0 : indexStart;
            mLightEnd = indexEnd == -1 ? 0 : indexEnd;
            if (mLightStart > mLightEnd) {
                mLightStart = 0;
            }
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still consumes the event but changes nothing.
        if (!isEnabled()) {
            return true;
        }
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mEndY = event.getY();
                // Returning false on a refused ACTION_DOWN means the rest of that gesture is not
                // delivered here.
                if (mTouchRect.contains((int) event.getX(), (int) mEndY)) {
                    setPressed(true);
                } else {
                    mStartY = 0.0f;
                    mEndY = 0;
                    return false;
                }
                // Zero selects onDraw's live-drag branch instead of the release-animation branch.
                mLastPositionY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                setPressed(true);
                mEndY = event.getY();
                break;
            // Release or cancel notifies the listener, then animates mLastPositionY from
            // mPositionY to 0 over 400 ms with a redraw each frame. The early return skips the
            // index lookup below.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    ((AllAppsContainerView) mListener).onRulerChange("cancel_ruler");
                }
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                mLastPositionY = mPositionY;
                valueAnimator.setDuration(400);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        resetEndY(RulerView.this);
                        invalidate();
                    }
                });
                valueAnimator.addUpdateListener(animation -> {
                    mLastPositionY = mPositionY * (float) animation.getAnimatedValue();
                    invalidate();
                });
                valueAnimator.start();
                mTouchLetter = "";
                return true;
            // Any other action clears the drag and unpresses the view.
            default:
                mStartY = 0.0f;
                mEndY = 0.0f;
                super.setPressed(false);
                return true;

        }

        // mStartY is moved up to mEndY, so each event scrolls only by its own movement; the result
        // is then clamped to the scroll range.
        mTranslateY -= (mEndY - mStartY);
        mStartY = mEndY;

        if (mTranslateY > 0.0f) {
            mTranslateY = 0.0f;
        } else if (mTranslateY < mUsableHeight - mValuesHeight) {
            mTranslateY = mUsableHeight - mValuesHeight;
        }

        // Finger Y relative to the top padding, clamped to [0, mUsableHeight].
        float row = event.getY() - getPaddingTop();
        if (row <= 0.0f) {
            row = 0.0f;
        } else if (row >= mUsableHeight) {
            row = mUsableHeight;
        }

        mPositionY = row - mTranslateY + getPaddingTop();

        // Index = content offset divided by row pitch. For example, font 30, gap 10, row 125 and
        // translate 0 give 125 / 40 = 3, which is "B" in the default set. The result is clamped
        // into the label range.
        int position = (int) ((row - mTranslateY) / (mFontSize + mGap));

        if (position < 0) {
            position = 0;
        } else if (position >= mValues.length()) {
            position = mValues.length() - 1;
        }

        mFocusLetterIndex = position;

        if (mListener != null) {
            String str = "";
            if (mFocusLetterIndex >= 0 && position + 1 <= mValues.length()) {
                str = mValues.substring(position, position + 1);
            }
            mTouchLetter = str;
            ((AllAppsContainerView) mListener).onRulerChange(str);

            // Highlights only the touched label; indexOf returns its first occurrence in mValues.
            mLightStart = mValues.indexOf(mTouchLetter);
            mLightEnd = mLightStart;
        }
        return true;
    }

    /**
     * Replaces the labels, clears the highlight and sets the base alpha to 0x58. The layout is
     * recomputed from the current getHeight(); before layout the usable height is not positive, so
     * the gap stays 0.
     */
    public final void changeValue(String charLabels) {
        mValues = charLabels;
        mTextPaint.setAlpha(0x58);
        mLightStart = -1;
        mLightEnd = -1;
        mValues = new String(new StringBuilder().append(mValues));

        mUsableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mValuesHeight = mValues.length() * mFontSize;
        // Spreads the spare height evenly. For example, usable 1000, 28 labels and font 30 give
        // 840 of text, a gap of 160 / 28 ≈ 5.71, and mValuesHeight is raised to 1000.
        if (mValuesHeight < mUsableHeight && mValues.length() > 0) {
            mGap = (mUsableHeight - mValuesHeight) / mValues.length();
            mValuesHeight = mUsableHeight;
        } else {
            mGap = 0.0f;
        }

        mScaleRange = mFontSize * 5.0f + mGap * 4.0f;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int padTop = getPaddingTop();
        int viewWidth = getWidth();
        int viewHeaight = getHeight();

        // This save is undone by the restore at the end; everything below is drawn shifted by
        // mTranslateX and mTranslateY.
        canvas.save();
        canvas.clipRect(0, 0, viewWidth, viewHeaight);
        canvas.translate(mTranslateX, mTranslateY);

        if (showRulerViewBg) {
            // Borrows the shared paint for a translucent bar centred on x = 0, as wide as "A" plus
            // 15px on each side, and rounded when DisplayUtils.flagFour is set. The paint's colour
            // is put back afterwards.
            int color = mTextPaint.getColor();
            mTextPaint.setColor(0x12000000);// 背景颜色
            mTextPaint.setTextSize(mFontSize);
            int size = (int) (mTextPaint.measureText("A"));
            if (DisplayUtils.flagFour) {
                canvas.drawRoundRect(-size / 2 - 15, -mTextPaint.ascent() + padTop - mSuggestHistroyBitmap.getHeight() - 10f,
                        size / 2 + 15, viewHeaight - 10, 20f, 20f, mTextPaint);
            } else {
                canvas.drawRect(-size / 2 - 15, -mTextPaint.ascent() + padTop - mSuggestHistroyBitmap.getHeight() - 10f,
                        size / 2 + 15, viewHeaight - 10, mTextPaint);
            }
            mTextPaint.setColor(color);
        }

        // The focus circle shows only during a live drag or the release animation.
        if (mFocusLetterIndex >= 0 && (mLastPositionY != 0.0f || mEndY > 0)) {
            float y = -mTextPaint.ascent() + padTop;
            if (mFocusLetterIndex >= 0) {
                // The circle's row is found by adding gap + icon height and then (index - 1) text
                // rows to the first baseline.
                y = y + (mGap + mSuggestHistroyBitmap.getHeight() + (mGap + mFontSize) * (mFocusLetterIndex - 1));
            }

            float delX = 0.0f;

            // Bulge offset with K = mTranslateX - mFontSize / 2. During a live drag it is (min(R,
            // d) / R) * 2K/3 - 2K/3, so the label at the finger moves 2K/3 left and labels at R or
            // beyond don't move. With K = 30: d = 0 gives -20 and d = R/2 gives -10. During
            // release it is further scaled by the decaying ratio.
            if (mLastPositionY != 0.0f) {
                if (Math.abs(mPositionY - y) <= mScaleRange) {
                    delX = ((Math.min(mScaleRange, Math.abs(mPositionY - y)) / mScaleRange) * (mTranslateX - mFontSize / 2.0f) / 3.0f * 2.0f - (mTranslateX - mFontSize / 2.0f)) / 3.0f * 2.0f * (mLastPositionY / mPositionY);
                }
            } else if (mEndY > 0) {
                delX = ((Math.min(mScaleRange, Math.abs(mPositionY - y)) / mScaleRange) * (mTranslateX - mFontSize / 2.0f) / 3.0f * 2.0f - (mTranslateX - mFontSize / 2.0f) / 3.0f * 2.0f);
            }

            int color = mTextPaint.getColor();
            float initialSize = mTextPaint.getTextSize();
            // The radius is 1.6 times the width of "A" at 1.2x font size, but at least 50px. The
            // text size is restored before drawing; the circle is centred one font height above y.
            mTextPaint.setTextSize(1.2f * mFontSize);
            mTextPaint.setColor(getResources().getColor(R.color.all_apps_search_text));
            float textSize = mTextPaint.measureText("A");
            final float f15 = (float) (Math.max((int) (textSize * 1.6), 50));
            mTextPaint.setTextSize(initialSize);
            canvas.drawCircle(delX, y - mFontSize, f15, mTextPaint);
            mTextPaint.setColor(color);
        }

        float baselineY = -mTextPaint.ascent() + padTop;

        float mTextScaleDelX = 0.0f;

        // For each label at distance d from the finger, factor = (R - min(R, d)) / R runs from 1
        // at the finger to 0 at R. The scale is 1 + factor / 2, so d = R/2 gives 1.25x and the
        // peak is 1.5x. During release the factor is multiplied by the decaying ratio.
        for (int i = 0; i < mValues.length(); ++i) {
            mTextPaint.setTextSize(mFontSize);
            float textScale_StartY = baselineY;
            float scaleFactor = 1.0f;
            if (mLastPositionY != 0.0f) {
                if (Math.abs(mPositionY - textScale_StartY) <= mScaleRange) {
                    mTextScaleDelX = (Math.min(mScaleRange, Math.abs(mPositionY - textScale_StartY)) / mScaleRange * (mTranslateX - mFontSize / 2.0f) / 3.0f * 2.0f - (mTranslateX - mFontSize / 2.0f)) / 3.0f * 2.0f * (mLastPositionY / mPositionY);
                    float factor = ((mScaleRange - Math.abs(Math.min(mScaleRange, Math.abs(mPositionY - textScale_StartY)))) / mScaleRange);
                    scaleFactor = 1.0f + (Math.abs(mLastPositionY / mPositionY * factor)) / 2.0f;
                }
            } else if (mEndY > 0) {
                mTextScaleDelX = (Math.min(mScaleRange, Math.abs(mPositionY - textScale_StartY)) / mScaleRange * (mTranslateX - mFontSize / 2.0f) / 3.0f * 2.0f - (mTranslateX - mFontSize / 2.0f) / 3.0f * 2.0f);
                float factor = (mScaleRange - Math.abs(Math.min(mScaleRange, Math.abs(mPositionY - textScale_StartY)))) / mScaleRange;
                scaleFactor = 1.0f + factor / 2.0f;
            }
            mTextPaint.setTextSize(scaleFactor * mFontSize);
            String lichar = mValues.substring(i, i + 1);
            int saveCount;

            DrawFilter drawfilter;
            // "1" and "2" are drawn as the section icon instead of text
            if ("2".equals(lichar)) {
                // The icon is drawn at 80% around (mAvailableWidth / 2, 0) with bitmap filtering,
                // centred on the bulge offset and shifted 5px left. It is tinted dim outside the
                // highlight range; inside, it is tinted light at full alpha.
                saveCount = canvas.save();
                canvas.scale(0.8f, 0.8f, mAvailableWidth / 2, 0.0f);
                drawfilter = canvas.getDrawFilter();
                canvas.setDrawFilter(mDrawFilter);
                if (i < mLightStart || i > mLightEnd) {
                    mTextPaint.setColorFilter(mDefalutBitmapFilter);
                    canvas.drawBitmap(mSuggestHistroyBitmap, mTextScaleDelX - mSuggestHistroyBitmap.getWidth() / 2 - 5.0f, baselineY - (mSuggestHistroyBitmap.getHeight() / 2), mTextPaint);
                } else {
                    mTextPaint.setColorFilter(mBitmapFilter);
                    mTextPaint.setAlpha(0xFF);
                    canvas.drawBitmap(mSuggestHistroyBitmap, mTextScaleDelX - mSuggestHistroyBitmap.getWidth() / 2 - 5.0f, baselineY - (mSuggestHistroyBitmap.getHeight() / 2), mTextPaint);
                    mTextPaint.setAlpha(0x58);
                }
            } else if ("1".equals(lichar)) {
                saveCount = canvas.save();
                canvas.scale(0.8f, 0.8f, mAvailableWidth / 2, 0.0f);
                drawfilter = canvas.getDrawFilter();
                canvas.setDrawFilter(mDrawFilter);
                if (i < mLightStart || i > mLightEnd) {
                    mTextPaint.setColorFilter(mDefalutBitmapFilter);
                    canvas.drawBitmap(mSuggestHistroyBitmap, mTextScaleDelX - mSuggestHistroyBitmap.getWidth() / 2 - 5.0f, baselineY - (mSuggestHistroyBitmap.getHeight() / 2), mTextPaint);
                } else {
                    mTextPaint.setColorFilter(mBitmapFilter);
                    mTextPaint.setAlpha(0xFF);
                    canvas.drawBitmap(mSuggestHistroyBitmap, mTextScaleDelX - mSuggestHistroyBitmap.getWidth() / 2 - 5.0f, baselineY - (mSuggestHistroyBitmap.getHeight() / 2), mTextPaint);
                    mTextPaint.setAlpha(0x58);
                }
            } else {
                // The paint is shared, so highlighted text changes alpha to 0xFF, and to bold for
                // the focused label, and both are reset afterwards.
                if (i < mLightStart || i > mLightEnd) {
                    canvas.drawText(lichar, mTextScaleDelX, baselineY, mTextPaint);
                } else {
                    mTextPaint.setAlpha(0xFF);
                    if (i == mFocusLetterIndex) {
                        mTextPaint.setTypeface((Typeface.defaultFromStyle(Typeface.BOLD)));
                    }
                    canvas.drawText(lichar, mTextScaleDelX, baselineY, mTextPaint);
                    if (i == mFocusLetterIndex) {
                        mTextPaint.setTypeface((Typeface.defaultFromStyle(Typeface.NORMAL)));
                    }
                    mTextPaint.setAlpha(0x58);
                }
                // Text rows advance by one row pitch and clear the offset, then skip the icon
                // cleanup below.
                baselineY = baselineY + (mFontSize + mGap);
                mTextScaleDelX = 0.0f;
                continue;
            }
            // Clears the tint so later text isn't filtered, and restores the draw filter and the
            // icon's canvas state.
            mTextPaint.setColorFilter(null);
            canvas.setDrawFilter(drawfilter);
            canvas.restoreToCount(saveCount);
            // Icon rows advance by the bitmap's height plus the gap, not by the font size.
            baselineY += mSuggestHistroyBitmap.getHeight() + mGap;
        }

        // Undoes the save at the top of onDraw; any exception is ignored.
        try {
            canvas.restore();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Same gap computation as changeValue, using the new size.
        mUsableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mValuesHeight = mValues.length() * mFontSize;
        if (mValuesHeight < mUsableHeight && mValues.length() > 0) {
            mGap = (mUsableHeight - mValuesHeight) / mValues.length();
            mValuesHeight = mUsableHeight;
        } else {
            mGap = 0.0f;
        }

        // The touch area spans three label widths from the right padding to the right edge. For
        // example, width 100, label width 18 and no padding give a left of 46 and mTranslateX of
        // 82; centred text is drawn at 82.
        int left = (int) (getWidth() - mAvailableWidth * 3 - getPaddingRight());
        mTouchRect.set(left, 0, getWidth(), (int) mUsableHeight + getPaddingTop());
        mTranslateX = getWidth() - mAvailableWidth - getPaddingRight();

        mScaleRange = mFontSize * 5.0f + mGap * 4.0f;
        invalidate();

        getLocationOnScreen(mLocationOnScreen);
    }

    /**
     * onTouchEvent casts the listener to AllAppsContainerView, so any other implementation throws
     * ClassCastException on the first callback.
     */
    public final void setOnRulerChangeListener(OnRulerChangeListener l) {
        mListener = l;
    }

    @Override
    public final void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    /**
     * Declares no methods; callbacks reach onRulerChange through the cast in onTouchEvent.
     */
    public interface OnRulerChangeListener {

    }
}
