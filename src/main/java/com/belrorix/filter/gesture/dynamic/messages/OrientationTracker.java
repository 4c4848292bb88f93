/*
 * An empty class with no fields or methods.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public class OrientationTracker {
}
