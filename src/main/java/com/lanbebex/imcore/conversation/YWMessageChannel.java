/*
 * Static factories that each build a Message, set a numeric subtype and fill only the fields that
 * subtype uses, then return it to the caller as a YWMessage. The class holds no state apart from
 * the GIF_WIDTH constant, so calls can come in any order. Some factories take a client message id
 * from WXUtil.getClientMessageId() and others leave it unset. The three image factories share
 * createMessage, and the two tribe @ factories start from createTextMessage and add @ fields to
 * that object.
 */
package com.lanbebex.imcore.conversation;

import com.lanbebex.imcore.channel.util.WXUtil;
import com.lanbebex.imcore.lib.model.message.Message;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息工厂，用于生成需要发送的各类消息
 *
 */
public class YWMessageChannel {
    /**
     * createTBGifMessage uses this for both width and height, so every message it builds is an 80
     * by 80 square.
     */
    private static final int GIF_WIDTH = 80;

    /** 构造函数，谨慎调用 */
    protected YWMessageChannel() {
    }

    /**
     * 创建离线提示消息
     *
     * @param hintInfo
     * 			提示内容
     * @return 离线提示消息
     */
    public static YWMessage createOffLineHintMessage(String hintInfo) {
        Message msg = new Message();
        msg.setClientMsgId(WXUtil.getClientMessageId());
        // The hint text goes into the text content, next to a client id that is taken fresh from
        // WXUtil on each call.
        msg.setSubType(-100);
        msg.setTextContent(hintInfo);
        return msg;
    }

    /**
     * 创建文字消息
     *
     * @param content
     * 			文字内容
     * @return 文字消息
     */
    public static YWMessage createTextMessage(String content) {
        Message message = new Message();
        message.setClientMsgId(WXUtil.getClientMessageId());
        // Subtype 0 text message, also the base object that both tribe @ factories below build on.
        message.setSubType(0);
        message.setTextContent(content);
        return message;
    }

    /**
     * 创建本地系统消息
     */
    public static YWMessage createLocalSystemMessage(String content) {
        Message message = new Message();
        // No client message id is set, and the sender is the literal "local";
        // createTradeFocusMessage marks its messages the same way.
        message.setSubType(-1);
        message.setTextContent(content);
        message.setFrom("local");
        return message;
    }

    /**
     * 创建GIF格式的图片消息
     *
     * @param orginalUrl
     * 			图片路径
     * @param previewUrl
     * 			图片的预览路径
     * @param width
     * 			图片的宽度
     * @param height
     * 			图片的高度
     * @param fileSize
     * 			图片的文件大小
     * @return Gif图片消息
     */
    public static YWMessage createGifImageMessage(String orginalUrl, String previewUrl, int width,
                                                  int height, int fileSize) {
        Message message = new Message();
        message.setWidth(width);
        message.setHeight(height);
        // Shares subtype 4 with createTBGifMessage but sets no client message id, and keeps the
        // original URL in the text content apart from the preview URL.
        message.setSubType(4);
        message.setMimeType("gif");
        message.setSize(fileSize);
        message.setTextContent(orginalUrl);
        message.setPreviewUrl(previewUrl);
        return message;
    }

    /**
     * 创建图片消息
     *
     * @param previewUrl
     * 			图片路径
     * @param width
     * 			宽度
     * @param height
     * 			高度
     * @return 图片消息
     */
    public static YWMessage createImageMessage(String previewUrl, int width, int height) {
        // Delegates to createMessage, so the result matches createImageMessag for the same
        // arguments.
        Message message = createMessage(previewUrl, width, height);
        return message;
    }

    /**
     * 创建图片消息
     *
     * @param previewUrl
     * 			图片路径
     * @param width
     * 			宽度
     * @param height
     * 			高度
     * @return 图片消息
     */
    public static YWMessage createImageMessag(String previewUrl, int width, int height) {
        Message message = createMessage(previewUrl, width, height);
        return message;
    }

    /**
     * Shared image builder: subtype 1, a fresh client id, the preview URL and the caller's
     * dimensions. createImageMessage and createImageMessag call it directly, and the six-argument
     * createImageMessage reaches it through createImageMessag.
     */
    private static Message createMessage(String previewUrl, int width, int height) {
        Message message = new Message();
        message.setClientMsgId(WXUtil.getClientMessageId());
        message.setWidth(width);
        message.setHeight(height);
        message.setSubType(1);
        message.setPreviewUrl(previewUrl);
        return message;
    }

    /**
     * 创建语音消息<br>
     *
     * @param previewUrl
     * 			语音文件路径
     * @param playTime
     * 			播放时长
     * @return 语音消息
     */
    public static YWMessage createAudioMessage(String previewUrl, int playTime) {
        Message message = new Message();
        message.setClientMsgId(WXUtil.getClientMessageId());
        message.setSubType(2);
        message.setPreviewUrl(previewUrl);
        // playTime is stored as given, with no unit conversion or range check.
        message.setPlayTime(playTime);
        return message;
    }

    /**
     * 创建短视频消息，当前不支持，始终返回null
     *
     * @param filePath
     * 			短视频路径
     * @param previewUrl
     * 			视频封面
     * @param playTime
     *            短视频播放总时间
     * @param videoSize
     * 			短视频大小
     * @param framePicWidth
     * 			封面宽度
     * @param framePicHeight
     * 			封面高度
     * @return null
     */
    public static YWMessage createShortVideoMessage(String filePath, String previewUrl, int playTime,
                                                    int videoSize, int framePicWidth, int framePicHeight) {
        return null;
    }

    /**
     * 发送淘宝表情gif类型的消息
     *
     * @param filePath
     * 			gif消息的路径
     */
    public static YWMessage createTBGifMessage(String filePath) {
        Message message = new Message();
        message.setClientMsgId(WXUtil.getClientMessageId());

        message.setSubType(4);
        // 预览图不存在，orginalUrl 与 filePath 同一字段
        message.setTextContent(filePath);
        message.setPreviewUrl(filePath);
        message.setMimeType("gif");
        // Both dimensions come from GIF_WIDTH, because the caller passes no size.
        message.setHeight(GIF_WIDTH);
        message.setWidth(GIF_WIDTH);
        return message;
    }

    /**
     * @param latitude
     * 			纬度
     * @param longitude
     * 			经度
     * @param address
     * 			地址
     * @return 地理位置消息
     */
    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        Message message = new Message();
        message.setClientMsgId(WXUtil.getClientMessageId());
        // The address is kept in the text content, and the coordinates are stored unchanged as
        // doubles.
        message.setSubType(8);
        message.setLatitude(latitude);
        message.setLongitude(longitude);
        message.setTextContent(address);
        return message;
    }

    public static YWMessage createCustomMessage(YWMessageBody body) {
        Message message = new Message();
        message.setClientMsgId(WXUtil.getClientMessageId());
        // Both custom factories use subtype 66. This one stores the body through setMessageBody
        // and assigns a client id, while createInternalCustomMessage uses setInternalMessageBody
        // and assigns none.
        message.setSubType(66);
        message.setMessageBody(body);
        return message;
    }

    public static YWMessage createInternalCustomMessage(YWMessageBody body) {
        Message message = new Message();
        message.setSubType(66);
        message.setInternalMessageBody(body);
        return message;
    }

    /**
     * 创建一个群自定义消息
     *
     * @see YWMessageBody
     */
    public static YWMessage createTribeCustomMessage(YWMessageBody body) {
        Message message = new Message();
        // Tribe custom messages use subtype 17, keep the body in the same field as
        // createCustomMessage and get no client message id.
        message.setSubType(17);
        message.setMessageBody(body);
        return message;

    }

    /**
     * 创建名片消息(类型为：20)
     *
     * @param avatarPath
     * 			头像
     * @param name
     * 			显示名称
     * @param companyName
     * 			公司名称
     * @param cardMemberId
     * 			名片成员ID
     * @param companyIdentify
     * 			公司标识
     */
    public static YWMessage createCardMessage(String avatarPath, String name, String companyName,
                                              String cardMemberId, String companyIdentify) {
        YWMessage ret = null;
        Message msg = new Message();
        msg.setClientMsgId(WXUtil.getClientMessageId());
        msg.setSubType(20);

        msg.setAvatarUrl(avatarPath);
        msg.setCardMemberId(cardMemberId);
        msg.setCompanyIdentify(companyIdentify);
        // The content is fixed placeholder text, while the card data is held in the avatar,
        // member, company and display-name fields.
        msg.setContent("[名片]");
        msg.setDisplayName(name);
        msg.setCompanyName(companyName);
        ret = msg;
        return ret;
    }


    /**
     * 创建商品卡片(类型为：69)
     *
     * @param title 标题
     * @param imgUrl 卡片图片
     * @param price 价格
     * @param unit  单位
     * @param url   跳转url
     */
    public static YWMessage createGoodsCardMessage(String title,String imgUrl,String price,String unit,String wareHouse
    ,String huoFrom ,String url ) {
        Message msg = new Message();
        msg.setClientMsgId(WXUtil.getClientMessageId());
        msg.setSubType(69);
        msg.setLinkCardTitle(title);
        msg.setLinkCardImg(imgUrl);
        msg.setLinkCardPrice(price);
        msg.setLinkCardUnit(unit);
        msg.setLinkCardWarehouse(wareHouse);
        // huoFrom is stored through setLinkCardFactory and wareHouse through setLinkCardWarehouse.
        msg.setLinkCardFactory(huoFrom);
        msg.setUrl(url);
        msg.setType(1);//卡片展示

        // The text content is a fixed fallback notice, not card data, which lives only in the
        // link-card fields.
        msg.setTextContent("您的版本不支持该类型显示，请下载最新版本");
        return msg;
    }

    /**
     * 创建图片消息，仅使用图片路径与宽高，其余参数被忽略
     *
     * @param imgId
     * 			图片路径
     * @param width
     * 			宽度
     * @param height
     * 			高度
     */
    public static YWMessage createImageMessage(String imgId, String path, int width, int height, int size,
                                               String gifFlag) {
        // imgId becomes the preview URL: createImageMessage("a", "b", 10, 20, 5, "1") builds the
        // same fields as createImageMessag("a", 10, 20).
        return createImageMessag(imgId, width, height);
    }

    /**
     * 创建商品信息消息 将商品ID以String的方式进行传递
     */
    public static YWMessage createGoodsFocusMessage(String itemId) {
        Message message = new Message();
        message.setSubType(9);
        // Built by string concatenation, so itemId "123" gives "itemsId=123" and a null itemId
        // gives "itemsId=null".
        message.setTextContent("itemsId=" + itemId);
        return message;
    }

    /**
     * 创建订单信息Card
     * <p/>
     * 用于显示订单信息卡片 将订单的具体的信息以String的方式进行传递
     */
    public static YWMessage createOrderFocusMessage(String orderId) {
        Message message = new Message();
        message.setSubType(9);
        // Subtype 9 is shared with createGoodsFocusMessage, so only the text prefix tells the two
        // apart: orderId "456" gives "$bizOrder.itemID:456".
        message.setTextContent("$bizOrder.itemID:" + orderId);
        return message;
    }

    /**
     * 创建自动回复响应消息，内容为包含 serviceType、data、fromId、toId 的JSON
     *
     * @param serviceType 操作类型
     * @param data        数据内容
     * @param fromId      消息发送者id
     * @param toId        消息目标者id
     * @return 消息
     */
    public static YWMessage createAutoReplyRsp(String serviceType, JSONObject data, String fromId, String toId) {
        Message message = new Message();
        JSONObject rspObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null data, fromId or toId
            // leaves that key out of the JSON.
            rspObject.put("serviceType", serviceType);
            rspObject.put("data", data);
            rspObject.put("fromId", fromId);
            rspObject.put("toId", toId);

            // The subtype and text are set only after all four puts succeed, so if put throws, the
            // message comes back with neither of them set.
            message.setSubType(67);
            message.setTextContent(rspObject.toString());
        } catch (JSONException e) {

        }

        return message;
    }

    public static Message createTradeFocusMessage(String itemId, String authorId,
                                                  String conversationId, int type, long createTime) {
        Message message = new Message();

        // The caller picks the subtype through type. The timestamp comes from createTime, and no
        // client message id is assigned.
        message.setSubType(type);
        message.setTextContent(itemId);
        message.setAuthorId(authorId);
        message.setConversationId(conversationId);

        message.setFrom("local");
        message.setTimestamp(createTime);

        return message;
    }

    /**
     * 创建群@消息
     * <p/>
     * atType 为 2 时只设置@标记；为 1 且@对象列表非空时设置@对象
     *
     * @param content   消息内容
     * @param atUserList   @对象列表
     * @param atType    @类型选择
     * @return 消息体
     */
    public static YWMessage createTribeAtMessageForWangXin(String content, List<String> atUserList, int atType) {
        YWMessage message = createTextMessage(content);
        if (message != null) {
            // atType 2 sets only the flag, whatever the list holds.
            if (atType == 2) {
                if (message instanceof Message) {
                    ((Message) message).setAtFlag(atType);
                }
            } else {
                // atType 1 with three users gives an at flag of 1, a read count of 0 and an unread
                // count of 3. An empty or null list, or any atType other than 1 or 2, returns a
                // plain text message.
                if (atUserList != null && atUserList.size() > 0) {
                    if (atType == 1) {
                        if (message instanceof Message) {
                            ((Message) message).setAtFlag(atType);
                            ((Message) message).setReadCount(0);
                            ((Message) message).setUnreadCount(atUserList.size());
                            ((Message) message).setAtUserList(atUserList);
                        }
                    }
                }
            }
        }
        return message;
    }

    /**
     * 创建带昵称的群@消息
     * <p/>
     *
     * @param content    消息内容
     * @param atUserList @对象列表
     * @param atType     @类型选择
     * @return 消息体
     */
    public static YWMessage createTribeAtMessageWithNickForWangXin(String content, List<HashMap<String, String>> atUserList, int atType) {
        YWMessage message = createTextMessage(content);
        if (message != null) {
            // Same branching as createTribeAtMessageForWangXin, but the list of maps is stored
            // through setAtMemberList, and the unread count is the number of maps.
            if (atType == 2) {
                if (message instanceof Message) {
                    ((Message) message).setAtFlag(atType);
                }
            } else {
                if (atUserList != null && atUserList.size() > 0) {
                    if (atType == 1) {
                        if (message instanceof Message) {
                            ((Message) message).setAtFlag(atType);
                            ((Message) message).setReadCount(0);
                            ((Message) message).setUnreadCount(atUserList.size());
                            ((Message) message).setAtMemberList(atUserList);
                        }
                    }
                }
            }
        }
        return message;
    }

    /**
     * 创建自定义模板消息
     *
     * @param reqData 模板消息内容
     * @param appId   模板消息APPID
     */
    public static YWMessage createTemplateMessage(String reqData, String appId) {
        Message message = new Message();
        message.setSubType(65);
        message.setTextContent(reqData);
        // appId is kept in the mime type field, and reqData goes into the text content unchanged.
        message.setMimeType(appId);
        return message;
    }

}
