/*
 * Nests the refresh callback used by the app's refresh view.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/** Listener types of the app's widgets. */
public class Widgets {
    public static class RefreshView {
        public interface OnRefreshListener {
            void onRefresh();
        }
    }
}
