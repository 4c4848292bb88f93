package com.belrorix.filter.gesture.dynamic.messages;

/**
 * Mirrors the image left to right.
 */
public class FilterMirrorRepresentation extends FilterEffect {
}
