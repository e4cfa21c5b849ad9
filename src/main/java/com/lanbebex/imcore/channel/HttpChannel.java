/*
 * Sends friend-related HTTP requests through one lazily created instance that holds the Retrofit
 * service from NetEngineFactory. Each public method passes a fixed NetConfig address and its
 * arguments to IMHttpNetService and enqueues the call. The result goes to a WxCallbackWrapper
 * typed to the expected data, which forwards it to the caller's IWxCallback.
 */
package com.lanbebex.imcore.channel;

import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.ApplyFriendList;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.contact.FriendListInfo;
import com.lanbebex.imcore.lib.model.contact.MemberIdPhone;
import com.lanbebex.imcore.net.NetConfig;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;

import java.util.List;

/**
 * 好友相关的 HTTP 请求（接口见 IMHttpNetService），结果通过 IWxCallback 返回：
 * 成功时 onSuccess(应答的 data)，失败时 onError(IWxCallback.ErrorCode.DEFAULT, 原因)。callback 可以为 null
 */
public class HttpChannel {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static HttpChannel instance;

    private final IMHttpNetService imHttpNetService;

    private HttpChannel() {
        imHttpNetService = NetEngineFactory.getService(IMHttpNetService.class);
    }

    /**
     * Synchronized, so two threads making the first call at the same time still create only one
     * instance.
     */
    public static synchronized HttpChannel getInstance() {
        if (instance == null) {
            instance = new HttpChannel();
        }
        return instance;
    }

    /**
     * 好友列表，结果为 FriendListInfo
     *
     * @param lastTime 上次同步的时间，null 表示全部
     * @param count    条数
     */
    public void getFriendList(String lastTime, int count, IWxCallback callback) {
        // A null lastTime is left out of the URL, because Retrofit skips null query values; count
        // is a primitive and is always sent.
        imHttpNetService.getFriendList(NetConfig.GET_FRIENDS_LIST_URL, lastTime, count)
                .enqueue(new WxCallbackWrapper<FriendListInfo>(callback));
    }

    /**
     * 好友申请列表，结果为 ApplyFriendList
     *
     * @param lastTime 上次同步的时间，null 表示全部
     * @param count    条数
     */
    public void getApplyList(String lastTime, int count, IWxCallback callback) {
        imHttpNetService.getApplyList(NetConfig.GET_FRIEND_APPLY_LIST_URL, lastTime, count)
                .enqueue(new WxCallbackWrapper<ApplyFriendList>(callback));
    }

    /**
     * 同意或拒绝好友申请
     */
    public void handleFriendApply(String memberId, boolean agree, IWxCallback callback) {
        // agree is sent as a form field of true or false, and the reply data is passed on untyped.
        imHttpNetService.handleFriendApply(NetConfig.GET_DEAL_FRIEND_APPLY_URL, memberId, agree)
                .enqueue(new WxCallbackWrapper<Object>(callback));
    }

    /**
     * 批量获取手机号，结果为 List&lt;MemberIdPhone&gt;
     *
     * @param memberIds 逗号分隔的会员id
     */
    public void batchGetPhoneNum(String memberIds, IWxCallback callback) {
        imHttpNetService.getPhoneNumbers(NetConfig.GET_PHONE_NUMBERS_URL, memberIds)
                .enqueue(new WxCallbackWrapper<List<MemberIdPhone>>(callback));
    }

    /**
     * 单个会员的资料，结果为 Contact
     */
    public void getUserInfo(String memberId, IWxCallback callback) {
        imHttpNetService.getUserInfo(NetConfig.GET_URL_PROFILE_URL, memberId)
                .enqueue(new WxCallbackWrapper<Contact>(callback));
    }

    /**
     * 上传申请列表最后阅读时间
     */
    public void uploadLastReadTime(long lastReadTime, IWxCallback callback) {
        // The time goes in the form body as a number, and the reply data is passed on untyped.
        imHttpNetService.uploadApplyLastReadTime(NetConfig.UPLOAD_APPLY_LASTREADTIME, lastReadTime)
                .enqueue(new WxCallbackWrapper<Object>(callback));
    }

    /**
     * 把 BaseCallbackIM 的结果转给 IWxCallback，失败时不弹 toast
     */
    private static class WxCallbackWrapper<R> extends BaseCallbackIM<BaseModelIM<R>, R> {

        /**
         * May be null; each forwarding method checks it before calling.
         */
        private final IWxCallback callback;

        WxCallbackWrapper(IWxCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(R result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        /**
         * Every failure maps to ErrorCode.DEFAULT, so the caller can tell failures apart only by
         * the reason text.
         */
        @Override
        public void onFail(String failReason) {
            if (callback != null) {
                callback.onError(IWxCallback.ErrorCode.DEFAULT, failReason);
            }
        }
    }
}
