/*
 * Enums for choosing a thread pool configuration (Business) and a task's queue ordering
 * (Priority).
 */
package com.lanbebex.steel.libutils.thread;

import java.io.Serializable;

public class AsyncUtils {
   public enum Business implements Serializable {
       CPU,//可用的处理器数量+1
       HIGH_IO,//正常吞吐的IO操作
       LOW_IO;//低吞吐IO操作
   }
    public static enum Priority implements Serializable{
        NORM_PRIORITY,
        MIN_PRIORITY,
        MAX_PRIORITY;
    }
}
