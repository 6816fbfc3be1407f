/*
 * Records touch marks in view pixels and turns them into one summed pull for the pic-motion
 * editor. Each touch-down starts a mark whose end follows the finger unless fixedMode is on. undo
 * and redo move marks between two stacks. getMotion adds up all arrows as fractions of the view
 * size, so fixed points add nothing.
 */
package com.tortadex.picmotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Overlay of the pic-motion editor where the user draws motion arrows (from touch down to touch up,
 * in view pixels) and fixed points (a tap). Undone marks can be redone until a new mark is drawn.
 */
public class TextureCoordinateView extends View {
    /** Each mark: start x, start y, end x, end y; start equals end for a fixed point. */
    public final ArrayList<float[]> marks = new ArrayList<>();
    public final ArrayList<float[]> undone = new ArrayList<>();
    public boolean fixedMode;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mCurrent;

    public TextureCoordinateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4 dp stroke scales with screen density: on a density-2 screen it is 8 px, and the
        // start dot's radius is 16 px.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFC107);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new mark starts as a point, end equal to start, and is added at once so it
                // shows while the finger moves.
                mCurrent = new float[] {event.getX(), event.getY(), event.getX(), event.getY()};
                marks.add(mCurrent);
                // Drawing a new mark empties the redo stack, so earlier undone marks can no longer
                // come back.
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // In fixed mode the end never moves, so the mark stays a point and adds zero to
                // getMotion.
                if (mCurrent != null && !fixedMode) {
                    mCurrent[2] = event.getX();
                    mCurrent[3] = event.getY();
                }
                break;
        }
        invalidate();
        return true;
    }

    public void undo() {
        if (!marks.isEmpty()) {
            // The last mark goes onto the redo stack; redo takes from the top of that stack, so
            // marks return in reverse order of undoing.
            undone.add(marks.remove(marks.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            marks.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    public void clear() {
        marks.clear();
        undone.clear();
        invalidate();
    }

    /** The summed pull of all arrows as a fraction of the view size (x, y). */
    public PointF getMotion() {
        PointF motion = new PointF();
        for (float[] m : marks) {
            // Divides by at least 1 so a view not yet laid out gives no division by zero. Example:
            // width 1000 and an arrow from x 100 to x 400 adds 0.3.
            motion.x += (m[2] - m[0]) / Math.max(1, getWidth());
            motion.y += (m[3] - m[1]) / Math.max(1, getHeight());
        }
        return motion;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each mark is drawn as a dot at its start and a line to its end; for a fixed point the
        // line has zero length.
        float r = mPaint.getStrokeWidth() * 2;
        for (float[] m : marks) {
            canvas.drawCircle(m[0], m[1], r, mPaint);
            canvas.drawLine(m[0], m[1], m[2], m[3], mPaint);
        }
    }
}
