/*
 * Enumerates the five playback states a controller overlay can be in.
 */
package com.belrorix.filter.http.update.data;

// Represents the playback states of a controller overlay
public enum ControllerOverlayState {
    /**
     * Declaration order fixes each state's ordinal, so PLAYING is 0.
     */
    PLAYING,
    PAUSED,
    ENDED,
    ERROR,
    LOADING
}
