package render;

import filtercore.FilterGroup;

/** The live preview's chain: the beauty group first, then the chosen preset's filters. */
public class PreviewFilterGroup extends FilterGroup {
    public BeautyFilterGroup beautyFilter = new BeautyFilterGroup();

    @Override
    public void onInit() {
        beautyFilter.onInit();
        super.onInit();
    }
}
