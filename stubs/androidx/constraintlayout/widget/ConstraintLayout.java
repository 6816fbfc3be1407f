// Replacement of androidx.constraintlayout.widget.ConstraintLayout: places each child by its constraints - its
// start/end/top/bottom edges anchored to the parent, a sibling or a Guideline, with margins and bias - and sizes
// 0dp (match constraint) children from their anchors, a percent of the parent or a dimension ratio. Chains and
// barriers are not supported.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.parallax.R;

/**
 * Here start and end always map to left and right, even in right-to-left layouts, and the
 * horizontal bias is never mirrored; androidx ConstraintLayout resolves both by layout direction.
 */
public class ConstraintLayout extends ViewGroup {
    private static final int H = 0;
    private static final int V = 1;
    private static final int UNKNOWN = Integer.MIN_VALUE;

    private final SparseArray<Node> mNodes = new SparseArray<>();
    private Node[] mOrder = new Node[0];
    private final int[] mParentSize = new int[2];
    private final int[] mParentMode = new int[2];

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One child's resolved size and position on each axis, worked out on demand. */
    private final class Node {
        final View view;
        final LayoutParams lp;
        final int[] size = {UNKNOWN, UNKNOWN};
        final int[] start = {UNKNOWN, UNKNOWN};
        final boolean[] busy = new boolean[4];

        Node(View view) {
            this.view = view;
            this.lp = (LayoutParams) view.getLayoutParams();
        }

        boolean gone() {
            return view.getVisibility() == GONE;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Group) {
                ((Group) child).applyToReferencedViews(this);
            }
        }
        // An axis the parent does not fix is first solved on a zero-size parent, then sized to what the children use.
        mParentMode[H] = widthMode;
        mParentMode[V] = heightMode;
        mParentSize[H] = widthMode == MeasureSpec.EXACTLY ? width : 0;
        mParentSize[V] = heightMode == MeasureSpec.EXACTLY ? height : 0;
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            solve();
            if (widthMode != MeasureSpec.EXACTLY) {
                width = fit(H, widthMode, width);
            }
            if (heightMode != MeasureSpec.EXACTLY) {
                height = fit(V, heightMode, height);
            }
        }
        mParentSize[H] = width;
        mParentSize[V] = height;
        mParentMode[H] = MeasureSpec.EXACTLY;
        mParentMode[V] = MeasureSpec.EXACTLY;
        solve();
        for (Node node : mOrder) {
            if (!node.gone()) {
                node.view.measure(MeasureSpec.makeMeasureSpec(Math.max(0, node.size[H]), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, node.size[V]), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    private int fit(int axis, int mode, int limit) {
        int min = 0;
        int max = 0;
        for (Node node : mOrder) {
            if (node.gone() || node.view instanceof Guideline) {
                continue;
            }
            int before = axis == H ? node.lp.leftMargin : node.lp.topMargin;
            int after = axis == H ? node.lp.rightMargin : node.lp.bottomMargin;
            min = Math.min(min, node.start[axis] - before - padStart(axis));
            max = Math.max(max, node.start[axis] + node.size[axis] + after);
        }
        int used = max - min + padEnd(axis);
        used = Math.max(used, axis == H ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
        return mode == MeasureSpec.AT_MOST ? Math.min(used, limit) : used;
    }

    private void solve() {
        mNodes.clear();
        mOrder = new Node[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            Node node = new Node(getChildAt(i));
            mOrder[i] = node;
            if (node.view.getId() != NO_ID) {
                mNodes.put(node.view.getId(), node);
            }
        }
        for (Node node : mOrder) {
            start(node, H);
            start(node, V);
        }
    }

    private int padStart(int axis) {
        return axis == H ? getPaddingLeft() : getPaddingTop();
    }

    private int padEnd(int axis) {
        return axis == H ? getPaddingRight() : getPaddingBottom();
    }

    private int inner(int axis) {
        return Math.max(0, mParentSize[axis] - padStart(axis) - padEnd(axis));
    }

    /** The edge a constraint points at: a side of the parent's content box or of a sibling. */
    private Integer anchor(int target, boolean targetEnd, int axis) {
        if (target == LayoutParams.UNSET) {
            return null;
        }
        if (target == LayoutParams.PARENT_ID) {
            return targetEnd ? mParentSize[axis] - padEnd(axis) : padStart(axis);
        }
        Node node = mNodes.get(target);
        if (node == null) {
            return null;
        }
        int start = start(node, axis);
        return targetEnd ? start + size(node, axis) : start;
    }

    private Integer startAnchor(LayoutParams lp, int axis) {
        if (axis == V) {
            return lp.topToTop != LayoutParams.UNSET ? anchor(lp.topToTop, false, V) : anchor(lp.topToBottom, true, V);
        }
        if (lp.leftToLeft != LayoutParams.UNSET) {
            return anchor(lp.leftToLeft, false, H);
        }
        if (lp.leftToRight != LayoutParams.UNSET) {
            return anchor(lp.leftToRight, true, H);
        }
        return lp.startToStart != LayoutParams.UNSET ? anchor(lp.startToStart, false, H) : anchor(lp.startToEnd, true, H);
    }

    private Integer endAnchor(LayoutParams lp, int axis) {
        if (axis == V) {
            return lp.bottomToBottom != LayoutParams.UNSET ? anchor(lp.bottomToBottom, true, V)
                    : anchor(lp.bottomToTop, false, V);
        }
        if (lp.rightToRight != LayoutParams.UNSET) {
            return anchor(lp.rightToRight, true, H);
        }
        if (lp.rightToLeft != LayoutParams.UNSET) {
            return anchor(lp.rightToLeft, false, H);
        }
        return lp.endToEnd != LayoutParams.UNSET ? anchor(lp.endToEnd, true, H) : anchor(lp.endToStart, false, H);
    }

    /**
     * Margins of a gone view count as zero here, but no layout_goneMargin values exist, so a view
     * anchored to a gone sibling keeps its normal margin; androidx switches to the goneMargin
     * value in that case.
     */
    private int marginBefore(Node node, int axis) {
        return node.gone() ? 0 : axis == H ? node.lp.leftMargin : node.lp.topMargin;
    }

    private int marginAfter(Node node, int axis) {
        return node.gone() ? 0 : axis == H ? node.lp.rightMargin : node.lp.bottomMargin;
    }

    /**
     * A constraint cycle is cut here: a node reached again while its own start is still being
     * worked out sits at the padding start, and size returns 0 the same way; androidx instead
     * solves all constraints together with its linear solver.
     */
    private int start(Node node, int axis) {
        if (node.start[axis] != UNKNOWN) {
            return node.start[axis];
        }
        if (node.busy[2 + axis]) {
            return padStart(axis);
        }
        node.busy[2 + axis] = true;
        int position;
        if (node.view instanceof Guideline) {
            position = guidePosition(node.lp, axis);
        } else {
            Integer from = startAnchor(node.lp, axis);
            Integer to = endAnchor(node.lp, axis);
            int size = size(node, axis);
            int before = marginBefore(node, axis);
            int after = marginAfter(node, axis);
            if (from != null && to != null) {
                float bias = axis == H ? node.lp.horizontalBias : node.lp.verticalBias;
                int low = from + before;
                int high = to - after;
                position = low + Math.round((high - low - size) * bias);
            } else if (from != null) {
                position = from + before;
            } else if (to != null) {
                position = to - after - size;
            } else {
                position = padStart(axis) + before;
            }
        }
        node.busy[2 + axis] = false;
        node.start[axis] = position;
        return position;
    }

    private int guidePosition(LayoutParams lp, int axis) {
        // A vertical guideline is a line across the width (an x position); a horizontal one is a y position.
        boolean placesThisAxis = (lp.orientation == LayoutParams.VERTICAL) == (axis == H);
        if (!placesThisAxis) {
            return 0;
        }
        if (lp.guideBegin != LayoutParams.UNSET) {
            return lp.guideBegin;
        }
        if (lp.guideEnd != LayoutParams.UNSET) {
            return mParentSize[axis] - lp.guideEnd;
        }
        return Math.round(mParentSize[axis] * Math.max(0f, lp.guidePercent));
    }

    private int size(Node node, int axis) {
        if (node.size[axis] != UNKNOWN) {
            return node.size[axis];
        }
        if (node.gone() || node.view instanceof Guideline) {
            node.size[axis] = 0;
            return 0;
        }
        if (node.busy[axis]) {
            return 0;
        }
        node.busy[axis] = true;
        LayoutParams lp = node.lp;
        int dimension = axis == H ? lp.width : lp.height;
        int margins = marginBefore(node, axis) + marginAfter(node, axis);
        int size;
        if (dimension > 0) {
            size = dimension;
        } else if (dimension == LayoutParams.MATCH_PARENT) {
            size = inner(axis) - margins;
        } else if (dimension == LayoutParams.MATCH_CONSTRAINT) {
            size = matchConstraintSize(node, axis, margins);
        } else {
            size = wrapSize(node, axis);
        }
        node.busy[axis] = false;
        node.size[axis] = Math.max(0, size);
        return node.size[axis];
    }

    private int matchConstraintSize(Node node, int axis, int margins) {
        LayoutParams lp = node.lp;
        float ratio = lp.ratio();
        int ratioSide = lp.ratioSide();
        int other = 1 - axis;
        int otherDimension = axis == H ? lp.height : lp.width;
        boolean otherFree = otherDimension == LayoutParams.MATCH_CONSTRAINT;
        // With a ratio, this side follows the other one when the ratio names this side, or the other side is fixed.
        if (ratio > 0 && (ratioSide == axis || (ratioSide < 0 && (!otherFree || !bothAnchored(lp, axis))))) {
            int otherSize = size(node, other);
            return Math.round(axis == H ? otherSize * ratio : otherSize / ratio);
        }
        float percent = axis == H ? lp.matchConstraintPercentWidth : lp.matchConstraintPercentHeight;
        if (percent > 0) {
            return Math.round(inner(axis) * percent) - margins;
        }
        Integer from = startAnchor(lp, axis);
        Integer to = endAnchor(lp, axis);
        if (from != null && to != null) {
            return to - from - margins;
        }
        return wrapSize(node, axis);
    }

    private boolean bothAnchored(LayoutParams lp, int axis) {
        if (axis == H) {
            return (lp.leftToLeft != LayoutParams.UNSET || lp.leftToRight != LayoutParams.UNSET
                    || lp.startToStart != LayoutParams.UNSET || lp.startToEnd != LayoutParams.UNSET)
                    && (lp.rightToRight != LayoutParams.UNSET || lp.rightToLeft != LayoutParams.UNSET
                    || lp.endToEnd != LayoutParams.UNSET || lp.endToStart != LayoutParams.UNSET);
        }
        return (lp.topToTop != LayoutParams.UNSET || lp.topToBottom != LayoutParams.UNSET)
                && (lp.bottomToBottom != LayoutParams.UNSET || lp.bottomToTop != LayoutParams.UNSET);
    }

    private int wrapSize(Node node, int axis) {
        int widthSpec;
        int heightSpec;
        int limitW = mParentMode[H] == MeasureSpec.EXACTLY || mParentMode[H] == MeasureSpec.AT_MOST ? inner(H) : 0;
        if (axis == H) {
            widthSpec = limitW > 0 ? MeasureSpec.makeMeasureSpec(limitW, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            node.view.measure(widthSpec, heightSpec);
            return node.view.getMeasuredWidth();
        }
        // Height follows the width (text wraps), so the width is settled first.
        widthSpec = MeasureSpec.makeMeasureSpec(size(node, H), MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        node.view.measure(widthSpec, heightSpec);
        return node.view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Node node : mOrder) {
            if (node.gone() || node.view.getParent() != this) {
                continue;
            }
            int left = node.start[H];
            int top = node.start[V];
            node.view.layout(left, top, left + node.view.getMeasuredWidth(), top + node.view.getMeasuredHeight());
        }
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        if (view instanceof Group) {
            ((Group) view).applyToReferencedViews(this);
        }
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

    /** A child's constraints: the sibling id (or PARENT_ID) each edge is anchored to, bias, ratio and guide values. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        /** "16:9", "1.5", or with the side it sets first: "W,16:9" / "H,16:9". */
        public String dimensionRatio;
        public float matchConstraintPercentWidth;
        public float matchConstraintPercentHeight;
        public int guideBegin = UNSET;
        public int guideEnd = UNSET;
        public float guidePercent = UNSET;
        public int orientation = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        /**
         * Only the attributes below are read, so baseline, circle, chain-style, min/max size,
         * constrained-size and goneMargin attributes have no effect here, unlike androidx, which
         * reads and applies them.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            leftToLeft = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf);
            leftToRight = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toRightOf);
            rightToLeft = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toLeftOf);
            rightToRight = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toRightOf);
            topToTop = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf);
            topToBottom = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toBottomOf);
            bottomToTop = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf);
            bottomToBottom = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf);
            startToStart = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintStart_toStartOf);
            startToEnd = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintStart_toEndOf);
            endToStart = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toStartOf);
            endToEnd = id(a, R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toEndOf);
            horizontalBias = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintHorizontal_bias, 0.5f);
            verticalBias = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintVertical_bias, 0.5f);
            dimensionRatio = a.getString(R.styleable.ConstraintLayout_Layout_layout_constraintDimensionRatio);
            matchConstraintPercentWidth = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintWidth_percent, 0f);
            matchConstraintPercentHeight = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintHeight_percent, 0f);
            guideBegin = a.getDimensionPixelOffset(R.styleable.ConstraintLayout_Layout_layout_constraintGuide_begin, UNSET);
            guideEnd = a.getDimensionPixelOffset(R.styleable.ConstraintLayout_Layout_layout_constraintGuide_end, UNSET);
            guidePercent = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintGuide_percent, UNSET);
            orientation = a.getInt(R.styleable.ConstraintLayout_Layout_android_orientation, UNSET);
            a.recycle();
        }

        private static int id(TypedArray a, int index) {
            TypedValue value = a.peekValue(index);
            if (value == null) {
                return UNSET;
            }
            // "parent" is an enum value (0); anything else is a reference to a sibling's id.
            return value.type == TypedValue.TYPE_REFERENCE || value.resourceId == 0 ? value.data : value.resourceId;
        }

        /** Width divided by height, or 0 when no ratio is set. */
        float ratio() {
            if (dimensionRatio == null || dimensionRatio.isEmpty()) {
                return 0f;
            }
            String value = dimensionRatio.substring(dimensionRatio.indexOf(',') + 1).trim();
            try {
                int colon = value.indexOf(':');
                if (colon < 0) {
                    return Float.parseFloat(value);
                }
                float w = Float.parseFloat(value.substring(0, colon).trim());
                float h = Float.parseFloat(value.substring(colon + 1).trim());
                return w > 0 && h > 0 ? w / h : 0f;
            } catch (NumberFormatException e) {
                return 0f;
            }
        }

        /** The side a "W,"/"H," prefix names (0 width, 1 height), or -1. */
        int ratioSide() {
            if (dimensionRatio == null || dimensionRatio.indexOf(',') < 0) {
                return -1;
            }
            char side = Character.toUpperCase(dimensionRatio.trim().charAt(0));
            return side == 'W' ? H : side == 'H' ? V : -1;
        }
    }
}
