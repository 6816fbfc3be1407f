/*
 * Draws a filled circle at the top right corner of an icon with the unread count centred in it.
 * The badge size is fixed from the icon size at construction, so one renderer serves icons of one
 * size.
 */
package com.gallerio.launcher.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Draws an unread badge, a red dot with the count, on the top right corner of an icon. */
public class BadgeRenderer {
    private final int mSize;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRenderer(Context context, int iconSizePx) {
        // The diameter is 38% of the icon, at least 1 px: a 100 px icon gives 38.
        mSize = Math.max(1, (int) (iconSizePx * 0.38f));
        mCirclePaint.setColor(0xffe53935);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mSize * 0.6f);
        mTextPaint.setFakeBoldText(true);
    }

    /** Draws count (shown as 99+ above 99) on the corner of iconBounds. */
    public void draw(Canvas canvas, Rect iconBounds, int count) {
        float r = mSize / 2f;
        // The centre sits 0.6 radius in from the right and top edges, so the circle overhangs the
        // icon by 0.4 radius: radius 19 with right 100 and top 0 puts it at (88.6, 11.4).
        float cx = iconBounds.right - r * 0.6f;
        float cy = iconBounds.top + r * 0.6f;
        canvas.drawCircle(cx, cy, r, mCirclePaint);
        String text = count > 99 ? "99+" : String.valueOf(count);
        // Moving the baseline down by half of descent plus ascent (ascent is negative) centres the
        // glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
