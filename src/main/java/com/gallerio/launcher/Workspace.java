/*
 * Manages the home screen pages and the drops onto them. Pages are CellLayouts held in three ways
 * that must agree: as child views, in mWorkspaceScreens by screen id, and in mScreenOrder by page
 * index. Adding, committing and stripping pages update all three, and the new order is saved
 * through the model writer after commits and strips. A drag runs onDragStart, then many onDragOver
 * calls that set mDragMode and mTargetCell, then onDragExit, which records any folder drop, then
 * onDrop and onDropCompleted. Touch events also feed gesture detectors that run launcher actions.
 */
package com.gallerio.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerio.launcher.dragndrop.DragController;
import com.gallerio.launcher.dragndrop.DragOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiPredicate;

/**
 * The home screen pages: one CellLayout per screen id, in the order the user arranged them, with
 * an extra empty page at the end while something is dragged. Items are placed by their container,
 * screen and cell; dragging an icon moves it to the cell it is dropped on.
 */
public class Workspace extends PagedView implements DropTarget, DragSource, DragController.DragListener,
        View.OnTouchListener {
    /** Screen id of the empty page added at the end during a drag. */
    public static final long EXTRA_EMPTY_SCREEN_ID = -201;
    /**
     * stripEmptyScreens never removes this page, so the home screen always keeps at least one
     * page.
     */
    public static final long FIRST_SCREEN_ID = 0;
    /** Container id of items on the workspace pages. */
    public static final long CONTAINER_DESKTOP = -100;
    /** Container id of items in the dock. */
    public static final long CONTAINER_HOTSEAT = -101;

    /**
     * onDragOver picks one mode on each drag move. Only CREATE_FOLDER and ADD_TO_FOLDER change
     * what a drop does, through the flags that onDragExit records.
     */
    public static final int DRAG_MODE_NONE = 0;
    public static final int DRAG_MODE_CREATE_FOLDER = 1;
    public static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    public static final int DRAG_MODE_REORDER = 3;

    /**
     * setState turns these into a look. OVERVIEW scales the pages to 0.7 and SPRING_LOADED to 0.9.
     * NORMAL_HIDDEN fades to alpha 0. NORMAL uses scale 1 and alpha 1.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SPRING_LOADED = 1;
    public static final int STATE_OVERVIEW = 2;
    public static final int STATE_NORMAL_HIDDEN = 3;

    /**
     * Passed to mFolderCreationAlarm, so the folder-creation alarm is set with a timeout of 0.
     */
    private static final int FOLDER_CREATION_TIMEOUT = 0;
    /**
     * Used twice, in milliseconds: as the fade duration of the extra page and as the delay before
     * removing that page after a drop.
     */
    private static final int EMPTY_SCREEN_REMOVE_DELAY = 150;

    /** Whether the double-tap gesture is switched on in the settings. */
    public static boolean mDoubleTapGestureOn;

    /** Applies op to a workspace view and its item; returning true stops the walk. */
    public interface ItemOperator {
        boolean evaluate(View view, ItemInfo info);
    }

    public Launcher mLauncher;
    public final WallpaperManager mWallpaperManager;
    public DragController mDragController;
    /**
     * Together with mScreenOrder and the child views, holds one entry per page. The map finds a
     * layout by id, and the list gives the ids in page order, with index i matching child i.
     */
    public final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<>();
    public final ArrayList<Long> mScreenOrder = new ArrayList<>();
    /**
     * Replaced with findNearestArea's result on every drag move. onDrop reads it as the cell to
     * place the item at, and in the dock as the item's order there.
     */
    public int[] mTargetCell = new int[2];
    public CellLayout mDragTargetLayout;
    public final float[] mDragViewVisualCenter = new float[2];
    public int mLastReorderX = -1;
    public int mLastReorderY = -1;
    /**
     * When true, onDragEnd and onDropCompleted leave the extra empty page in place. onDragEnd
     * resets it to false, so it lasts for one drag only.
     */
    public boolean mDeferRemoveExtraEmptyScreen;
    public Runnable mDeferredAction;
    /**
     * Non-null only while a removal of the extra page is pending or fading. The runnable itself
     * and onExtraEmptyScreenRemoved set it back to null.
     */
    public Runnable mRemoveEmptyScreenRunnable;
    public int mState = STATE_NORMAL;
    public final Alarm mReorderAlarm = new Alarm();
    /** Goes off when an app has been held over another app: a drop there then makes a folder. */
    private final Alarm mFolderCreationAlarm = new Alarm();
    /** The cell under the dragged item, and whether a drop makes a folder there or adds to the folder there. */
    private final int[] mDragOverCell = new int[2];
    private boolean mCreateUserFolderOnDrop, mAddToExistingFolderOnDrop;
    /**
     * Set by startDrag or setDragInfo for a drag of a view on these layouts. When it is null,
     * onDrop builds a new view for the item.
     */
    private CellLayout.CellInfo mDragInfo;
    private int mDragMode = DRAG_MODE_NONE;
    private boolean mIsSwitchingState;
    private boolean mLayoutTransitionRunning;
    private float mStateProgress = 1f;
    private final int[] mTempXY = new int[2];
    private final Rect mTempRect = new Rect();
    private int mDefaultPage;
    /** The long-press menu of a widget or the search bar, while it shows. */
    public com.gallerio.launcher.setting.QuickAction mQuickAction;
    /** Touch state while a two-finger gesture (pinch, turn, shove) is under way. */
    static final int TOUCH_STATE_GESTURE = 6;
    private final android.view.ScaleGestureDetector mScaleDetector;
    private final com.gallerio.launcher.gesture.RotateGestureDetector mRotateDetector;
    private final com.gallerio.launcher.gesture.ShoveGestureDetector mShoveDetector;
    private final android.view.GestureDetector mDoubleTapDetector;
    /**
     * Time and action of the last event fed to the detectors, used to skip a second delivery of
     * the same event.
     */
    private long mLastGestureEventTime = -1;
    private int mLastGestureAction = -1;
    /** Where the one finger of a possible swipe up or down went down; false once a second finger joins. */
    private float mSwipeDownX, mSwipeDownY;
    private boolean mSwipeOneFinger;
    /** The ring drawn under an icon that a dragged icon would make a folder with. */
    private com.gallerio.launcher.folder.FolderIcon.PreviewBackground mFolderCreateBg;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = Launcher.getLauncher(context);
        mWallpaperManager = WallpaperManager.getInstance(context);
        mPageIndicatorViewId = R.id.page_indicator;
        setOnTouchListener(this);
        // Lets the fingers of one touch be sent to different child views.
        setMotionEventSplittingEnabled(true);
        mScaleDetector = new android.view.ScaleGestureDetector(context, new ScaleListener(this));
        mRotateDetector = new com.gallerio.launcher.gesture.RotateGestureDetector(context, new RotateListener(this));
        mShoveDetector = new com.gallerio.launcher.gesture.ShoveGestureDetector(context, new ShoveListener(this));
        mDoubleTapDetector = new android.view.GestureDetector(context, new WorkspaceDoubleTapListener(this));
    }

    /** Runs the action the settings give the gesture (Launcher's gesture codes). */
    public void handleTwoFingersGesture(int gesture) {
        if (canHandleGesture(this)) {
            app.util.LauncherHelper.startGestureAction(gesture, mLauncher);
        }
    }

    // Hands the touch to the gesture detectors; a two-finger gesture takes the touch from paging.
    private boolean detectGestures(MotionEvent ev) {
        // Once a gesture owns the touch, events keep reaching the detectors even if
        // canHandleGesture turns false, so the detectors see the gesture end.
        if (!canHandleGesture(this) && mTouchState != TOUCH_STATE_GESTURE) {
            return false;
        }
        // The same event can reach both onInterceptTouchEvent and onTouchEvent: feed it once
        if (ev.getEventTime() == mLastGestureEventTime && ev.getAction() == mLastGestureAction) {
            return mTouchState == TOUCH_STATE_GESTURE;
        }
        mLastGestureEventTime = ev.getEventTime();
        mLastGestureAction = ev.getAction();
        mDoubleTapDetector.onTouchEvent(ev);
        mScaleDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        mShoveDetector.onTouchEvent(ev);
        detectSwipe(ev);
        return mTouchState == TOUCH_STATE_GESTURE;
    }

    // One finger moved mostly up or down, by 100dp or more: gestures 3 (swipe up) and 4 (swipe down).
    private void detectSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwipeDownX = ev.getX();
                mSwipeDownY = ev.getY();
                mSwipeOneFinger = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mSwipeOneFinger = false;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mSwipeDownX;
                float dy = ev.getY() - mSwipeDownY;
                // With density 2 the threshold is 200 px. A lift 300 px above the down point and
                // 50 px to the side passes, since 300 > 100 and 300 >= 200, and runs gesture 3. A
                // second finger or a running drag stops it.
                if (mSwipeOneFinger && !mDragController.isDragging() && Math.abs(dy) > 2 * Math.abs(dx)
                        && Math.abs(dy) >= 100 * getResources().getDisplayMetrics().density) {
                    handleTwoFingersGesture(dy < 0 ? 3 : 4);
                }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean gesture = detectGestures(ev);
        // detectGestures runs first, so the detectors see every event even when paging already
        // intercepts.
        return super.onInterceptTouchEvent(ev) || gesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events with more than one finger are consumed here, so paging never scrolls under a
        // pinch or a turn.
        if (detectGestures(ev) || ev.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setup(DragController dragController) {
        mDragController = dragController;
        // Registers both as a drag listener, to get the start and end calls, and as a drop target.
        dragController.addDragListener(this);
        dragController.addDropTarget(this);
        // The wallpaper is sized for the pages off the main thread
        LauncherModel.sWorker.post(new WorkspaceModeRunnable(this, 0));
    }

    // ---- screens ----

    /** Adds a page for screenId at the end (before the extra empty page, if there is one). */
    public long insertNewWorkspaceScreen(long screenId) {
        // With order [0, 1, -201] the index is 2, so the new page goes before the extra empty
        // page. Without an extra page, it goes at the end.
        int insertIndex = mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID);
        return insertNewWorkspaceScreen(screenId, insertIndex < 0 ? getChildCount() : insertIndex);
    }

    public long insertNewWorkspaceScreen(long screenId, int insertIndex) {
        // Ids are unique: adding one that already exists throws instead of leaving two pages under
        // one key.
        if (mWorkspaceScreens.containsKey(screenId)) {
            throw new RuntimeException("Screen id " + screenId + " already exists!");
        }
        CellLayout newScreen = (CellLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.workspace_screen, this, false);
        InvariantDeviceProfile idp = LauncherAppState.getIDP(getContext());
        // Every page takes the column and row counts of the device profile.
        newScreen.setGridSize(idp.numColumns, idp.numRows);
        newScreen.setOnLongClickListener(mLauncher);
        newScreen.setOnClickListener(mLauncher);
        newScreen.setSoundEffectsEnabled(false);
        mWorkspaceScreens.put(screenId, newScreen);
        // The order list and the child list get the same index, so id i stays at page i.
        mScreenOrder.add(insertIndex, screenId);
        addView(newScreen, insertIndex);
        return screenId;
    }

    public void addExtraEmptyScreen() {
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID, getChildCount());
        }
    }

    public boolean hasExtraEmptyScreen() {
        // There must be another page besides it, so the only remaining page is never treated as
        // removable.
        return mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID) && getChildCount() > 1;
    }

    public void removeExtraEmptyScreen(boolean animate, boolean stripEmptyScreens) {
        removeExtraEmptyScreenDelayed(animate, null, 0, stripEmptyScreens);
    }

    /**
     * Removes the extra empty page after delay ms; when it is the current page the workspace first
     * snaps to the page before it.
     */
    public void removeExtraEmptyScreenDelayed(boolean animate, Runnable onComplete, int delay, boolean stripEmptyScreens) {
        if (delay > 0) {
            // Only schedules DelayedEmptyScreenRemoval with the same arguments and returns;
            // onComplete is not run now.
            postDelayed(new DelayedEmptyScreenRemoval(this, animate, onComplete, stripEmptyScreens), delay);
            return;
        }
        if (hasExtraEmptyScreen()) {
            CellLayout cl = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
            // If the extra page is the one shown or being snapped to, the workspace first moves to
            // the page before it.
            if (getNextPage() == mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID)) {
                snapToPage(getNextPage() - 1, PAGE_SNAP_ANIMATION_DURATION);
            }
            mRemoveEmptyScreenRunnable = () -> {
                // Acts only if the map still holds this same layout. A drop that committed the
                // page in the meantime gave it a new key, so that page is kept.
                if (mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID) == cl) {
                    mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
                    mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
                    removeView(cl);
                    if (stripEmptyScreens) {
                        stripEmptyScreens();
                    }
                }
                mRemoveEmptyScreenRunnable = null;
            };
            if (animate) {
                // The empty page fades out, then is removed
                ObjectAnimator fade = ObjectAnimator.ofFloat(cl, View.ALPHA, 0f);
                fade.setDuration(EMPTY_SCREEN_REMOVE_DELAY);
                // With animation, removal and onComplete are left to EmptyScreenRemovalListener
                // once the fade ends, and nothing below runs.
                fade.addListener(new EmptyScreenRemovalListener(this, onComplete));
                fade.start();
                return;
            }
            mRemoveEmptyScreenRunnable.run();
        }
        // Reached without animation, or when there is no extra page; onComplete then runs at once.
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /** Turns the extra empty page into a real screen after something was dropped on it. */
    public long commitExtraEmptyScreen() {
        CellLayout cl = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
        long newId = 0;
        // The new id is one past the largest id left, or 0 if none is left, so with order [0, 3]
        // the page becomes 4. The page keeps its place as the last child, and its id also goes
        // last in the order, so the two still agree.
        for (long id : mScreenOrder) {
            newId = Math.max(newId, id + 1);
        }
        mWorkspaceScreens.put(newId, cl);
        mScreenOrder.add(newId);
        return newId;
    }

    /** Removes every page that holds nothing, except the first. */
    public void stripEmptyScreens() {
        // Skipped while pages scroll, since removing pages would shift indices under a running
        // scroll.
        if (isPageInTransition()) {
            return;
        }
        int currentPage = getNextPage();
        ArrayList<Long> removeScreens = new ArrayList<>();
        for (Long id : mScreenOrder) {
            CellLayout cl = mWorkspaceScreens.get(id);
            // A page counts as empty when its item container has no children. The first page and
            // the extra page are kept even when empty.
            if (id != FIRST_SCREEN_ID && id != EXTRA_EMPTY_SCREEN_ID
                    && cl.getShortcutsAndWidgets().getChildCount() == 0) {
                removeScreens.add(id);
            }
        }
        int pageShift = 0;
        for (Long id : removeScreens) {
            CellLayout cl = mWorkspaceScreens.get(id);
            mWorkspaceScreens.remove(id);
            mScreenOrder.remove(id);
            // Counts the removed pages that lie before the current one, so the same page stays in
            // view. Current page 3 with pages 1 and 2 removed becomes page 1.
            if (indexOfChild(cl) < currentPage) {
                pageShift++;
            }
            removeView(cl);
        }
        if (!removeScreens.isEmpty()) {
            // The order is saved only when pages were removed.
            mLauncher.getModelWriter().updateWorkspaceScreenOrder(mScreenOrder);
        }
        if (pageShift >= 0) {
            setCurrentPage(currentPage - pageShift);
        }
    }

    public void removeAllWorkspaceScreens() {
        removeAllViews();
        mScreenOrder.clear();
        mWorkspaceScreens.clear();
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        for (HashMap.Entry<Long, CellLayout> entry : mWorkspaceScreens.entrySet()) {
            if (entry.getValue() == layout) {
                return entry.getKey();
            }
        }
        // -1 when the layout is not one of the pages, as for the dock's layout.
        return -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        // -1 when no page has the id, because indexOfChild is then given null.
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public long getScreenIdForPageIndex(int index) {
        if (0 <= index && index < mScreenOrder.size()) {
            return mScreenOrder.get(index);
        }
        return -1;
    }

    public ArrayList<Long> getScreenOrder() {
        return mScreenOrder;
    }

    public ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        // Pages come in child order, then the dock's layout when the dock exists.
        if (mLauncher.mHotseat != null) {
            layouts.add(mLauncher.mHotseat.getLayout());
        }
        return layouts;
    }

    public void setDefaultPage(int page) {
        mDefaultPage = page;
        // The indicator marks the same page as home.
        if (mPageIndicator != null) {
            mPageIndicator.setHomePageIndex(page);
        }
    }

    public void moveToDefaultScreen(boolean animate) {
        int page = validatePage(mDefaultPage);
        if (animate) {
            snapToPage(page);
        } else {
            setCurrentPage(page);
        }
        // Focus moves to the default page, so key navigation starts there.
        View child = getChildAt(page);
        if (child != null) {
            child.requestFocus();
        }
    }

    // ---- items ----

    /** Places a view for an item loaded from the model at its container, screen and cell. */
    public void addInScreenFromBind(View child, ItemInfo info) {
        addInScreen(child, info.container, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
    }

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        if (container == CONTAINER_DESKTOP && getScreenWithId(screenId) == null) {
            // The screen is gone (e.g. removed while the item was being added)
            return;
        }
        CellLayout layout;
        // In the dock, screenId holds the item's position, and the given x and y are replaced by
        // the dock's cell for that position. Labels are hidden in the dock and shown on pages.
        if (container == CONTAINER_HOTSEAT) {
            layout = mLauncher.mHotseat.getLayout();
            if (child instanceof BubbleTextView) {
                ((BubbleTextView) child).setTextVisibility(false);
            }
            x = mLauncher.mHotseat.getCellXFromOrder((int) screenId);
            y = mLauncher.mHotseat.getCellYFromOrder((int) screenId);
        } else {
            if (child instanceof BubbleTextView) {
                ((BubbleTextView) child).setTextVisibility(true);
            }
            layout = getScreenWithId(screenId);
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        // Existing cell params are reused and updated in place, so a moved view keeps its params
        // object. Any other kind of params is replaced.
        if (!(genericLp instanceof CellLayout.LayoutParams)) {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        } else {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        }
        ItemInfo info = (ItemInfo) child.getTag();
        // The view's tag must be its ItemInfo. The item id, cast to int, becomes the view's id in
        // the layout.
        int childId = (int) info.id;
        // A failed add is only logged; the listeners below are still set on the view.
        if (!layout.addViewToCellLayout(child, -1, childId, lp, true)) {
            android.util.Log.e("Workspace", "Failed to add to item at (" + lp.cellX + "," + lp.cellY + ") to CellLayout");
        }
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(mLauncher);
        // Views that are drop targets are registered with the drag controller so items can be
        // dropped onto them. removeItemsMatching unregisters them.
        if (child instanceof DropTarget) {
            mDragController.addDropTarget((DropTarget) child);
        }
    }

    /** Calls op for every item view in the pages and the dock; recurse also visits folder contents. */
    public void mapOverItems(boolean recurse, ItemOperator op) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View item = container.getChildAt(i);
                ItemInfo info = (ItemInfo) item.getTag();
                // The walk stops at the first true result, also across layouts.
                if (op.evaluate(item, info)) {
                    return;
                }
            }
        }
    }

    public View getFirstMatch(ItemOperator operator) {
        // A one-element array carries the match out of the lambda, because a lambda can only
        // capture effectively final locals.
        View[] value = new View[1];
        mapOverItems(false, (view, info) -> {
            if (operator.evaluate(view, info)) {
                value[0] = view;
                return true;
            }
            return false;
        });
        return value[0];
    }

    public View getViewForTag(Object tag) {
        // Compares by identity, so only the very same ItemInfo object matches, not an equal copy.
        return getFirstMatch((view, info) -> info == tag);
    }

    /** The icon of the item with the given id, or null. */
    public BubbleTextView getViewForId(long id) {
        View view = getFirstMatch(new WorkspaceIdOperator(id));
        // Also null when the matching view is some other kind of view.
        return view instanceof BubbleTextView ? (BubbleTextView) view : null;
    }

    /** The cell layout holding the item view. */
    public CellLayout getParentCellLayoutForView(View v) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            if (layout.getShortcutsAndWidgets().indexOfChild(v) > -1) {
                return layout;
            }
        }
        return null;
    }

    /** Removes the view of every item the matcher picks by its item and target component. */
    public void removeItemsMatching(BiPredicate<ItemInfo, ComponentName> matcher) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            // Walks backwards, so removing a child does not shift the children still to be
            // visited.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View child = container.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    ComponentName cn = info.getTargetComponent();
                    // Items without a target component are never matched.
                    if (cn != null && matcher.test(info, cn)) {
                        layout.removeViewInLayout(child);
                        if (child instanceof DropTarget) {
                            mDragController.removeDropTarget((DropTarget) child);
                        }
                    }
                } else if (child instanceof com.gallerio.launcher.folder.FolderIcon) {
                    // The apps in a folder leave it as well
                    FolderInfo folder = (FolderInfo) tag;
                    for (View icon : ((com.gallerio.launcher.folder.FolderIcon) child).getFolder().getItemsInReadingOrder()) {
                        ShortcutInfo info = (ShortcutInfo) icon.getTag();
                        if (info.getTargetComponent() != null && matcher.test(info, info.getTargetComponent())) {
                            // The app leaves the folder's FolderInfo; the folder's own view stays
                            // on the page.
                            folder.remove(info, false);
                        }
                    }
                }
            }
            // removeViewInLayout skips the relayout, so a single layout request per layout follows
            // the loop.
            layout.requestLayout();
            layout.invalidate();
        }
        // Pages left empty by the removals are dropped afterwards.
        stripEmptyScreens();
    }

    public void setPreviewBackground(com.gallerio.launcher.folder.FolderIcon.PreviewBackground bg) {
        mFolderCreateBg = bg;
    }

    public com.gallerio.launcher.folder.FolderIcon.PreviewBackground getPreviewBackground() {
        return mFolderCreateBg;
    }

    /** Runs, once, the action kept for after the drop animation. */
    public static void runPendingTask(Workspace workspace) {
        Runnable action = workspace.mDeferredAction;
        // Cleared before running, so the action runs only once even if it leads back here.
        workspace.mDeferredAction = null;
        if (action != null) {
            action.run();
        }
    }

    /** The extra empty page is gone: nothing waits to remove it any more. */
    public static void onExtraEmptyScreenRemoved(Workspace workspace) {
        workspace.mRemoveEmptyScreenRunnable = null;
    }

    /** Gestures act only on the plain home screen, once it has loaded. */
    public static boolean canHandleGesture(Workspace workspace) {
        // All three must hold: the workspace is in its normal state, the launcher shows the
        // workspace, and loading has finished.
        return workspace.mState == STATE_NORMAL && Launcher.mState == Launcher.State.WORKSPACE
                && !workspace.mLauncher.isWorkspaceLoading();
    }

    /** The state change's progress (0 to 1), as its animator runs. */
    public static void applyAnimatedValue(Workspace workspace, float value) {
        workspace.setStateProgress(value);
        workspace.invalidate();
    }

    public static Drawable getTextViewIcon(TextView tv) {
        if (tv instanceof BubbleTextView) {
            return ((BubbleTextView) tv).getIcon();
        }
        Drawable[] drawables = tv.getCompoundDrawables();
        // Compound drawables come as left, top, right, bottom, so index 1 is the icon drawn above
        // the text.
        return drawables[1];
    }

    // ---- drag and drop ----

    /** Starts dragging the item the long press was on. */
    public void startDrag(CellLayout.CellInfo cellInfo, DragOptions options) {
        View child = cellInfo.cell;
        mDragInfo = cellInfo;
        // The original view is hidden and its cells are freed, so only the drag bitmap shows and
        // the item can be dropped back onto its own cells.
        child.setVisibility(INVISIBLE);
        // Two getParent calls are needed because the view sits in a ShortcutAndWidgetContainer
        // inside the CellLayout.
        CellLayout layout = (CellLayout) child.getParent().getParent();
        layout.markCellsAsUnoccupiedForView(child);
        // Sizes are clamped to 1 because createBitmap throws for a zero width or height, as with a
        // view that has not been laid out yet.
        Bitmap b = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(b));
        int[] loc = mTempXY;
        mLauncher.getDragLayer().getLocationInDragLayer(child, loc);
        // The drag starts at the view's centre, in drag-layer coordinates.
        mDragController.startDrag(child, b, this, child.getTag(), loc[0] + child.getWidth() / 2,
                loc[1] + child.getHeight() / 2, options);
    }

    public static void setDragInfo(Workspace workspace, CellLayout.CellInfo dragInfo) {
        workspace.mDragInfo = dragInfo;
    }

    public void setDragMode(int dragMode) {
        if (dragMode != mDragMode) {
            // Leaving create-folder mode animates the folder ring back to rest.
            if (mDragMode == DRAG_MODE_CREATE_FOLDER && mFolderCreateBg != null) {
                mFolderCreateBg.animateToRest();
            }
            // Any mode other than create-folder cancels a pending folder alarm.
            if (dragMode != DRAG_MODE_CREATE_FOLDER) {
                mFolderCreationAlarm.cancelAlarm();
            }
            // No mode or create-folder also cancels reordering and reverts the cells pushed aside
            // for a preview.
            if (dragMode == DRAG_MODE_NONE || dragMode == DRAG_MODE_CREATE_FOLDER) {
                mReorderAlarm.cancelAlarm();
                if (mDragTargetLayout != null) {
                    mDragTargetLayout.revertTempState();
                }
            }
            mDragMode = dragMode;
        }
    }

    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        // The extra empty page stays for the whole drag, so an item can be dropped onto a new
        // page.
        addExtraEmptyScreen();
        mState = STATE_SPRING_LOADED;
        mLauncher.onDragStarted();
    }

    @Override
    public void onDragEnd() {
        if (!mDeferRemoveExtraEmptyScreen) {
            // Removed with animation and with empty pages stripped, unless
            // mDeferRemoveExtraEmptyScreen was set.
            removeExtraEmptyScreen(true, true);
        }
        mDeferRemoveExtraEmptyScreen = false;
        mState = STATE_NORMAL;
        setDragMode(DRAG_MODE_NONE);
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The whole area it is laid out on, dock included, not its size shrunk for the drag
        outRect.set(getLeft(), getTop(), getRight(), getBottom());
    }

    /** The page (or the dock) under the drag. */
    private CellLayout findDropLayout(DropTarget.DragObject d) {
        Hotseat hotseat = mLauncher.mHotseat;
        if (hotseat != null) {
            mLauncher.getDragLayer().getDescendantRectRelativeToSelf(hotseat, mTempRect);
            // The dock wins when the drag point lies inside its rectangle in drag-layer
            // coordinates. Otherwise the page being snapped to is used.
            if (mTempRect.contains(d.x, d.y)) {
                return hotseat.getLayout();
            }
        }
        // Null when there are no pages.
        return (CellLayout) getChildAt(getNextPage());
    }

    private void mapPointToLayout(DropTarget.DragObject d, CellLayout layout) {
        d.getVisualCenter(mDragViewVisualCenter);
        mTempXY[0] = 0;
        mTempXY[1] = 0;
        mLauncher.getDragLayer().getDescendantCoordRelativeToSelf(layout, mTempXY);
        // Converts the drag view's centre into the layout's own coordinates: a centre at (500,
        // 800) over a layout at (40, 200) becomes (460, 600).
        mDragViewVisualCenter[0] -= mTempXY[0];
        mDragViewVisualCenter[1] -= mTempXY[1];
    }

    @Override
    public void onDragEnter(DropTarget.DragObject d) {
        // Cleared so that the first onDragOver always counts as entering a new layout.
        mDragTargetLayout = null;
        onDragOver(d);
    }

    @Override
    public void onDragOver(DropTarget.DragObject d) {
        CellLayout layout = findDropLayout(d);
        if (layout != mDragTargetLayout) {
            if (mDragTargetLayout != null) {
                // The outlines of the layout left behind are cleared before the new layout draws
                // its own.
                mDragTargetLayout.clearDragOutlines();
            }
            mDragTargetLayout = layout;
        }
        if (layout == null) {
            return;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        mapPointToLayout(d, layout);
        mTargetCell = layout.findNearestArea((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1],
                item.spanX, item.spanY, mTargetCell);
        // An app held over another app makes a folder with it; over a folder it joins the folder
        layout.pointToCellExact((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1], mDragOverCell);
        View over = layout.getChildAt(mDragOverCell[0], mDragOverCell[1]);
        // Only apps count, and only when they are over an item other than the dragged item's own
        // view.
        boolean overOther = item instanceof ShortcutInfo && over != null && (mDragInfo == null || over != mDragInfo.cell);
        if (overOther && over instanceof BubbleTextView && over.getTag() instanceof ShortcutInfo) {
            // Already in create-folder mode for this very cell, in which case nothing changes.
            boolean shown = mDragMode == DRAG_MODE_CREATE_FOLDER && mFolderCreateBg.getCellX() == mDragOverCell[0]
                    && mFolderCreateBg.getCellY() == mDragOverCell[1];
            // The alarm is armed only once. Setting no mode first cancels reordering, and
            // FolderCreationAlarmListener is given the layout and cell the alarm was set for.
            if (!shown && !mFolderCreationAlarm.alarmPending()) {
                setDragMode(DRAG_MODE_NONE);
                mFolderCreationAlarm.setOnAlarmListener(new FolderCreationAlarmListener(this, layout, mDragOverCell[0], mDragOverCell[1]));
                mFolderCreationAlarm.setAlarm(FOLDER_CREATION_TIMEOUT);
            }
            return;
        }
        // A folder accepts the app unless it is the folder the app came from, which is checked by
        // comparing the folder's item id with the app's container.
        if (overOther && over instanceof com.gallerio.launcher.folder.FolderIcon && ((ItemInfo) over.getTag()).id != item.container) {
            setDragMode(DRAG_MODE_ADD_TO_FOLDER);
            layout.clearDragOutlines();
            return;
        }
        setDragMode(DRAG_MODE_REORDER);
        // Anywhere else, the item would go to mTargetCell, and the layout shows that place.
        layout.visualizeDropLocation(mTargetCell[0], mTargetCell[1], item.spanX, item.spanY);
    }

    @Override
    public void onDragExit(DropTarget.DragObject d) {
        // Recorded here because setDragMode below resets mDragMode. acceptDrop, onDrop and
        // dropOnItem read these flags instead, and each flag is false when its mode was not
        // active.
        mCreateUserFolderOnDrop = mDragMode == DRAG_MODE_CREATE_FOLDER;
        mAddToExistingFolderOnDrop = mDragMode == DRAG_MODE_ADD_TO_FOLDER;
        if (mDragTargetLayout != null) {
            mDragTargetLayout.clearDragOutlines();
        }
        setDragMode(DRAG_MODE_NONE);
    }

    @Override
    public boolean acceptDrop(DropTarget.DragObject d) {
        // Falls back to finding the layout when no onDragOver has set one.
        CellLayout layout = mDragTargetLayout != null ? mDragTargetLayout : findDropLayout(d);
        if (layout == null) {
            return false;
        }
        // A folder drop does not need a free cell.
        if (mCreateUserFolderOnDrop || mAddToExistingFolderOnDrop) {
            return true;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        mapPointToLayout(d, layout);
        mTargetCell = layout.findNearestArea((int) mDragViewVisualCenter[0], (int) mDragViewVisualCenter[1],
                item.spanX, item.spanY, mTargetCell);
        // findNearestArea gives a negative cell when the span fits nowhere, and the drop is then
        // refused.
        return mTargetCell[0] >= 0 && mTargetCell[1] >= 0;
    }

    /** Moves the dragged icon to the target cell and saves its new place. */
    @Override
    public void onDrop(DropTarget.DragObject d) {
        CellLayout dropTargetLayout = mDragTargetLayout;
        // The same items dropped on the dock go on to the code below.
        if (d.dragInfo instanceof PendingAddItemInfo && dropTargetLayout != null && !dropTargetLayout.isHotseat()) {
            // An item from the widget list: added once the drag has ended
            PendingAddItemInfo pendingInfo = (PendingAddItemInfo) d.dragInfo;
            long screenId = getIdForScreen(dropTargetLayout);
            // A drop on the extra page first turns it into a real screen and saves the new order,
            // so the added item gets a screen id that lasts.
            if (screenId == EXTRA_EMPTY_SCREEN_ID) {
                screenId = commitExtraEmptyScreen();
                mLauncher.getModelWriter().updateWorkspaceScreenOrder(mScreenOrder);
            }
            // The item is added in a posted runnable, after this drop call has returned.
            post(new WorkspaceDeferredAddRunnable(this, pendingInfo, CONTAINER_DESKTOP, screenId, pendingInfo));
            dropTargetLayout.clearDragOutlines();
            return;
        }
        if (mCreateUserFolderOnDrop || mAddToExistingFolderOnDrop) {
            dropOnItem((ShortcutInfo) d.dragInfo, dropTargetLayout);
            return;
        }
        // An app from a folder gets an icon of its own here
        View cell = mDragInfo != null ? mDragInfo.cell : mLauncher.createShortcut(dropTargetLayout, (ShortcutInfo) d.dragInfo);
        // With no target layout or no view, the drop ends here and nothing is moved.
        if (dropTargetLayout == null || cell == null) {
            return;
        }
        boolean hotseat = dropTargetLayout.isHotseat();
        long container = hotseat ? CONTAINER_HOTSEAT : CONTAINER_DESKTOP;
        // In the dock the target column serves as the screen id. A drop on dock cell (2, 0) is
        // saved with screen id 2, which addInScreen maps back through getCellXFromOrder.
        long screenId = hotseat ? mTargetCell[0] : getIdForScreen(dropTargetLayout);
        if (!hotseat && screenId == EXTRA_EMPTY_SCREEN_ID) {
            screenId = commitExtraEmptyScreen();
            mLauncher.getModelWriter().updateWorkspaceScreenOrder(mScreenOrder);
        }
        CellLayout parent = getParentCellLayoutForView(cell);
        // The view is taken out of its old layout before being added again, even when the old
        // layout is the same one.
        if (parent != null) {
            parent.removeView(cell);
        }
        ItemInfo info = (ItemInfo) cell.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.getLayoutParams();
        // The temporary cell is set to the same cell, so both agree on the new place.
        lp.cellX = lp.tmpCellX = mTargetCell[0];
        lp.cellY = lp.tmpCellY = mTargetCell[1];
        addInScreen(cell, container, screenId, mTargetCell[0], mTargetCell[1], info.spanX, info.spanY);
        // The model is told of the new place after the view has moved.
        mLauncher.getModelWriter().modifyItemInDatabase(info, container, screenId, lp.cellX, lp.cellY, info.spanX, info.spanY);
        dropTargetLayout.clearDragOutlines();
    }

    /** Puts the dropped app in the folder under the drag, first making one with the app there if need be. */
    private void dropOnItem(ShortcutInfo source, CellLayout layout) {
        // This is the view under the drag: an app to merge with, or a folder to join.
        View over = layout.getChildAt(mDragOverCell[0], mDragOverCell[1]);
        if (mDragInfo != null) {
            CellLayout parent = getParentCellLayoutForView(mDragInfo.cell);
            if (parent != null) {
                // The dragged view leaves its old layout and is not added back, because the app
                // now lives only inside the folder.
                parent.removeView(mDragInfo.cell);
            }
        }
        if (mCreateUserFolderOnDrop) {
            ShortcutInfo dest = (ShortcutInfo) over.getTag();
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.title = "";
            // The new folder is saved at the target app's container, screen and cell, so it takes
            // that app's place.
            mLauncher.getModelWriter().addItemToDatabase(folderInfo, dest.container, dest.screenId, dest.cellX, dest.cellY);
            layout.removeView(over);
            over = com.gallerio.launcher.folder.FolderIcon.fromXml(0, mLauncher, layout, folderInfo);
            addInScreenFromBind(over, folderInfo);
            // The target app moves into the folder at rank 0 and then joins the folder's contents.
            mLauncher.getModelWriter().moveItemInDatabase(dest, folderInfo.id, 0, 0, 0);
            folderInfo.add(dest, false);
        }
        FolderInfo folderInfo = ((com.gallerio.launcher.folder.FolderIcon) over).getFolderInfo();
        // The dropped app goes last, so in a folder holding 3 apps it gets rank 3.
        mLauncher.getModelWriter().addOrMoveItemInDatabase(source, folderInfo.id, 0, folderInfo.contents.size(), 0);
        folderInfo.add(source, true);
        layout.clearDragOutlines();
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (mDragInfo != null && mDragInfo.cell != null) {
            View cell = mDragInfo.cell;
            // After one of these targets, the icon stays at its old cell, and those cells are
            // marked occupied again.
            if (!success || target instanceof InfoDropTarget || target instanceof UninstallDropTarget) {
                // Cancelled or refused, or only shown in App info or the uninstall screen: the icon goes
                // back to its old cell (an uninstall that ends takes it away with the app)
                CellLayout layout = getParentCellLayoutForView(cell);
                if (layout != null) {
                    layout.markCellsAsOccupiedForView(cell);
                }
            } else if (success && target != this && target != null) {
                // Taken by another target (e.g. removed by the delete target)
                CellLayout layout = getParentCellLayoutForView(cell);
                if (layout != null) {
                    layout.removeView(cell);
                }
            }
            // The view hidden by startDrag is shown again for every outcome.
            cell.setVisibility(VISIBLE);
        }
        // Cleared for every outcome, so the next drag starts without old state.
        mDragInfo = null;
        // The drag is over: the home screen leaves its spring-loaded state
        mLauncher.exitSpringLoadedDragModeDelayed(success ? 500 : 0, null, success);
        if (!mDeferRemoveExtraEmptyScreen) {
            // The extra page fades out after EMPTY_SCREEN_REMOVE_DELAY ms, unless
            // mDeferRemoveExtraEmptyScreen was set.
            removeExtraEmptyScreenDelayed(true, null, EMPTY_SCREEN_REMOVE_DELAY, true);
        }
    }

    // ---- state ----

    public boolean isSwitchingState() {
        return mIsSwitchingState;
    }

    /** Switches between the normal, spring-loaded and overview states with a short fade. */
    public Animator setState(int state, boolean animated) {
        mState = state;
        // Overview uses scale 0.7, spring-loaded 0.9 and every other state 1. Only the hidden
        // state uses alpha 0.
        float alpha = state == STATE_NORMAL_HIDDEN ? 0f : 1f;
        float scale = state == STATE_OVERVIEW ? 0.7f : state == STATE_SPRING_LOADED ? 0.9f : 1f;
        // Page backgrounds show in every state except normal.
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(state == STATE_NORMAL ? 0f : 1f);
        }
        if (!animated) {
            setScaleX(scale);
            setScaleY(scale);
            setAlpha(alpha);
            return null;
        }
        mIsSwitchingState = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The starting values are read now, so an animation that interrupts another one starts
        // from where the view is, not from the old target.
        final float fromScale = getScaleX();
        final float fromAlpha = getAlpha();
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            setScaleX(fromScale + (scale - fromScale) * f);
            setScaleY(fromScale + (scale - fromScale) * f);
            setAlpha(fromAlpha + (alpha - fromAlpha) * f);
        });
        StateTransitionListener listener = new StateTransitionListener(this);
        animator.addListener(listener);
        animator.addUpdateListener(listener);
        animator.setDuration(250);
        animator.start();
        return animator;
    }

    public void setStateProgress(float progress) {
        mStateProgress = progress;
    }

    public void onEndStateTransition() {
        mIsSwitchingState = false;
        // Progress goes back to 1, the value of a settled state.
        mStateProgress = 1f;
    }

    public void resetStateTransition() {
        mIsSwitchingState = false;
        // Returns to full size and full opacity at once, without animation.
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
    }

    public static void setLayoutTransitionRunning(Workspace workspace, boolean running) {
        workspace.mLayoutTransitionRunning = running;
    }

    /** Hardware layers while pages scroll or the state changes, none when idle. */
    public void updateChildrenLayersEnabled(boolean force) {
        // force turns the layers on regardless; otherwise they follow a running state switch or
        // page scroll.
        boolean enableChildLayers = force || mIsSwitchingState || isPageInTransition();
        for (int i = 0; i < getPageCount(); i++) {
            ((CellLayout) getChildAt(i)).enableHardwareLayer(enableChildLayers);
        }
    }

    public void setPageSpacing(int pageSpacing) {
        requestLayout();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps outside the pages go to the launcher only in the normal state
        return mState != STATE_NORMAL && mState != STATE_SPRING_LOADED;
    }

    private final WorkspaceCurrentPageViewModel mCurrentPageViewModel = new WorkspaceCurrentPageViewModel();

    /** Tells observers (the flip widget) the page a snap ended on. */
    public WorkspaceCurrentPageViewModel getWorkspaceCurrentPageViewModel() {
        return mCurrentPageViewModel;
    }

    @Override
    protected void onPageEndTransition() {
        super.onPageEndTransition();
        // The page index is published after every finished page change.
        mCurrentPageViewModel.currentPage.setValue(getCurrentPage());
    }
}
