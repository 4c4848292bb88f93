/*
 * Plain zoom state holder: the maximum zoom step, the current track position between minPosition
 * and maxPosition (0 and 100 by default), the parts of the displayed ratio, and a listener.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * The zoom track: the camera's zoom step mapped onto positions, and the ratio shown.
 */
public class ZoomController {
    public interface ZoomListener {
    }

    public int maxZoom;
    public int position;
    public int ratioInteger;
    public int ratioFraction;
    public int minPosition;
    public int maxPosition = 100;
    public ZoomListener zoomListener;
}
