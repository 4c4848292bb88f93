/*
 * Plain holder of row labels, starting empty rather than null.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * The labelled rows shown for a location.
 */
public class LocationDetails {
    public String[] labels = new String[0];
}
