// Stand-in for com.alibaba.wireless.security.jaq.JAQException of Alibaba's JAQ security SDK,
// which is not served: the failure SecurityInit.Initialize may throw.
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {

    public JAQException(String message) {
        super(message);
    }
}
