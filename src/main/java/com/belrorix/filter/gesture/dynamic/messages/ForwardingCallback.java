/*
 * Passes a TaskRunner finish notice on to the owning TaskClient by calling its onTaskFinished.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import tasks.TaskRunner;

public class ForwardingCallback implements TaskRunner.Callback {
    public final TaskClient owner;

    public ForwardingCallback(TaskClient owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.onTaskFinished();
    }
}
