// Stand-in for com.alibaba.wireless.security.jaq.SecurityInit of Alibaba's JAQ security SDK
// (anti-tamper), which is not served. Nothing is checked here: Initialize only logs.
package com.alibaba.wireless.security.jaq;

import android.content.Context;
import android.util.Log;

public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        Log.i("SecurityInit", "init " + context.getPackageName());
        return 0;
    }
}
