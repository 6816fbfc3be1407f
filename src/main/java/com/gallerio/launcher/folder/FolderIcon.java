/*
 * Draws a folder as a coloured shape holding up to four small app icons, with its name and an
 * unread badge, and builds the Folder view that opens from it. fromXml wires everything in a fixed
 * order: the name view, the preview size, the badge renderer, the info, and then a Folder bound to
 * the same FolderInfo. Only after that does it register the icon as a listener, so that later
 * content changes invalidate the icon. After the children are drawn, dispatchDraw paints the
 * background, the previews and the badge. It skips all of this while expandFolder has put an
 * expanded layout in place of the preview. A CellLayout also uses PreviewBackground to draw the
 * growing folder shape while an icon is held over one of its cells.
 */
package com.gallerio.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.badge.BadgeRenderer;
import com.gallerio.launcher.badge.FolderBadgeInfo;
import com.welrovan.parallax.R;

import java.util.List;

/**
 * A folder on the workspace or in the dock: a round background in the folder's colour with the
 * first apps drawn small on it, the folder's name under it, and the summed unread badge of its
 * apps. A tap opens its {@link Folder}.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    /** The background colour of folders that have none of their own. */
    static final int DEFAULT_COLOR = 0xccd0d0d0;
    /** How many apps the preview shows, in a square grid. */
    private static final int MAX_PREVIEW_ITEMS = 4;

    public Launcher mLauncher;
    public Folder mFolder;
    public FolderInfo mInfo;
    public BubbleTextView mFolderName;
    /**
     * Holds the preview's size and offsets; dispatchDraw rewrites the offsets on every frame, so
     * offsets set elsewhere do not last for this icon.
     */
    public final PreviewBackground mBackground = new PreviewBackground();
    /**
     * One params object is reused for every preview item in every draw; computePreviewItem
     * overwrites its position and scale, and its overlayAlpha stays 0.
     */
    private final PreviewItemDrawingParams mParams = new PreviewItemDrawingParams(0, 0, 1, 0);
    /**
     * Starts non-null; setBadgeInfo may still replace it with null, which dispatchDraw checks
     * before calling hasBadge.
     */
    private FolderBadgeInfo mBadgeInfo = new FolderBadgeInfo(null);
    private BadgeRenderer mBadgeRenderer;
    private final Paint mIconPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Destination rectangle reused for each preview bitmap in dispatchDraw.
     */
    private final RectF mTmpRect = new RectF();
    /** The folder's apps shown open on the desktop in place of the preview, or null. */
    private View mExpandView;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag that ViewGroups set by default, so this view's own draw
        // pass runs.
        setWillNotDraw(false);
    }

    /** Makes the icon of a folder and its (closed) folder view. */
    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = new FolderIcon(launcher, null);
        icon.setClipToPadding(false);
        icon.mFolderName = new BubbleTextView(launcher);
        icon.mFolderName.setText(folderInfo.title);
        icon.mFolderName.setCompoundDrawablePadding(0);
        // The name fills the whole icon; its top padding decides where dispatchDraw places the
        // preview square.
        icon.addView(icon.mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The name sits under an empty square of the icon's size, where the preview is drawn
        int iconSize = (int) (launcher.getDeviceProfile().iconSizePx * launcher.getDeviceProfile().iconSizeScale);
        android.graphics.drawable.ColorDrawable space = new android.graphics.drawable.ColorDrawable(0);
        icon.mFolderName.setIcon(space);
        icon.mBackground.setup(iconSize);
        icon.mBadgeRenderer = new BadgeRenderer(launcher, iconSize);
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.mInfo = folderInfo;
        icon.mLauncher = launcher;
        icon.setContentDescription(folderInfo.title);
        // The Folder is built and bound before the icon starts listening, so it already holds the
        // contents when the first change arrives.
        Folder folder = Folder.fromXml(launcher);
        folder.setFolderIcon(icon);
        folder.bind(folderInfo);
        icon.mFolder = folder;
        // From here on, content and title changes reach onAdd, onRemove, onTitleChanged and
        // onItemsChanged; removeListeners undoes this registration.
        folderInfo.addListener(icon);
        // Restores a saved expanded state through expandFolder, which also writes the info to the
        // database, so mInfo and mLauncher must already be set at this point.
        if (folderInfo.hasOption(FolderInfo.FLAG_EXPANDED)) {
            icon.expandFolder(folderInfo.expandStyle);
        }
        return icon;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** The summed unread badge of the folder's apps; a badge shows when it has any. */
    public void setBadgeInfo(FolderBadgeInfo badgeInfo) {
        mBadgeInfo = badgeInfo;
        invalidate();
    }

    /**
     * Shows the folder open on the desktop (style 0: a 3x3 grid, 1: a row of 4) instead of its
     * preview and name, and saves the style with the folder.
     */
    public void expandFolder(int style) {
        // The style and the flag are written to the database on every call, including the restore
        // from fromXml.
        mInfo.expandStyle = style;
        mInfo.options |= FolderInfo.FLAG_EXPANDED;
        mLauncher.getModelWriter().updateItemInDatabase(mInfo);
        // A second call replaces the earlier expanded view rather than stacking a second one.
        if (mExpandView != null) {
            removeView(mExpandView);
        }
        mExpandView = android.view.LayoutInflater.from(getContext()).inflate(R.layout.folder_expand_layout, this, false);
        // its grid takes the folder's style and apps
        ((FolderExpandLayout) mExpandView).setupLayout(this);
        // Lets the expanded view draw outside this icon's bounds.
        setClipChildren(false);
        addView(mExpandView);
        // INVISIBLE rather than GONE keeps the name's space in the layout, while dispatchDraw
        // stops painting the preview.
        mFolderName.setVisibility(INVISIBLE);
        invalidate();
    }

    /** Shows the folder as its icon again. */
    public void collapseFolder() {
        // Only the flag is cleared; expandStyle stays saved with the folder.
        mInfo.setOption(FolderInfo.FLAG_EXPANDED, false, mLauncher.getModelWriter());
        if (mExpandView != null) {
            removeView(mExpandView);
            mExpandView = null;
        }
        mFolderName.setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first (the name, or the expanded view), so the preview and the badge are
        // painted over them.
        super.dispatchDraw(canvas);
        // While the folder is expanded, its layout replaces both the preview and the badge.
        if (mExpandView != null) {
            return;
        }
        // Centres the preview horizontally; for example, a 100 px wide icon with a 60 px preview
        // gives a left edge of 20.
        int left = (getWidth() - mBackground.previewSize) / 2;
        // The top edge matches the name's top padding, which is where its empty icon slot sits.
        int top = mFolderName.getPaddingTop();
        mBackground.basePreviewOffsetX = left;
        mBackground.basePreviewOffsetY = top;
        // Colour precedence is the background's bgColor, then the folder's saved colour, then
        // DEFAULT_COLOR. At each step 0 means unset, so fully transparent black is never chosen.
        mBackground.draw(canvas, mBackground.bgColor != 0 ? mBackground.bgColor : mInfo.mFolderIconColor != 0 ? mInfo.mFolderIconColor : DEFAULT_COLOR);
        List<ShortcutInfo> items = mInfo.contents;
        // Only the first four items in content order appear; an empty folder draws just the
        // background.
        int n = Math.min(items.size(), MAX_PREVIEW_ITEMS);
        for (int i = 0; i < n; i++) {
            computePreviewItem(i, mParams);
            Bitmap b = items.get(i).iconBitmap;
            // An item without a bitmap leaves its cell empty; later items keep their own cells and
            // do not shift up.
            if (b == null) {
                continue;
            }
            // Each bitmap is drawn at previewSize times the item's scale, at its offset inside the
            // preview square.
            float size = mBackground.previewSize * mParams.scale;
            mTmpRect.set(left + mParams.transX, top + mParams.transY, left + mParams.transX + size, top + mParams.transY + size);
            canvas.drawBitmap(b, null, mTmpRect, mIconPaint);
        }
        // The badge is placed against the preview square, not against the whole view.
        if (mBadgeInfo != null && mBadgeInfo.hasBadge()) {
            mBadgeRenderer.draw(canvas, new Rect(left, top, left + mBackground.previewSize, top + mBackground.previewSize),
                    mBadgeInfo.getNotificationCount());
        }
    }

    /** Places preview item i in a 2x2 grid inside the background, with a margin around it. */
    private void computePreviewItem(int index, PreviewItemDrawingParams params) {
        // perRow is 2 for four items. With a 60 px preview: margin is 8.4, cell is (60 - 16.8) / 2
        // = 21.6, scale is 21.6 * 0.85 / 60 ≈ 0.306, so the drawn size is 18.36 and the inset
        // 1.62. Item 3 (column 1, row 1) then sits at x = y = 8.4 + 21.6 + 1.62 = 31.62.
        int perRow = (int) Math.sqrt(MAX_PREVIEW_ITEMS);
        float margin = mBackground.previewSize * 0.14f;
        float cell = (mBackground.previewSize - 2 * margin) / perRow;
        // The scale is taken relative to previewSize because dispatchDraw multiplies it by
        // previewSize again.
        float scale = cell * 0.85f / mBackground.previewSize;
        float inset = (cell - mBackground.previewSize * scale) / 2;
        params.update(margin + (index % perRow) * cell + inset, margin + (index / perRow) * cell + inset, scale);
    }

    /**
     * Adds, removes and bulk changes only need a redraw, because dispatchDraw reads mInfo.contents
     * afresh each time.
     */
    @Override
    public void onAdd(ShortcutInfo item, int rank) {
        invalidate();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        invalidate();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // Keeps the accessibility description in step with the visible name.
        mFolderName.setText(title);
        setContentDescription(title);
    }

    @Override
    public void onItemsChanged(boolean animate) {
        invalidate();
    }

    /** Stops the icon and its folder from following the folder's contents (the icon is going away). */
    public void removeListeners() {
        // Both this icon and its Folder must be removed; otherwise discarded views keep receiving
        // content changes.
        mInfo.removeListener(this);
        mInfo.removeListener(mFolder);
    }

    /** Arranges a folder's previews: where item index of totalSize goes, and which views show. */
    public interface PreviewLayoutRule {
        PreviewItemDrawingParams computePreviewItemDrawingParams(int index, int totalSize, PreviewItemDrawingParams params);

        void init(Context context, int availableSpace, int iconSize, boolean rtl);

        List<View> getItemsToDisplay(Folder folder);

        boolean clipToBackground();

        int maxNumItems();
    }

    /** Where one preview item is drawn: offset inside the background, scale and overlay. */
    public static class PreviewItemDrawingParams {
        public float transX;
        public float transY;
        public float scale;
        public float overlayAlpha;

        public PreviewItemDrawingParams(float transX, float transY, float scale, float overlayAlpha) {
            this.transX = transX;
            this.transY = transY;
            this.scale = scale;
            this.overlayAlpha = overlayAlpha;
        }

        /**
         * Leaves overlayAlpha unchanged.
         */
        public void update(float transX, float transY, float scale) {
            this.transX = transX;
            this.transY = transY;
            this.scale = scale;
        }
    }

    /** The round background under a folder's previews. */
    public static class PreviewBackground {
        /**
         * Size and offsets are in pixels of the view drawing the background; draw treats the
         * offsets as the top-left of the shape's bounding square.
         */
        public int previewSize;
        public int basePreviewOffsetX;
        public int basePreviewOffsetY;
        /** The colour the preview's circle takes over the folder's saved one (0: none). */
        public int bgColor;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /** Whether the folder's items are clipped to the background. */
        public boolean isClipping = true;
        /** The shape ("ui_folder_preview_style"): a square, a rounded square, or else a circle. */
        private boolean mIsSquare;
        private boolean mIsRound;
        private Context mContext;
        /** The page it is drawn on, over cell (mCellX, mCellY), while an icon held there would make a folder. */
        private com.gallerio.launcher.CellLayout mDrawingLayout;
        /**
         * The cell is only meaningful while mDrawingLayout is set; animateToRest leaves the last
         * values in place.
         */
        private int mCellX;
        private int mCellY;
        /**
         * Grows from 1 to 1.2 during animateToAccept and is reset to 1 by animateToRest.
         */
        private float mScale = 1f;

        public void setBgColor(int color) {
            bgColor = color;
        }

        public static void applyFolderColor(PreviewBackground background, int color) {
            background.setBgColor(color);
        }

        /**
         * Sets only the size; FolderIcon sets the offsets itself on every draw.
         */
        public void setup(int previewSize) {
            this.previewSize = previewSize;
        }

        /** Sizes the background for an icon availableSpace wide whose picture starts topPadding down. */
        public void setup(android.util.DisplayMetrics dm, com.gallerio.launcher.DeviceProfile grid, View invalidateDelegate,
                int availableSpace, int topPadding) {
            previewSize = grid.folderIconSizePx;
            // For example, an availableSpace of 100 with a folderIconSizePx of 60 gives an x
            // offset of 20.
            basePreviewOffsetX = (availableSpace - previewSize) / 2;
            basePreviewOffsetY = topPadding;
        }

        public void setContext(Context context) {
            mContext = context;
        }

        public void setIsSquare(boolean isSquare) {
            mIsSquare = isSquare;
        }

        public void setIsRound(boolean isRound) {
            mIsRound = isRound;
        }

        /**
         * Draws in the shape chosen by setIsSquare or setIsRound, and the square wins when both
         * are set. The shape is centred on the unscaled square, so mScale grows it around its
         * centre.
         */
        public void draw(Canvas canvas, int color) {
            mPaint.setColor(color);
            float r = previewSize / 2f;
            float cx = basePreviewOffsetX + r, cy = basePreviewOffsetY + r;
            // For example, r = 30 at scale 1.2 becomes 36, reaching 6 px past each edge of the
            // base square.
            r *= mScale;
            if (mIsSquare) {
                canvas.drawRect(cx - r, cy - r, cx + r, cy + r, mPaint);
            } else if (mIsRound) {
                // The corner radius is 40% of the half-size, for example 12 px when r is 30.
                canvas.drawRoundRect(cx - r, cy - r, cx + r, cy + r, r * 0.4f, r * 0.4f, mPaint);
            } else {
                canvas.drawCircle(cx, cy, r, mPaint);
            }
        }

        /** Shows the background, growing a little, on the cell an icon is held over to make a folder. */
        public void animateToAccept(int cellX, int cellY, com.gallerio.launcher.CellLayout layout) {
            // The layout is kept so that animateToRest detaches the background from this same
            // page.
            mDrawingLayout = layout;
            mCellX = cellX;
            mCellY = cellY;
            layout.setFolderBackground(this);
            // The scale rises from 1 to 1.2, and the page is repainted on every animation frame.
            android.animation.ValueAnimator grow = android.animation.ValueAnimator.ofFloat(1f, 1.2f);
            // Without a context (setContext not called) the duration is 150 ms; otherwise it is
            // the platform's short animation time.
            grow.setDuration(mContext == null ? 150 : mContext.getResources().getInteger(android.R.integer.config_shortAnimTime));
            grow.addUpdateListener(a -> {
                mScale = (float) a.getAnimatedValue();
                layout.invalidate();
            });
            grow.start();
        }

        /** Takes the background off the page again (the held icon moved away or was dropped). */
        public void animateToRest() {
            // A second call finds mDrawingLayout null and only resets the scale.
            if (mDrawingLayout != null) {
                mDrawingLayout.setFolderBackground(null);
                mDrawingLayout = null;
            }
            mScale = 1f;
        }

        /** Draws on its page, at its cell (left, top given by the page). */
        public void drawOnLayout(Canvas canvas, int cellLeft, int cellTop) {
            // The page passes in the cell's top-left; translating there makes the base offsets
            // relative to that cell. This path always paints in DEFAULT_COLOR and ignores bgColor.
            int save = canvas.save();
            canvas.translate(cellLeft, cellTop);
            draw(canvas, DEFAULT_COLOR);
            canvas.restoreToCount(save);
        }

        public int getCellX() {
            return mCellX;
        }

        public int getCellY() {
            return mCellY;
        }
    }
}
