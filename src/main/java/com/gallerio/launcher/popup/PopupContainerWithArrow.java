/*
 * Builds the long-press popup for an icon. populateAndShow fills a card with text rows, adding
 * each one only when its SystemShortcut returns a click listener, then measures the popup, places
 * it above or below the icon and adds it to the DragLayer. While open, the popup listens to the
 * DragController and closes itself in onDragEnd if the item ended up somewhere else or the icon
 * left the window. handleClose undoes what opening did: it releases the icon's pressed state,
 * stops listening to drags and detaches the view.
 */
package com.gallerio.launcher.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.gallerio.launcher.setting.TriangleShape;
import com.welrovan.parallax.R;

/**
 * The popup a long press opens on an app icon: a card of actions (app info, edit the icon, remove from
 * the home screen, widgets, uninstall) above the icon (below it when the top leaves no room), with an
 * arrow pointing at it. On a desktop folder the actions
 * show it open on the desktop (3x3 or 4x1 apps) or as its icon again.
 */
public class PopupContainerWithArrow extends AbstractFloatingView implements com.gallerio.launcher.dragndrop.DragController.DragListener {
    /** The animation the popup opens with, in ms. */
    public static int sAnimation = 150;
    /** Whether the popup sits above its icon (false when the screen top left it no room). */
    public boolean mIsAboveIcon;

    /**
     * Set by showForIcon right after construction and before populateAndShow, which needs it.
     */
    private Launcher mLauncher;
    private View mOriginalIcon;
    /** Where the item was when the popup opened: a drag that moves it closes the popup. */
    private long mStartContainer, mStartScreen;
    private int mStartCellX, mStartCellY;
    /**
     * Holds only the TextView rows that addShortcut makes, which getShortcutLabels relies on when
     * it casts each child.
     */
    public LinearLayout mItems;

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Opens the popup for the icon; returns null when the icon is not an app or a folder, or a popup is open. */
    public static PopupContainerWithArrow showForIcon(View icon) {
        Launcher launcher = Launcher.getLauncher(icon.getContext());
        // && binds tighter than ||, so the last test rejects an item only when it has no target
        // component and is not a folder; a folder passes even without one.
        if (getOpen(launcher) != null || !(icon.getTag() instanceof ItemInfo)
                || ((ItemInfo) icon.getTag()).getTargetComponent() == null && !(icon.getTag() instanceof FolderInfo)) {
            return null;
        }
        PopupContainerWithArrow container = new PopupContainerWithArrow(launcher, null);
        container.mLauncher = launcher;
        container.populateAndShow(icon);
        return container;
    }

    public static PopupContainerWithArrow getOpen(Launcher launcher) {
        return (PopupContainerWithArrow) getOpenView(TYPE_POPUP_CONTAINER_WITH_ARROW, launcher);
    }

    private void populateAndShow(View icon) {
        mOriginalIcon = icon;
        ItemInfo info = (ItemInfo) icon.getTag();
        float density = getResources().getDisplayMetrics().density;
        mItems = new LinearLayout(getContext());
        mItems.setOrientation(VERTICAL);
        GradientDrawable card = new GradientDrawable();
        card.setColor(0xfffafafa);
        card.setCornerRadius(8 * density);
        mItems.setBackground(card);
        if (info instanceof FolderInfo) {
            for (SystemShortcut shortcut : new SystemShortcut[]{
                    new SystemShortcut$Expand3x3(R.drawable.qm_folder, R.string.folder_expand_3x3),
                    new SystemShortcut$Expand4x1(R.drawable.qm_folder, R.string.folder_expand_4x1),
                    new SystemShortcut$Collapse(R.drawable.qm_folder, R.string.folder_collapse, 0)}) {
                View.OnClickListener action = shortcut.getOnClickListener(icon, info, mLauncher);
                // A null listener means the shortcut does not apply here, so no row is added for
                // it; every action below uses the same test.
                if (action != null) {
                    addShortcut(shortcut.getLabel(getContext()), action);
                }
            }
        } else {
            // The app info row is added for every non-folder item without that test, so it is
            // always the first row.
            addShortcut(R.string.app_info_drop_target_label, new SystemShortcut$AppInfo$1(mLauncher, info, 0));
            // An app's icon also offers the icon editor, and in the drawer the selection of apps
            for (SystemShortcut shortcut : new SystemShortcut[]{
                    new SystemShortcut$Select(R.drawable.qm_edit, R.string.quickmenu_edit, 1),
                    new SystemShortcut$Select(R.drawable.qm_edit, R.string.popup_select, 0)}) {
                View.OnClickListener action = shortcut.getOnClickListener(icon, info, mLauncher);
                if (action != null) {
                    addShortcut(shortcut.getLabel(getContext()), action);
                }
            }
        }
        if (info instanceof ShortcutInfo) {
            // Only ShortcutInfo items get the remove row, not folders or other kinds of item.
            addShortcut(R.string.remove_drop_target_label, new SystemShortcut$AppInfo$1(mLauncher, info, 1));
        }
        if (!(info instanceof FolderInfo)) {
            // Offered for apps that have widgets: a tap shows the app's widgets sheet
            SystemShortcut widgets = new SystemShortcut$Widgets();
            View.OnClickListener onWidgets = widgets.getOnClickListener(icon, info, mLauncher);
            if (onWidgets != null) {
                addShortcut(widgets.getLabel(getContext()), onWidgets);
            }
        }
        // Tried for folders too; the row shows only if its listener is not null.
        SystemShortcut$UninstallApp uninstall = new SystemShortcut$UninstallApp();
        View.OnClickListener onUninstall = uninstall.getOnClickListener(icon, info, mLauncher);
        if (onUninstall != null) {
            addShortcut(uninstall.labelResId, onUninstall);
        }
        addView(mItems, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The arrow under the card points down at the icon (over the card, up at it, when the card goes below)
        View arrow = new View(getContext());
        LayoutParams arrowLp = new LayoutParams((int) (16 * density), (int) (8 * density));
        arrowLp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(arrow, arrowLp);

        DragLayer dragLayer = mLauncher.getDragLayer();
        // The drag layer's size is the upper bound, so the popup wraps its rows; the measured size
        // is needed below for the layout params and for choosing above or below.
        measure(MeasureSpec.makeMeasureSpec(dragLayer.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(dragLayer.getHeight(), MeasureSpec.AT_MOST));
        Rect r = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(icon, r);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(getMeasuredWidth(), getMeasuredHeight());
        lp.customPosition = true;
        // Centred on the icon and clamped to the layer. With a 1080 px layer and a 400 px popup,
        // an icon centred at x 100 gives -100, which is raised to 0; one centred at 1000 gives
        // 800, which is lowered to 680.
        lp.x = Math.max(0, Math.min(r.centerX() - getMeasuredWidth() / 2, dragLayer.getWidth() - getMeasuredWidth()));
        // The popup goes above only if the space over the icon fits all of it: a 500 px popup and
        // an icon whose top is at 300 put the popup below, at the icon's bottom edge.
        mIsAboveIcon = r.top >= getMeasuredHeight();
        lp.y = mIsAboveIcon ? r.top - getMeasuredHeight() : r.bottom;
        if (!mIsAboveIcon) {
            // Adding the arrow again at index 0 is how it ends up above the card in this vertical
            // layout.
            removeView(arrow);
            addView(arrow, 0, arrowLp);
        }
        ShapeDrawable arrowShape = new ShapeDrawable(TriangleShape.create(16 * density, 8 * density, mIsAboveIcon));
        arrowShape.getPaint().setColor(0xfffafafa);
        arrow.setBackground(arrowShape);
        // Marked open before the view is added, and the fade-in starts from alpha 0 right after,
        // so the first frame drawn starts transparent.
        mIsOpen = true;
        dragLayer.addView(this, lp);
        setAlpha(0f);
        animate().alpha(1f).setDuration(sAnimation).start();
        if (icon instanceof BubbleTextView) {
            ((BubbleTextView) icon).setStayPressed(true);
        }
        // A snapshot of the item's place for onDragEnd to compare against; the drag listener is
        // added after it, so onDragEnd never sees unset values.
        mStartContainer = info.container;
        mStartScreen = info.screenId;
        mStartCellX = info.cellX;
        mStartCellY = info.cellY;
        mLauncher.getDragController().addDragListener(this);
    }

    @Override
    public void onDragStart(com.gallerio.launcher.DropTarget.DragObject dragObject, com.gallerio.launcher.dragndrop.DragOptions options) {
    }

    @Override
    public void onDragEnd() {
        // Any change of container, screen or cell, or the icon leaving the window, closes the
        // popup; a drag that drops the item back in its place leaves it open.
        ItemInfo info = (ItemInfo) mOriginalIcon.getTag();
        if (info.container != mStartContainer || info.screenId != mStartScreen || info.cellX != mStartCellX
                || info.cellY != mStartCellY || !mOriginalIcon.isAttachedToWindow()) {
            close(true);
        }
    }

    private void addShortcut(int labelResId, View.OnClickListener action) {
        addShortcut(getContext().getText(labelResId), action);
    }

    private void addShortcut(CharSequence label, View.OnClickListener action) {
        float density = getResources().getDisplayMetrics().density;
        TextView row = new TextView(getContext());
        row.setText(label);
        row.setTextColor(0xff212121);
        row.setTextSize(14);
        row.setPadding((int) (16 * density), (int) (12 * density), (int) (24 * density), (int) (12 * density));
        row.setOnClickListener(action);
        mItems.addView(row);
    }

    /** The labels of the popup's rows, in order. */
    public String[] getShortcutLabels() {
        String[] labels = new String[mItems.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) mItems.getChildAt(i)).getText().toString();
        }
        return labels;
    }

    @Override
    protected void handleClose(boolean animate) {
        mIsOpen = false;
        if (mOriginalIcon instanceof BubbleTextView) {
            ((BubbleTextView) mOriginalIcon).setStayPressed(false);
        }
        // Removing the listener keeps a closed popup from reacting to later drags.
        mLauncher.getDragController().removeDragListener(this);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // A bit test, so a query for several types at once matches if one of them is this popup's
        // type.
        return (type & TYPE_POPUP_CONTAINER_WITH_ARROW) != 0;
    }
}
