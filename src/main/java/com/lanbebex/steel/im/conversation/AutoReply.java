/*
 * Sends an automatic reply from the server at most once per calendar day for each conversation.
 * The last reply time is stored as JSON in the conversation's first extra-data slot. autoReply
 * reads that time and compares it with today by local date. When the day differs, or nothing is
 * stored yet, saveInfoAndSendReply writes the new time to the conversation and its database row,
 * and then sendReply queues the network request. The time is saved before the request is made, so
 * a request that fails still uses up that day's reply.
 */
package com.lanbebex.steel.im.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.im.model.ConversationExtralInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * 每个会话每天首次触发时自动回复
 */
public class AutoReply {
    /**
     * 检测是否需要自动回复
     * @param context
     * @param conversation
     */
    public static void autoReply(Context context, Conversation conversation){
        String str = conversation.getConversationModel().getExtraData1();
        if(!TextUtils.isEmpty(str)){
            ConversationExtralInfo info = GsonUtils.getDefaultGson().fromJson(str, ConversationExtralInfo.class);
            if(null != info){
                Long autoReplyTime = info.autoReplyTime;
                // Both times are formatted as yyyy-MM-dd in the device's time zone, so this
                // compares calendar days, not 24-hour spans. A reply at 23:50 and a trigger at
                // 00:10 the next day fall on different dates, and a new reply is sent.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String keepTime = dateFormat.format(new Date(autoReplyTime));
                String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
                if(!keepTime.equals(currentTime)){
                    // The stored time is replaced only when a reply is about to go out. Further
                    // triggers on the same day find today's date and do nothing.
                    info.autoReplyTime = System.currentTimeMillis();
                    saveInfoAndSendReply(context, conversation, info);
                }
            }
        }else{
            // With no extra data, this is the conversation's first trigger, so a fresh record is
            // created and a reply is always sent.
            ConversationExtralInfo info = new ConversationExtralInfo();
            info.autoReplyTime = System.currentTimeMillis();
            saveInfoAndSendReply(context, conversation, info);
        }
    }

    private static void saveInfoAndSendReply(Context context, Conversation conversation, ConversationExtralInfo info){
        Gson gson = GsonUtils.getDefaultGson();
        // The update is written to the conversation and the database before the request. Any call
        // later the same day then reads today's date and skips.
        conversation.getConversationModel().setExtraData1(gson.toJson(info));
        IMAccount.getInstance().getConversationManager().updateConversationDb(conversation);

        // The conversation's member id is sent as the request's from argument. The current user's
        // own id goes in a separate argument.
        String userId = conversation.getConversationModel().getMemberId();
        sendReply(context, userId);       //发送自动回复
    }

    /**
     * 发送回复
     * @param context
     * @param from
     */
    private static void sendReply(Context context, String from){
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<String>> call = service.sendAuto(NetConfig.GET_SEND_REPLY_URL,
                AccountHelper.getInstance(context).getAppLoginKey(),
                from, AccountHelper.getInstance(context).getUserId());
        // Both callbacks are empty, so a success or a failure is neither reported nor retried.
        call.enqueue(new BaseCallbackIM<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String reponseObject) {

            }

            @Override
            public void onFail(String failReason) {

            }
        });
    }

}
