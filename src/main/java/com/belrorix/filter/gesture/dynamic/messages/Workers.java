/*
 * Runs jobs on a fixed-size executor and wraps each one in a Worker that is both the Runnable and
 * the handle returned to the caller. The worker runs the job unless it has been cancelled,
 * publishes the result under its own lock and wakes threads blocked in get. It then calls the
 * listener once. Cancelling only stops a job that has not started; a job already running finishes,
 * but its result is replaced by null.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.MathUtils;

public class Workers {

    /** Runs jobs on a fixed number of background threads. */
    public static class ThreadPool {
        public interface Job<T> {
            T run(JobContext jobContext);
        }

        /** What a running job is given. */
        public interface JobContext {
        }

        private final ExecutorService executor;

        public ThreadPool(int threads) {
            // Jobs beyond the thread count wait in the executor's queue until a thread is free.
            executor = Executors.newFixedThreadPool(threads);
        }

        /** Runs job on a worker thread; listener (if any) is told once it is done or cancelled. */
        public <T> TaskHandle<T> submit(Job<T> job, TaskListener<T> listener) {
            Worker<T> worker = new Worker<>(job, listener);
            executor.execute(worker);
            return worker;
        }

        private static class Worker<T> implements Runnable, TaskHandle<T>, JobContext {
            private final Job<T> job;
            private TaskListener<T> listener;
            private boolean done;
            private boolean cancelled;
            private T result;

            Worker(Job<T> job, TaskListener<T> listener) {
                this.job = job;
                this.listener = listener;
            }

            @Override
            public void run() {
                T t = null;
                if (!isCancelled()) {
                    // The worker itself is the JobContext passed to the job.
                    t = job.run(this);
                }
                TaskListener<T> l;
                synchronized (this) {
                    // A cancel that arrived while the job was running discards its result.
                    result = cancelled ? null : t;
                    done = true;
                    l = listener;
                    // The field is cleared under the lock, so the listener is called at most once.
                    listener = null;
                    notifyAll();
                }
                // The listener is called outside the lock, so cancel, isCancelled and get from
                // other threads are not blocked while it runs.
                if (l != null) {
                    l.onDone(this);
                }
            }

            @Override
            public void waitDone() {
                get();
            }

            @Override
            public synchronized void cancel() {
                cancelled = true;
            }

            @Override
            public synchronized T get() {
                // Loops until done, so a wakeup that comes before the result is published just
                // waits again.
                while (!done) {
                    MathUtils.waitOn(this);
                }
                return result;
            }

            @Override
            public synchronized boolean isCancelled() {
                return cancelled;
            }
        }
    }
}
