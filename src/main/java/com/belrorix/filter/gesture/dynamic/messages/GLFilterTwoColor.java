/*
 * Only carries the enum that picks the axis a two-colour gradient runs along.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public class GLFilterTwoColor {
    /** Which way a two-colour gradient runs. */
    public enum GradationDirection { HORIZONTAL, VERTICAL }
}
