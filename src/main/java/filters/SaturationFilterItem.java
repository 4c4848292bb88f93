/*
 * Holds one saturation percentage as a parameter, starting at 100, which leaves colours unchanged.
 */
package filters;

import com.belrorix.filter.gesture.dynamic.messages.Parameter;

/** A saturation value in percent (0 = grey, 100 = unchanged, 200 = doubled). */
public class SaturationFilterItem implements Parameter {
    public int saturation = 100;
}
