/*
 * Shows an icon drawable above a label, sized and coloured from the launcher's DeviceProfile: the
 * desktop values when the view is built, and the drawer values when an AppInfo is applied.
 * applyFromShortcutInfo and applyFromApplicationInfo set the icon and label and store the item as
 * the view's tag. reapplyItemInfo, applyPromiseState and the badge drawing later read that tag or
 * the stored icon. A promise item is drawn without colour and faded, and an unread count from the
 * popup data provider is drawn over the icon in onDraw.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon with its label under it, as shown on the workspace, in the dock, folders and the
 * drawer. A promise icon (an app still installing) is drawn greyed until the install completes.
 */
public class BubbleTextView extends TextView {
    /** Colour laid over a view to show it dimmed. */
    public static int dimmedColor = 0x80000000;

    private Drawable mIcon;
    private int mIconSize;
    /** The icon size, label colour and label shadow and visibility that the settings give (DeviceProfile). */
    private int mFullIconSize;
    private int mLabelColor = 0xffffffff;
    private boolean mLabelShadow = true;
    private boolean mLabelVisible = true;
    private boolean mStayPressed;
    /** Window position of the icon, reused by the bounce check. */
    private final int[] mLocation = new int[2];
    private boolean mBounceStarted;
    /**
     * Only ever 0 or 1 here: 0 for an item with status flag 3, and 1 otherwise (also the starting
     * value).
     */
    private float mInstallProgress = 1f;
    /** The app's unread notifications, drawn as a badge on the icon; null when it has none. */
    public com.gallerio.launcher.badge.BadgeInfo mBadgeInfo;
    private com.gallerio.launcher.badge.BadgeRenderer mBadgeRenderer;

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is the size from resources. When the context is the Launcher, applyProfile replaces
        // it below with the profile size.
        mIconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(0xffffffff);
        setShadowLayer(2f, 0f, 1f, 0x8a000000);
        setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        setFocusable(true);
        mFullIconSize = mIconSize;
        if (context instanceof Launcher) {
            DeviceProfile grid = ((Launcher) context).getDeviceProfile();
            // Sizes are the profile's pixel sizes times the scale factors from the settings. For
            // example, a 48 px icon at scale 1.25 gives 60, which applyProfile truncates to an
            // int.
            applyProfile(grid.iconSizePx * grid.iconSizeScale, grid.iconTextSizePx * grid.iconTextSizeScale,
                    grid.iconLabelColor, grid.iconShadow, grid.iconTextSingleLine, grid.iconTextVisible);
        }
    }

    /** Takes the icon size and label look of the desktop or of the drawer, as the settings give them. */
    private void applyProfile(float iconSize, float textSize, int color, boolean shadow, boolean singleLine, boolean visible) {
        // Both the current and the full size are reset, so an earlier updateIconScale has no
        // effect until it is called again.
        mIconSize = mFullIconSize = (int) iconSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setSingleLine(singleLine);
        mLabelColor = color;
        mLabelShadow = shadow;
        mLabelVisible = visible;
        // Goes through setTextVisibility so the new colour, shadow and visibility apply at once;
        // passing true still yields to mLabelVisible.
        setTextVisibility(true);
    }

    /**
     * Hands out the view's own location array, so whatever a caller writes into it is shared with
     * the view.
     */
    public static int[] getLocationBuffer(BubbleTextView view) {
        return view.mLocation;
    }

    public static boolean isBounceStarted(BubbleTextView view) {
        return view.mBounceStarted;
    }

    public static void setBounceStarted(BubbleTextView view, boolean started) {
        view.mBounceStarted = started;
    }

    /** Shows a workspace, dock or folder item; promiseStateChanged re-runs the install state. */
    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        applyIconAndLabel(info.iconBitmap, info.title);
        setTag(info);
        // The promise look is refreshed when the caller says the state changed, or when the item
        // still has status flag 3.
        if (promiseStateChanged || info.hasStatusFlag(3)) {
            applyPromiseState(promiseStateChanged);
        }
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        applyFromShortcutInfo(info, false);
    }

    /** Shows an app of the drawer. */
    public void applyFromApplicationInfo(AppInfo info) {
        if (getContext() instanceof Launcher) {
            DeviceProfile grid = ((Launcher) getContext()).getDeviceProfile();
            // The drawer's size and label look are applied before the icon is set, so setIcon
            // bounds the drawable at the drawer size.
            applyProfile(grid.allAppsIconSizePx * grid.allAppsIconSizePxScale, grid.allAppsIconTextSizePx * grid.allAppsIconTextSizeScale,
                    grid.allAppsLabelColor, grid.allAppsIconTextShadow, grid.allAppsTextSingleLine, grid.allAppsTextVisible);
        }
        applyIconAndLabel(info.iconBitmap, info.title);
        setTag(info);
    }

    private void applyIconAndLabel(Bitmap iconBitmap, CharSequence title) {
        // A null bitmap falls back to the default app icon.
        Drawable icon = iconBitmap != null ? new BitmapDrawable(getResources(), iconBitmap)
                : getResources().getDrawable(R.drawable.ic_default_app, null);
        setIcon(icon);
        setText(title);
        setContentDescription(title);
    }

    /** Redraws the icon after the icon cache has loaded a better picture for the item. */
    public void reapplyItemInfo(ItemInfo info) {
        // Refreshes only if this view still shows that same object; a view that now shows a
        // different item is left alone.
        if (getTag() == info) {
            if (info instanceof ShortcutInfo) {
                applyFromShortcutInfo((ShortcutInfo) info, false);
            } else if (info instanceof AppInfo) {
                applyFromApplicationInfo((AppInfo) info);
            }
        }
    }

    /**
     * Shows a promise icon (an app still being installed or restored) grey and faded, and an
     * installed app in full colour.
     */
    public void applyPromiseState(boolean promiseStateChanged) {
        // Needs a ShortcutInfo tag and an icon, so it does nothing until applyFromShortcutInfo has
        // set both.
        if (!(getTag() instanceof ShortcutInfo) || mIcon == null) {
            return;
        }
        ShortcutInfo info = (ShortcutInfo) getTag();
        boolean isPromise = info.hasStatusFlag(3);
        mInstallProgress = isPromise ? 0f : 1f;
        if (mInstallProgress < 1f) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            mIcon.setColorFilter(new ColorMatrixColorFilter(matrix));
            // At progress 0 the alpha is 0x60 (96 of 255). The formula would reach 0xff at
            // progress 1, but that case takes the else branch.
            mIcon.setAlpha((int) (0x60 + 0x9f * mInstallProgress));
        } else {
            mIcon.setColorFilter(null);
            mIcon.setAlpha(255);
        }
        invalidate();
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        if (icon != null) {
            // setCompoundDrawables draws a drawable at its current bounds, so these bounds set the
            // icon's size: a square of mIconSize.
            icon.setBounds(0, 0, mIconSize, mIconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    public void setIconSize(int size) {
        mIconSize = size;
        setIcon(mIcon);
    }

    /** Shows the icon at the given share of the app icon size (0.8 in an expanded folder). */
    public void updateIconScale(float scale) {
        // Scales from the full size, not the current one, so repeated calls do not compound: 0.8
        // of 60 gives 48 every time.
        setIconSize((int) (mFullIconSize * scale));
    }

    /** The dock and folder previews show icons without labels, as do all when the settings hide labels. */
    public void setTextVisibility(boolean visible) {
        // The settings can only hide labels. A caller asking for a visible label still gets a
        // hidden one when mLabelVisible is false.
        visible &= mLabelVisible;
        // A hidden label keeps its text and its space in the layout, but is drawn fully
        // transparent and without a shadow.
        setTextColor(visible ? mLabelColor : 0x00000000);
        setShadowLayer(visible && mLabelShadow ? 2f : 0f, 0f, 1f, visible && mLabelShadow ? 0x8a000000 : 0);
    }

    public void setStayPressed(boolean stayPressed) {
        mStayPressed = stayPressed;
        refreshDrawableState();
    }

    @Override
    public boolean isPressed() {
        // While mStayPressed is set, the view keeps its pressed drawable state after the touch has
        // ended.
        return mStayPressed || super.isPressed();
    }

    /** Shows the unread badge that the launcher's notification data has for the item's app. */
    public void applyBadgeState(ItemInfo itemInfo, boolean animate) {
        if (getContext() instanceof Launcher) {
            mBadgeInfo = ((Launcher) getContext()).getPopupDataProvider().getBadgeInfoForItem(itemInfo);
            invalidate();
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeInfo != null && mBadgeInfo.hasBadge() && mIcon != null) {
            if (mBadgeRenderer == null) {
                // Created on first use at the icon size of that moment; a later size change does
                // not rebuild it.
                mBadgeRenderer = new com.gallerio.launcher.badge.BadgeRenderer(getContext(), mIconSize);
            }
            // The canvas is at the label's scroll: the icon lies one scroll on
            int left = getScrollX() + (getWidth() - mIconSize) / 2;
            // The icon is centred horizontally and starts at the top padding, where TextView draws
            // a top compound drawable.
            int top = getScrollY() + getPaddingTop();
            mBadgeRenderer.draw(canvas, new android.graphics.Rect(left, top, left + mIconSize, top + mIconSize),
                    mBadgeInfo.getNotificationCount());
        }
    }
}
