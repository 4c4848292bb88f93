/*
 * Empty interface with no members; it serves only to mark the types that implement it.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public interface PlaceholderMarker {
}
