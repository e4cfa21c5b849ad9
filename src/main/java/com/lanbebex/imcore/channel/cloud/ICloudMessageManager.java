/*
 * Declares the cloud message contract: loading a conversation's messages from cloud storage or the
 * local cache, cancelling a load, reading and setting the cloud storage switch and password, and
 * releasing the manager. Results come back through IWxCallback, and automatic sync also reports to
 * an AutoCloudChatNotify. Named int codes and limits sit alongside the methods.
 */
package com.lanbebex.imcore.channel.cloud;

import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.YWMessage;

import java.util.List;

public interface ICloudMessageManager {
    
    public static final String CALCEL_LOAD_MESSAGE_WITHOUT_CALLBACK = "CALCEL_LOAD_MESSAGE_WITHOUT_CALLBACK";
    
    
    /**
     * Every status code in this group, from -1 up to 88, has a distinct value, so callers can
     * match them by equality; a new code must not reuse an existing value.
     */
    public static int LOAD_MESSAGE_FAIL = 0;
    
    /**
     * Success codes pair with finish codes: 1 with 3 here, and 33 with 34 and 18 with 19 further
     * down.
     */
    public static int LOAD_MESSAGE_SUCCESS = 1;
    
    public static int TIME_OUT_LOCAL_MESSAGE = 2;
    
    public static int LOAD_MESSAGE_SUCCESS_FINISH = 3;
    
    public static int LOAD_MESSAGE_FROM_LOCAL = 4;
    
    public static int REQUESTING = 8;
    
    public static int ERROR_VALID_FAIL = 9;
    
    public static int ERROR_REQ_NOT_ALLOWED = 10;
    
    public static int CALCEL_LOAD_MESSAGE = 21;
    
    public static int CALCEL_LOAD_MESSAGE_DISABLE_CALLBACK = 42;
    
    public static int PASSWORD_SUCCESS = 20;
    
    /**
     * 设置云存储状态，打开
     */
    public static int SET_CLOUD_STATE_OPEN = 23;
    
    /**
     * 设置云存储状态，关闭
     */
    public static int SET_CLOUD_STATE_CLOSE = 24;
    
    public static int INIT_LOAD_MESSAGE_SUCCESS = 26;
    
    public static int INIT_LOAD_MESSAGE_FROM_LOCAL = 28;
    
    public static int INIT_LOAD_BATCH_MESSAGE = 40;
    
    /**
     * 通知刷新页面，表示起始页，直接从本地取消息和拉取消息
     */
    public static int LOAD_MESSAGE_ALWAYS_FROM_LOCAL = 33;
    
    
    public static int LOAD_MESSAGE_ALWAYS_FROM_LOCAL_FINISH = 34;
    
    public static int TRIBE_BLOCK_LOAD_MESSAGE_SUCCESS = 18;
    
    public static int TRIBE_BLOCK_LOAD_MESSAGE_SUCCESS_FINISH = 19;
    
    public static int LOAD_INIT_LOCAL_MESSAGE = 16;
    
    public static int NET_WORK_ERROR_LOCAL_MESSAGE = 17;
    
    /**
     * 允许推送消息
     */
    public static int ALLOW_TO_PUSH_MESSAGE = 88;
    
    /**
     * 不允许推送离线消息
     */
    public static int NOT_ALLOW_TO_PUSH_MESSAGE = -1;
    
    /**
     * 超时
     */
    public static int TIME_OUT = 10000;
    
    /**
     * Seven days in seconds: 7*24*60*60 = 604800, computed as an int and widened to long.
     */
    public static long SERVER_WEEK = 7*24*60*60;
    /**
     * Thirty days in seconds: 30*24*60*60 = 2592000, well within int range before it is widened.
     */
    public static long SERVER_MONTH = 30*24*60*60;
    
    public static int MIN_LOAD_MESSAGE_TIME = 500;
    
    /**
     * 从云存储获取消息
     * @param callback
     * @param notify
     * @param message 游标
     * @param conversationId
     * @param isClearCache 是否清除本地缓存 ,第一次进入的时候为true
     * @param isSync 是否从服务器拉取内存
     * @param isPageEnter 是否是第一次进入聊天界面，true的话，从本地拉取，并且建议本地和服务器都有后进行merge 
     * @param isPreRequest 是否是预拉取
     */
    public void getCloudMessages(IWxCallback callback, AutoCloudChatNotify notify, List<YWMessage> message, boolean isSync,  
            String conversationId, final boolean isClearCache, boolean isPageEnter, boolean isPreRequest, boolean isFetchLocal);
    
    /**
     * 取消拉取消息
     * @param conversationId
     * @param callback
     * @param notify
     */
    public void cancelLoadMessage(String conversationId, Object message, AutoCloudChatNotify notify, IWxCallback callback);
    
    /**
     * 获取云存储是否打开
     * @param callback
     */
    public void getCloudState(IWxCallback callback);
    
    /**
     * 设置云存储状态，打开或者关闭
     * @param isChecked
     * @param callback
     */
    public void setCloudState(boolean isChecked, IWxCallback callback);
    
    /**
     * 设置云密码
     * @param password
     */
    public void setCloudPassword(String password, IWxCallback callback);
    
    public void recycleManager();

}
