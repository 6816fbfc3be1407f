/*
 * Lays out folder preview icons on a square grid like the round rule, but spreads them over 91
 * percent of the space with a 4 percent offset. init must run before the other methods: it stores
 * space and icon size, reads the grid-style preference, sets the static item cap and derives both
 * scales from the space per cell, except for 4x4, which keeps a fixed range.
 * computePreviewItemDrawingParams maps an index to a cell offset and scale, and getItemsToDisplay
 * and maxNumItems share the cap, so init on any instance changes it for all.
 */
package com.gallerio.launcher.folder;

import android.content.Context;
import android.support.v4.media.MathStringOutlines;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.parallax.R;
import com.gallerio.launcher.setting.LauncherPrefs;

import java.util.ArrayList;
import java.util.List;

// A rule that determines how a list of preview items are arranged visually.
public final class SquareFolderIconLayoutRule implements FolderIcon.PreviewLayoutRule {
    private final float[] mTmpPoint = new float[2];

    private float mIconSize;
    private float mBaselineIconScale;
    private float mAvailableSpace;

    /**
     * Static, so shared by all instances and changed by each init; starts at 4 for a 2x2 grid.
     */
    static int MAX_NUM_ITEMS_IN_PREVIEW = 4;
    float MIN_SCALE = 0.36f;
    float MAX_SCALE = 0.40f;

    @Override
    public FolderIcon.PreviewItemDrawingParams computePreviewItemDrawingParams(int index, int totalSize, FolderIcon.PreviewItemDrawingParams params) {
        float previewSize = 0.0f;
        // Only the 4x4 style keeps distinct scales: up to 2 items use 0.30, exactly 3 use 0.28,
        // more use 0.26; the other styles set both equal.
        if (totalSize <= 2) {
            previewSize = MAX_SCALE;
        } else if (totalSize == 3) {
            previewSize = (MAX_SCALE + MIN_SCALE) / 2.0f;
        } else {
            previewSize = MIN_SCALE;
        }
        float scale = previewSize * mBaselineIconScale;

        float x = 0.0f;
        float y = 0.0f;

        // Items at or past the cap are all placed on one point, with x equal to y.
        if (index >= MAX_NUM_ITEMS_IN_PREVIEW) {
            x = y = MathStringOutlines.z(mIconSize, scale, 2, mAvailableSpace / 2);
        } else {

            // Row count is the square root of the cap, so 9 gives 3.
            int row = (int) Math.sqrt(MAX_NUM_ITEMS_IN_PREVIEW);
            float availableSpaceInPreview = mAvailableSpace * 0.91f;
            int cellSpan = (int) (availableSpaceInPreview / row);
            float adjustedAvailableSpace = mAvailableSpace * 0.04f;

            float iconSize = 0.0f;
            if (totalSize <= 2) {
                iconSize = mIconSize * (MAX_SCALE * mBaselineIconScale) / 2;
            } else if (totalSize == 3) {
                iconSize = mIconSize * ((MAX_SCALE + MIN_SCALE) / 2.0f * mBaselineIconScale) / 2;
            } else {
                iconSize = mIconSize * (MIN_SCALE * mBaselineIconScale) / 2;
            }
            int nX = index % row;
            int nY = index / row;

            // With space 100 and icon 50 on 3x3: scale 0.5967*2 = 1.193, cellSpan (int)(91/3) =
            // 30, half icon 29.83, cellSpan/2 = 15, offset 4, so index 4 (column 1, row 1) gets x
            // = y = 30-(29.83-15)+4 = 19.17.
            x = nX * cellSpan - (iconSize - cellSpan / 2) + adjustedAvailableSpace;
            mTmpPoint[0] = x;
            y = nY * cellSpan - (iconSize - cellSpan / 2) + adjustedAvailableSpace;
            mTmpPoint[1] = y;

        }

        // Reuses the caller's params when given; overlay alpha is reset to 0 in both cases.
        if (params == null) {
            params = new FolderIcon.PreviewItemDrawingParams(x, y, scale, 0);
        } else {
            params.update(x, y, scale);
            params.overlayAlpha = 0;
        }
        return params;
    }

    @Override
    public void init(Context context, int availableSpace, int iconSize, boolean rtl) {
        mAvailableSpace = availableSpace;
        mIconSize = iconSize;
        mBaselineIconScale = availableSpace / (1.0f * iconSize);

        String gridStyle = LauncherPrefs.getString(context, R.string.grid_2x2, "ui_folder_preview_grid_layout");

        float availableSpaceInPreview = mAvailableSpace * 0.91f;

        // A style matching none of these keeps the cap and scales from the previous init.
        if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_2x2))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 4;
            // Each scale is one cell's share of the space relative to the icon, less 0.01: space
            // 100, icon 50 gives 91/2/50-0.01 = 0.9.
            MAX_SCALE = MIN_SCALE = (float) availableSpaceInPreview / 2 /  iconSize - 0.01f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_3x3))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 9;
            MAX_SCALE = MIN_SCALE = (float) availableSpaceInPreview / 3 /  iconSize - 0.01f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_4x4))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 16;
            MAX_SCALE = 0.30f;
            MIN_SCALE = 0.26f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_5x5))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 25;
            MAX_SCALE = MIN_SCALE = (float) availableSpaceInPreview / 5 /  iconSize - 0.01f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_6x6))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 36;
            MAX_SCALE = MIN_SCALE = (float) availableSpaceInPreview / 6 /  iconSize - 0.01f;
        }
    }

    @Override
    public List<View> getItemsToDisplay(Folder folder) {
        // Copies the folder's items before subList, so the returned view is backed by the copy and
        // is capped at MAX_NUM_ITEMS_IN_PREVIEW.
        ArrayList<View> items = new ArrayList<>(folder.getItemsInReadingOrder());
        return items.subList(0, Math.min(items.size(), MAX_NUM_ITEMS_IN_PREVIEW));
    }

    @Override
    public boolean clipToBackground() {
        return false;
    }

    @Override
    public int maxNumItems() {
        return MAX_NUM_ITEMS_IN_PREVIEW;
    }
}
