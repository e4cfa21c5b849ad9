/*
 * Builds the pools ConcurrentManager uses, with one configuration per Business type, from a single
 * factory instance created lazily. Every getInstance call refreshes the processor count before a
 * pool can be built.
 */
package com.lanbebex.steel.libutils.thread;

import com.lanbebex.steel.libutils.utils.Reflection;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的工厂
 * <li/>设计成单态模式,调用内部类，延时加载
 */
public class ThreadPoolFactory {
    /**
     * The default 2 is replaced by availableProcessors on every getInstance call.
     */
    private static int cpuNum = 2;
    /**
     * 低IO情况下线程池核心线程数
     */
    public static int LOW_IO_CORE_NUM = 10;

    /**
     * 获得单态模式获得实例
     *
     * @return 线程池的实例
     */
    public static ThreadPoolFactory getInstance() {
        //获取cpu的核心数
        cpuNum = Runtime.getRuntime().availableProcessors();
        return ThreadPoolFactoryHolder.instance;
    }

    /**
     * 单态模式的类
     */
    private static class ThreadPoolFactoryHolder {
        /**
         * The holder class is initialized on the first getInstance call, which creates the
         * instance exactly once.
         */
        private static final ThreadPoolFactory instance = new ThreadPoolFactory();

    }

    /**
     * 根据不同的线程池类型创建不同的线程池
     *
     * @param type 线程池的类型
     * @return 新的线程池，ExtendedThreadPoolExecutor
     */
    public ExtendedThreadPoolExecutor createThreadPollInstance(AsyncUtils.Business type) {
        if (type == null) {
            type = AsyncUtils.Business.HIGH_IO;
        }
        ExtendedThreadPoolExecutor mThreadPool = null;
        switch (type) {
            case CPU:
                // Fixed size of processors plus one: with 8 processors the pool has 9 threads, and
                // further tasks wait in the unbounded priority queue.
                mThreadPool = new ExtendedThreadPoolExecutor(cpuNum + 1, cpuNum + 1, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), type);
                break;
            case HIGH_IO:
                mThreadPool = new ExtendedThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), type);
                break;
            case LOW_IO:
                // 10 is the queue's initial capacity; a PriorityBlockingQueue grows past it.
                mThreadPool = new ExtendedThreadPoolExecutor(LOW_IO_CORE_NUM, 10, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(10), type);
                mThreadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
                Reflection reflection = new Reflection();
                try {
                    // Lets idle core threads end after the 60-second keep-alive. If the call
                    // throws, the stack trace is printed and the pool is returned without this
                    // setting.
                    reflection.invokeMethod(mThreadPool, "allowCoreThreadTimeOut", new Class[]{boolean.class}, new Object[]{true});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                mThreadPool = new ExtendedThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), type);
                break;
        }
        return mThreadPool;
    }

    /**
     * 创建一个先进先出的线程池
     */
    public ExtendedThreadPoolExecutor createFIFOTheadPool() {
        // With no core threads and an unbounded queue, the executor starts one worker when it has
        // none and queues everything else. Tasks therefore run one at a time in submission order,
        // and the idle worker ends after 60 seconds.
        ExtendedThreadPoolExecutor mThreadPool = new ExtendedThreadPoolExecutor(0, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        return mThreadPool;
    }
}
