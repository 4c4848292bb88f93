package com.belrorix.filter.gesture.dynamic.messages;

/** The GL screen a grid is shown in. */
public interface ViewContext {
}
