// Replacement of androidx.recyclerview.widget.ItemTouchHelper: lets the user drag an item (after a long press, or
// startDrag) over others, asking the Callback to move it, and swipe an item away, telling the Callback.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    static final int DIRECTION_FLAG_COUNT = 8;

    final Callback mCallback;
    RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;
    private int mSlop;
    RecyclerView.ViewHolder mSelected;
    int mActionState = ACTION_STATE_IDLE;
    private int mDirections;
    private float mInitialX;
    private float mInitialY;
    private float mDx;
    private float mDy;
    private int mSelectedStartLeft;
    private int mSelectedStartTop;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(this);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(this);
            mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    if (mSelected != null || !mCallback.isLongPressDragEnabled()) {
                        return;
                    }
                    View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        mInitialX = e.getX();
                        mInitialY = e.getY();
                        startDrag(mRecyclerView.getChildViewHolder(child));
                    }
                }
            });
        }
    }

    /** Starts dragging the holder's item, if its callback allows dragging. */
    public void startDrag(RecyclerView.ViewHolder holder) {
        // When the callback gives no drag flags this returns silently; androidx logs an error
        // instead.
        int flags = mCallback.getMovementFlags(mRecyclerView, holder);
        int directions = (flags >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT)) & 0xff;
        if (directions != 0) {
            select(holder, ACTION_STATE_DRAG, directions);
        }
    }

    private void select(RecyclerView.ViewHolder holder, int actionState, int directions) {
        mSelected = holder;
        mActionState = actionState;
        mDirections = directions;
        mDx = 0;
        mDy = 0;
        mSelectedStartLeft = holder.itemView.getLeft();
        mSelectedStartTop = holder.itemView.getTop();
        mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        mCallback.onSelectedChanged(holder, actionState);
        mRecyclerView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = e.getX();
                mInitialY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSelected == null) {
                    checkSwipe(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSelected != null) {
                    finish(e.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return mSelected != null;
    }

    private void checkSwipe(MotionEvent e) {
        if (!mCallback.isItemViewSwipeEnabled() || mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        float dx = e.getX() - mInitialX;
        float dy = e.getY() - mInitialY;
        if (Math.abs(dx) < mSlop && Math.abs(dy) < mSlop) {
            return;
        }
        View child = mRecyclerView.findChildViewUnder(mInitialX, mInitialY);
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
        int directions = (mCallback.getMovementFlags(mRecyclerView, holder) >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xff;
        boolean horizontal = Math.abs(dx) > Math.abs(dy);
        int wanted = horizontal ? (dx < 0 ? LEFT : RIGHT) : (dy < 0 ? UP : DOWN);
        if ((directions & wanted) != 0) {
            select(holder, ACTION_STATE_SWIPE, directions);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        if (mSelected == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Each axis is kept whole here; androidx also clamps the offset so the item cannot
                // go toward a direction missing from the flags, say left when only RIGHT is set.
                mDx = (mDirections & (LEFT | RIGHT)) != 0 ? e.getX() - mInitialX : 0;
                mDy = (mDirections & (UP | DOWN)) != 0 ? e.getY() - mInitialY : 0;
                if (mActionState == ACTION_STATE_DRAG) {
                    moveIfNecessary();
                }
                mRecyclerView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finish(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                break;
            default:
                break;
        }
    }

    /** Asks the callback to move the dragged item when its centre is over another item. */
    private void moveIfNecessary() {
        View view = mSelected.itemView;
        float centerX = mSelectedStartLeft + mDx + view.getWidth() / 2f;
        float centerY = mSelectedStartTop + mDy + view.getHeight() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child == view || centerX < child.getLeft() || centerX > child.getRight() || centerY < child.getTop()
                    || centerY > child.getBottom()) {
                continue;
            }
            RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(child);
            if (target != null && target.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                // The result of onMove is ignored and no onMoved follows; androidx also waits for
                // the move threshold, asks canDropOver and chooseDropTarget, and scrolls the list
                // when the item nears an edge.
                mCallback.onMove(mRecyclerView, mSelected, target);
            }
            return;
        }
    }

    private void finish(boolean released) {
        RecyclerView.ViewHolder holder = mSelected;
        int state = mActionState;
        mSelected = null;
        mActionState = ACTION_STATE_IDLE;
        if (released && state == ACTION_STATE_SWIPE) {
            boolean horizontal = (mDirections & (LEFT | RIGHT)) != 0 && Math.abs(mDx) >= Math.abs(mDy);
            float distance = horizontal ? mDx : mDy;
            float size = horizontal ? holder.itemView.getWidth() : holder.itemView.getHeight();
            // Only the distance counts here, and the item snaps back at once through clearView;
            // androidx also accepts a fast fling and animates the item off screen before onSwiped,
            // or back into place.
            if (Math.abs(distance) >= size * mCallback.getSwipeThreshold(holder)) {
                int direction = horizontal ? (distance < 0 ? LEFT : RIGHT) : (distance < 0 ? UP : DOWN);
                if ((mDirections & direction) != 0) {
                    mCallback.onSwiped(holder, direction);
                }
            }
        }
        mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
        mCallback.clearView(mRecyclerView, holder);
        mRecyclerView.invalidate();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSelected != null) {
            View view = mSelected.itemView;
            float dX = mSelectedStartLeft + mDx - view.getLeft();
            float dY = mSelectedStartTop + mDy - view.getTop();
            mCallback.onChildDraw(c, parent, mSelected, dX, dY, mActionState, true);
        }
    }

    /** Says which directions an item may be dragged and swiped in, and hears about moves and swipes. */
    public abstract static class Callback {
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        /** Fraction of the item's size it must be swiped to count as swiped away. */
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        /** Lifts the selected item above its neighbours. */
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The 8dp translationZ lift exists only in this stub; androidx leaves
            // onSelectedChanged empty and in onChildDraw raises the item's elevation to one above
            // its highest sibling.
            if (viewHolder != null) {
                View view = viewHolder.itemView;
                view.setTranslationZ(view.getResources().getDisplayMetrics().density * 8);
            }
        }

        /** Puts the item back in place after a drag or swipe. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = viewHolder.itemView;
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setTranslationZ(0f);
        }

        /** Moves the item with the finger. */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }
}
