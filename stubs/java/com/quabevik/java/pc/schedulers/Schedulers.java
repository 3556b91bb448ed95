// Stand-in for the unserved com.quabevik java scheduler library: io (unbounded) and compute (one thread per core) schedulers.
package com.quabevik.java.pc.schedulers;

import com.quabevik.java.base.util.Disposable;
import com.quabevik.java.base.util.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Schedulers {

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(factory("timer"));
    private static final Scheduler IO = new PoolScheduler(Executors.newCachedThreadPool(factory("io")));
    private static final Scheduler COMPUTE = new PoolScheduler(Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors()), factory("compute")));

    private Schedulers() {
    }

    public static Scheduler io() {
        return IO;
    }

    public static Scheduler compute() {
        return COMPUTE;
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, "schedulers-" + name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    private static final class PoolScheduler implements Scheduler, Scheduler.Worker {
        private final ExecutorService pool;

        PoolScheduler(ExecutorService pool) {
            this.pool = pool;
        }

        @Override
        public Worker newWorker() {
            return this;
        }

        @Override
        public Disposable schedule(Runnable task) {
            Task t = new Task(task);
            t.future = pool.submit(t);
            return t;
        }

        /** The delay runs on the shared timer thread, then the task runs on this scheduler's pool. */
        @Override
        public Disposable scheduleDelay(Runnable task, long delay, TimeUnit unit) {
            final Task t = new Task(task);
            t.future = TIMER.schedule(() -> {
                if (!t.disposed) {
                    t.future = pool.submit(t);
                }
            }, delay, unit);
            return t;
        }
    }

    /** Dispose stops a task that has not run yet and interrupts one that is running. */
    private static final class Task implements Runnable, Disposable {
        private final Runnable run;
        volatile Future<?> future;
        volatile boolean disposed;

        Task(Runnable run) {
            this.run = run;
        }

        @Override
        public void run() {
            if (!disposed) {
                try {
                    run.run();
                } catch (RuntimeException | Error e) {
                    // submit() would keep the failure in the Future, which nobody reads.
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Future<?> f = future;
            if (f != null) {
                f.cancel(true);
            }
        }
    }
}
