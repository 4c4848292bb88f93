/*
 * Progress cancel callback that interrupts the given thread, which stops only if its code checks
 * or reacts to interruption.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import progress.ProgressController;

public class ThreadCancelListener implements ProgressController.OnCancelListener {
    public final Thread thread;

    public ThreadCancelListener(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void onCancel() {
        thread.interrupt();
    }
}
