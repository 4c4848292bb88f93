package com.belrorix.filter.gesture.dynamic.messages;

/** Base of the slot grid's placeholder views; it adds nothing of its own. */
public class BaseView {
}
