/*
 * Sends a voice push order request for a chat through the IM Retrofit service. The call is
 * enqueued asynchronously, so sendVoicePushOrder returns before the server answers. Success and
 * failure are only logged, and the caller gets no result or error back.
 */
package com.lanbebex.steel.im.chat.Utils;

import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.LogUtil;

import retrofit2.Call;

public class ChatSpecialHandler {
    public void sendVoicePushOrder(String chatId, String msg){
        Call<BaseModelIM<Object>> call = NetEngineFactory.getService(ImNetService.class).voicePushOrder(NetConfig.VOICE_PUSH_ORDER, chatId, msg);
        call.enqueue(new BaseCallbackIMV2<BaseModelIM<Object>, Object>() {
            @Override
            public void onSuccess(Object model) {
                LogUtil.i("linhai", "请求成功");
            }

            @Override
            public void onFail(String errorMsg, Object arg) {
                LogUtil.i("linhai", "请求失败");
            }
        });
    }
}
