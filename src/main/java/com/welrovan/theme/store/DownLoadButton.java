/*
 * Draws a download button whose label and background follow a three-value state field, and shows a
 * horizontally clipped drawable as a progress bar while downloading. The constructor reads
 * drawables and a text color from styled attributes and hides the button's own text by making it
 * transparent. onDraw then paints the label itself with textPaint, centered both ways. state and
 * progress are public and read on each draw, and onMeasure sizes the button from the
 * completed-state label.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import generated.Styleable;
import app.corner.ui.DispatchClickListener;
import app.theme.ui.DownloadTask;

import com.welrovan.parallax.R;

public class DownLoadButton extends AppCompatButton {

    /**
     * Wraps the downloading drawable and clips it from the start edge. Its level, from 0 to 10000,
     * sets how much of the width is shown.
     */
    public final ClipDrawable progressClip;

    // 0: not downloaded, 1: downloading, 2: download complete
    public int state = 0;

    public Drawable normalDrawable;
    public Drawable completeDrawable;

    public int paintColor;
    public final Paint textPaint;

    public DownloadTask downloadHelper;

    /**
     * Read only in the downloading state as a percentage. onDraw multiplies it by 100, so 45 gives
     * level 4500 and shows 45% of the width, while 100 fills the whole width.
     */
    public int progress = 0;

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only indices present in the XML are visited below, so absent attributes keep the
        // resource drawables loaded first. paintColor has no such preload and stays 0 unless index
        // 3 is set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.DownLoadButton, defStyleAttr, 0);

        normalDrawable = getResources().getDrawable(R.drawable.rect_normal_bg);
        Drawable downloadedDrawable = getResources().getDrawable(R.drawable.rect_downloaded_bg);
        completeDrawable = getResources().getDrawable(R.drawable.rect_complete_bg);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == 2) {
                normalDrawable = typedArray.getDrawable(index);
            } else if (index == 1) {
                downloadedDrawable = typedArray.getDrawable(index);
            } else if (index == 0) {
                completeDrawable = typedArray.getDrawable(index);
            } else if (index == 3) {
                paintColor = typedArray.getColor(index, getResources().getColor(R.color.color_white));
            }
        }

        progressClip = new ClipDrawable(downloadedDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

        // Making the button's own text transparent leaves only the label that onDraw paints
        // through textPaint. textPaint copies the button's text size, so both measure text the
        // same way.
        setTextColor(getResources().getColor(R.color.color_transparent));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(paintColor);

        state = 0;
        setGravity(Gravity.CENTER);
        setOnClickListener(new DispatchClickListener(this, 9));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In the downloading state no new background is set. The clip is drawn over the current
        // one using normalDrawable's bounds.
        Drawable background = normalDrawable;

        String text = "";
        switch (state) {
            case 0:
                text = getResources().getString(R.string.download);
                // Drawing the idle state resets progress, so a later switch to downloading starts
                // from an empty bar unless progress is set again.
                progress = 0;
                setBackgroundDrawable(background);
                break;
            case 1:
                text = "Downloading...";
                background.setAlpha(200);
                progressClip.setBounds(background.getBounds());
                progressClip.setLevel(progress * 100);
                progressClip.draw(canvas);
                break;
            case 2:
                text = getResources().getString(R.string.download_complete);
                background = completeDrawable;
                setBackgroundDrawable(background);
                break;
        }

        Rect bound = new Rect();
        Paint paint = this.textPaint;
        paint.getTextBounds(text, 0, text.length(), bound);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text box vertically. With height 100, top -30 and bottom 8, the baseline is
        // (100 - 8 - 30) / 2 + 30 = 61. That places the glyphs from 31 to 69, leaving 31 pixels
        // above and below.
        int baseLine = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawText(text, (getMeasuredWidth() - bound.width()) / 2, baseLine, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        Rect completeBound = new Rect();
        // Sizing always uses the completed-state label, whatever the current state, so the button
        // keeps one size across states. An empty string leaves the bounds at zero, and the size
        // becomes the padding alone.
        String completeText = getResources().getString(R.string.download_complete);
        if(!TextUtils.isEmpty(completeText)){
            textPaint.getTextBounds(completeText, 0, completeText.length(), completeBound);
        }

        // 解析宽
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = completeBound.width() + getPaddingLeft() + getPaddingRight();
        }
        // 解析高
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Under AT_MOST or UNSPECIFIED the height is the label height plus vertical padding.
            // Unlike the width, it is not clamped by resolveSize.
            height = completeBound.height() + getPaddingTop() + getPaddingBottom();
        }

        // An at-most width takes the label's width up to the spec size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

}
