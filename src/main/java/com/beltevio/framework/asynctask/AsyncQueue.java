/*
 * Routes Runnables onto four fixed-size thread pools chosen by a priority level, using one lazily
 * created shared instance. High and normal requests spill over to a less busy pool when every
 * thread of their own pool is active. Low and upload levels always go to their own pool. Null
 * runnables and unknown levels are dropped without running.
 */
package com.beltevio.framework.asynctask;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncQueue {
    private static AsyncQueue mInstance = null;

    private final int HIGH_POOL_SIZE = 1;

    private final int NORMAL_POOL_SIZE = 3;

    private final int LOW_POOL_SIZE = 2;

    /**
     * These are the thread counts of the four pools. A fixed pool queues any extra tasks once all
     * of its threads are busy.
     */
    private final int UPLOAD_IMAGE_SIZE = 9;

    public final static int HIGH_LEVEL = 0;

    public final static int NORMAL_LEVEL = 1;

    public final static int LOW_LEVEL = 2;

    public final static int UPLOAD_IMAGE_LEVEL = 3;

    private ThreadPoolExecutor mHighPool = null;

    private ThreadPoolExecutor mNormalPool = null;

    private ThreadPoolExecutor mLowPool = null;

    private ThreadPoolExecutor mUploadImagePool = null;

    /**
     * All four pools are created up front. The cast to ThreadPoolExecutor is what lets execute
     * read getActiveCount.
     */
    private AsyncQueue() {
        mHighPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(HIGH_POOL_SIZE);
        mNormalPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(NORMAL_POOL_SIZE);
        mLowPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(LOW_POOL_SIZE);
        mUploadImagePool = (ThreadPoolExecutor) Executors.newFixedThreadPool(UPLOAD_IMAGE_SIZE);
    }

    /**
     * The first call creates the instance and its pools, and later calls reuse them.
     */
    public static AsyncQueue getInstance() {
        if (mInstance == null) {
            mInstance = new AsyncQueue();
        }
        return mInstance;
    }

    public void execute(Runnable runnable) {
        execute(runnable, NORMAL_LEVEL);
    }

    public void execute(Runnable runnable, int level) {
        if (runnable == null)
            return;

        switch (level) {
            case HIGH_LEVEL:
                // The low pool is tried before the normal one. For example, if the single high
                // thread is busy and the low pool has 1 of 2 threads active, the task runs on the
                // low pool. If the low pool is full and the normal pool has 2 of 3 active, it runs
                // on the normal pool. Otherwise it queues on the high pool.
                if (mHighPool.getActiveCount() == HIGH_POOL_SIZE
                        && mLowPool.getActiveCount() < LOW_POOL_SIZE) {
                    mLowPool.execute(runnable);
                } else if (mHighPool.getActiveCount() == HIGH_POOL_SIZE
                        && mNormalPool.getActiveCount() < NORMAL_POOL_SIZE) {
                    mNormalPool.execute(runnable);
                } else {
                    mHighPool.execute(runnable);
                }
                break;

            case NORMAL_LEVEL:
                // The task spills to the low pool only when all 3 normal threads are active and
                // the low pool has a free thread.
                if (mNormalPool.getActiveCount() == NORMAL_POOL_SIZE
                        && mLowPool.getActiveCount() < LOW_POOL_SIZE) {
                    mLowPool.execute(runnable);
                } else {
                    mNormalPool.execute(runnable);
                }
                break;

            case LOW_LEVEL:
                mLowPool.execute(runnable);
                break;

            case UPLOAD_IMAGE_LEVEL:
                mUploadImagePool.execute(runnable);
                break;

            // Levels outside 0 to 3 are ignored, so the task never runs.
            default:
                break;
        }
    }

}
