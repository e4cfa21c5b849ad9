/*
 * Classifies received messages by subtype and JSON content. getPushMessages filters a batch into
 * messages to push and keeps the filtered-out ones in a shared static list. getShopSystemMessages
 * then scans that list, so it depends on getPushMessages having run on the current batch. The
 * other helpers test a message's subtype and JSON content, and getMessageText builds a display
 * string.
 */
package com.lanbebex.imcore.util;

import android.text.TextUtils;

import com.lanbebex.imcore.lib.model.message.AutoReplyQuestions;
import com.lanbebex.imcore.lib.model.message.IMessageInnerContent;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageUtil {

    private static final String TAG = "IMMessageUtil";

    /**
     * Static state: each getPushMessages call clears and refills it, and getShopSystemMessages
     * reads whatever the last call left.
     */
    private static List<Message> mTransMsgs = new ArrayList<>();

    /**
     * 从接收到的消息中过滤出非透传消息
     *
     * @param msgItems 所有接收到的消息条目
     * @return 可供推送的消息列表
     */
    public static List<Message> getPushMessages(List<Message> msgItems) {

        mTransMsgs.clear(); // 清空

        for (Message message : msgItems) {
            // isTransParentMessage returns false for every message, so nothing is collected here
            // and the result is a plain copy of msgItems.
            if (isTransParentMessage(message)) {//是透传消息
                if (!isPrivateImageMessage(message)) { // 特殊的IMAGE消息
                    mTransMsgs.add(message);
                }
            }
        }
        ArrayList<Message> pushMessages = new ArrayList<>();
        // A new list is returned, so the caller's list is not modified.
        pushMessages.addAll(msgItems);
        if (mTransMsgs.size() > 0) {
            for (Message item : mTransMsgs) {
                // remove drops the first element equal to item by Message.equals, once per
                // collected entry.
                pushMessages.remove(item);
            }
        }
        return pushMessages;
    }

    /**
     * 获取透传消息中的店铺系统消息列表
     */
    public static List<Message> getShopSystemMessages() {

        List<Message> shopSystemMsg = new ArrayList<>();
        // Only collected messages that pass isShopSystemMessage are returned; with nothing
        // collected the list is empty.
        if (mTransMsgs.size() > 0) {
            for (Message item : mTransMsgs) {
                if (isShopSystemMessage(item)) {
                    shopSystemMsg.add(item);
                }
            }
        }
        return shopSystemMsg;
    }

    /**
     * True only when the content parses as JSON with a customize object holding msgType, describe
     * and msg keys, msgType is 0 and describe is "forward", e.g.
     * {"customize":{"msgType":0,"describe":"forward","msg":"hi"}}; the msg value itself is not
     * checked.
     */
    private static boolean isShopSystemMessage(Message message) {
        String contentSubTitle = message.getContent();
        if (!TextUtils.isEmpty(contentSubTitle)) {
            try {
                JSONObject jsonObject = new JSONObject(contentSubTitle);
                if (jsonObject.has("customize")) {
                    JSONObject customize = jsonObject.getJSONObject("customize");
                    if (customize.has("msgType") && customize.has("describe") && customize.has("msg")) {
                        int msgType = customize.getInt("msgType");
                        String msgDesc = customize.getString("describe");
                        //消息类型为文本转发信息
                        if (msgType == 0 && msgDesc.equals("forward")) {
                            return true;
                        }
                    }
                }

            } catch (JSONException e) {
                // Malformed JSON or a value of the wrong type is logged and yields false.
                LogUtil.w(TAG, e.toString());
            }
        }
        return false;
    }

    /**
     * Returns false for every message regardless of content.
     */
    public static boolean isTransParentMessage(Message msg) {
        return false;
    }

    /**
     * Only subtypes 66 and 17 are examined; the result is true when customize.customizeMessageType
     * equals "PrivateImage", and any JSON error is logged and treated as false.
     */
    public static boolean isPrivateImageMessage(Message msg) {
        if (msg.getSubType() == 66 || msg.getSubType() == 17) {
            String contentSubTitle = msg.getContent();
            if (!TextUtils.isEmpty(contentSubTitle)) {
                try {
                    JSONObject jsonObject = new JSONObject(contentSubTitle);
                    if (jsonObject.has("customize")) {
                        // getString also returns the text of a nested object, so customize may
                        // arrive either as an object or as a JSON string, and it is parsed again
                        // here.
                        String customize = jsonObject.getString("customize");
                        JSONObject jsonCustome = new JSONObject(customize);
                        if (jsonCustome.has("customizeMessageType")) {
                            String type = (String) jsonCustome.get("customizeMessageType");
                            if (!TextUtils.isEmpty(type) && type.equals("PrivateImage")) {
                                return true;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.w(TAG, e.toString());
                }
            }
        }
        return false;
    }

    /**
     * True for subtype 66 when internal.customType, read as a string and parsed, lies in 10001 to
     * 10004 inclusive. For example, "10003" gives true, "10005" gives false, and "abc" is logged
     * and gives false.
     */
    public static boolean isInternalCustomMessage(Message msg) {
        if (msg.getSubType() == 66) {
            String contentSubTitle = msg.getContent();
            if (!TextUtils.isEmpty(contentSubTitle)) {
                try {
                    JSONObject jsonObject = new JSONObject(contentSubTitle);
                    if (jsonObject.has("internal")) {
                        String customize = jsonObject.getString("internal");
                        JSONObject jsonCustome = new JSONObject(customize);
                        if (jsonCustome.has("customType")) {
                            int type = Integer.parseInt(jsonCustome.getString("customType"));
                            if (type >= 10001
                                    && type <= 10004) {
                                return true;
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    LogUtil.w(TAG, e.toString());
                }
            }
        }
        return false;
    }

    public static String getMessageText(Message message) {

        // Returns null for a null message.
        if (null == message) {
            return null;
        }
        String messageText = "";
        int subType = message.getSubType();
        switch (subType) {

            // For subtype 71 the inner content is cast to AutoReplyQuestions, and each reply's
            // prefix and text are concatenated with no separator; a null prefix becomes "". For
            // example, prefix "1." with text "Price" followed by a null prefix with text "Stock"
            // gives "1.PriceStock". With no inner content or no replies, the text stays "".
            case 71:
                IMessageInnerContent iMessageInnerContent = message.getInnerContent();
                if (null != iMessageInnerContent) {
                    AutoReplyQuestions autoReplyQuestions = (AutoReplyQuestions) iMessageInnerContent;
                    List<AutoReplyQuestions.AutoReplyContent> autoReplyContents = autoReplyQuestions.getAutoReplys();
                    if (null != autoReplyContents && autoReplyContents.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (AutoReplyQuestions.AutoReplyContent autoReplyContent : autoReplyContents) {
                            String prefix = TextUtils.isEmpty(autoReplyContent.getPrefix()) ? "" : autoReplyContent.getPrefix();
                            stringBuilder.append(prefix + autoReplyContent.getText());
                        }
                        messageText = stringBuilder.toString();
                    }
                }

                break;
            // Subtype 0 and every other subtype use the plain text content.
            case 0:

                messageText = message.getTextContent();
                break;
            default:
                messageText = message.getTextContent();
                break;
        }

        return messageText;
    }

}
