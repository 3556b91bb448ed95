// Stand-in for the unserved com.quabevik java base library: runs tasks on its own threads through workers.
package com.quabevik.java.base.util;

import java.util.concurrent.TimeUnit;

public interface Scheduler {

    Worker newWorker();

    interface Worker {
        Disposable schedule(Runnable task);

        Disposable scheduleDelay(Runnable task, long delay, TimeUnit unit);
    }
}
