/*
 * Composite RenderFilter holding child filters in insertion order; intensity and preserve-alpha
 * settings are pushed down to every child. onInit initialises only the children, not a program of
 * the group itself, and onPreDraw does nothing.
 */
package filtercore;

import java.util.ArrayList;
import java.util.List;

/** Filters applied one after another, in list order. */
public class FilterGroup extends RenderFilter {
    public final List<RenderFilter> filters = new ArrayList<>();

    public FilterGroup() {
    }

    public FilterGroup(List<RenderFilter> filters) {
        this.filters.addAll(filters);
    }

    public void addFilter(RenderFilter filter) {
        filters.add(filter);
    }

    public void clearFilters() {
        filters.clear();
    }

    /** Sets the intensity of every filter in the group. */
    public void setIntensity(float intensity) {
        // The group's own fields are set too, so reading them back gives the value last pushed
        // down.
        alphaEnabled = true;
        alpha = intensity;
        for (RenderFilter filter : filters) {
            // Nested groups recurse, so the intensity reaches every leaf filter at any depth.
            if (filter instanceof FilterGroup) {
                ((FilterGroup) filter).setIntensity(intensity);
            } else {
                filter.alphaEnabled = true;
                filter.alpha = intensity;
            }
        }
    }

    /** Keeps the input alpha in every filter of the group. */
    @Override
    public void setPreserveAlpha(boolean preserveAlpha) {
        super.setPreserveAlpha(preserveAlpha);
        for (RenderFilter filter : filters) {
            // Nested groups override this too, so the flag reaches every level.
            filter.setPreserveAlpha(preserveAlpha);
        }
    }

    @Override
    public void onInit() {
        for (RenderFilter filter : filters) {
            filter.onInit();
        }
    }

    @Override
    public void onPreDraw() {
    }
}
