package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Kinds of items drawn on the RenderOverlay.
 */
public class OverlayItems {
    /** An item drawn as a highlight. */
    public interface HighlightItem {
    }
}
