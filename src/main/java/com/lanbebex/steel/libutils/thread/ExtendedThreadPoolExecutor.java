/*
 * Extends ThreadPoolExecutor with a Business type tag, thread naming per pool inside its own
 * ThreadGroup, and scheduling by delay. schedule uses one static HandlerThread, shared by all
 * pools, only as a timer. When the delay ends, its Handler calls execute, so the command itself
 * runs on this pool's workers.
 */
package com.lanbebex.steel.libutils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class ExtendedThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String LOG_TAG = "ThreadAsyncTask";
    /**
     * Started by the first schedule call on any pool; ConcurrentManager.clearAllThreadPool quits
     * it.
     */
    public static final HandlerThread scheduleHandlerThread = new HandlerThread("asyntask schedule handler");
    /**
     * Stays HIGH_IO when the five-argument constructor is used.
     */
    private AsyncUtils.Business mThreadPoolType = AsyncUtils.Business.HIGH_IO;
    private final ThreadGroup mThreadGroup;
    private final ThreadFactory mThreadFactory;


    public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                      long keepAliveTime, TimeUnit unit,
                                      BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        mThreadGroup = new ThreadGroup("Group # other");
        mThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named other1, other2 and so on, and are placed in this pool's group.
                return new Thread(mThreadGroup, r, "other" + mCount.getAndIncrement());
            }
        };
        setThreadFactory(mThreadFactory);
    }

    public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                      long keepAliveTime, TimeUnit unit,
                                      BlockingQueue<Runnable> workQueue, final AsyncUtils.Business mThreadPoolType) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.mThreadPoolType = mThreadPoolType;
        mThreadGroup = new ThreadGroup("Group # " + mThreadPoolType.name());
        mThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // For a HIGH_IO pool, the threads are named HIGH_IO#1, HIGH_IO#2 and so on.
                return new Thread(mThreadGroup, r, mThreadPoolType.name() + "#" + mCount.getAndIncrement());
            }
        };
        setThreadFactory(mThreadFactory);
    }


    /**
     * 线程池自带的schedule是执行频率控制
     * 这里是执行时延控制
     *
     * @param command 执行的线程
     */
    public void schedule(final Runnable command, long delay, TimeUnit unit) {
        // Synchronized on the thread so that concurrent first calls start it only once; a second
        // start would throw IllegalThreadStateException.
        synchronized (scheduleHandlerThread) {
            if (scheduleHandlerThread.getState() == Thread.State.NEW) {
                scheduleHandlerThread.start();
            }
        }
        // getLooper waits until the started thread has its Looper. Each call makes a new Handler,
        // bound to the one shared thread.
        Handler mHandler = new Handler(scheduleHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                execute(command);
                super.handleMessage(msg);
            }
        };
        // The delay is converted to milliseconds: schedule(task, 2, SECONDS) sends the message
        // 2000 ms later.
        mHandler.sendEmptyMessageDelayed(0, unit.toMillis(delay));
    }

    public AsyncUtils.Business getmThreadPoolType() {
        return mThreadPoolType;
    }
}
