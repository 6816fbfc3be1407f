// Replacement of androidx.coordinatorlayout.widget.CoordinatorLayout: a frame that places children by
// layout_gravity and lets a child's Behavior (from app:layout_behavior or set in code) lay that child out and
// take its touch events.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.parallax.R;

public class CoordinatorLayout extends ViewGroup {
    private View mTouchTarget;

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int layoutDirection = getLayoutDirection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior == null || !behavior.onLayoutChild(this, child, layoutDirection)) {
                onLayoutChild(child, layoutDirection);
            }
        }
    }

    /** Lays the child out within the padding by its layout_gravity (top-start when none is set). */
    public void onLayoutChild(View child, int layoutDirection) {
        // Only gravity inside padding and margins places the child; the library's onLayoutChild
        // also places children by layout_anchor or by keyline.
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        android.graphics.Rect container = new android.graphics.Rect(getPaddingLeft() + lp.leftMargin,
                getPaddingTop() + lp.topMargin, getWidth() - getPaddingRight() - lp.rightMargin,
                getHeight() - getPaddingBottom() - lp.bottomMargin);
        android.graphics.Rect out = new android.graphics.Rect();
        int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity;
        Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), container, out, layoutDirection);
        child.layout(out.left, out.top, out.right, out.bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchTarget = null;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior != null && behavior.onInterceptTouchEvent(this, child, ev)) {
                mTouchTarget = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // Only a child whose Behavior intercepted gets events here; the library also offers each
        // touch to every Behavior's onTouchEvent when none intercepted, and sends ACTION_CANCEL to
        // the others once one takes over.
        if (mTouchTarget != null) {
            Behavior behavior = ((LayoutParams) mTouchTarget.getLayoutParams()).getBehavior();
            handled = behavior != null && behavior.onTouchEvent(this, mTouchTarget, ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouchTarget = null;
        }
        return handled || super.onTouchEvent(ev);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Lays out a child and takes its touches on behalf of the CoordinatorLayout. */
    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** Called when the behavior is set on a child's layout params. */
        public void onAttachedToLayoutParams(LayoutParams params) {
            // Behaviors that keep a reference to their params override this.
        }

        /** Lays the child out itself and returns true, or returns false to leave it to the parent. */
        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }
    }

    /** Layout params with a gravity and the child's Behavior. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        Behavior mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
            // Gravity is kept from FrameLayout params here; the library's matching constructor
            // copies only the margins.
            if (source instanceof FrameLayout.LayoutParams) {
                gravity = ((FrameLayout.LayoutParams) source).gravity;
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only layout_gravity and layout_behavior are read; the anchor, keyline and inset-edge
            // attributes that the library reads are ignored.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorLayout_Layout);
            gravity = a.getInteger(R.styleable.CoordinatorLayout_Layout_android_layout_gravity, Gravity.NO_GRAVITY);
            String behavior = a.getString(R.styleable.CoordinatorLayout_Layout_layout_behavior);
            a.recycle();
            if (behavior != null) {
                setBehavior(parseBehavior(context, attrs, behavior));
            }
        }

        private static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
            // A name without a dot is used as is here; the library puts CoordinatorLayout's own
            // package in front of it.
            String className = name.startsWith(".") ? context.getPackageName() + name : name;
            try {
                return (Behavior) Class.forName(className, false, context.getClassLoader())
                        .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + className, e);
            }
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            mBehavior = behavior;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }
}
