/*
 * Represents one chat message that can serve as a text, image, audio, custom, card, quote or file
 * message, keeping its payload as a JSON string in content. Most typed getters parse content once
 * into contentJsonObj, and its nested "data" object into dataJsonObj. They then re-read their key
 * from that cache on every call. Setters write both a field and the JSON key, then re-serialize
 * the whole object back into content. Rows move to and from the database through getContentValues
 * and the Cursor constructor. update copies another instance's state and clears the parsed caches
 * so they are rebuilt from the new content, while the message, quote and file bodies are chosen
 * from msgType and cached after first use.
 */
package com.lanbebex.imcore.lib.model.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.lanbebex.imcore.channel.helper.WXMsgSendHandler;
import com.lanbebex.imcore.contact.IContact;
import com.lanbebex.imcore.conversation.YWAudioMessageBody;
import com.lanbebex.imcore.conversation.YWCustomMessageBody;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.conversation.YWMessageBody;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.conversation.custommsg.YWDegradeStrategy;
import com.lanbebex.imcore.protocol.MessageCodec;
import com.lanbebex.steel.libutils.db.IDBModel;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object implements the text, image, audio and custom send interfaces at once, so which
 * accessors are meaningful depends on msgType and on which keys the content JSON carries.
 */
public class Message extends YWMessage implements IMessage, IAudioMessage, IImageMessage, WXMsgSendHandler.ISendImageMsg, WXMsgSendHandler.ISendAudioMsg, IDBModel, WXMsgSendHandler.ISendCustomMsg {

    private static final long serialVersionUID = -7056536102357815569L;

    /**
     * Key in the custom-message "header" JSON that holds the serialized degrade strategy;
     * initMessageBody reads it and setMessageBody writes it.
     */
    public static final String DEGRADE = "degrade";
    /**
     * Marker stored in fromId by setIsLocal; getIsLocal compares fromId against this exact string.
     */
    public static final String LOCAL = "local";
    /**
     * Key used both in the custom-message "header" JSON and in msgExInfo for the transparent flag,
     * which is always written as a string and parsed back with Integer.parseInt.
     */
    public static final String TRANSPARENT_FLAG = "cstmMsgTrans";

    public static final int NORMAL = 0;

    public static final int AT_SOMEONE = 1;
    public static final int AT_ALL = 2;

    // 消息内容
    @Expose
    private String content;
    //客户端的消息id
    @Expose
    private long clientMessageId;
    // 消息id
    @Expose
    private long messageId;
    // 会话id
    @Expose
    private String conversationId;
    //消息时间
    @Expose
    private long timestamp;

    /**
     * Cache of the "size" key. getSize refreshes it from the JSON, but getFileSize returns it as
     * is, so getFileSize stays 0 until getSize or setSize has run on this instance.
     */
    private int mSize;

    // 是否已读标识
    @Expose
    private int read;

    private String mImageLocalPath;

    /**
     * Four extra slots persisted as the intData1 and stringData1..3 columns. mExtraInt1 is
     * returned by getTribeSysMsgType, mExtraStr1 holds the JSON used by setParentId/getParentId,
     * mExtraStr2 backs getChangerId and mExtraStr3 backs getTribeInfo.
     */
    protected int mExtraInt1;
    protected String mExtraStr1;
    protected String mExtraStr2;
    protected String mExtraStr3;
    private boolean isShowShellShopHint;

    //用来分类的id
    public int mCustomMsgSubType;

    /**
     * Only a stored 0 counts as unread; 1 and any other value, for example 2 or -1, fall through
     * to true.
     */
    public boolean isRead() {
        if (read == 0) {
            return false;
        } else if (read == 1) {
            return true;
        }
        return true;
    }

    public int getRead() {
        return read;
    }

    public void setRead(final int read) {
        this.read = read;
    }


    public boolean isShowShellShopFloatHint() {
        return isShowShellShopHint;
    }

    /**
     * Sets the same flag that isShowShellShopFloatHint returns; the Cursor constructor resets it
     * to false for every row loaded.
     */
    public void setShowOffLineFloatHint(boolean showOffLineFloatHint) {
        isShowShellShopHint = showOffLineFloatHint;
    }

    /**
     * Fallback value only: the getter below overwrites it from the "data" object whenever that
     * object exists.
     */
    private String linkCardUnit;

    /**
     * Each link-card getter re-reads its key from the nested "data" object and yields "" when the
     * key is missing, so a value set through the matching setter round-trips through JSON rather
     * than through the field.
     */
    public String getLinkCardUnit() {
        initDataJsonO();
        if (dataJsonObj != null) {
            this.linkCardUnit = dataJsonObj.optString(CARD_UNIT, "");
        }
        return linkCardUnit;
    }

    /**
     * Storing the value in the field alone would be lost on the next getter call, so it is also
     * put into "data", which is then re-attached to content and re-serialized.
     */
    public void setLinkCardUnit(String linkCardUnit) {
        this.linkCardUnit = linkCardUnit;
        putDataValue(CARD_UNIT, linkCardUnit);
    }

    private String linkCardImg;
    private String linkCardTitle;

    public String getLinkCardImg() {
        initDataJsonO();
        if (dataJsonObj != null) {
            this.linkCardImg = dataJsonObj.optString(CARD_IMG, "");
        }
        return linkCardImg;
    }

    public void setLinkCardImg(final String linkCardImg) {
        this.linkCardImg = linkCardImg;
        putDataValue(CARD_IMG, linkCardImg);
    }

    private String linkCardPrice;

    public String getLinkCardPrice() {
        initDataJsonO();
        if (dataJsonObj != null) {
            this.linkCardPrice = dataJsonObj.optString(CARD_PRICE, "");
        }
        return linkCardPrice;
    }

    public void setLinkCardPrice(final String linkCardPrice) {
        this.linkCardPrice = linkCardPrice;
        putDataValue(CARD_PRICE, linkCardPrice);
    }

    private String linkCardFactory;

    public String getLinkCardFactory() {
        initDataJsonO();
        if (dataJsonObj != null) {
            this.linkCardFactory = dataJsonObj.optString(CARD_MANUFACTOR, "");
        }
        return linkCardFactory;
    }

    public void setLinkCardFactory(final String linkCardFactory) {
        this.linkCardFactory = linkCardFactory;
        putDataValue(CARD_MANUFACTOR, linkCardFactory);
    }

    public String getLinkCardTitle() {
        initDataJsonO();
        if (dataJsonObj != null) {
            this.linkCardTitle = dataJsonObj.optString(CARD_TITLE, "");
        }
        return linkCardTitle;
    }

    public void setLinkCardTitle(final String linkCardTitle) {
        this.linkCardTitle = linkCardTitle;
        putDataValue(CARD_TITLE, linkCardTitle);
    }

    private String linkCardWarehouse;

    public String getLinkCardWarehouse() {
        initDataJsonO();
        if (dataJsonObj != null) {
            this.linkCardWarehouse = dataJsonObj.optString(CARD_WAREHOUSE, "");
        }
        return linkCardWarehouse;
    }

    public void setLinkCardWarehouse(final String linkCardWarehouse) {
        this.linkCardWarehouse = linkCardWarehouse;
        putDataValue(CARD_WAREHOUSE, linkCardWarehouse);
    }

    /**
     * Builds dataJsonObj at most once. It is taken from the content JSON's "data" key; when that
     * key is missing or not an object, an empty object is created instead. That new object only
     * becomes part of content after the first putDataValue call.
     */
    private void initDataJsonO() {
        if (dataJsonObj == null) {
            initContentJsonIfNecessary();
            if (contentJsonObj != null) {
                dataJsonObj = contentJsonObj.optJSONObject(CARD_DATA);
            }
            if (dataJsonObj == null) {
                try {
                    dataJsonObj = new JSONObject("{}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The value goes into the data object first, and then the whole object is put back under
     * "data" so that putContentValue re-serializes content. Without the second step a freshly
     * created data object would never reach content.
     */
    private void putDataValue(String key, Object value) {
        initDataJsonO();
        try {
            dataJsonObj.put(key, value);
            putContentValue(CARD_DATA, dataJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int type;

    /**
     * Reads the top-level "type" key; optInt gives 0 when it is absent or not numeric.
     */
    public int getType() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            type = contentJsonObj.optInt(CARD_TYPE);
        }
        return type;
    }

    public void setType(final int type) {
        this.type = type;
        putContentValue(CARD_TYPE, type);
    }

    private String url;

    /**
     * This and the following card getters read top-level keys of content rather than the nested
     * "data" object used by the link-card getters.
     */
    public String getUrl() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            url = contentJsonObj.optString(CARD_URL, "");
        }
        return url;
    }

    /**
     * JSONObject.put with a null value removes the key, so setUrl(null) deletes "url" and getUrl
     * then returns "".
     */
    public void setUrl(final String url) {
        this.url = url;
        putContentValue(CARD_URL, url);
    }

    private String avatarUrl;

    public String getAvatarUrl() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            avatarUrl = contentJsonObj.optString(AVATAR_URL, "");
        }
        return avatarUrl;
    }

    public void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
        putContentValue(AVATAR_URL, avatarUrl);
    }

    private String cardMemberId;

    public String getCardMemberId() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            cardMemberId = contentJsonObj.optString(CARD_MEMBER_ID, "");
        }
        return cardMemberId;
    }

    public void setCardMemberId(final String cardMemberId) {
        this.cardMemberId = cardMemberId;
        putContentValue(CARD_MEMBER_ID, cardMemberId);
    }

    private String companyIdentify;

    public String getCompanyIdentify() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            companyIdentify = contentJsonObj.optString(IDENTIFY, "");
        }
        return companyIdentify;
    }

    public void setCompanyIdentify(final String companyIdentify) {
        this.companyIdentify = companyIdentify;
        putContentValue(IDENTIFY, companyIdentify);
    }

    private String displayName;

    public String getDisplayName() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            displayName = contentJsonObj.optString(CARD_DISPLAY_NAME, "");
        }
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
        putContentValue(CARD_DISPLAY_NAME, displayName);
    }

    private String companyName;

    public String getCompanyName() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            companyName = contentJsonObj.optString(COMPANY_NAME, "");
        }
        return companyName;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
        putContentValue(COMPANY_NAME, companyName);
    }

    /**
     * Messages match when they are the same instance, when the other message has a non-zero server
     * id equal to this one's, or when it has a non-zero client id equal to this one's. Example:
     * msgId 0 and 0 with clientMsgId 5 and 5 are equal; msgId 0 and 0 with clientMsgId 0 and 0 are
     * equal only for the same instance.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof Message))
            return false;
        Message otherMsg = (Message) o;
        if (otherMsg == this) {
            return true;
        } else if (otherMsg.getMsgId() != 0 && otherMsg.getMsgId() == this.getMsgId()) {
            return true;
        } else if (otherMsg.getClientMsgId() != 0 && otherMsg.getClientMsgId() == this.getClientMsgId()) {
            return true;
        }
        return false;
    }

    /**
     * the user sent the message who didn't see this message displayName；
     */
    private String receiveDisplayName;

    public String getReceiveDisplayName() {
        return receiveDisplayName;
    }

    public void setReceiveDisplayName(String receiveDisplayName) {
        this.receiveDisplayName = receiveDisplayName;
    }

    /**
     * grab message parsed from the content;
     *
     * @return grab message, or null if the content can't be parsed;
     */
    public GrabMessage getGrabMessage() {
        // Gson parses the raw content string directly, not the cached JSON object; malformed JSON
        // is logged and yields null.
        GrabMessage grabMessage = null;
        try {
            grabMessage = GsonUtils.getDefaultGson().fromJson(content, GrabMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return grabMessage;
    }

    /**
     * Key inside content holding the local image URI; the getter uses optString without a default,
     * which on Android yields "" when the key is missing.
     */
    private static final String LOCAL_IMG_URL = "local_img_url";
    private String localImageUri;

    public String getLocalImageUri() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            localImageUri = contentJsonObj.optString(LOCAL_IMG_URL);
        }
        return localImageUri;
    }

    public void setLocalImageUri(String localImageUri) {
        this.localImageUri = localImageUri;
        putContentValue(LOCAL_IMG_URL, localImageUri);
    }

    private List<String> securityTips;

    @Override
    public List<String> getSecurityTips() {
        return securityTips;
    }

    private String mTribeExtraInfo;

    public void setTribeExtraInfo(String info) {
        this.mTribeExtraInfo = info;
    }

    public String getTribeExtraInfo() {
        return mTribeExtraInfo;
    }

    public void setSecurityTips(List<String> list) {
        this.securityTips = list;
    }

    private int security;

    @Override
    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    @Override
    public long getMsgId() {
        return messageId;
    }

    public void setClientMsgId(long msgId) {
        this.clientMessageId = msgId;
    }

    @Override
    public long getClientMsgId() {
        return this.clientMessageId;
    }

    @Override
    public void setMsgId(long msgid) {
        messageId = msgid;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }


    /**
     * The stored timestamp is taken to be in seconds; for example 100 becomes 100000 milliseconds.
     */
    @Override
    public long getTimeInMillisecond() {
        return timestamp * 1000;
    }

    @Override
    public void setTimestamp(long mTimestamp) {
        timestamp = mTimestamp;
    }

    private String mAuthorId;

    @Override
    public String getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(String mAuthorId) {
        this.mAuthorId = mAuthorId;
    }

    private String mAuthorName;

    @Override
    public String getAuthorName() {
        return mAuthorName;
    }

    public void setAuthorName(final String authorName) {
        mAuthorName = authorName;
    }

    /**
     * 255 marks a sub-type that was never set; initMessageBody rejects it by throwing.
     */
    @Expose
    private int msgType = 255;

    @Override
    public int getSubType() {
        return msgType;
    }

    public int getTribeSysMsgType() {
        return mExtraInt1;
    }

    public String getChangerId() {
        return mExtraStr2;
    }

    /**
     * Always returns null; no changer name is stored on this object.
     */
    public String getChangerName() {
        return null;
    }

    public String getTribeInfo() {
        return mExtraStr3;
    }

    @Override
    public void setSubType(int subtype) {
        msgType = subtype;
    }

    private byte[] mBlob;

    @Override
    public byte[] getBlob() {
        return mBlob;
    }

    public void setBlob(byte[] mBlob) {
        this.mBlob = mBlob;
    }

    private String textContent;

    /**
     * The text is stored under the "content" key inside the content JSON, so the JSON string ends
     * up nesting the text one level down.
     */
    @Override
    public void setTextContent(String mContent) {
        textContent = mContent;
        putContentValue(CONTENT, textContent);
    }

    private static final String HTML_CONTENT = "html";
    private String htmlContent;

    public void setHTMLContent(String htmlContent) {
        this.htmlContent = htmlContent;
        putContentValue(HTML_CONTENT, htmlContent);
    }

    private String mDegrade_text;

    public void setDegrade_text(String degrade_text) {
        mDegrade_text = degrade_text;
    }

    private boolean mDelFlag;

    public boolean ismDelFlag() {
        return mDelFlag;
    }

    public void setmDelFlag(boolean mDelFlag) {
        this.mDelFlag = mDelFlag;
    }

    /**
     * A null or empty URL is ignored, so an earlier preview URL stays in both the field and the
     * JSON.
     */
    @Override
    public void setPreviewUrl(String previewUrl) {
        if (!TextUtils.isEmpty(previewUrl)) {
            mPreviewUrl = previewUrl;
            putContentValue(PRE_URL, mPreviewUrl);
        }
    }

    /**
     * Writes the "playtime" key as well as the field. setDuration changes only the field, and
     * getPlayTime re-reads the key, returning 0 when it is absent, and overwrites the field, while
     * getDuration returns the field unchanged.
     */
    public void setPlayTime(int mPlayTime) {
        this.mPlayTime = mPlayTime;
        putContentValue(PLAY_TIME, mPlayTime);
    }

    /**
     * Key holding the EImageType integer; the field default NORMAL is only returned when no
     * content JSON exists.
     */
    private static final String IMAGE_TYPE = "image_type";
    private EImageType eImageType = EImageType.NORMAL;

    /**
     * A missing key reads as 0, which maps to ORIGIN rather than to the field's NORMAL default.
     */
    public EImageType getImageType() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            eImageType = EImageType.getImageType(contentJsonObj.optInt(IMAGE_TYPE, 0));
        }
        return eImageType;
    }

    /**
     * Only the JSON is written; the enum field catches up on the next getImageType call.
     */
    public void setImageType(EImageType imageType) {
        putContentValue(IMAGE_TYPE, imageType.getValue());
    }

    public int getSize() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            mSize = contentJsonObj.optInt(SIZE, 0);
        }
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
        putContentValue(SIZE, mSize);
    }

    /**
     * These image fields are caches. getWidth and getHeight overwrite them from the JSON, while
     * getPicW/getPicH and setPicW/setPicH read or write them without touching the JSON.
     */
    protected int image_width;
    protected int image_height;
    protected double mLongitude;
    protected double mLatitude;
    private static final String IMAGE_WIDTH = "image_width";
    private static final String IMAGE_HEIGHT = "image_height";

    /**
     * Writing the JSON key matters because getWidth re-reads it. A width set only through setPicW
     * is replaced by the JSON value, or 0, on the next getWidth call.
     */
    @Override
    public void setWidth(int width) {
        image_width = width;
        putContentValue(IMAGE_WIDTH, image_width);
    }

    @Override
    public void setHeight(int height) {
        image_height = height;
        putContentValue(IMAGE_HEIGHT, image_height);
    }

    private String mMimeType;

    public void setMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    /**
     * Read and send states start at init and are persisted through their enum values in the
     * read_status and send_status columns.
     */
    private YWMessageType.ReadState mHasRead = YWMessageType.ReadState.init;

    public void setHasRead(YWMessageType.ReadState mHasRead) {
        this.mHasRead = mHasRead;
    }

    private YWMessageType.SendState mHasSend = YWMessageType.SendState.init;

    public void setHasSend(YWMessageType.SendState mHasSend) {
        this.mHasSend = mHasSend;
    }

    public void setConversationId(String mCvsId) {
        conversationId = mCvsId;
    }

    /**
     * Transient, so it is left out of Java serialization and is rebuilt lazily from content by
     * getOriImageSize.
     */
    private transient Rect mOriImageSize;

    public void setOriImageSize(Rect mOriImageSize) {
        this.mOriImageSize = mOriImageSize;
    }

    private String mPreviewUrl;

    /**
     * Returns "" when content has no "pre_url" key, overwriting any earlier cached value.
     */
    @Override
    public String getImagePreUrl() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            mPreviewUrl = contentJsonObj.optString(PRE_URL, "");
        }
        return mPreviewUrl;
    }

    private static final String PRE_URL = "pre_url";
    private int mPlayTime;
    private static final String PLAY_TIME = "playtime";

    public int getPicW() {
        return image_width;
    }

    public int getPicH() {
        return image_height;
    }

    public void setPicW(int type) {
        image_width = type;
    }

    public void setPicH(int type) {
        image_height = type;
    }

    @Override
    public int getWidth() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            image_width = contentJsonObj.optInt(IMAGE_WIDTH, 0);
        }
        return image_width;
    }

    @Override
    public int getHeight() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            image_height = contentJsonObj.optInt(IMAGE_HEIGHT, 0);
        }
        return image_height;
    }

    /**
     * Returns the cached size without parsing; see mSize.
     */
    @Override
    public int getFileSize() {
        return mSize;
    }

    @Override
    public int getPlayTime() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            mPlayTime = contentJsonObj.optInt(PLAY_TIME, 0);
        }
        return mPlayTime;
    }

    public String getHTMLContent() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            htmlContent = contentJsonObj.optString(HTML_CONTENT, "");
        }
        return htmlContent;
    }

    /**
     * When content is plain text rather than JSON, getContentJsonO wraps it under "content". For
     * example, content "hello" parses to {"content":"hello"}, so this returns "hello".
     */
    public String getTextContent() {
        initContentJsonIfNecessary();
        if (contentJsonObj != null) {
            textContent = contentJsonObj.optString(CONTENT, "");
        }
        return textContent;
    }

    // 获取消息内容
    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * getResource and setResource are aliases for the raw content string.
     */
    public String getResource() {
        return content;
    }

    public void setResource(String resource) {
        content = resource;
    }

    /**
     * Alias of getMsgId, the server message id.
     */
    public long getID() {
        return messageId;
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    private String mService;

    public String getService() {
        return mService;
    }

    public YWMessageType.ReadState getHasRead() {
        return mHasRead;
    }

    @Override
    public YWMessageType.SendState getHasSend() {
        return mHasSend;
    }

    public String getDegrade_text() {
        return mDegrade_text;
    }

    public int getDuration() {
        return mPlayTime;
    }

    public void setDuration(int duration) {
        mPlayTime = duration;
    }

    private YWMessageType.DownloadState mHasDowndload = YWMessageType.DownloadState.init;

    @Override
    public YWMessageType.DownloadState getDownloadState() {
        return mHasDowndload;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    private boolean mIsCloud;

    public boolean isCloud() {
        return mIsCloud;
    }

    public void setCloud(boolean cloudFlag) {
        mIsCloud = cloudFlag;
    }

    /**
     * Computed once from the query string of content and then cached. A size passed to
     * setOriImageSize takes precedence, and a null argument makes the next call recompute it.
     */
    @Override
    public Rect getOriImageSize() {
        if (mOriImageSize == null) {
            mOriImageSize = generateImageSize(content);
        }
        return mOriImageSize;
    }

    private int mDownloadProgress;

    @Override
    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    @Override
    public void setHasDownload(YWMessageType.DownloadState hasDownload) {
        mHasDowndload = hasDownload;
    }

    @Override
    public void setDownloadProgress(int progress) {
        mDownloadProgress = progress;
    }

    private String mTimeVisableString;

    @Override
    public String getMessageTimeVisable() {
        return mTimeVisableString;
    }

    public void setMessageTimeVisable(String str) {
        mTimeVisableString = str;
    }

    private int reallyReaded;

    /**
     * A one-column update holding the value from setMsgReadStatus. The msgreallyreaded column is
     * neither in getContentValues nor read by the Cursor constructor.
     */
    public ContentValues getMsgReallyFlagContentValue() {
        ContentValues values = new ContentValues();
        values.put("msgreallyreaded", reallyReaded);
        return values;
    }

    /**
     * One-column update for the is_read flag alone.
     */
    public ContentValues getMsgIsReadValue() {
        ContentValues values = new ContentValues();
        values.put("is_read", read);
        return values;
    }

    /**
     * One-column update that writes only the raw content string.
     */
    public ContentValues getMsgContentValue() {
        ContentValues values = new ContentValues();
        values.put("content", content);
        return values;
    }


    /**
     * Columns here mirror the Cursor constructor, which reads each of them back except summary.
     * The flags are stored as integers: del_flag is 1 or 0, and is_cloud is read back as true only
     * when it equals 1.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("client_message_id", clientMessageId);
        values.put("message_id", messageId);
        values.put("conversation_id", conversationId);
        values.put("content", content);
        values.put("summary", mSummary);
        values.put("read_status", mHasRead.getValue());
        values.put("send_status", mHasSend.getValue());
        values.put("time", timestamp);
        values.put("degrade_text", mDegrade_text);
        values.put("del_flag", mDelFlag ? 1 : 0);
        values.put("iscloud", mIsCloud);
        values.put("subtype", msgType);
        values.put("from_id", fromId);
        values.put("to_id", toId);
        values.put("stringData1", mExtraStr1);
        values.put("stringData2", mExtraStr2);
        values.put("stringData3", mExtraStr3);
        values.put("intData1", mExtraInt1);
        values.put("is_read", read);
        return values;
    }

    /**
     * Parses content into a fresh object, with null or empty content giving {}. Content that is
     * not a JSON object, for example "[1]" or plain text, is wrapped as {"content": original} and
     * textContent is set to it. Any other exception yields an empty object.
     */
    private JSONObject getContentJsonO() {
        try {
            final JSONObject jsonObject = new JSONObject(TextUtils.isEmpty(content) ? "{}" : content);
            return jsonObject;
        } catch (JSONException e) {
            // json格式不对，赋值到content字段
            final JSONObject jsonObject = new JSONObject();
            try {
                textContent = content;
                jsonObject.put(CONTENT, content);
                return jsonObject;
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (Exception ex) {
        }
        return new JSONObject();
    }

    /**
     * Parsed caches. Only update resets them to null; setContent, setResource, setMessageBody,
     * setQuoteMessageBody and setFileMessageBody replace content without touching them.
     */
    private JSONObject contentJsonObj = null;
    private JSONObject dataJsonObj = null;

    /**
     * Parses content only when no cached object exists, so a cache built earlier is reused even
     * after content has been replaced directly.
     */
    private void initContentJsonIfNecessary() {
        if (contentJsonObj == null) {
            contentJsonObj = getContentJsonO();
        }
    }

    /**
     * Re-serializes content after filling keys that read as empty. Each getter call first
     * overwrites its field from the JSON, so for an absent key the value written back is the
     * getter's default (0 or "") rather than an earlier field value.
     */
    private String packContentJson() {
        if (contentJsonObj == null) {
            contentJsonObj = getContentJsonO();
        }
        try {
            if (getHeight() == 0) {
                contentJsonObj.put(IMAGE_HEIGHT, image_height);
            }
            if (getWidth() == 0) {
                contentJsonObj.put(IMAGE_WIDTH, image_width);
            }
            if (getPlayTime() == 0) {
                contentJsonObj.put(PLAY_TIME, mPlayTime);
            }
            if (TextUtils.isEmpty(getImagePreUrl())) {
                contentJsonObj.put(PRE_URL, mPreviewUrl);
            }
            if (TextUtils.isEmpty(getTextContent())) {
                contentJsonObj.put(CONTENT, textContent);
            }
            content = contentJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a serialization failure content becomes "" rather than keeping its previous text.
            content = "";
        }
        return content;
    }

    /**
     * Every call re-serializes the entire object into content, so content always reflects the
     * latest put. A JSONException leaves content as it was and is only logged.
     */
    private void putContentValue(String key, Object value) {
        if (contentJsonObj == null) {
            contentJsonObj = getContentJsonO();
        }
        try {
            contentJsonObj.put(key, value);
            content = contentJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets content and copies the known keys into their fields. It parses only when the cache is
     * empty, which is why update nulls both caches before calling it.
     */
    private void unpackContent(String content) {
        this.content = content;

        if (contentJsonObj == null) {
            contentJsonObj = getContentJsonO();
        }
        image_width = contentJsonObj.optInt(IMAGE_WIDTH, 0);
        image_height = contentJsonObj.optInt(IMAGE_HEIGHT, 0);
        mPlayTime = contentJsonObj.optInt(PLAY_TIME, 0);
        mPreviewUrl = contentJsonObj.optString(PRE_URL, "");

        this.textContent = contentJsonObj.optString(CONTENT, "");

        this.htmlContent = contentJsonObj.optString(HTML_CONTENT, "");
    }

    /**
     * A message built this way has msgType 255 until setSubType is called, and getMessageBody
     * throws until then.
     */
    public Message() {

    }

    public ContentValues[] getAtMsgTargetsValues() {
        return null;
    }

    /**
     * Expects every column named below to exist in the row. content is unpacked through the JSON
     * path, so image size, play time, preview URL, text and HTML fields are available straight
     * away.
     */
    public Message(Cursor cursor) {
        isShowShellShopHint = false;
        int index = cursor.getColumnIndex("client_message_id");
        clientMessageId = cursor.getLong(index);
        messageId = cursor.getLong(cursor.getColumnIndex("message_id"));
        conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        unpackContent(cursor.getString(cursor.getColumnIndex("content")));
        msgType = cursor.getInt(cursor.getColumnIndex("subtype"));
        mHasRead = YWMessageType.ReadState.valueOf(cursor.getInt(cursor.getColumnIndex("read_status")));
        mHasSend = YWMessageType.SendState.valueOf(cursor.getInt(cursor.getColumnIndex("send_status")));
        timestamp = cursor.getLong(cursor.getColumnIndex("time"));
        mExtraInt1 = cursor.getInt(cursor.getColumnIndex("intData1"));
        mExtraStr1 = cursor.getString(cursor.getColumnIndex("stringData1"));
        mExtraStr2 = cursor.getString(cursor.getColumnIndex("stringData2"));
        mExtraStr3 = cursor.getString(cursor.getColumnIndex("stringData3"));

        mIsCloud = cursor.getInt(cursor.getColumnIndex("iscloud")) == 1;
        fromId = cursor.getString(cursor.getColumnIndex("from_id"));
        toId = cursor.getString(cursor.getColumnIndex("to_id"));
        mDelFlag = cursor.getInt(cursor.getColumnIndex("del_flag")) > 0;
        mDegrade_text = cursor.getString(cursor.getColumnIndex("degrade_text"));
        read = cursor.getInt(cursor.getColumnIndex("is_read"));
    }

    /**
     * Copies server-side state from another message, sharing its msgExInfo map rather than copying
     * it. clientMessageId, read, the extra columns, the cloud flag, the author fields and any
     * cached message, quote or file body keep this object's values.
     */
    public void update(Message msg) {
        mHasRead = msg.getHasRead();
        mHasSend = msg.getHasSend();
        mHasDowndload = msg.getDownloadState();
        msgExInfo = msg.getMsgExInfo();
        messageId = msg.getMsgId();
        conversationId = msg.getConversationId();
        content = msg.getContent();
        // Both caches must be cleared here, or unpackContent and the getters would keep reading
        // the old content's JSON.
        contentJsonObj = null;
        dataJsonObj = null;
        unpackContent(content);
        msgType = msg.getSubType();
        mHasRead = msg.getHasRead();
        mHasSend = msg.getHasSend();
        timestamp = msg.getTimestamp();

        fromId = msg.getFrom();
        toId = msg.getTo();

        mDelFlag = msg.ismDelFlag();
        mDegrade_text = msg.getDegrade_text();
    }

    /**
     * Reads width and height from the query string after the single "?" in content; defaults are
     * -1. Example: "a.jpg?width=640&height=480" gives Rect(0,0,640,480). Content with no "?", or
     * with two of them, keeps -1/-1. Pairs without exactly one "=", for example "width=", are
     * skipped. Digits too large for an int make parseInt throw NumberFormatException to the
     * caller.
     */
    public Rect generateImageSize(String content) {
        Rect size = new Rect(0, 0, -1, -1);
        if (!TextUtils.isEmpty(content)) {
            String[] tempStrs = content.split("\\?");
            if (tempStrs != null && tempStrs.length == 2) {
                String params = tempStrs[1];
                if (params != null) {
                    // 有两个以上的参数需要处理
                    tempStrs = params.split("&");
                    if (tempStrs != null && tempStrs.length > 0) {
                        for (String param : tempStrs) {
                            if (param != null) {
                                String[] tempParams = param.split("=");
                                if (tempParams != null && tempParams.length == 2) {
                                    if (tempParams[0].equals("width")
                                            && TextUtils.isDigitsOnly(tempParams[1])) {
                                        size.right = Integer.parseInt(tempParams[1]);
                                    } else if (tempParams[0].equals("height")
                                            && TextUtils.isDigitsOnly(tempParams[1])) {
                                        size.bottom = Integer.parseInt(tempParams[1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return size;
    }

    //生成缩略图的宽高
    public void generateImageThumbSize(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] tempStrs = content.split("\\?");
            if (tempStrs != null && tempStrs.length == 2) {
                String params = tempStrs[1];
                if (params != null) {
                    // 有两个以上的参数需要处理

                    tempStrs = params.split("&");
                    if (tempStrs != null && tempStrs.length > 0) {
                        for (String param : tempStrs) {
                            if (param != null) {
                                String[] tempParams = param.split("=");
                                if (tempParams != null && tempParams.length == 2) {
                                    if (tempParams[0].equals("thumb_width")
                                            && TextUtils.isDigitsOnly(tempParams[1])) {
                                        mThumbWidth = Integer.parseInt(tempParams[1]);
                                    } else if (tempParams[0].equals("thumb_height")
                                            && TextUtils.isDigitsOnly(tempParams[1])) {
                                        mThumbHeight = Integer.parseInt(tempParams[1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private int mThumbWidth, mThumbHeight;

    public int getThumbWidth() {
        return mThumbWidth;
    }

    public int getThumbHeight() {
        return mThumbHeight;
    }

    /**
     * Besides the sender id, this may hold the LOCAL marker written by setIsLocal.
     */
    @Expose
    private String fromId;

    /**
     * to的id
     */
    @Expose
    private String toId;

    @Override
    public String getFrom() {
        return this.fromId;
    }

    public void setFrom(String mFrom) {
        fromId = mFrom;
    }

    public String getTo() {
        return toId;
    }

    public void setTo(String mTo) {
        this.toId = mTo;
    }

    /**
     * Drops the first 8 characters of the author id; for example "abcdefgh1234" gives "1234". An
     * id shorter than 8 characters makes substring throw.
     */
    @Override
    public String getAuthorUserId() {
        if (mAuthorId != null) {
            return mAuthorId.substring(8);
        }
        return null;
    }

    @Override
    public String getAuthorAppkey() {
        return null;
    }

    @Override
    public String getAuthorUserName() {
        return mAuthorName;
    }

    private YWMessageBody mMessageBody;

    /**
     * Chooses the body class from msgType. Types 1, 4 and 6 get no body, so getMessageBody returns
     * null and retries on each call. Unknown types get a plain body whose content and summary are
     * both the raw content string.
     */
    private void initMessageBody() {
        // The sub-type is reset to 0 before throwing, so a second call proceeds as type 0 and
        // builds a plain body.
        if (msgType == 255) {
            msgType = 0;
            throw new RuntimeException("是否设置了subType");
        }
        if (msgType == 2) {
            // The anonymous audio body reads and writes the enclosing message's fields live, so
            // play time, size, download and read state stay in sync with this object.
            mMessageBody = new YWAudioMessageBody() {

                @Override
                public int getPlayTime() {
                    return mPlayTime;
                }

                @Override
                public int getFileSize() {
                    return mSize;
                }

                @Override
                public String getContent() {
                    return Message.this.content;
                }

                @Override
                public YWMessageType.DownloadState getDownloadState() {
                    return mHasDowndload;
                }

                @Override
                public void setHasDownload(YWMessageType.DownloadState state) {
                    mHasDowndload = state;
                }

                @Override
                public int getDownloadProgress() {
                    return mDownloadProgress;
                }

                @Override
                public void setHasRead(YWMessageType.ReadState readStatus) {
                    mHasRead = readStatus;
                }

                @Override
                public YWMessageType.ReadState getHasRead() {
                    return mHasRead;
                }
            };
        } else if (msgType == 1
                || msgType == 4
                || msgType == 6) {
            // 这几种类型不创建消息体
        } else if (msgType == 66 || msgType == 17) {
            // Expects the shape that setMessageBody writes: {"header":{"summary",...},"customize"
            // or "internal",...,"extra"}. A missing header or summary, a bad JSON string or a
            // non-numeric flag jumps to the catch, which stores the raw content as the body
            // content.
            mMessageBody = new YWCustomMessageBody();
            try {
                JSONObject objJson = new JSONObject(content);
                JSONObject headjson = objJson.getJSONObject("header");
                mMessageBody.setSummary(headjson.getString("summary"));
                if (objJson.has("customize")) {
                    mMessageBody.setContent(objJson.getString("customize"));
                } else if (objJson.has("internal")) {
                    mMessageBody.setContent(objJson.getString("internal"));
                }
                if (headjson.has(TRANSPARENT_FLAG)) {
                    ((YWCustomMessageBody) mMessageBody).setTransparentFlag(Integer.parseInt(headjson.getString(TRANSPARENT_FLAG)));
                }
                if (headjson.has(DEGRADE)) {
                    ((YWCustomMessageBody) mMessageBody).setDegradeStrategy(unpackDegradeStrategy(headjson.optString(DEGRADE)));
                }
                if (objJson.has("extra")) {
                    mMessageBody.setExtraData(objJson.get("extra"));
                }
            } catch (Exception e) {
                mMessageBody.setContent(content);
            }
        } else {
            mMessageBody = new YWMessageBody();
            mMessageBody.setContent(content);
            mMessageBody.setSummary(content);
        }
    }

    /**
     * Built on first use and kept afterwards; update does not clear it.
     */
    @Override
    public YWMessageBody getMessageBody() {
        if (mMessageBody == null) {
            initMessageBody();
        }
        return mMessageBody;
    }

    /**
     * Writes content in the custom JSON shape that initMessageBody parses. Non-custom bodies get
     * flag 0 and an empty degrade string. For custom bodies packDegradeStrategy yields null, and
     * JSONObject.put with null removes the key, so no degrade entry is written; a null extra is
     * dropped the same way.
     */
    public void setMessageBody(YWMessageBody messageBody) {
        mMessageBody = messageBody;
        if (mMessageBody != null) {
            final JSONObject objJson = new JSONObject();
            final JSONObject headJson = new JSONObject();
            int transparentFlag = 0;
            String degrade = "";
            if (messageBody instanceof YWCustomMessageBody) {
                transparentFlag = ((YWCustomMessageBody) messageBody).getTransparentFlag();
                YWDegradeStrategy degradeStrategy = ((YWCustomMessageBody) messageBody).getDegradeStrategy();
                degrade = packDegradeStrategy(degradeStrategy);
            }

            try {
                headJson.put("summary", messageBody.getSummary());
                headJson.put(TRANSPARENT_FLAG, String.valueOf(transparentFlag));
                headJson.put(DEGRADE, degrade);
                objJson.put("customize", mMessageBody.getContent());
                objJson.put("header", headJson);
                objJson.put("extra", mMessageBody.getExtraData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            content = objJson.toString();
            // The flag is mirrored into msgExInfo as a string, alongside the header value.
            msgExInfo.put(TRANSPARENT_FLAG, String.valueOf(transparentFlag));
        }
    }

    private String packDegradeStrategy(YWDegradeStrategy strategy) {
        return null;
    }

    /**
     * Delegates parsing to YWDegradeStrategy.init and returns whatever instance that call returns.
     */
    private YWDegradeStrategy unpackDegradeStrategy(String degradeStr) {
        YWDegradeStrategy strategy = new YWDegradeStrategy();
        strategy = strategy.init(degradeStr);
        return strategy;
    }

    public void setInternalMessageBody(YWMessageBody body) {

    }

    public void setLongitude(double longtitude) {
        mLongitude = longtitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    private int direction;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    /**
     * Mention flag read by getAtFlag.
     */
    private int atFlag;

    @Override
    public int getAtFlag() {
        return atFlag;
    }

    public void setAtFlag(int atFlag) {
        this.atFlag = atFlag;
    }

    private List<String> atUserList;

    public void setAtUserList(List<String> atUserList) {
        this.atUserList = atUserList;
    }

    @Override
    public List<String> getAtUserList() {
        return atUserList;
    }

    /**
     * Acknowledgement data for mention messages, exposed through isAtMsgAck, getAtMsgAckUUid and
     * getAtMsgAckUid.
     */
    private boolean isAtMsgAck;
    private String atMsgAckUUid;
    private String atMsgAckSendId;

    public void setIsAtMsgAck(boolean isAtMsgAck) {
        this.isAtMsgAck = isAtMsgAck;
    }

    public void setAtMsgAckSendId(String sendId) {
        this.atMsgAckSendId = sendId;
    }

    public void setAtMsgAckUUid(String uuid) {
        this.atMsgAckUUid = uuid;
    }

    @Override
    public boolean isAtMsgAck() {
        return isAtMsgAck;
    }

    @Override
    public String getAtMsgAckUUid() {
        return atMsgAckUUid;
    }

    @Override
    public String getAtMsgAckUid() {
        return atMsgAckSendId;
    }

    private boolean isAtMsgHasRead;

    @Override
    public void setAtMsgHasRead(boolean read) {
        isAtMsgHasRead = read;
    }

    /**
     * Stored in reallyReaded, which is persisted only through getMsgReadStatus's own column
     * update, msgreallyreaded.
     */
    @Override
    public void setMsgReadStatus(int status) {
        reallyReaded = status;
    }

    @Override
    public int getMsgReadStatus() {
        return reallyReaded;
    }

    @Override
    public boolean isAtMsgHasRead() {
        return isAtMsgHasRead;
    }

    @Override
    public int hashCode() {
        // equals can match on either the server id or the client id, so neither id alone can feed
        // the hash without breaking the contract; every message hashes to the same value.
        return 0;
    }
    
    /**
     * readCount and unreadCount are plain counters, separate from the local unread count in
     * mUnreadCount.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
    
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
    
    private int readCount;
    
    private int unreadCount;
    
    @Override
    public int getReadCount() {
        return readCount;
    }
    
    @Override
    public int getUnreadCount() {
        return unreadCount;
    }
    
    private List<HashMap<String, String>> atMemberList;
    
    @Override
    public List<HashMap<String, String>> getAtMemberList() {
        return atMemberList;
    }
    
    public void setAtMemberList(List<HashMap<String, String>> atMemberList) {
        this.atMemberList = atMemberList;
    }
    
    @Override
    public String toString() {
        return GsonUtils.getDefaultGson().toJson(this);
    }
    
    /**
     * Written to the summary column by getContentValues.
     */
    private String mSummary;

    /**
     * Key names inside the content JSON; CONTENT is nested inside content itself, and SIZE backs
     * getSize and setSize.
     */
    private static final String CONTENT = "content";
    private static final String SIZE = "size";
    /**
     * Log tag used when a file-message payload cannot be parsed.
     */
    private static final String TAG = "Message";

    /**
     * CARD_DATA names the nested object holding the title, warehouse, price, unit, image and
     * manufacturer keys. The remaining card keys live at the top level of content.
     */
    private static final String CARD_DATA = "data";
    private static final String CARD_TITLE = "title";
    private static final String CARD_WAREHOUSE = "warehouse";
    private static final String CARD_PRICE = "price";
    private static final String CARD_UNIT = "unit";
    private static final String CARD_IMG = "img";
    private static final String CARD_URL = "url";
    private static final String CARD_MANUFACTOR = "manufactor";
    private static final String CARD_TYPE = "type";
    private static final String CARD_DISPLAY_NAME = "displayName";
    private static final String CARD_MEMBER_ID = "cardMemberId";
    private static final String AVATAR_URL = "avatarUrl";
    private static final String IDENTIFY = "companyIdentify";
    private static final String COMPANY_NAME = "companyName";
    
    private boolean isSelfHelpMenuH5Card;

    public void setSelfHelpMenuH5Card(boolean b) {
        isSelfHelpMenuH5Card = b;
    }

    public boolean isSelfHelpMenuH5Card() {
        return isSelfHelpMenuH5Card;
    }

    /**
     * Returns the live map, so callers' changes affect this message and any message that received
     * it through update.
     */
    @Override
    public Map<String, String> getMsgExInfo() {
        return msgExInfo;
    }

    /**
     * @return 消息子类型;
     */
    @Override
    public int getCustomMsgSubType() {
        return mCustomMsgSubType;
    }

    /**
     * 自定义消息设置消息的子类型,这个子类型用来分类;
     *
     * @param customType 消息子类型;
     */
    @Override
    public void setCustomMsgSubType(int customType) {
        mCustomMsgSubType = customType;
    }

    @Override
    public void setMessageAuthor(IContact contact) {

    }

    public void setMsgExInfo(Map<String, String> msgExInfo) {
        this.msgExInfo = msgExInfo;
    }

    /**
     * Starts as an empty map so that setMessageBody can put the transparent flag without a null
     * check, unless setMsgExInfo replaces it.
     */
    private Map<String, String> msgExInfo = new HashMap<>();

    /**
     * Merges parentId into the JSON kept in mExtraStr1 (stringData1), preserving other keys.
     * Example: {"a":1} with pid 7 becomes {"a":1,"parentId":7}. Text in mExtraStr1 that is not
     * valid JSON is discarded and replaced.
     */
    public void setParentId(long pid) {
        JSONObject objJson;
        if (!TextUtils.isEmpty(mExtraStr1)) {
            try {
                objJson = new JSONObject(mExtraStr1);
            } catch (JSONException e) {
                e.printStackTrace();
                objJson = new JSONObject();
            }
        } else {
            objJson = new JSONObject();
        }
        try {
            objJson.put("parentId", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mExtraStr1 = objJson.toString();
    }

    /**
     * Returns 0 when mExtraStr1 is empty or invalid, or when its parentId is missing or not
     * numeric.
     */
    public long getParentId() {
        if (!TextUtils.isEmpty(mExtraStr1)) {
            try {
                return new JSONObject(mExtraStr1).optLong("parentId");
            } catch (JSONException e) {
                e.printStackTrace();
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Passing true overwrites fromId with LOCAL; passing false leaves fromId unchanged.
     */
    @Override
    public void setIsLocal(boolean isLocal) {
        if (isLocal) {
            fromId = LOCAL;
        }
    }

    public void setService(String sName) {
        mService = sName;
    }

    @Override
    public boolean getIsLocal() {
        return !TextUtils.isEmpty(fromId) && fromId.equals(LOCAL);
    }

    public String getImageLocalPath() {
        return mImageLocalPath;
    }

    public void setImageLocalPath(String mImageLocalPath) {
        this.mImageLocalPath = mImageLocalPath;
    }

    /**
     * Flag exposed through setNeedSave and getNeedSave; no other method here reads it.
     */
    private boolean mNeedSave;

    @Override
    public void setNeedSave(boolean needSave) {
        mNeedSave = needSave;
    }

    @Override
    public boolean getNeedSave() {
        return mNeedSave;
    }

    private boolean locallyHideMessage;

    @Override
    public void setLocallyHideMessage(boolean isLocallyHide) {
        this.locallyHideMessage = isLocallyHide;
    }

    @Override
    public boolean isLocallyHideMessage() {
        return locallyHideMessage;
    }

    //本地未读数
    private int mUnreadCount = 0;

    @Override
    public void setLocalMessageUnreadCount(int count) {
        this.mUnreadCount = count;
    }

    public int getLocalMessageUnreadCount() {
        return mUnreadCount;
    }

    @Expose
    private int ackCode;

    /**
     * The integer values are what is stored under the "image_type" key in content.
     */
    public enum EImageType {
        ORIGIN(0),
        NORMAL(1),
        GIF(2),

        ;
        private int value;

        EImageType(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any unknown value maps to ORIGIN; for example 5 gives ORIGIN, the same as 0.
         */
        public static EImageType getImageType(int type) {
            if (type == ORIGIN.getValue()) {
                return ORIGIN;
            } else if (type == NORMAL.getValue()) {
                return NORMAL;
            } else if (type == GIF.getValue()) {
                return GIF;
            } else {
                return ORIGIN;
            }
        }
    }

    public void setAckCode(int code) {
        this.ackCode = code;
    }

    public int getAckCode() {
        return this.ackCode;
    }

    private QuoteMessageBody quoteMessageBody;

    /**
     * Only sub-type 72 has a quote body; other types return null. The first successful or failed
     * parse is cached, and a parse failure yields an empty body, so later content changes through
     * setContent are not re-read.
     */
    public QuoteMessageBody getQuoteMessageBody() {
        if (msgType == 72) {
            if (quoteMessageBody == null) {
                try {
                    quoteMessageBody = MessageCodec.fromJson(content, QuoteMessageBody.class);
                } catch (Exception e) {
                    quoteMessageBody = new QuoteMessageBody();
                }
            }
            return quoteMessageBody;
        }
        return null;
    }

    /**
     * Replaces content with the encoded body without checking msgType and without clearing the
     * JSON caches.
     */
    public void setQuoteMessageBody(QuoteMessageBody body) {
        this.quoteMessageBody = body;
        this.content = content = MessageCodec.toJson(body);
    }

    private FileMessageBody fileMessageBody;
    /**
     * Only sub-type 5 has a file body. A parse failure is logged and replaced by a body of empty
     * strings and 0, which is cached like a successful parse.
     */
    public FileMessageBody getFileMessageBody() {
        if (msgType == 5) {
            if (fileMessageBody == null) {
                try {
                    fileMessageBody = MessageCodec.fromJson(content, FileMessageBody.class);
                } catch (Exception e) {
                    Log.e(TAG, "invalid file message: content="+content);
                    fileMessageBody = new FileMessageBody("","",0,"","");
                }
            }
            return fileMessageBody;
        }
        return null;
    }

    public void setFileMessageBody(FileMessageBody body) {
        this.fileMessageBody = body;
        this.content = MessageCodec.toJson(body);
    }

    private int userGroup;

    public int getUserGroup() {
        return userGroup;
    }

    /**
     * Builds a new object on every call. Sub-type 70 decodes through MessageCodec and falls back
     * to an empty system body. Sub-type 71 decodes with Gson, and its failures reach the outer
     * catch and return null. Every other type returns null.
     */
    public IMessageInnerContent getInnerContent() {
        try {
            IMessageInnerContent content = null;
            if (msgType == 70) {
                try {
                    content = MessageCodec.fromJson(this.content, SystemMessageBody.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    content = new SystemMessageBody();
                }
            } else if (msgType == 71) {
                content = GsonUtils.getDefaultGson().fromJson(this.content, AutoReplyQuestions.class);
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses GsonUtils' expose-based Gson, unlike toString, which uses the default one.
     */
    public String toJson(){
        Gson gson = GsonUtils.getDefaultExposeGson();
        return gson.toJson(this);
    }
}
