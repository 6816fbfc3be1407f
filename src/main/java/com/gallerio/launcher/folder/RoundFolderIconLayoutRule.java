/*
 * Places folder preview icons on a square grid whose size comes from a stored grid-style
 * preference. init must run first: it stores the space and icon size, reads the preference to set
 * the item cap and row count, and derives the scale from the space per cell.
 * computePreviewItemDrawingParams then turns an index into a cell offset and a scale, and
 * getItemsToDisplay and maxNumItems use the same cap. The cap and row count are static, so the
 * last init on any instance applies to all.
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
public final class RoundFolderIconLayoutRule implements FolderIcon.PreviewLayoutRule {
    private final float[] mTmpPoint = new float[2];

    private float mIconSize;
    /**
     * Ratio of available space to icon size, set in init and multiplied into every scale.
     */
    private float mBaselineIconScale;
    private float mAvailableSpace;

    /**
     * Static and reset by init, so shared by all instances; starts at a 2x2 grid's 4.
     */
    static int MAX_NUM_ITEMS_IN_PREVIEW = 4;
    private static int MIN_NUM_ITEMS_IN_PREVIEW = 2;
    float MIN_SCALE = 0.36f;
    float MAX_SCALE = 0.40f;

    @Override
    public FolderIcon.PreviewItemDrawingParams computePreviewItemDrawingParams(int index, int totalSize, FolderIcon.PreviewItemDrawingParams params) {
        float previewSize = 0.0f;
        // Up to 2 items use MAX_SCALE, exactly 3 the mean, more MIN_SCALE; after init both hold
        // the same value, so each case gives one scale.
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

        // Items at or past the cap all land on one point, with x and y given the same value.
        if (index >= MAX_NUM_ITEMS_IN_PREVIEW) {
            x = y = MathStringOutlines.z(mIconSize, scale, 2, mAvailableSpace / 2);
        } else {

            // Items per row is the square root of the cap: 4 gives 2, 9 gives 3.
            int row = (int) Math.sqrt(MAX_NUM_ITEMS_IN_PREVIEW);
            int availableSpaceInPreview = (int) (mAvailableSpace*3/4);
            int cellSpan = availableSpaceInPreview / row;
            float adjustedAvailableSpace = mAvailableSpace * 0.12f;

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

            // With space 100 and icon 50 on 2x2: scale 0.74*2 = 1.48, cellSpan 37, half icon
            // 50*1.48/2 = 37, cellSpan/2 = 18 by integer division, offset 12, so index 0 gets x =
            // 0-(37-18)+12 = -7 and index 1 gets x = 37-19+12 = 30.
            x = nX * cellSpan - (iconSize - cellSpan / 2) + adjustedAvailableSpace;
            mTmpPoint[0] = x;
            y = nY * cellSpan - (iconSize - cellSpan / 2) + adjustedAvailableSpace;
            mTmpPoint[1] = y;

        }
        // Reuses the caller's params when given, avoiding a new object per item; overlay alpha is
        // set to 0 either way.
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

        // Three quarters of the space is split among cells; init's last line divides it by the row
        // count and icon size, minus 0.01, for both scales, e.g. space 100, icon 50, 2x2:
        // 75/2/50-0.01 = 0.74.
        float availableSpaceInPreview = mAvailableSpace * 3 / 4;

        // A style matching none of these keeps the cap and row count from the previous init.
        if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_2x2))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 4;
            MIN_NUM_ITEMS_IN_PREVIEW = 2;
            MAX_SCALE = 0.35f;
            MIN_SCALE = 0.3f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_3x3))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 9;
            MIN_NUM_ITEMS_IN_PREVIEW = 3;
            MAX_SCALE = 0.40f;
            MIN_SCALE = 0.36f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_4x4))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 16;
            MIN_NUM_ITEMS_IN_PREVIEW = 4;
            MAX_SCALE = 0.30f;
            MIN_SCALE = 0.26f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_5x5))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 25;
            MIN_NUM_ITEMS_IN_PREVIEW = 5;
            MAX_SCALE = 0.17f;
            MIN_SCALE = 0.15f;
        } else if (TextUtils.equals(gridStyle, context.getResources().getString(R.string.grid_6x6))) {
            MAX_NUM_ITEMS_IN_PREVIEW = 36;
            MIN_NUM_ITEMS_IN_PREVIEW = 6;
            MAX_SCALE = 0.18f;
            MIN_SCALE = 0.14f;
        }
        // The final scale always follows from the space per grid cell
        MAX_SCALE = MIN_SCALE = availableSpaceInPreview / MIN_NUM_ITEMS_IN_PREVIEW / iconSize - 0.01f;
    }

    @Override
    public List<View> getItemsToDisplay(Folder folder) {
        // The folder's items are copied before subList, so the returned view is backed by the
        // copy, not the folder's list; an empty folder yields an empty list.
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
