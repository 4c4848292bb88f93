/*
 * Refresh listener that forwards each refresh event from the view to the host's refresh method.
 */
package com.belrorix.filter.gesture.dynamic.messages;

public class HostRefreshListener implements Widgets.RefreshView.OnRefreshListener {
    public final MenuOwner host;

    public HostRefreshListener(MenuOwner menuOwner) {
        this.host = menuOwner;
    }

    @Override
    public void onRefresh() {
        this.host.refresh();
    }
}
