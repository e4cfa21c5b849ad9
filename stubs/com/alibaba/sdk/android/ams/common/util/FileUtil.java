// Stand-in for com.alibaba.sdk.android.ams.common.util.FileUtil of the Alibaba mobile services
// common library (shipped with the Alibaba Cloud push SDK), which is not served.
package com.alibaba.sdk.android.ams.common.util;

import android.os.Environment;

public class FileUtil {

    /**
     * True when the external storage is mounted for reading and writing.
     */
    public static boolean isCanUseSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
