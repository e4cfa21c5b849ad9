/*
 * Process-wide record of which conversation ids have finished automatic sync. The map is used as a
 * set, with key equal to value, and every method is synchronized on the class. Null or empty ids
 * are never stored, and asking about one always returns false.
 */
package com.lanbebex.imcore.channel.cloud;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AutoSyncInfo {

    private static Map<String, String> mAutoSyncInfoMap = new HashMap<String, String>();

    public synchronized static boolean getAutoSyncSuccess(String conversationId) {
        if (TextUtils.isEmpty(conversationId))
            return false;
        return mAutoSyncInfoMap.containsKey(conversationId);
    }

    public synchronized static void setAutoSyncSuccess(String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {
            mAutoSyncInfoMap.put(conversationId, conversationId);
        }
    }
    
    public synchronized static void clearAutoSyncSuccessInfo(){
        mAutoSyncInfoMap.clear();
    }

}
