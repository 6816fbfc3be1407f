/*
 * Keeps one boolean per cell, indexed [x][y], true when the cell is taken. Callers mark items in
 * and out with markCells and look for free space with isRegionVacant or findVacantCell, which
 * builds on it. The cells array is public, so other code may read or write it directly.
 */
package com.gallerio.launcher.util;

import android.graphics.Rect;

import com.gallerio.launcher.ItemInfo;

/**
 * Which cells of a countX by countY grid are taken.
 */
public class GridOccupancy {
    private final int mCountX;
    private final int mCountY;
    public boolean[][] cells;

    public GridOccupancy(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        cells = new boolean[countX][countY];
    }

    /**
     * Finds the first free spanX by spanY area, scanning rows top to bottom; writes its top-left
     * cell into vacantOut and returns true, or false when there is none.
     */
    public boolean findVacantCell(int[] vacantOut, int spanX, int spanY) {
        // For a 4×3 grid with only (0,0) taken and a 2×1 span, (0,0) fails and (1,0) succeeds, so
        // vacantOut becomes {1, 0}; vacantOut needs room for two values.
        for (int y = 0; (y + spanY) <= mCountY; y++) {
            for (int x = 0; (x + spanX) <= mCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    vacantOut[0] = x;
                    vacantOut[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public void copyTo(GridOccupancy dest) {
        // dest must be at least as large as this grid, or the copy runs past the end of its array.
        for (int i = 0; i < mCountX; i++) {
            for (int j = 0; j < mCountY; j++) {
                dest.cells[i][j] = cells[i][j];
            }
        }
    }

    public boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        int x2 = x + spanX - 1;
        int y2 = y + spanY - 1;
        // Regions reaching outside the grid are never vacant: x = 3 with spanX = 2 on a 4-wide
        // grid gives x2 = 4 and fails.
        if (x < 0 || y < 0 || x2 >= mCountX || y2 >= mCountY) {
            return false;
        }
        for (int i = x; i <= x2; i++) {
            for (int j = y; j <= y2; j++) {
                if (cells[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Marks or clears a region; the part outside the grid is ignored. */
    public void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        // A negative start skips the whole region rather than clipping it, while the right and
        // bottom edges are clipped by the loop bounds.
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                cells[x][y] = value;
            }
        }
    }

    public void markCells(Rect r, boolean value) {
        markCells(r.left, r.top, r.width(), r.height(), value);
    }

    public void markCells(int[] cell, int[] span, boolean value) {
        markCells(cell[0], cell[1], span[0], span[1], value);
    }

    public void markCells(ItemInfo item, boolean value) {
        markCells(item.cellX, item.cellY, item.spanX, item.spanY, value);
    }

    public void clear() {
        markCells(0, 0, mCountX, mCountY, false);
    }
}
