/*
 * Turns one touch gesture into a digit string. A down event starts a new list, and every down,
 * move and up event adds the dot under the finger once. The up event then hands the list to the
 * listener as digits row * 3 + col, so dots 0, 4 and 8 give "048". Drawing and hit testing share
 * cellCenter, so the dots drawn are the dots that get hit. Callers reset the grid with
 * clearPattern after reading a pattern.
 */
package com.gallerio.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots joined by dragging; the pattern is the visited dot numbers (0-8) in order.
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    /**
     * Visited dot numbers in order, with no repeats; cleared on each new touch and by
     * clearPattern.
     */
    private final List<Integer> mCells = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mListener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.WHITE);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(8f);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mCells.clear();
        invalidate();
    }

    private float cellCenter(int index, int size) {
        // Centres sit at a sixth, a half and five sixths of the size, so 300 px gives 50, 150 and
        // 250.
        return size * (index * 2 + 1) / 6f;
    }

    // The dot under (x, y), or -1 when the touch is outside every dot's third of its cell.
    private int cellAt(float x, float y) {
        // Math.max avoids a division by zero before layout. The cast truncates toward zero, so a
        // slightly negative x maps to column 0, and the distance test below then rejects it.
        int col = (int) (x * 3 / Math.max(1, getWidth()));
        int row = (int) (y * 3 / Math.max(1, getHeight()));
        if (col < 0 || col > 2 || row < 0 || row > 2) return -1;
        float dx = x - cellCenter(col, getWidth());
        float dy = y - cellCenter(row, getHeight());
        float r = Math.min(getWidth(), getHeight()) / 6f;
        // In a 300 x 300 view, r is 50. A touch at (160, 140) is column 1, row 1, about 14 px from
        // that centre, so it hits dot 4.
        return dx * dx + dy * dy <= r * r ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mCells.clear();
        }
        int cell = cellAt(event.getX(), event.getY());
        // A visited dot is not added again. Dots the line passes over between two hits are not
        // filled in, so only dots actually touched count.
        if (cell >= 0 && !mCells.contains(cell)) {
            mCells.add(cell);
            invalidate();
        }
        // Only an up event reports, and only when at least one dot was hit. A cancelled gesture
        // keeps its dots until the next down but never reaches the listener.
        if (action == MotionEvent.ACTION_UP && !mCells.isEmpty() && mListener != null) {
            StringBuilder sb = new StringBuilder();
            for (int c : mCells) sb.append(c);
            mListener.onPatternDetected(sb.toString());
        }
        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots are drawn at a quarter of the hit radius: size / 24 against size / 6.
        float r = Math.min(getWidth(), getHeight()) / 24f;
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(cellCenter(i % 3, getWidth()), cellCenter(i / 3, getHeight()), r, mDotPaint);
        }
        // Lines join consecutive visited dots only; nothing is drawn to the finger's current
        // position.
        for (int i = 1; i < mCells.size(); i++) {
            int a = mCells.get(i - 1), b = mCells.get(i);
            canvas.drawLine(cellCenter(a % 3, getWidth()), cellCenter(a / 3, getHeight()),
                    cellCenter(b % 3, getWidth()), cellCenter(b / 3, getHeight()), mLinePaint);
        }
    }
}
