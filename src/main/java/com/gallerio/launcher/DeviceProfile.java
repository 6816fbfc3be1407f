/*
 * Works out every pixel size the launcher home screen needs (icons, cells, folders, hotseat,
 * workspace padding, drop target bar and overview panel) from resource dimensions, user
 * preferences and the screen size, then applies those sizes to the launcher's views. The
 * constructor fixes the hotseat height first, then sizes icons and shrinks them if the grid rows
 * overflow the height left after workspace padding, then sizes folder cells the same way. Padding,
 * cell-size and bounds helpers read the fields it set plus the window insets, which are stored
 * separately by updateInsets. layout pushes the results into the drop target bar, workspace,
 * hotseat, page indicator and overview panels and can notify registered listeners afterwards.
 */
package com.gallerio.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.util.LauncherHelper;
import com.welrovan.parallax.R;
import com.gallerio.launcher.badge.BadgeRenderer;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.theme.LauncherThemeUtil;

import java.util.ArrayList;

/**
 * Holds one orientation's computed metrics; most fields are set once in the constructor, while the
 * insets and the listener list change later through updateInsets and the add/remove listener
 * methods.
 */
public final class DeviceProfile {
    public int allAppsIconDrawablePaddingPx;
    public int allAppsIconSizePx;
    public float allAppsIconTextSizePx;
    public int cellHeightPx;
    public int cellWidthPx;
    private final int defaultPageSpacingPx;
    public final Rect defaultWidgetPadding;
    private final int desiredWorkspaceLeftRightMarginPx;
    public final int dropTargetBarSizePx;
    public final int edgeMarginPx;
    public int folderBackgroundOffset;
    public int folderCellHeightPx;
    public int folderCellWidthPx;
    public int folderChildDrawablePaddingPx;
    public int folderChildIconSizePx;
    public int folderIconPreviewPadding;
    public int folderIconSizePx;
    private int hotseatBarBottomPaddingPx;
    public int hotseatBarHeightPx;
    public int hotseatCellHeightPx;
    public int hotseatIconSizePx;
    private final int hotseatLandGutterPx;
    public int iconDrawablePaddingPx;
    public int iconSizePx;
    public int iconTextSizePx;
    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    public final boolean isLargeTablet;
    public final boolean isPhone;
    public final boolean isTablet;
    private final int overviewModeMaxIconZoneHeightPx;
    private final int overviewModeMinIconZoneHeightPx;
    /**
     * Point reused on every getCellSizeForAllApps call, so callers share this instance rather than
     * getting a fresh one each time.
     */
    private Point mAllCellPoint;
    private final int pageIndicatorHeightPx;
    private final int pageIndicatorLandGutterLeftNavBarPx;
    private final int pageIndicatorLandWorkspaceOffsetPx;
    private final int pageIndicatorLandGutterRightNavBarPx;
    public boolean iconTextSingleLine = true;
    public boolean iconShadow = true;
    public final boolean transposeLayoutWithOrientation;
    public final int availableHeightPx;
    public final int availableWidthPx;
    public final int widthPx;
    public final int heightPx;
    public final PointF appWidgetScale;
    public float iconSizeScale = 1.0F;
    public float iconTextSizeScale = 1.0F;
    public float iconSizePxScale = 1.0F;
    public final float allAppsIconSizePxScale;
    public boolean allAppsTextSingleLine = true;
    public final float allAppsIconTextSizeScale;
    public final boolean allAppsIconTextShadow;
    public boolean allAppsTextVisible = true;
    public final BadgeRenderer mBadgeRenderer;
    public final int allAppsButtonVisualSize;
    public final int allAppsLabelColor;
    public boolean iconTextVisible = true;
    public final int iconLabelColor;
    public float folderIconScale = 1.0F;
    /**
     * Listeners told about layout changes at the end of layout when it is asked to notify;
     * duplicates are kept out by addLauncherLayoutChangedListener.
     */
    private final ArrayList<LauncherLayoutChangeListener> mListeners = new ArrayList<>();
    public float workspaceSpringLoadShrinkFactor;
    public final int workspaceSpringLoadedBottomSpace;
    public final int workspaceCellPaddingXPx;
    public int allAppsNumRows;
    public int allAppsNumCols;
    /**
     * Window insets copied in by updateInsets; they start empty, so padding and layout results
     * change once real insets arrive.
     */
    private final Rect mInsets = new Rect();
    public boolean hotseatShowSearch;

    /**
     * Sizing depends on order: hotseat height and the workspace margins must be set before
     * updateIconSize, because its shrink factor and getTotalWorkspacePadding both read them, and
     * icon sizes must exist before folder cells and the all-apps button are sized.
     */
    public DeviceProfile(Context context, InvariantDeviceProfile invariantDeviceProfile,
                         Point minSize, Point maxSize, int width, int height, boolean isLandscape) {
        inv = invariantDeviceProfile;
        this.isLandscape = isLandscape;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        isTablet = resources.getBoolean(R.bool.is_tablet);
        isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        isPhone = !isTablet && !isLargeTablet;
        transposeLayoutWithOrientation = resources.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);

        // Widget padding is asked for using this launcher package and class name; the result later
        // offsets the phone drop target margin in layout.
        ComponentName cn = new ComponentName(context.getPackageName(), getClass().getName());
        defaultWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, cn, null);

        edgeMarginPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        desiredWorkspaceLeftRightMarginPx = edgeMarginPx;
        pageIndicatorHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        pageIndicatorLandGutterLeftNavBarPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_gutter_width_left_nav_bar);
        pageIndicatorLandWorkspaceOffsetPx = resources.getDimensionPixelSize(R.dimen.all_apps_caret_workspace_offset);
        pageIndicatorLandGutterRightNavBarPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_gutter_width_right_nav_bar);
        defaultPageSpacingPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_workspace_page_spacing);
        topWorkspacePadding = resources.getDimensionPixelSize(R.dimen.dynamic_grid_workspace_top_padding);

        overviewModeMinIconZoneHeightPx = resources
                .getDimensionPixelSize(R.dimen.dynamic_grid_overview_min_icon_zone_height);
        overviewModeMaxIconZoneHeightPx = resources
                .getDimensionPixelSize(R.dimen.dynamic_grid_overview_max_icon_zone_height);
        overviewModeBarItemWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_overview_bar_item_width);
        overviewModeBarSpacerWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_overview_bar_spacer_width);
        overviewModeIconZoneRatio = (float) resources.getInteger(R.integer.config_dynamic_grid_overview_icon_zone_percentage) / 100.0F;

        int defaultIconDrawablePadding = resources.getDimensionPixelSize(R.dimen.dynamic_grid_icon_drawable_padding);
        dropTargetBarSizePx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_drop_target_size);
        workspaceSpringLoadedBottomSpace = resources.getDimensionPixelSize(R.dimen.dynamic_grid_min_spring_loaded_space);
        workspaceCellPaddingXPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_cell_padding_x);

        // Screens reported as having spare bottom space get a taller portrait hotseat below.
        boolean hasBottomSpace = Utilities.isAllScreenDevice(context);
        if (isLandscape) {
            hotseatBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_height);
        } else {
            // The hotseat search bar flag comes from the user preference, falling back to the
            // resource default when no preference is stored; it is only read in portrait, so in
            // landscape it stays false.
            hotseatShowSearch = LauncherPrefs.getBooleanCustomDefault(context, "pref_hotseat_search", context.getResources().getBoolean(R.bool.show_hotseat_search));
            if (hotseatShowSearch) {
                hotseatBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_height_with_search_bar);
                // Exact 16:9 portrait check with integer math, for example 1080 * 16 = 17280 and
                // 1920 * 9 = 17280, so a 1080x1920 screen grows the search hotseat by an eighth
                // (100 px becomes 112).
                if (dm.widthPixels * 16 == dm.heightPixels * 9) {
                    hotseatBarHeightPx = (int) ((float) hotseatBarHeightPx * 1.125F);
                }
            } else {
                hotseatBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_height);
            }
            // A second 1.125 factor stacks on the first, so a 16:9 all-screen device with search
            // gets about 1.27 times the base height.
            if (hasBottomSpace) hotseatBarHeightPx = (int) ((float) hotseatBarHeightPx * 1.125F);

            boolean showDockLabel = LauncherHelper.getShowDockAppLabel(context);
            if (showDockLabel && !isLandscape) {
                // Visible dock labels need extra room under the hotseat icons: 12 dp, plus another
                // 15 dp when the search bar also sits there.
                hotseatBarHeightPx = hotseatBarHeightPx + Utilities.pxFromDp(12.0F, resources.getDisplayMetrics());
                if (hotseatShowSearch) {
                    hotseatBarHeightPx = hotseatBarHeightPx + Utilities.pxFromDp(15.0F, resources.getDisplayMetrics());
                }
                hotseatCellHeightPx = iconSizePx;
            }
            // When either launcher flag is set and labels are hidden, the portrait hotseat is 30
            // dp shorter.
            if (((Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER)) && !showDockLabel && !isLandscape) {
                hotseatBarHeightPx = hotseatBarHeightPx - Utilities.pxFromDp(30.0F, resources.getDisplayMetrics());
            }
        }

        // Extra bottom padding only applies in portrait when both dock labels and the hotseat
        // search bar are shown; layout and tablet workspace padding read it.
        hotseatBarBottomPaddingPx = 0;
        if (LauncherHelper.getShowDockAppLabel(context) && !isLandscape && hotseatShowSearch) {
            hotseatBarBottomPaddingPx = hotseatBarBottomPaddingPx + Utilities.pxFromDp(6.0F, resources.getDisplayMetrics());
        }
        hotseatLandGutterPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_gutter_width);

        widthPx = width;
        heightPx = height;
        // Landscape takes the larger width and smaller height of the two bounds, portrait the
        // opposite, so availableWidthPx and availableHeightPx match the orientation.
        availableWidthPx = isLandscape ? maxSize.x : minSize.x;
        availableHeightPx = isLandscape ? minSize.y : maxSize.y;

        // First pass sizes icons at full scale with the default drawable padding.
        updateIconSize(1.0F, defaultIconDrawablePadding, resources, dm);
        // If all grid rows do not fit, icons are resized with a proportional scale and no drawable
        // padding; for example 5 rows of 200 px need 1000 px, and with 1800 px available and 900
        // px of padding the scale is 900 / 1000 = 0.9.
        float usedHeight = (cellHeightPx * inv.numRows);
        Point workspacePadding = getTotalWorkspacePadding();
        int maxHeight = availableHeightPx - workspacePadding.y;
        if (usedHeight > maxHeight) {
            float scale = maxHeight / usedHeight;
            updateIconSize(scale, 0, resources, dm);
        }

        int folderLabelPaddingTop = resources.getDimensionPixelSize(R.dimen.folder_label_padding_top);
        int folderLabelHeight = resources.getDimensionPixelSize(R.dimen.folder_label_padding_bottom) + folderLabelPaddingTop;
        // Folder label height is measured from the label text size, which differs between
        // landscape and portrait, and is added to the top and bottom label padding.
        int pxFromSp = Utilities.calculateTextHeight(resources.getDimension(isLandscape ? R.dimen.folder_label_text_size_land : R.dimen.folder_label_text_size));
        int usedFolderHeight = folderLabelHeight + pxFromSp;
        updateFolderCellSize(1.0F, dm, resources);
        // Folders keep a margin of four times the workspace side margin in both directions when
        // checking whether they fit.
        int folderLeftRightPadding = desiredWorkspaceLeftRightMarginPx * 4;
        float usedFolderHeight_Real = (usedFolderHeight + (folderCellHeightPx * inv.numFolderRows));
        // Scale needed for all folder rows plus the label to fit in the height left after
        // workspace padding and the folder margin; for example 1400 px free over 1750 px needed
        // gives 0.8.
        float f4 = ((availableHeightPx - getTotalWorkspacePadding().y) - (folderLeftRightPadding / 1.0F)) / usedFolderHeight_Real;
        float f5 = (folderCellWidthPx * inv.numFolderColumns);
        float scaleToFitWidth = ((availableWidthPx - getTotalWorkspacePadding().x) - (folderLeftRightPadding / 1.0F)) / f5;
        // The tighter of the width and height scales wins, and folder cells are only ever shrunk,
        // never enlarged past full size.
        float result = Math.min(scaleToFitWidth, f4);
        if (result < 1.0F) {
            updateFolderCellSize(result, dm, resources);
        }

        // The config value is a percentage of padding, so 20 gives 0.8 of the hotseat icon size,
        // which is then reduced by a fixed scale-down dimension.
        float scaleAllAppsBtn = 1.0F - (float) context.getResources().getInteger(R.integer.config_allAppsButtonPaddingPercent) / 100.0F;
        allAppsButtonVisualSize = (int) (scaleAllAppsBtn * hotseatIconSizePx) - context.getResources().getDimensionPixelSize(R.dimen.all_apps_button_scale_down);
        // The badge renderer is built from the final, possibly scaled, icon size, so it must come
        // after the icon sizing above.
        mBadgeRenderer = new BadgeRenderer(context, iconSizePx);

        // User appearance settings are read last; they are stored on the profile for views to
        // apply and do not change the pixel sizes computed above.
        iconSizeScale = LauncherPrefs.getFloatCustomDefault(context, "ui_desktop_icon_scale");
        iconLabelColor = LauncherPrefs.getIntCustomDefault(context, ContextCompat.getColor(context, R.color.workspace_icon_text_color), "ui_desktop_text_color_dark");
        int row = LauncherPrefs.getDrawerGridRow(context);
        int column = LauncherPrefs.getDrawerGridColumn(context);
        allAppsNumRows = row;
        allAppsNumCols = column;
        allAppsLabelColor = LauncherPrefs.getIntCustomDefault(context, ContextCompat.getColor(context, R.color.allapps_icon_text_color), "ui_drawer_color");
        iconTextSizeScale = LauncherPrefs.getFloatCustomDefault(context, "ui_desktop_text_size");
        iconSizePxScale = LauncherPrefs.getFloatCustomDefault(context, "ui_desktop_icon_scale");
        allAppsIconTextSizeScale = LauncherPrefs.getFloatCustomDefault(context, "ui_drawer_text_size");
        iconShadow = LauncherPrefs.getBooleanCustomDefault(context, "ui_desktop_text_shadow", false);
        allAppsIconTextShadow = LauncherPrefs.getBooleanCustomDefault(context, "ui_drawer_text_shadow", false);
        iconTextSingleLine = LauncherPrefs.getBooleanCustomDefault(context, "ui_desktop_text_single_lines", true);
        allAppsTextSingleLine = LauncherPrefs.getBooleanCustomDefault(context, "ui_drawer_text_single_lines", true);
        iconTextVisible = LauncherPrefs.getBooleanCustomDefault(context, "ui_desktop_text_visible", true);
        allAppsTextVisible = LauncherPrefs.getBooleanCustomDefault(context, "ui_drawer_text_visible", true);
        allAppsIconSizePxScale = LauncherPrefs.getFloatCustomDefault(context, "ui_drawer_icon_scale");
        appWidgetScale = new PointF(1.0F, 1.0F);
    }

    /**
     * Sets every folder child dimension from the invariant icon size times scale; called with 1.0
     * first and again with a smaller scale when folders would not fit.
     */
    private void updateFolderCellSize(float scale, DisplayMetrics dm, Resources res) {
        int textSizeToScale = res.getDimensionPixelSize(R.dimen.folder_child_text_size);
        float mIconSizeOToScale = inv.iconSize;

        // The EMUI theme uses slightly larger folder child icons
        if (Utilities.IS_O_LAUNCHER
                && "com.oro.launcher.o.emui".equals(LauncherThemeUtil.getThemePackageName(LauncherApplication.mInstance, false))) {
            mIconSizeOToScale = mIconSizeOToScale + 4f;
        }

        // The invariant icon size is in dp, so it is converted to pixels before scaling.
        int maxWidth = Utilities.pxFromDp(mIconSizeOToScale, dm);

        int textSizePx = Utilities.calculateTextHeight((int) (textSizeToScale * scale)); // max label height in px
        int paddingPx = (int) (res.getDimensionPixelSize(R.dimen.folder_cell_x_padding) * scale);
        int paddingY = (int) (res.getDimensionPixelSize(
                isLandscape ? R.dimen.folder_cell_y_padding_land : R.dimen.folder_cell_y_padding) * scale);

        // Cells are the icon plus padding on both sides; in height that is the icon, two vertical
        // paddings and the label text height.
        folderChildIconSizePx = (int) (maxWidth * scale);
        folderCellWidthPx = folderChildIconSizePx + paddingPx * 2;
        folderCellHeightPx = folderChildIconSizePx + paddingY * 2 + textSizePx;
        folderIconScale = scale;
        // Reduces to two thirds of the vertical padding, for example paddingY 9 gives (18) / 3 = 6
        // px; the max keeps it from going negative.
        folderChildDrawablePaddingPx = Math.max(0, (folderCellHeightPx - folderChildIconSizePx - textSizePx) / 3);
    }

    /**
     * Recomputes workspace, hotseat, all-apps and folder icon sizes and cell sizes for a given
     * scale; the constructor calls it once at 1.0 and possibly again with a shrink scale.
     */
    private void updateIconSize(float scale, int drawablePadding, Resources res, DisplayMetrics dm) {
        // Sizes are truncated to whole pixels after scaling, for example 48 dp at 3x density is
        // 144 px and at scale 0.9 becomes 129.
        iconSizePx = (int) (Utilities.pxFromDp(inv.iconSize, dm) * scale);

        iconTextSizePx = (int) (Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                inv.iconTextSize, dm)) * scale);

        iconDrawablePaddingPx = drawablePadding;
        hotseatIconSizePx = (int) (Utilities.pxFromDp(inv.hotseatIconSize, dm) * scale);

        // All-apps icons, padding and text mirror the workspace ones, and workspace cells are
        // sized from them.
        allAppsIconSizePx = iconSizePx;

        allAppsIconDrawablePaddingPx = iconDrawablePaddingPx;
        allAppsIconTextSizePx = iconTextSizePx;

        cellWidthPx = allAppsIconSizePx;
        // Cell height is icon plus drawable padding plus the label's text height, which is what
        // the constructor compares against the space left for the grid.
        cellHeightPx = allAppsIconSizePx + allAppsIconDrawablePaddingPx +
                Utilities.calculateTextHeight(allAppsIconTextSizePx);

        hotseatCellHeightPx = iconSizePx;
        Utilities.calculateTextHeight(iconTextSizePx);

        float cellContentHeight;
        float result_workspaceSpringLoadShrinkFactor;
        // In the horizontal layout the spring-load shrink is limited so the drop target bar and
        // bottom space fit; for example with 1200 px of cell content and 240 px to clear, 1 - 0.2
        // = 0.8 beats a configured 0.9.
        if (!isVerticalBarLayout()) {
            cellContentHeight = availableHeightPx - hotseatBarHeightPx - pageIndicatorHeightPx - topWorkspacePadding;
            float scaledShiftFactor = res.getInteger(R.integer.config_workspaceSpringLoadShrinkPercentage) / 100f;
            float shiftToSpringLoadedSpace = dropTargetBarSizePx + workspaceSpringLoadedBottomSpace;
            float scaledShrinkFactor = 1f - shiftToSpringLoadedSpace / cellContentHeight;
            result_workspaceSpringLoadShrinkFactor = Math.min(scaledShiftFactor, scaledShrinkFactor);
        } else {
            // With the hotseat on the side, the configured percentage is used as it is.
            result_workspaceSpringLoadShrinkFactor = res.getInteger(R.integer.config_workspaceSpringLoadShrinkPercentage) / 100f;
        }

        workspaceSpringLoadShrinkFactor = result_workspaceSpringLoadShrinkFactor;

        // The folder background offset is negative, so subtracting it below grows the folder icon
        // by the edge margin, for example 120 px plus 8 px gives 128 px.
        folderBackgroundOffset = -edgeMarginPx;
        folderIconPreviewPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
        // With the same EMUI theme check as folder cells, the folder icon is 4 dp bigger than the
        // app icon.
        folderIconSizePx = ((Utilities.IS_O_LAUNCHER || Utilities.IS_P_LAUNCHER)
                && "com.oro.launcher.o.emui".equals(LauncherThemeUtil.getThemePackageName(LauncherApplication.mInstance, false)))
                ? (int) (Utilities.pxFromDp(inv.iconSize + 4f, dm) * scale)
                : iconSizePx;
        folderIconSizePx = folderIconSizePx - folderBackgroundOffset;
    }

    /**
     * Divides the space left after workspace padding evenly among the invariant grid columns and
     * rows; with no columns x is 0, with no rows y is the whole height.
     */
    public final Point getCellSize() {
        Point point = new Point();
        Point padding = getTotalWorkspacePadding();
        int totalWidth = (availableWidthPx - padding.x);
        int numColumns = inv.numColumns;
        point.x = (numColumns != 0 ? totalWidth / numColumns : numColumns);
        int totalHeight = (availableHeightPx - padding.y);
        int numRows = inv.numRows;
        point.y = (numRows != 0 ? totalHeight / numRows : totalHeight);
        return point;
    }

    /**
     * Works like getCellSize but for the app drawer grid, whose dimensions come from the drawer
     * preferences.
     */
    public final Point getCellSizeForAllApps() {
        // The cached point is recreated when missing or when its width was zero.
        if (mAllCellPoint == null || mAllCellPoint.x == 0) {
            mAllCellPoint = new Point();
        }
        Point padding = getTotalWorkspacePadding();
        if (hotseatBarHeightPx != 0) {
            // The drawer has no hotseat, so the hotseat height is swapped for the search bar
            // height in the vertical padding.
            padding.y = (int) ((padding.y - hotseatBarHeightPx) + LauncherApplication.mInstance.getResources().getDimension(R.dimen.all_apps_search_bar_height));
        }
        mAllCellPoint.x = (allAppsNumCols != 0 ? (availableWidthPx - padding.x) / allAppsNumCols : allAppsNumCols);
        // Drawer height starts from the full screen height minus the search bar, not from the
        // available height.
        int allAppsHeight = (int) (heightPx - LauncherApplication.mInstance.getResources().getDimension(R.dimen.all_apps_search_bar_height));
        if (isLandscape) {
            mAllCellPoint.y = (allAppsNumRows != 0 ? allAppsHeight / allAppsNumRows : allAppsHeight);
        } else {
            // In portrait the drawer height is split into six equal rows regardless of
            // allAppsNumRows.
            mAllCellPoint.y = allAppsHeight / 6;
        }
        return mAllCellPoint;
    }

    /**
     * Fills a rect (or a new one when null is passed) whose left, top, right and bottom are the
     * workspace paddings; bottom holds the room kept for the hotseat.
     */
    public final Rect getWorkspacePadding(Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }

        boolean isVerticalBarLayout = isVerticalBarLayout();
        int hotseatSize = hotseatBarHeightPx;
        if (!isVerticalBarLayout) {
            int topPadding = topWorkspacePadding;

            // When either launcher flag is set, the page indicator is counted in the bottom
            // padding as well.
            if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                hotseatSize = hotseatSize + pageIndicatorHeightPx;
            }

            int left;
            int right;
            if (isTablet) {
                int maxWidth = getCurrentWidth();
                int workspaceWidth = maxWidth;
                // Consider the size of the workspace without the hotseat
                int maxHeight = (isLandscape
                        ? Math.min(widthPx, heightPx) : Math.max(widthPx, heightPx))
                        - topPadding - hotseatSize;
                // Tablet side padding is whatever width the cells leave over, floored at 0.
                int availWidth = maxWidth - (inv.numColumns * cellWidthPx);
                availWidth -= (inv.numColumns - 1) * cellWidthPx;
                availWidth = Math.max(0, availWidth);
                // Side padding is capped at 14% of the current width, for example 224 px on a 1600
                // px wide screen, and split evenly between left and right.
                availWidth = (int) Math.min(availWidth, workspaceWidth * 0.14f);

                int availHeight = maxHeight - (inv.numRows * cellHeightPx);
                availHeight -= (inv.numRows * cellHeightPx);
                // Spare height is split between the top padding and the hotseat-side bottom
                // padding.
                availHeight = Math.max(0, availHeight - hotseatBarBottomPaddingPx);

                left = right = availWidth / 2;
                hotseatSize += availHeight / 2;
                topPadding += availHeight / 2;
            } else {
                // Phones and non-tablets use the fixed edge margin on both sides.
                left = desiredWorkspaceLeftRightMarginPx;
                right = left;
            }
            rect.set(left, topPadding, right, hotseatSize);
        } else {
            // With the hotseat on the side, the page indicator gutter goes on the left; a left
            // navigation bar shifts it by that inset and takes the same amount off the right-side
            // hotseat space.
            if (mInsets.left > 0) {
                rect.set(pageIndicatorLandGutterLeftNavBarPx + mInsets.left, 0,
                        hotseatBarHeightPx + hotseatLandGutterPx - mInsets.left, edgeMarginPx * 2);
            } else {
                rect.set(pageIndicatorLandGutterRightNavBarPx, 0, hotseatBarHeightPx + hotseatLandGutterPx, edgeMarginPx * 2);
            }
        }

        return rect;
    }

    /**
     * Applies the computed sizes to the launcher's views; insets should be updated before this
     * call because margins and hotseat padding read them.
     */
    public final void layout(Launcher launcher, boolean notifyListeners) {
        boolean isVerticalLayout = isVerticalBarLayout();

        int dropTargetBarSize = dropTargetBarSizePx;
        int availableWidthPx = this.availableWidthPx;
        Point dropTargetLayoutSize;

        if (isVerticalLayout) {
            // In the vertical bar layout the drop target bar is a narrow column as tall as the
            // available height minus both edge margins.
            int dropTargetLayoutHeight = availableHeightPx - (2 * edgeMarginPx);
            dropTargetLayoutSize = new Point(dropTargetBarSize, dropTargetLayoutHeight);
        } else {
            int dropTargetLayoutMargin;
            if (isTablet) {
                int cellAreaWidth = (getCurrentWidth() - (2 * edgeMarginPx));
                // On tablets the margin is the leftover gap per column slot plus the edge margin,
                // so the bar lines up with the grid.
                int maxGap = (cellAreaWidth - (inv.numColumns * cellWidthPx)) / (2 * (1 + inv.numColumns));
                maxGap += edgeMarginPx;
                dropTargetLayoutMargin = maxGap;
            } else {
                // On phones the bar margin is the side margin less the widget's right padding.
                dropTargetLayoutMargin = desiredWorkspaceLeftRightMarginPx - defaultWidgetPadding.right;
            }
            int maxWidth = availableWidthPx - ((2 * (dropTargetLayoutMargin)));

            dropTargetLayoutSize = new Point(maxWidth, dropTargetBarSize);
        }

        View searchDropTargetBar = launcher.getDropTargetBar();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchDropTargetBar.getLayoutParams();
        lp.width = dropTargetLayoutSize.x;
        lp.height = dropTargetLayoutSize.y;

        // The bar sits one edge margin below the top inset.
        lp.topMargin = mInsets.top + edgeMarginPx;

        searchDropTargetBar.setLayoutParams(lp);

        PagedView workspace = (PagedView) launcher.mLauncherView.findViewById(R.id.workspace);
        Rect workspacePadding = getWorkspacePadding(null);
        workspace.setPadding(workspacePadding.left, workspacePadding.top,
                workspacePadding.right, workspacePadding.bottom);
        // Page spacing is at least one pixel more than the left workspace padding, except in
        // vertical bar layouts and on large tablets.
        boolean isVerticalBarLayout = isVerticalBarLayout() || isLargeTablet;
        workspace.setPageSpacing(isVerticalBarLayout ? defaultPageSpacingPx
                : Math.max(defaultPageSpacingPx, getWorkspacePadding(null).left + 1));

        Hotseat hotseat = (Hotseat) launcher.mLauncherView.findViewById(R.id.hotseat);
        lp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        Math.round(((float) getCurrentWidth() / inv.numColumns - (float) getCurrentWidth() / inv.numHotseatIcons) / 2.0F);

        // A side hotseat is anchored right and fills the height; its width takes in both
        // horizontal insets, which are then given back as padding.
        if (isVerticalLayout) {
            lp.gravity = Gravity.RIGHT;
            lp.width = mInsets.left + hotseatBarHeightPx + mInsets.right;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseat.getLayout().setPadding(mInsets.left, mInsets.top, mInsets.right,
                    workspacePadding.bottom);
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The bottom hotseat grows by the bottom inset so its content clears the navigation
            // bar.
            lp.height = hotseatBarHeightPx + mInsets.bottom;
            if (isTablet) {
                // Pad the hotseat with the workspace padding calculated above.
                hotseat.getLayout().setPadding(workspacePadding.left, 0,
                        workspacePadding.right, mInsets.bottom + hotseatBarBottomPaddingPx);
            } else {
                // Pad the hotseat with the bottom insets to position content within the nav bar
                int hotseatPadding = hotseatShowSearch ? launcher.getResources().getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_padding_bottom) : 0;
                // When either launcher flag is set, the bottom padding leaves out the navigation
                // inset and label padding and keeps only the search padding.
                if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                    hotseat.getLayout().setPadding(workspacePadding.left, 0,
                            workspacePadding.right, hotseatPadding);
                } else {
                    hotseat.getLayout().setPadding(workspacePadding.left, 0,
                            workspacePadding.right, mInsets.bottom + hotseatBarBottomPaddingPx + hotseatPadding);
                }
            }
        }
        hotseat.setLayoutParams(lp);

        View pageIndicator = launcher.mLauncherView.findViewById(R.id.page_indicator);
        if (pageIndicator != null) {
            lp = (FrameLayout.LayoutParams) pageIndicator.getLayoutParams();
            // The indicator's left margin is only adjusted when there is a left or right inset;
            // with neither, it keeps its existing value.
            if (isVerticalBarLayout()) {
                if (mInsets.left > 0) {
                    lp.leftMargin = mInsets.left + pageIndicatorLandGutterLeftNavBarPx -
                            lp.width - pageIndicatorLandWorkspaceOffsetPx;
                } else if (mInsets.right > 0) {
                    lp.leftMargin = pageIndicatorLandGutterRightNavBarPx - lp.width - pageIndicatorLandWorkspaceOffsetPx;
                }
                lp.bottomMargin = workspacePadding.bottom;
            } else {
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                lp.height = pageIndicatorHeightPx;
                // In the horizontal layout the indicator sits just above the hotseat and
                // navigation bar.
                lp.bottomMargin = hotseatBarHeightPx + mInsets.bottom;
            }
            pageIndicator.setLayoutParams(lp);
        }

        final ViewGroup overviewPanel = launcher.getOverviewPanel();
        if (overviewPanel != null) {
            // Only children that are not GONE count toward the overview bar width.
            int numChildren = 0;
            for (int i = 0; i < overviewPanel.getChildCount(); i++) {
                if (overviewPanel.getChildAt(i).getVisibility() != View.GONE) {
                    numChildren++;
                }
            }
            // Width is items plus the gaps between them, for example 3 items of 100 px with 20 px
            // gaps give 340 px, capped at the available width.
            int overviewWidth = (numChildren * overviewModeBarItemWidthPx)
                    + ((numChildren - 1) * overviewModeBarSpacerWidthPx);
            lp = (FrameLayout.LayoutParams) overviewPanel.getLayoutParams();
            lp.width = Math.min(availableWidthPx, overviewWidth);
            lp.height = getOverviewModeButtonBarHeight() + mInsets.bottom;
            overviewPanel.setLayoutParams(lp);
        }

        View overviewPanelTop = launcher.getOverviewPanelTop();
        if (overviewPanelTop != null) {
            lp = (FrameLayout.LayoutParams) overviewPanelTop.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getOverviewModeButtonBarHeight() + mInsets.bottom;
            // The top overview panel's top margin is twice the top inset.
            lp.topMargin = mInsets.top * 2;
            overviewPanelTop.setLayoutParams(lp);
        }

        // Each registered listener is cast to BaseContainerView before it is called, so anything
        // added must be one.
        if (notifyListeners) {
            // Notify listeners
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                ((BaseContainerView) mListeners.get(i)).onLauncherLayoutChanged();
            }
        }
    }

    /**
     * Landscape uses the longer screen side as its width, portrait the shorter, whatever order
     * width and height were passed in.
     */
    private int getCurrentWidth() {
        return isLandscape
                ? Math.max(widthPx, heightPx) : Math.min(widthPx, heightPx);
    }

    /**
     * Adding the same listener twice keeps a single entry.
     */
    public final void addLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    /**
     * Screen area an open folder may use, in absolute coordinates: it leaves out the drop target
     * bar and hotseat, plus the page indicator in the horizontal layout.
     */
    public final Rect getAbsoluteOpenFolderBounds() {
        Rect bounds;
        if (isVerticalBarLayout()) {
            bounds = new Rect(
                    mInsets.left + dropTargetBarSizePx + edgeMarginPx,
                    mInsets.top,
                    mInsets.left + availableWidthPx - hotseatBarHeightPx - edgeMarginPx,
                    mInsets.top + availableHeightPx);
        } else {
            bounds = new Rect(
                    mInsets.left,
                    mInsets.top + dropTargetBarSizePx + edgeMarginPx,
                    mInsets.left + availableWidthPx,
                    mInsets.top + availableHeightPx - hotseatBarHeightPx - pageIndicatorHeightPx - edgeMarginPx);
        }
        return bounds;
    }

    /**
     * Phones in the horizontal layout get no side padding; otherwise both sides get half of the
     * side hotseat width, gutters and left inset.
     */
    public final int[] getContainerPadding() {
        int hotseatBarSidePaddingStart = hotseatBarHeightPx + hotseatLandGutterPx
                + pageIndicatorLandGutterRightNavBarPx;
        int containerXPadding = (isPhone && !isVerticalBarLayout())
                ? 0 : (hotseatBarSidePaddingStart + mInsets.left) / 2;
        return new int[]{containerXPadding, containerXPadding};
    }

    /**
     * Returns the live insets rect, so changes made through it affect this profile.
     */
    public final Rect getInsets() {
        return mInsets;
    }

    /**
     * Builds a profile whose minimum and maximum bounds are both the window size, so its available
     * area is the window itself.
     */
    public final DeviceProfile getMultiWindowProfile(Context context, Point mWindowPosition) {
        DeviceProfile profile = new DeviceProfile(context, inv, mWindowPosition, mWindowPosition,
                mWindowPosition.x, mWindowPosition.y, isLandscape);

        //Text hiding
        profile.iconTextSizePx = 0;
        profile.cellHeightPx = profile.iconSizePx + profile.iconDrawablePaddingPx +
                Utilities.calculateTextHeight(profile.iconTextSizePx);

        profile.hotseatBarBottomPaddingPx = 0;
        // Widget scale is the ratio of the window's cell size to this profile's, for example 150
        // px over 200 px gives 0.75.
        float scaleX = (float) profile.getCellSize().x / getCellSize().x;
        float scaleY = (float) profile.getCellSize().y / getCellSize().y;
        profile.appWidgetScale.set(scaleX, scaleY);
        return profile;
    }

    private final int overviewModeBarItemWidthPx;
    private final int overviewModeBarSpacerWidthPx;
    private final float overviewModeIconZoneRatio;
    private final int topWorkspacePadding;

    public final int getOverviewModeButtonBarHeight() {
        // The overview bar height is a fraction of the available height clamped to the min and max
        // dimensions; for example 0.1 of 1800 px is 180 px, limited to a 150 px maximum.
        int result = (int) (overviewModeIconZoneRatio * availableHeightPx);
        result = Math.max(overviewModeMinIconZoneHeightPx, result);
        result = Math.min(overviewModeMaxIconZoneHeightPx, result);
        return result;
    }

    /**
     * Combines the padding rect into total horizontal and vertical padding.
     */
    public final Point getTotalWorkspacePadding() {
        Rect workspacePadding = getWorkspacePadding(null);
        return new Point(workspacePadding.left + workspacePadding.right,
                workspacePadding.top + workspacePadding.bottom);
    }

    /**
     * The hotseat moves to the side only in landscape and only when the resource flag allows it.
     */
    public final boolean isVerticalBarLayout() {
        return isLandscape && transposeLayoutWithOrientation;
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public final void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
        if (mListeners.contains(listener)) mListeners.remove(listener);
    }

    /**
     * Only profiles held as the invariant landscape or portrait profile can ignore a long press,
     * and only within one edge margin of a screen side that has no inset; for example with widthPx
     * 1080 and a 16 px margin, x above 1064 is ignored.
     */
    public final boolean shouldIgnoreLongPressToOverview(float x) {
        boolean isNotValidProfile = this != inv.landscapeProfile && this != inv.portraitProfile;
        boolean inLeftSpace = mInsets.left == 0 && x < edgeMarginPx;
        boolean inRightSpace = mInsets.right == 0 && x > widthPx - edgeMarginPx;
        if (isNotValidProfile) return false;
        if (inLeftSpace) return true;
        if (inRightSpace) return true;
        return false;
    }

    /**
     * The insets are copied into the profile's own rect, so later changes to the argument do not
     * carry over.
     */
    public final void updateInsets(Rect insets) {
        mInsets.set(insets);
    }

    /**
     * Marker type for layout change listeners; it declares no methods, and notification goes
     * through BaseContainerView.
     */
    public interface LauncherLayoutChangeListener { }
}
