/*
 * Passes its kind straight to FilterControls and adds no fields or behaviour.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Controls whose title button opens a list; its marker shows on the title.
 */
public class DropdownControls extends FilterControls {
    public DropdownControls(int kind) {
        super(kind);
    }
}
