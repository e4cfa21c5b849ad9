/*
 * Fetches auto-reply and voice-notification settings from the IM server asynchronously and hands
 * the results to caller-supplied listeners. Each load gets ImNetService from NetEngineFactory,
 * builds a call with a URL from NetConfig and the login key from AccountHelper, and enqueues it
 * with a BaseCallbackIM that unwraps the BaseModelIM payload. The auto-reply load also caches
 * non-empty reply text in the default shared preferences under AutoReplyEditorActivity's message
 * key. Failed requests reach no listener.
 */
package com.lanbebex.steel.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.steel.im.mine.AutoReplyEditorActivity;
import com.lanbebex.steel.im.model.AutoReplyInfo;
import com.lanbebex.steel.im.model.ConfigInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;

import java.util.List;

import retrofit2.Call;

public class SettingDataUtils {
    //加载自动回复信息
    public void loadAutoReplyInfo(final Context context, final AutoReplyListener listener) {
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<AutoReplyInfo>> getAutoReplyInfo = service.getAutoReplyInfo(NetConfig.GET_AUTO_REPLY_URL, AccountHelper.getInstance(context).getAppLoginKey());
        getAutoReplyInfo.enqueue(new BaseCallbackIM<BaseModelIM<AutoReplyInfo>, AutoReplyInfo>() {

            @Override
            public void onSuccess(AutoReplyInfo info) {
                // A null payload is dropped entirely: nothing is cached and the listener is not
                // called, so the caller gets no callback at all.
                if (info != null) {
                    // Empty reply text is not written, so any message stored earlier stays in
                    // preferences while the listener still receives the info.
                    if (!TextUtils.isEmpty(info.content)) {
                        // The application context backs the preferences because this runs after
                        // the request completes, not inside the calling method.
                        SharePrefManager.getDefaultInstance(context.getApplicationContext()).putString(AutoReplyEditorActivity.getMessageKey(), info.content);
                    }
                    if (listener != null) {
                        listener.success(info);
                    }
                }
            }

            @Override
            public void onFail(String faillReason) {

            }
        });
    }

    /**
     * Called at most once per load, and only when the server returns a non-null AutoReplyInfo.
     */
    public interface AutoReplyListener {
        void success(AutoReplyInfo info);
    }

    //加载语音通知信息
    public void loadVoiceNotificationInfo(Context context, final VoiceNotificationListener listener) {
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<List<ConfigInfo>>> getConfig = service.getConfig(NetConfig.GRT_LIST_CONFIG, AccountHelper.getInstance(context).getAppLoginKey());
        getConfig.enqueue(new BaseCallbackIM<BaseModelIM<List<ConfigInfo>>, List<ConfigInfo>>() {
            @Override
            public void onSuccess(List<ConfigInfo> listConfig) {
                // The listener is required here, since it is invoked directly with the config list
                // as received, which is not filtered or checked.
                listener.success(listConfig);
            }

            @Override
            public void onFail(String faillReason) {

            }
        });

    }

    public interface VoiceNotificationListener {
        void success(List<ConfigInfo> listConfig);
    }
}
