/*
 * Runs jobs on a thread pool with no more than a fixed number running at once. submit wraps each
 * job in a QueuedFuture and appends it to a FIFO list. drain starts waiting futures while slots
 * remain, and the pool reports each finished run through onDone, which frees a slot and drains
 * again. The queue lock guards available and pending, while each future's own lock guards its
 * state, callback and result.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import util.MathUtils;

import java.util.LinkedList;
import java.util.Objects;

public class TaskQueue implements TaskListener {
    /**
     * Free slots, starting at maxRunning. The count drops as futures go to the pool and rises in
     * onDone; with maxRunning 0 nothing ever starts.
     */
    public int available;
    public final Workers.ThreadPool executor;
    public final LinkedList<QueuedFuture<?>> pending = new LinkedList<>();

    public static class QueuedFuture<T> implements TaskHandle<T>, Workers.ThreadPool.Job<T> {
        /**
         * Pool handle, recorded only if the future was still pending after submission, so that
         * cancel can stop the pool-side run.
         */
        public TaskHandle<T> delegate;
        public TaskListener<T> callback;
        public Workers.ThreadPool.Job<T> listener;
        public T result;
        // 0 = pending, 1 = done, 2 = cancelled
        public int state = 0;

        public QueuedFuture(Workers.ThreadPool.Job<T> job, TaskListener<T> taskListener) {
            this.listener = job;
            this.callback = taskListener;
        }

        @Override
        public void waitDone() {
            get();
        }

        @Override
        public T run(Workers.ThreadPool.JobContext jobContext) {
            Workers.ThreadPool.Job<T> job;
            synchronized (this) {
                if (this.state == 2) {
                    return null;
                }
                job = this.listener;
            }
            T t = null;
            try {
                t = job.run(jobContext);
            } catch (Throwable unused) {
            }
            TaskListener<T> taskListener;
            synchronized (this) {
                if (this.state == 2) {
                    return null;
                }
                this.state = 1;
                taskListener = this.callback;
                this.callback = null;
                this.listener = null;
                this.result = t;
                notifyAll();
            }
            if (taskListener != null) {
                taskListener.onDone(this);
            }
            return t;
        }

        @Override
        public void cancel() {
            // The callback and pool handle are handled only when the future has not finished.
            // Either way the state becomes 2 and the result is cleared, so get returns null
            // afterwards.
            TaskListener<T> taskListener = null;
            synchronized (this) {
                if (this.state != 1) {
                    taskListener = this.callback;
                    this.listener = null;
                    this.callback = null;
                    TaskHandle<T> handle = this.delegate;
                    if (handle != null) {
                        handle.cancel();
                        this.delegate = null;
                    }
                }
                this.state = 2;
                this.result = null;
                notifyAll();
            }
            if (taskListener != null) {
                taskListener.onDone(this);
            }
        }

        @Override
        public synchronized T get() {
            // Loops while the state is 0; run and cancel both call notifyAll when they change it.
            while (this.state == 0) {
                MathUtils.waitOn(this);
            }
            return this.result;
        }

        @Override
        public synchronized boolean isCancelled() {
            return this.state == 2;
        }
    }

    public TaskQueue(Workers.ThreadPool threadPool, int maxRunning) {
        Objects.requireNonNull(threadPool);
        this.executor = threadPool;
        this.available = maxRunning;
    }

    /** Queues a job; it starts as soon as a slot is free. */
    public synchronized <T> TaskHandle<T> submit(Workers.ThreadPool.Job<T> job, TaskListener<T> listener) {
        QueuedFuture<T> future = new QueuedFuture<>(job, listener);
        this.pending.addLast(future);
        drain();
        return future;
    }

    public final void drain() {
        while (this.available > 0 && !this.pending.isEmpty()) {
            QueuedFuture future = this.pending.removeFirst();
            // Cancelled futures are dropped here without taking a slot.
            if (!future.isCancelled()) {
                this.available--;
                // The queue passes itself as the listener, so its onDone fires when the pool run
                // ends.
                TaskHandle handle = this.executor.submit(future, this);
                synchronized (future) {
                    // A future that finished or was cancelled during submission keeps no delegate.
                    if (future.state != 0) {
                        continue;
                    }
                    future.delegate = handle;
                }
            }
        }
    }

    @Override
    public synchronized void onDone(TaskHandle taskHandle) {
        this.available++;
        drain();
    }
}
