/*
 * Subclass of BaseView that adds no behavior of its own.
 */
package app.slots;

import com.belrorix.filter.gesture.dynamic.messages.BaseView;

public class PlaceholderView extends BaseView {
}
