/*
 * Sends Runnables to thread pools kept one per Business type. Each pool is built on first use
 * through ThreadPoolFactory, and the constructor builds the HIGH_IO pool up front. execute wraps
 * the task in a PriorityRunnable and hands it to the pool that initThreadPool finds or adds. A
 * read-write lock guards the shared pool list. The FIFO pool sits outside that list, so
 * removeThreadPool and clearAllThreadPool do not stop it.
 */
package com.lanbebex.steel.libutils.thread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 线程池管理类
 *
 */
public class ConcurrentManager {
    /**
     * volatile lets the double-checked locking in getInsance hand other threads a fully built
     * instance.
     */
    private static volatile ConcurrentManager instance;

    private boolean isLowMemoryMode = false;
    /**
     * initThreadPool returns an entry of the requested type before adding a new one;
     * clearAllThreadPool replaces the whole list.
     */
    private ArrayList<ExtendedThreadPoolExecutor> mThreadPoolList = new ArrayList<>();
    private ExtendedThreadPoolExecutor mFIFOThreadPool;
    private ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private Lock readLock = readWriteLock.readLock();
    private Lock writeLock = readWriteLock.writeLock();

    private ConcurrentManager() {
        addThreadPool(AsyncUtils.Business.HIGH_IO);
    }

    public static ConcurrentManager getInsance() {
        if (instance == null) {
            synchronized (ConcurrentManager.class) {
                if (instance == null) {
                    instance = new ConcurrentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 使用 HIGH_IO 执行
     */
    public void execute(Runnable r) {
        // Wrapped so the pool's priority queue can compare it; this wrapper keeps the default
        // priority 5.
        PriorityRunnable mRunnable = new PriorityRunnable(r);
        ExtendedThreadPoolExecutor mThreadPool = initThreadPool(AsyncUtils.Business.HIGH_IO);
        mThreadPool.execute(mRunnable);
    }

    /**
     * 根据线程池类型执行 Runnable
     */
    public void execute(Runnable r, AsyncUtils.Business type) {
        PriorityRunnable mRunnable = new PriorityRunnable(r);
        ExtendedThreadPoolExecutor mThreadPool = initThreadPool(type);
        mThreadPool.execute(mRunnable);
    }

    @Deprecated
    public void execute(Runnable r, AsyncUtils.Business type, String tag) {
        execute(r,type);
    }

    /**
     * 执行FIFO
     */
    public synchronized void executeOnFIFO(Runnable r){
        // Created once on the first call; the method is synchronized, so two first callers cannot
        // each build a pool.
        if (mFIFOThreadPool==null){
            mFIFOThreadPool = ThreadPoolFactory.getInstance().createFIFOTheadPool();
        }
        mFIFOThreadPool.execute(r);
    }

    /**
     * 初始化线程池
     *
     * @param type 线程池类型
     * @return 执行方法的线程池
     */
    public ExtendedThreadPoolExecutor initThreadPool(AsyncUtils.Business type) {
        if (type == null) {
            type = AsyncUtils.Business.HIGH_IO;
        }
        if (mThreadPoolList != null) {
            try {
                // The write lock is held across both the search and the insert, so two threads
                // asking for the same missing type cannot both add a pool. The lock is reentrant,
                // so addThreadPool taking it again does not block.
                writeLock.lock();//要用读写锁
                for (ExtendedThreadPoolExecutor mThreadPool : mThreadPoolList) {
                    if (mThreadPool.getmThreadPoolType().equals(type)) {
                        return mThreadPool;
                    }
                }
                return addThreadPool(type);
            }finally {
                writeLock.unlock();
            }
        }
        // Not reached: clearAllThreadPool leaves an empty list, never null.
        return addThreadPool(type);
    }

    /**
     * 添加线程池,需要并发控制
     */
    private ExtendedThreadPoolExecutor addThreadPool(AsyncUtils.Business type) {
        // The pool is built before the lock is taken, so only the list insert is serialized.
        ExtendedThreadPoolExecutor mThreadPool = ThreadPoolFactory.getInstance().createThreadPollInstance(type);
        try {
            writeLock.lock();
            mThreadPoolList.add(mThreadPool);
        }finally {
            writeLock.unlock();
        }
        return mThreadPool;
    }

    public boolean removeThreadPool(AsyncUtils.Business type,String mTag){
        return removeThreadPool(type);
    }

    /**
     * 清除所有的线程池
     */
    public void clearAllThreadPool(){
        if (mThreadPoolList!=null){
            try {
                readLock.lock();
                for (ExtendedThreadPoolExecutor mThreadPool : mThreadPoolList) {
                    mThreadPool.shutdownNow();
                }
            }finally {
                readLock.unlock();
            }
        }
        // The handler thread is static and shared by every ExtendedThreadPoolExecutor, so quitting
        // it ends pending delayed schedules for all pools.
        ExtendedThreadPoolExecutor.scheduleHandlerThread.quit();
        // With a new empty list, the next initThreadPool call builds fresh pools instead of
        // returning ones that were shut down.
        ConcurrentManager.this.mThreadPoolList = new ArrayList<>();
    }

    /**
     * 根据线程池的类型删除某种类型的线程池
     */
    public boolean removeThreadPool(AsyncUtils.Business type){
        if (type == null) {
            type = AsyncUtils.Business.HIGH_IO;
        }
        if (mThreadPoolList != null) {
            ExtendedThreadPoolExecutor target = null;
            try {
                readLock.lock();
                // Only the first pool of this type is handled. It is stopped under the read lock
                // and then removed under the write lock once the read lock is released, because a
                // ReentrantReadWriteLock cannot upgrade a read lock to a write lock.
                for (ExtendedThreadPoolExecutor mThreadPool : mThreadPoolList) {
                    if (mThreadPool.getmThreadPoolType().equals(type)) {
                        mThreadPool.shutdownNow();
                        target = mThreadPool;
                        break;
                    }
                }
            }finally {
                readLock.unlock();
            }
            if (target==null){
                return false;
            }else{
                try {
                    writeLock.lock();
                    mThreadPoolList.remove(target);
                } finally {
                    writeLock.unlock();
                }
                return true;
            }
        }
        return false;
    }
}
