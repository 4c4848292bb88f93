/*
 * Holds the smoothing level alongside an optional smoothing filter.
 */
package render;

import filtercore.FilterGroup;

/** The skin-beauty part of a chain; the smoothing level is kept even before a smoothing filter exists. */
public class BeautyFilterGroup extends FilterGroup {
    public float smoothingLevel;
    public SkinSmoothingFilter smoothingFilter;
}
