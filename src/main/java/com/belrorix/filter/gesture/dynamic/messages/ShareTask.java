/*
 * Base for tasks that send inputs to the main handler and results to the worker handler, tagging
 * every message with messageWhat. post picks a queueing policy by subclass: a PriorityTask keeps
 * one pending message at the front of the queue, a DebouncedTask keeps only the latest one after a
 * delay, and any other task is queued in order. mainHandler must be set before post and
 * workerHandler before postResult.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.os.Handler;
import android.os.Message;

public abstract class ShareTask {
    public int messageWhat;

    public TaskListener callback;

    public Handler mainHandler;

    public Handler workerHandler;

    public abstract Output createTask(Input input);

    public abstract void handleResult(Output output);

    public boolean isDelayed() {
        return this instanceof DebouncedTask;
    }

    public void onDiscard(Event event) {
    }

    /**
     * Returns false only when a PriorityTask already has a pending message, in which case the
     * obtained message is never sent.
     */
    public boolean post(Input input) {
        Handler handler = mainHandler;
        int what = messageWhat;
        Message message = handler.obtainMessage(what);
        message.obj = input;
        Handler queue = mainHandler;
        if (this instanceof PriorityTask) {
            if (queue.hasMessages(what)) {
                return false;
            }

            // only one pending at a time, placed ahead of everything else
            queue.sendMessageAtFrontOfQueue(message);
        } else if (isDelayed()) {
            // a new post replaces the pending one and restarts the delay
            if (queue.hasMessages(what)) {
                queue.removeMessages(what);
            }
            // Example: posts at 0 ms and 200 ms leave only the second, delivered about 300 ms
            // after it was posted.
            queue.sendMessageDelayed(message, 300);
        } else {
            queue.sendMessage(message);
        }

        return true;

    }

    public void postResult(Event event) {
        Handler handler = workerHandler;
        int what = messageWhat;
        Message message = handler.obtainMessage(what);
        message.obj = event;
        // Result messages carry arg1 = 2, while input messages from post keep the default 0.
        message.arg1 = 2;
        handler.sendMessage(message);
    }

    public interface Event {
    }

    public interface Input {
    }

    public interface Output {
    }
}
