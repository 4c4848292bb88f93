/*
 * Holds the two screen ratio choices and a helper that cuts a rectangle into a grid of Rect cells.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.graphics.Rect;

/** Screen-layout ratios and the split of a picture into grid cells. */
public class ScreenLayoutUtil {

    public enum ScreenLayout {
        Ratio_1to1,
        Ratio_4to3
    }

    /**
     * Splits rect into rows x cols cells, row by row; the last row and column take the remainder
     * so the cells cover the whole rect. The flag is passed false by every caller.
     */
    public static Rect[] partition(Rect rect, int rows, int cols, boolean flag) {
        Rect[] cells = new Rect[rows * cols];
        // Cell sizes use integer division: a width of 10 with 3 columns gives cells 3 wide, and
        // the last column spans 6 to 10 to take the spare pixel. Zero rows or columns throws
        // ArithmeticException here.
        int w = rect.width() / cols;
        int h = rect.height() / rows;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int left = rect.left + c * w;
                int top = rect.top + r * h;
                int right = c == cols - 1 ? rect.right : left + w;
                int bottom = r == rows - 1 ? rect.bottom : top + h;
                // Cells are stored row-major, so cell (r, c) sits at index r * cols + c.
                cells[r * cols + c] = new Rect(left, top, right, bottom);
            }
        }
        return cells;
    }
}
