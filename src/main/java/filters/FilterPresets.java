/*
 * Builds, once at class load, the flat list of presets shown in the strip and the strip positions
 * of its group separators. GROUP_NAMES, GROUP_ICONS and GROUP_IDS are parallel arrays indexed by
 * group. The static block walks them in order, so the list comes out as Original followed by each
 * group's ids in array order, each Preset carrying its group's icon and a numbered name.
 */
package filters;

import android.content.Context;

import app.bitmap.BitmapSource;
import sweet.selfie.filters.snap.R;

/**
 * The filter strip: "Original" (id 0), then one group per FilterPresetFactory id range, each group
 * after a separator. An item is named after its group and its place in it ("Love 3").
 */
public class FilterPresets {
    public static final String[] GROUP_NAMES = {"Classic", "Effect", "Love", "Daily", "Marry", "Mood", "Light", "Film"};
    public static final int[] GROUP_ICONS = {R.drawable.vswfqefilter_group_classic, R.drawable.vswfqefilter_group_effect, R.drawable.vswfqefilter_group_love, R.drawable.vswfqefilter_group_daily, R.drawable.vswfqefilter_group_marry, R.drawable.vswfqefilter_group_mood, R.drawable.vswfqefilter_group_light, R.drawable.vswfqefilter_group_film};
    /**
     * Each row holds one group's filter ids. The rows must stay in the same count and order as
     * GROUP_NAMES and GROUP_ICONS, or the static block reads past an array or pairs ids with the
     * wrong name and icon.
     */
    public static final int[][] GROUP_IDS = {
            {5, 6, 9, 12, 13, 14, 15, 16, 18, 19, 23, 24, 26, 27, 28, 29, 32, 33, 34, 39, 42, 43, 44, 46, 47, 51, 52, 54, 56, 57, 59, 60, 62, 64, 67, 68, 69, 70, 74, 75, 76, 81, 84, 86, 87, 88, 89, 90, 91, 92, 93, 95, 97, 98, 99, 101, 102, 103, 105, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139},
            {201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213},
            {220, 221, 222, 223, 224, 225, 226, 227, 228, 229, 230},
            {301, 302, 303, 304, 305, 306, 307},
            {351, 352, 353, 354, 355, 356, 357, 358, 359, 360, 361, 362, 363},
            {401, 402, 403, 404, 405, 406, 407, 408, 409, 901},
            {1000, 1001, 1002, 1003, 1004, 1006, 1007, 1008, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 1018, 1030},
            {2003, 2005, 2007, 2008, 2015, 2016, 2018, 2019, 2021, 2022, 2023, 2028, 2033, 2034, 2040, 2041, 2042, 2044, 2048, 2051, 2053, 2056, 2057, 2066, 2068, 2069, 2072, 2076, 2200, 2201, 3001}
    };

    public static Preset[] presets;
    /** Where the separators go in the strip (positions in the list with separators). */
    public static int[] separatorPositions;

    static {
        // Starts at 1 for the Original entry, then adds every group's size.
        int count = 1;
        for (int[] group : GROUP_IDS) {
            count += group.length;
        }
        presets = new Preset[count];
        separatorPositions = new int[GROUP_IDS.length];
        presets[0] = new Preset(0, R.drawable.vswfqefilter_group_original, "Original");
        int index = 1;
        for (int g = 0; g < GROUP_IDS.length; g++) {
            // A separator position adds the separators already placed to the preset slot: g is the
            // number of earlier separators. Group 0 has 85 ids, so its separator is at 1 and group
            // 1's separator is at 86 + 1 = 87.
            separatorPositions[g] = index + g;
            for (int i = 0; i < GROUP_IDS[g].length; i++) {
                // Names count from 1 inside each group, so the third Love id, 222, becomes "Love
                // 3".
                presets[index++] = new Preset(GROUP_IDS[g][i], GROUP_ICONS[g], GROUP_NAMES[g] + " " + (i + 1));
            }
        }
    }

    public static class Preset extends BitmapSource {
        public final String name;

        public Preset(int id, int iconRes, String name) {
            super(id, iconRes);
            this.name = name;
        }

        /**
         * The preview of a preset is its display name; the context is not used.
         */
        @Override
        public String getPreview(Context context) {
            return name;
        }
    }
}
