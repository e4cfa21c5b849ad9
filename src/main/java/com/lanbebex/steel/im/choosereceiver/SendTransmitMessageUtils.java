/*
 * Resends a stored message to a friend's conversation. sendTransmitMessage parses the message from
 * its JSON string and picks a route by sub type. Sub type 71 is rebuilt as text, image and file
 * messages first have their resource copied by the server, with the returned URL taking the old
 * one's place, and the rest go straight out. Every route ends in sendMessage, which resets the
 * message's identity fields and forwards it through the conversation, then shows the outcome as a
 * toast on the UI thread. The class has only static members and a private constructor.
 */
package com.lanbebex.steel.im.choosereceiver;

import android.app.Activity;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.channel.util.WXUtil;
import com.lanbebex.imcore.conversation.YWMessageChannel;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.message.FileMessageBody;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.IMMessageUtil;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.conversation.AutoReply;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetConfig;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;

import retrofit2.Call;

public class SendTransmitMessageUtils {

    private SendTransmitMessageUtils() {

    }

    /**
     * 发送转发消息
     *
     * @param messageString
     * @param friendId
     * @param instance
     */
    public static void sendTransmitMessage(String messageString, String friendId, Activity instance) {
        // A string that is not valid JSON for Message makes Gson throw here, before anything is
        // sent.
        Message message = GsonUtils.getDefaultGson().fromJson(messageString, Message.class);
        int subType = message.getSubType();
        switch (subType) {
            case 71:
                // resent as a plain text message
                String messageText = IMMessageUtil.getMessageText(message);
                Message textMessage = (Message) YWMessageChannel.createTextMessage(messageText);
                sendMessage(textMessage, instance, friendId);
                break;
            // Sub type 1 uses the image preview URL as the source of the copy. On success, the
            // preview URL is replaced by the copied one before sending.
            case 1:
                String fromPreUrl = message.getImagePreUrl();
                //图片转存
                resourceCopy(instance, message, friendId, fromPreUrl,subType);
                break;
            // Sub type 5 copies the file body's URL, and the copy's URL is then written back into
            // the file body.
            case 5:
                FileMessageBody fileMessageBody = message.getFileMessageBody();
                String url = fileMessageBody.getUrl();
                resourceCopy(instance, message, friendId, url, subType);
                break;
            // Every other sub type is forwarded with its content unchanged; only the identity
            // fields are reset.
            default:
                sendMessage(message, instance, friendId);
                break;
        }
    }

    /**
     * 发送消息
     *
     * @param message
     * @param instance
     * @param friendId
     */
    private static void sendMessage(final Message message, final Activity instance, String friendId) {

        // The conversation is looked up by an id built with Conversation.generateConversionId from
        // the logged-in user's id and friendId.
        String loginUserId = AccountHelper.getInstance(instance).getUserId();

        //获取对应的会话对象
        Conversation conversationById = IMAccount.getInstance().getConversationManager().getConversationById(Conversation.generateConversionId(loginUserId, friendId));
        //自动回复
        AutoReply.autoReply(instance, conversationById);
        //初始化message的数据
        initMessage(message);

        //发送消息
        conversationById.forwardMessage(message, new IWxCallback() {
            @Override
            public void onSuccess(Object... results) {
                // The tracking call and the toast are posted with runOnUiThread, so they run on
                // the UI thread whatever thread delivers the callback.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored login user name (empty if unset) and the user id go to
                        // TrackUtil.sendMessage before the send_finish toast is shown.
                        String phone = SharePrefManager.getInstance(instance).getString("login_user_name", "");
                        TrackUtil.sendMessage(phone, AccountHelper.getInstance(instance).getUserId());
                        ToastUtil.showToast(instance, instance.getString(R.string.send_finish));
                    }
                });
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // errInfo is not shown: a send without the link reports the message body in it.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(instance, instance.getString(R.string.send_fail));
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                // Each progress report marks the message as sending; no final state is set in this
                // callback.
                message.setHasSend(YWMessageType.SendState.sending);
            }
        });
        // The send-finished toast appears once forwarding reports success, and an error shows the
        // send-failed toast.
    }

    /**
     * Gives the resent message a new client message id, the current server time, msgId 0 and a
     * read value of 0. It is therefore not sent with the source message's id or time.
     */
    private static void initMessage(Message message) {
        message.setClientMsgId(WXUtil.getClientMessageId());
        message.setTimestamp(IMAccount.getInstance().getServerTime());
        message.setMsgId(0L);
        message.setRead(0);
    }

    /**
     * 图片、文件转存接口
     *
     * @param instance
     * @param fromPreUrl
     * @param friendId
     */
    private static void resourceCopy(final Activity instance, final Message message, final String friendId, String fromPreUrl, final int subType) {
        // Asks the server, using NetConfig.IMG_COPY and the user's app login key, to copy the
        // resource at fromPreUrl for friendId. The call is queued, so this method returns before
        // anything is sent.
        ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<String>> baseModelIMCall = imNetService.imgCopy(NetConfig.IMG_COPY, AccountHelper.getInstance(instance).getAppLoginKey(), fromPreUrl, friendId);
        baseModelIMCall.enqueue(new BaseCallbackIM<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String responseData) {
                // responseData is the copied resource's URL. For sub type 1 it becomes the preview
                // URL and for 5 the file body's URL; any other sub type is sent without a change.
                if (subType == 1) {
                    message.setPreviewUrl(responseData);
                } else if (subType == 5) {
                    FileMessageBody fileMessageBody = message.getFileMessageBody();
                    fileMessageBody.setUrl(responseData);
                    message.setFileMessageBody(fileMessageBody);
                }
                sendMessage(message, instance, friendId);
            }

            @Override
            public void onFail(String failReason) {
                // On failure only the base callback's handling runs, and the message is not sent.
                super.onFail(failReason);
            }
        });
    }

}
