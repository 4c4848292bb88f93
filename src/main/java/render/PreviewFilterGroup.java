/*
 * Initialises the beauty group first, then the chain's own filters.
 */
package render;

import filtercore.FilterGroup;

/** The live preview's chain: the chosen preset's filters, with the skin-smoothing group kept beside them. */
public class PreviewFilterGroup extends FilterGroup {
    public BeautyFilterGroup beautyFilter = new BeautyFilterGroup();

    @Override
    public void onInit() {
        beautyFilter.onInit();
        super.onInit();
    }
}
