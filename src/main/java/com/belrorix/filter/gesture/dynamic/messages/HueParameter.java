/*
 * Mutable holder of one hue value, read and written directly.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * A hue in degrees, 0..360.
 */
public class HueParameter implements Parameter {
    public float hue;
}
