/*
 * Offers a lazily created main-thread Handler with helpers to post Runnables to it or remove them.
 * The static block builds executors from the CPU-based sizes, the numbered thread factory and the
 * bounded work queue declared below. The handler also runs Runnables sent as messages carrying a
 * latch.
 */
package com.jq.ads.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolUtil {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Sized from the processor count: with 4 CPUs the core size is 5 and the maximum is 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Numbers threads from 1 upward with one counter shared by every executor that uses this
     * factory.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "STTSDKThread #" + threadNumber.getAndIncrement());
        }
    };
    /**
     * Holds at most 128 waiting tasks. With DiscardPolicy, a task arriving when both the queue and
     * the maximum thread count are full is dropped without an error.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);
    private static Handler mainHandler;

    // The pools are created here but not kept anywhere.
    static {
        new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardPolicy());
        Executors.newCachedThreadPool();
        new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                sThreadFactory, new ThreadPoolExecutor.DiscardPolicy());
    }

    public static Handler getMainHandler() {
        // Locking on the class makes concurrent first calls create exactly one handler.
        synchronized (ThreadPoolUtil.class) {
            if (null == mainHandler)
                mainHandler = new MainThreadHandler();
            return mainHandler;
        }
    }

    /**
     * Remove tasks on the main tasks
     * @param r tasks to remove
     */
    public static void removeMainTask(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }

    public static void postMainTask(Runnable r, long delay) {
        // The delay is in milliseconds, and the Runnable runs on the main thread.
        getMainHandler().postDelayed(r, delay);
    }

    /**
     * Our default Handler class.
     */
    private static class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Handles only messages whose what is 1, whose obj must be a Pair of a Runnable and an
            // optional CountDownLatch. The latch is counted down in finally, so a waiting thread
            // is released even if the Runnable throws.
            if (msg.what == 1) {
                Pair<Runnable, CountDownLatch> p = (Pair<Runnable, CountDownLatch>) msg.obj;
                try {
                    p.first.run();
                } finally {
                    // If sync task finished, send a signal.
                    if (null != p.second)
                        p.second.countDown();
                }
            }
        }
    }
}
