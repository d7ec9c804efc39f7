/*
 * Holds one shared Handler, a scheduled pool and a general pool, all created by start; post and
 * postDelayed need start to have run first.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Handler Manager
 */
public class ThreadManager {

    public Handler handler;
    public ScheduledExecutorService scheduledExecutor;
    public ExecutorService executor;

    private ThreadManager() {
    }

    /**
     * start
     */
    public void start() {
        long start = System.currentTimeMillis();
        // new Handler() binds to the calling thread's Looper, so post reaches the main thread only
        // if start runs there.
        handler = new Handler();
        scheduledExecutor = new ScheduledThreadPoolExecutor(2);
        // With the unbounded queue, work beyond two running tasks waits in the queue rather than
        // starting extra threads.
        executor = new ThreadPoolExecutor(2, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        Logger.log(this, "init time:" + (System.currentTimeMillis()-start));
    }

    /**
     * post job
     * 在主线程执行：已在主线程时直接执行，否则交给 handler
     *
     * @param job job
     */
    public void post(Runnable job) {
        if (job == null) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            job.run();
        } else {
            handler.post(job);
        }
    }

    /**
     * postDelayed
     */
    public void postDelayed(Runnable job, long time) {
        // The delay elapses on the scheduled pool, then the job is handed to the handler, so it
        // runs on the handler's thread.
        Runnable task = () -> handler.post(job);
        scheduledExecutor.schedule(task, time, TimeUnit.MILLISECONDS);
    }

    /**
     * holder
     */
    public static class Holder {
        public static final ThreadManager INSTANCE = new ThreadManager();
    }

}
