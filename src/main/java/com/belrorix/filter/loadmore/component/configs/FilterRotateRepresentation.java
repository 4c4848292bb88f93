package com.belrorix.filter.loadmore.component.configs;

import com.belrorix.filter.gesture.dynamic.messages.FilterEffect;

/**
 * Turns the image a quarter turn clockwise.
 */
public class FilterRotateRepresentation extends FilterEffect {
}
