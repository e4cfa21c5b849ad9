/*
 * Wraps a Runnable with a numeric priority so a PriorityBlockingQueue can order queued tasks; run
 * only delegates to the wrapped task. Smaller numbers sort first, so MAX_PRIORITY (1) is taken
 * before NORM_PRIORITY (5), which is taken before MIN_PRIORITY (10).
 */
package com.lanbebex.steel.libutils.thread;

/**
 * 任务调度优先级
 *
 */
public class PriorityRunnable implements Runnable, Comparable<Object> {
    private Runnable r;
    /**
     * 5 matches NORM_PRIORITY and is kept by the one-argument constructor.
     */
    public int mPriority = 5;

    public PriorityRunnable(Runnable r) {
        this.r = r;
    }

    public PriorityRunnable(Runnable r, AsyncUtils.Priority priority) {
        this.r = r;
        // null is treated as NORM_PRIORITY, the same as in setmPriority.
        if (priority == null) {
            priority = AsyncUtils.Priority.NORM_PRIORITY;
        }
        switch (priority) {
            case MIN_PRIORITY:
                mPriority = 10;
                break;
            case NORM_PRIORITY:
                mPriority = 5;
                break;
            case MAX_PRIORITY:
                mPriority = 1;
                break;
            default:
                break;
        }
    }

    public int getmPriority() {
        return mPriority;
    }

    public void setmPriority(AsyncUtils.Priority priority) {
        if (priority == null) {
            priority = AsyncUtils.Priority.NORM_PRIORITY;
        }
        switch (priority) {
            case MIN_PRIORITY:
                mPriority = 10;
                break;
            case NORM_PRIORITY:
                mPriority = 5;
                break;
            case MAX_PRIORITY:
                mPriority = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        this.r.run();
    }

    @Override
    public int compareTo(Object another) {
        if (another instanceof PriorityRunnable) {
            int my = this.mPriority;
            int other = ((PriorityRunnable) another).mPriority;
            // Ascending by number: comparing priority 1 with priority 5 gives -1, so the
            // priority-1 task leaves the queue first. Objects of any other type compare as equal.
            return my < other ? -1 :my > other ? 1 : 0;
        }
        return 0;
    }
}
