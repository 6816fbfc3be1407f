/*
 * Handles the confirm button of the drawer grid dialog by saving the picked row and column counts,
 * showing them as the preference summary and closing the dialog. It then divides the device
 * profile's usable area, minus workspace padding, by those counts to get a cell size. If an icon
 * would not fit that cell, it stores one shrink ratio as both the drawer icon scale and the drawer
 * text size.
 */
package com.gallerio.launcher.setting.fragment;

import android.content.DialogInterface;
import android.graphics.Point;
import android.widget.NumberPicker;

import com.gallerio.launcher.DeviceProfile;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.setting.LauncherPrefs;

public final class DrawerGridClickListener implements DialogInterface.OnClickListener {
    public final DrawerPreFragment fragment;
    public final NumberPicker rowPicker;
    public final NumberPicker columnPicker;

    public DrawerGridClickListener(DrawerPreFragment drawerPre, NumberPicker rowPicker, NumberPicker columnPicker) {
        this.fragment = drawerPre;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        populateDrawerGridPreference(fragment, rowPicker, columnPicker, dialog);
    }

    public static void populateDrawerGridPreference(
            final DrawerPreFragment fragment, final NumberPicker rowPicker,
            final NumberPicker columnPicker, final DialogInterface dialog) {
        rowPicker.getValue();
        columnPicker.getValue();
        LauncherPrefs.putInt(fragment.getContext(), rowPicker.getValue(), "pref_drawer_grid_row_size");
        LauncherPrefs.putInt(fragment.getContext(), columnPicker.getValue(), "pref_drawer_grid_cloumn_size");
        fragment.pref_drawer_portrait_grid.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
        dialog.dismiss();

        // 100 marks "no shrink needed". Any ratio computed below is under 1, so the check at the
        // end passes only when a cell is too small.
        float drawerIconTextSize = 100.0f;
        DeviceProfile dp = LauncherAppState.getInstance(fragment.getContext()).getInvariantDeviceProfile().getDeviceProfile(fragment.getContext());
        Point minCellSize = new Point();
        int cellWidth;
        int cellHeight;
        Point totalWorkspacePadding = dp.getTotalWorkspacePadding();
        int availableWidthPx = dp.availableWidthPx - totalWorkspacePadding.x;
        int columns = columnPicker.getValue();
        if (columns != 0) {
            cellWidth = availableWidthPx / columns;
        } else {
            cellWidth = columns;
        }
        minCellSize.x = cellWidth;
        int availableHeightPx = dp.availableHeightPx - totalWorkspacePadding.y;
        int rows = rowPicker.getValue();
        if (rows != 0) {
            cellHeight = availableHeightPx / rows;
        } else {
            // With zero rows the whole usable height counts as one cell.
            cellHeight = availableHeightPx;
        }
        minCellSize.y = cellHeight;

        // Shrink drawer icons and labels when they don't fit the new cell size.
        float myIconSizePx = dp.iconSizePx;
        if (minCellSize.x < myIconSizePx) {
            drawerIconTextSize = minCellSize.x / myIconSizePx;
        }

        // Height keeps a 20% margin. With 5 rows over 1000 px the cell is 200 px, and 200 × 0.8 =
        // 160 is below a 240 px icon, so the ratio becomes 200 / 240 × 0.8 ≈ 0.667; the smaller of
        // this and the width ratio wins.
        if ((double) minCellSize.y * 0.8d < myIconSizePx) {
            drawerIconTextSize = Math.min(drawerIconTextSize,
                    minCellSize.y / myIconSizePx * 0.8f);
        }

        // When nothing shrinks, any previously stored scale and text size are left as they are.
        if (drawerIconTextSize < 100.0f) {
            LauncherPrefs.putFloat(fragment.getContext(), "ui_drawer_icon_scale", drawerIconTextSize);
            LauncherPrefs.putFloat(fragment.getContext(), "ui_drawer_text_size", drawerIconTextSize);
        }
    }
}
