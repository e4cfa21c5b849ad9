/*
 * Sends a timer-message request for one chat through ImNetService, at most once per chat id for as
 * long as that id stays in the static ids list. The request carries the account's app login key
 * and is enqueued asynchronously. Both callbacks are empty, so neither success nor failure is
 * reported back to the caller.
 */
package com.lanbebex.steel.hrd.goods;

import android.content.Context;

import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChatSendMessagePresenter {

    /**
     * Chat ids already requested, shared by every caller in the process; this class never removes
     * an entry.
     */
    public static List<String> ids = new ArrayList<>();

    /** 发送一条定时消息 */
    public static void sendMessage(Context context, String chatId) {
        // A repeated id returns before any request is built. The id is recorded before the call is
        // made, so a request that later fails still blocks further sends for that chat.
        if (ids.contains(chatId)) {
            return;
        }
        ids.add(chatId);

        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<String>> call =
                service.sendTimerMessage(
                        NetConfig.SEND_TIMER_MESSAGE,
                        chatId,
                        AccountHelper.getInstance(context).getAppLoginKey());

        call.enqueue(
                new BaseCallbackIMV2<BaseModelIM<String>, String>() {
                    @Override
                    public void onSuccess(String s) {}

                    @Override
                    public void onFail(String responseString, String errorString) {}
                });
    }
}
