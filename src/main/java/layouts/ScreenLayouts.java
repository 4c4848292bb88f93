/*
 * Lists the capture-screen layouts as two fixed tables of FrameStyle entries. Each entry has an id
 * and an icon, an aspect ratio, a columns x rows grid size and a flag for the multifilter kind.
 * multicapture starts with the at-once switch and runs from single shots to a 3 x 3 grid.
 * multifilter repeats the same seven grid shapes once at 4:3 and once at 1:1.
 */
package layouts;

import com.belrorix.filter.gesture.dynamic.messages.ScreenLayoutUtil;

import app.bitmap.BitmapSource;
import sweet.selfie.filters.snap.R;

/**
 * The screen layouts. Multicapture layouts take columns x rows shots; position 0 is the "capture
 * at once" switch (id -1). Multifilter layouts show one shot through columns x rows filters.
 */
public class ScreenLayouts {
    /**
     * Index 0 is the at-once switch, with id -1 and a 1 x 1 grid. The others go from one shot up
     * to 3 x 3 = 9 shots; id 5, for example, takes 2 x 2 = 4 shots at 1:1.
     */
    public static final FrameStyle[] multicapture = {
            new FrameStyle(-1, R.drawable.vswfqeic_layout_at_once, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 1, 1, false),
            new FrameStyle(1, R.drawable.vswfqeic_layout_1, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 1, 1, false),
            new FrameStyle(2, R.drawable.vswfqeic_layout_2, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 1, 1, false),
            new FrameStyle(3, R.drawable.vswfqeic_layout_3, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 2, 1, false),
            new FrameStyle(4, R.drawable.vswfqeic_layout_4, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 1, 2, false),
            new FrameStyle(5, R.drawable.vswfqeic_layout_5, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 2, 2, false),
            new FrameStyle(6, R.drawable.vswfqeic_layout_6, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 2, 2, false),
            new FrameStyle(7, R.drawable.vswfqeic_layout_7, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 3, 3, false),
    };

    /**
     * The 1:1 entries repeat the 4:3 grid sizes in the same order, so 101 and 211 are both 2 x 1.
     * A 2 x 2 entry shows one shot through four filters.
     */
    public static final FrameStyle[] multifilter = {
            new FrameStyle(101, R.drawable.vswfqeic_layout_101, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 2, 1, true),
            new FrameStyle(102, R.drawable.vswfqeic_layout_102, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 3, 1, true),
            new FrameStyle(103, R.drawable.vswfqeic_layout_103, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 2, 2, true),
            new FrameStyle(106, R.drawable.vswfqeic_layout_106, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 1, 2, true),
            new FrameStyle(107, R.drawable.vswfqeic_layout_107, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 1, 3, true),
            new FrameStyle(108, R.drawable.vswfqeic_layout_108, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 4, 1, true),
            new FrameStyle(111, R.drawable.vswfqeic_layout_111, ScreenLayoutUtil.ScreenLayout.Ratio_4to3, 1, 4, true),
            new FrameStyle(211, R.drawable.vswfqeic_layout_211, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 2, 1, true),
            new FrameStyle(212, R.drawable.vswfqeic_layout_212, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 3, 1, true),
            new FrameStyle(213, R.drawable.vswfqeic_layout_213, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 2, 2, true),
            new FrameStyle(216, R.drawable.vswfqeic_layout_216, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 1, 2, true),
            new FrameStyle(217, R.drawable.vswfqeic_layout_217, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 1, 3, true),
            new FrameStyle(218, R.drawable.vswfqeic_layout_218, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 4, 1, true),
            new FrameStyle(221, R.drawable.vswfqeic_layout_221, ScreenLayoutUtil.ScreenLayout.Ratio_1to1, 1, 4, true),
    };

    public static class FrameStyle extends BitmapSource {
        public final ScreenLayoutUtil.ScreenLayout ratio;
        /**
         * columns x rows gives the number of shots or filters, in the same columns-then-rows order
         * that MultiGridFilter.setFilters takes.
         */
        public final int columns, rows;
        /**
         * True for every multifilter entry and false for every multicapture one.
         */
        public final boolean multifilter;

        public FrameStyle(int id, int iconRes, ScreenLayoutUtil.ScreenLayout ratio, int columns, int rows, boolean multifilter) {
            super(id, iconRes);
            this.ratio = ratio;
            this.columns = columns;
            this.rows = rows;
            this.multifilter = multifilter;
        }
    }
}
