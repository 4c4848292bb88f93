package com.android.gallery3d.filtershow.filters;

import android.graphics.Bitmap;

/**
 * Stand-in for the Gallery3D contrast filter, whose native code can't be had here: the same
 * contrast change in plain Java. Each colour channel moves away from (or towards) mid-grey by
 * the factor (100 + value) / 100 for value in -100..100; 0 leaves the bitmap unchanged.
 */
public class ImageFilterContrast {
    public void nativeApplyFilter(Bitmap bitmap, int width, int height, float value) {
        if (value == 0) {
            return;
        }
        float factor = (100f + value) / 100f;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                row[x] = (c & 0xFF000000) | (channel(c >> 16, factor) << 16) | (channel(c >> 8, factor) << 8) | channel(c, factor);
            }
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
    }

    private static int channel(int c, float factor) {
        int v = Math.round(((c & 0xFF) - 127.5f) * factor + 127.5f);
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
