/*
 * Holds the listener interface of a two-state button, which declares no methods.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * A button that swaps between two states.
 */
public class SwapButton {
    public interface SwapListener {
    }
}
