package com.lanbebex.imcore.lib.presenter.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.imcore.channel.IMHttpNetService;
import com.lanbebex.imcore.channel.SocketChannel;
import com.lanbebex.imcore.channel.constant.WXType;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.channel.message.IMsg;
import com.lanbebex.imcore.conversation.IConversationUnreadChangeListener;
import com.lanbebex.imcore.conversation.IYWMessageLifeCycleListener;
import com.lanbebex.imcore.conversation.IYWMessageListener;
import com.lanbebex.imcore.conversation.IYWSecurityListener;
import com.lanbebex.imcore.conversation.YWConversation;
import com.lanbebex.imcore.conversation.YWConversationBody;
import com.lanbebex.imcore.conversation.YWConversationDraft;
import com.lanbebex.imcore.conversation.YWConversationType;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.conversation.YWMessageLoader;
import com.lanbebex.imcore.conversation.YWMessageSender;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.conversation.YWSecurityMessageSender;
import com.lanbebex.imcore.lib.model.conversation.ConversationDraft;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.MessageReadModel;
import com.lanbebex.imcore.lib.presenter.contact.IContactManager;
import com.lanbebex.imcore.lib.presenter.message.IMessagePresenter;
import com.lanbebex.imcore.lib.presenter.message.MessageList;
import com.lanbebex.imcore.lib.presenter.message.MessagePresenter;
import com.lanbebex.imcore.util.MultipartBodyUtils;
import com.lanbebex.steel.libutils.db.ConversationsConstract;
import com.lanbebex.steel.libutils.db.MessagesConstract;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.model.NewBaseModel;
import com.lanbebex.steel.libutils.model.UploadFileModel;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV3;
import com.lanbebex.steel.libutils.net.LibNetService;
import com.lanbebex.steel.libutils.net.NetConfig;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.NewBaseCallback;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.BitmapUtils;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.UiHandler;
import com.lanbebex.steel.libutils.utils.Utils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Conversation extends YWConversation implements IConversation, Comparable<Conversation> {


    private static final String TAG = Conversation.class.getSimpleName();
    protected static final String ES_GROPU_KEY = "es_groupid";
    protected static final String ES_FLAG_KEY = "es_flag";
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    // 发送超时时间（毫秒），超时仍未发出的消息置为失败
    public static final long SENDING_TIMEOUT = 2 * 60 * 1000;
    protected ConversationModel mConversationModel;
    public int refCount = 0;
    protected Context mContext;
    protected IContactManager mContactManager;
    protected MessageList deprecatedList;

    protected Handler handler = new Handler(Looper.getMainLooper());

    protected CopyOnWriteArraySet<IYWMessageListener> mConversationListeners = new CopyOnWriteArraySet<>();
    private Set<IYWSecurityListener> mSercurityListener = new HashSet<>();
    protected IMessagePresenter mMessagePresenter = new MessagePresenter();
    private Set<YWMessage> mSendingMessageSet = new HashSet<>();
    private HashMap<Long, IWxCallback> mapSendMsgCallBack = new HashMap<>();
    private ArrayList<String> updateSelectionArgs = new ArrayList<>(2);
    private volatile boolean isSendingImage = false;
    private boolean mIsForground = false;
    private IConversationListener mIConversationListener;
    private IYWMessageLifeCycleListener mMessageLifeCycleListener;
    private IMsgCallBack msgCallBack;
    private List<Message> messageList = new ArrayList<>();
    private int loadCount = 20;

    public Conversation(IConversationListListener listener, ConversationModel
            conversationModel, Context context) {
        mConversationModel = conversationModel;
        mConversationListListener = listener;
        mContext = context.getApplicationContext();
        mContactManager = IMAccount.getInstance().getContactManager();
        userId = AccountHelper.getInstance(mContext).getUserId();
        deprecatedList = new MessageList(mContext, userId, conversationModel.getConversationId(), conversationModel.getConversationType());
        deprecatedList.addListener(mListener);
        libNetService = NetEngineFactory.getService(LibNetService.class);
        imHttpNetService = NetEngineFactory.getService(IMHttpNetService.class);
        mLoginKey = AccountHelper.getInstance(mContext).getAppLoginKey();
        arrayListSendImageInfo = new ArrayList<SendImageInfo>();

    }

    public boolean isSendingMessage(YWMessage message) {
        return mSendingMessageSet.contains(message);
    }

    public boolean sendingMessageFinished(YWMessage message) {
        return mSendingMessageSet.remove(message);
    }


    private String userId;
    protected IConversationListListener mConversationListListener;
    private boolean isFirstCharChinese;
    private boolean isFirstCharEnglish;
    public String shortname;
    private String nameSpell;
    protected String mCvsName;
    protected transient String[] shortNames;
    private String[] nameSpells;
    private static final Collator collator = Collator.getInstance();
    private static long sLastSetTopTime = System.currentTimeMillis();

    private LibNetService libNetService;
    private IMHttpNetService imHttpNetService;
    private String mLoginKey;

    public static final String SPELL_SPLIT = "\r";

    public List<Message> getMessageList() {
        return messageList;
    }

    @Override
    public String getLatestContent() {
        return mConversationModel.getContent();
    }

    @Override
    public String[] getContactLids() {
        return mConversationModel.getContactLids();
    }

    @Override
    public int getUnreadCount() {
        return mConversationModel.getUnreadCount() + mConversationModel.getLocalUnreadCount();
    }

    @Override
    public String getConversationId() {
        return mConversationModel.getConversationId();
    }

    @Override
    public String getConversationName() {
        return mConversationModel.getConversationName();
    }

    @Override
    public long getLatestTime() {
        return mConversationModel.getLatestTime();
    }

    @Override
    public long getLatestTimeInMillisecond() {
        return (mConversationModel.getLatestTime() * 1000L);
    }

    @Override
    public YWConversationType getConversationType() {
        return mConversationModel.getConversationType();
    }

    public void markAllRead() {
        if (mConversationModel.getUnreadCount() > 0 || mConversationModel.getLocalUnreadCount() > 0) {
            mConversationModel.setUnReadCount(0);
            updateToDB();
        }
    }

    public void updateToDB() {
        DataBaseUtils.updateValue(mContext, ConversationsConstract.Conversations.CONTENT_URI, userId, "conversation_id=?", new String[]{mConversationModel.getConversationId()}, mConversationModel.getContentValues());
    }

    protected void insertToDB() {

    }

    protected void deleteFromDB() {

    }

    @Override
    public boolean isTop() {
        return mConversationModel.isTop();
    }

    public void setTop(boolean isTop) {
        if (isTop) {
            long setTopTime = System.currentTimeMillis();
            long sLastSetTopTime = Conversation.sLastSetTopTime;
            if (setTopTime <= sLastSetTopTime) {
                setTopTime = sLastSetTopTime + 1;
            }
            Conversation.sLastSetTopTime = setTopTime;
            mConversationModel.setSetTopTime(setTopTime);
        } else {
            mConversationModel.setSetTopTime(0);
        }
    }

    public ConversationModel getConversationModel() {
        return mConversationModel;
    }

    public void setConversationModel(ConversationModel conversationModel) {
        mConversationModel = conversationModel;
    }

    private void updateConversation() {
        if (mConversationListListener != null) {
            mConversationListListener.onSelfAdded(Conversation.this);
        }
    }

    protected void initMessage(Message message) {
        message.setConversationId(getConversationModel().getConversationId());
        if (message.getTimestamp() == 0)
            message.setTimestamp(IMAccount.getInstance().getServerTime());
        message.setMsgId(0);
        message.setAckCode(1);
        message.setFrom(userId);
        message.setTo(getConversationModel().getMemberId());
        message.setHasSend(YWMessageType.SendState.sending);
        saveNativeMessageToDb(message);

    }

    private ArrayList<SendImageInfo> arrayListSendImageInfo;

    private class SendImageInfo {
        private Message message;
        private IWxCallback callback;

        public SendImageInfo(Message message, IWxCallback callback) {
            this.message = message;
            this.callback = callback;
        }
    }

    private void sendNextImage() {
        isSendingImage = false;
        if (!arrayListSendImageInfo.isEmpty()) {
            SendImageInfo sendImageInfoNew = arrayListSendImageInfo.remove(0);
            putSecurityImage(sendImageInfoNew.message, sendImageInfoNew.callback);
        }

    }

    private void sendImageErrorCallback(final IWxCallback cb) {
        android.os.Message message = android.os.Message.obtain(uiHandler, new Runnable() {
            @Override
            public void run() {
                cb.onError(0, "");
                sendNextImage();
            }
        });
        uiHandler.sendMessage(message);
    }

    private void putSecurityImage(final Message message, final IWxCallback callback) {
        if (isSendingImage == false)//这是一条空闲消息通道，可以发送消息
        {
            isSendingImage = true;
            final IWxCallback cb = callback;
            String filePath = message.getImagePreUrl();//原始图片地址
            MultipartBody.Part multipartBody = MultipartBodyUtils.createMultipartBody(filePath);
            Call<NewBaseModel<UploadFileModel>> uploadBaseModelIMCall = libNetService.postFile(NetConfig.UPDATA_FILE_URL, multipartBody);
            uploadBaseModelIMCall.enqueue(new NewBaseCallback<NewBaseModel<UploadFileModel>, UploadFileModel>() {
                @Override
                public void onSuccess(UploadFileModel body) {
                    if (body == null) {
                        sendImageErrorCallback(cb);
                    } else {
                        message.setPreviewUrl(body.getFileUrl());
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendMessage(message, callback);
                                sendNextImage();
                            }
                        });
                        Call<BaseModelIM<String>> responseBodyClass = libNetService.putSecurity(NetConfig.GET_RES_UPDATA_FILE_URL, body.getFileId(), 1, userId,
                                getConversationModel().getMemberId());
                        responseBodyClass.enqueue(new BaseCallbackIMV3<BaseModelIM<String>, String>() {

                            @Override
                            public void onSuccess(String str) {
                                if (str == null)
                                    sendImageErrorCallback(cb);
                            }

                            @Override
                            public void onFail(String failReason, String body) {
                                sendImageErrorCallback(cb);
                            }
                        });
                    }
                }

                @Override
                public void onFail(String failReason) {
                    sendImageErrorCallback(cb);
                }
            });

        } else {
            SendImageInfo sendImageInfoNew = new SendImageInfo(message, callback);
            arrayListSendImageInfo.add(sendImageInfoNew);
        }
    }

    private void putSecurity(final Message message, final IWxCallback callback, final int upLoadMsgType) {
        String filePath = message.getImagePreUrl();//原始图片地址
        MultipartBody.Part multipartBody = MultipartBodyUtils.createMultipartBody(filePath);
        Call<NewBaseModel<UploadFileModel>> uploadBaseModelIMCall = libNetService.postFile(NetConfig.UPDATA_FILE_URL, multipartBody);
        uploadBaseModelIMCall.enqueue(new NewBaseCallback<NewBaseModel<UploadFileModel>, UploadFileModel>() {
            @Override
            public void onSuccess(UploadFileModel body) {
                if (body == null) {
                    if (callback != null) {
                        callback.onError(0, "");
                    }
                } else {
                    message.setPreviewUrl(body.getFileUrl());
                    android.os.Message msg = android.os.Message.obtain(uiHandler, new Runnable() {
                        @Override
                        public void run() {
                            sendMessage(message, callback);
                        }
                    });
                    uiHandler.sendMessage(msg);

                    Call<BaseModelIM<String>> responseBodyClass = libNetService.putSecurity(NetConfig.GET_RES_UPDATA_FILE_URL, body.getFileId(),
                            upLoadMsgType, userId,
                            getConversationModel().getMemberId());
                    responseBodyClass.enqueue(new BaseCallbackIMV3<BaseModelIM<String>, String>() {

                        @Override
                        public void onSuccess(String str) {
                            if (str == null) {
                                if (callback != null) {
                                    callback.onError(0, "");
                                }
                            }
                        }

                        @Override
                        public void onFail(String failReason, String str) {
                            if (callback != null) {
                                callback.onError(0, failReason);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String failReason) {
                if (callback != null) {
                    callback.onError(0, failReason);
                }
            }

        });

    }

    public void updateToDB(Message message) {
        DataBaseUtils.updateValue(mContext, MessagesConstract.Messages.CONTENT_URI, userId, "client_message_id=?", new String[]{message.getClientMsgId() + ""}, message.getContentValues());
    }

    public void updateMsgReallyReadFlagToDB(Message message) {

    }

    protected boolean onPushMessage(List<IMsg> addMsg, long timeStamp, int unreadCount, int totalUnreadCount, boolean dingdong) {
        return false;
    }

    protected boolean onPushMessage(List<IMsg> addMsg, long timeStamp, int totalUnreadCount, boolean dingdong) {
        return onPushMessage(addMsg, timeStamp, -1, totalUnreadCount, dingdong);
    }

    private boolean isTemp;

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public void setSyncPassword(final String password, final IWxCallback webCallBack) {
        deprecatedList.setSyncPassword(password, webCallBack);
    }

    public void setSyncState(final boolean hasSync, final IWxCallback webCallBack) {
        deprecatedList.setSyncState(hasSync, webCallBack);
    }

    public void cancelLoadMessage(String syncPassword, Object info, IWxCallback webCallBack) {
        deprecatedList.cancelLoadMessage(syncPassword, info, webCallBack);
    }

    public long getMsgReadTimeStamp() {
        return mConversationModel.getMsgReadTimeStamp();
    }

    public void setMsgReadTimeStamp(long stamp) {
        mConversationModel.setMsgReadTimeStamp(stamp);
        updateToDB();
    }

    public Message insertMessage(long time) {
        return deprecatedList.insertMessage(time, true);
    }

    public Message insertMessageWithContent(long time, List<String> content, int displayFlag) {
        return deprecatedList.insertMessage(time, content, true, displayFlag);
    }

    public void onNeedAuthCheck(final long serverMsgId, final String classifyName,
                                final String accountString) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (YWMessage o : deprecatedList.getList()) {
                    if (o.getMsgId() == serverMsgId) {
                        ((Message) o).setHasSend(YWMessageType.SendState.init);
                        updateToDB((Message) o);
                        break;
                    }
                }
                for (IYWSecurityListener listener : mSercurityListener) {
                    listener.onNeedAuthCheck(serverMsgId, classifyName, accountString);
                }
            }
        });
    }


    public void removeMessage(YWMessage msg) {
        deprecatedList.delMessage((IMsg) msg, false);
    }

    @Override
    public void resetMessage(YWMessage msg) {
        if (msg instanceof Message) {
            Message msg_im = (Message) msg;
            msg_im.setHasSend(YWMessageType.SendState.init);
            updateToDB(msg_im);
        }
    }

    public boolean isP2PConversation() {
        return false;
    }

    public void updateMessage(Message message, boolean readflag) {
        String selection = "conversation_id=?";
        updateSelectionArgs.clear();//只创建一次，重用
        updateSelectionArgs.add(getConversationModel().getConversationId());
        message.setConversationId(getConversationModel().getConversationId());
        if (message.getMsgId() != 0) {
            selection += " and message_id=?";
            updateSelectionArgs.add(message.getMsgId() + "");
        } else {
            selection += " and client_message_id=?";
            updateSelectionArgs.add(message.getClientMsgId() + "");
        }
        Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(mContext, MessagesConstract.Messages.CONTENT_URI, userId, null, selection, updateSelectionArgs.toArray(new String[updateSelectionArgs.size()]), null);
        if (cursor != null && cursor.getCount() > 0) {
            DataBaseUtils.updateValue(mContext, MessagesConstract.Messages.CONTENT_URI, userId, selection, updateSelectionArgs.toArray(new String[updateSelectionArgs.size()]), message.getContentValues());
        } else DataBaseUtils.insertValue(mContext, MessagesConstract.Messages.CONTENT_URI, userId, message);
        if (cursor != null)
            cursor.close();
    }

    public void mergeLocalState(Message message) {
        String selection = "conversation_id=?";
        updateSelectionArgs.clear();//只创建一次，重用
        updateSelectionArgs.add(getConversationModel().getConversationId());
        if (message.getMsgId() != 0) {
            selection += " and message_id=?";
            updateSelectionArgs.add(message.getMsgId() + "");
        } else {
            selection += " and client_message_id=?";
            updateSelectionArgs.add(message.getClientMsgId() + "");
        }
        if (message.getSubType() == 2) {
            Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(mContext, MessagesConstract.Messages.CONTENT_URI, userId, null, selection, updateSelectionArgs.toArray(new String[updateSelectionArgs.size()]), null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Message messageAudio = new Message(cursor);
                    message.setHasRead(messageAudio.getHasRead());
                }
                cursor.close();
            }
        }
    }

    @Override
    public void sendInputStatus(WXType.WXInpuState wxInpuState) {

    }

    @Override
    public void addUnreadCountChangeListener(IUnreadCountChangeListener listener) {

    }

    @Override
    public void removeUnreadCountChangeListeners(IUnreadCountChangeListener listener) {

    }

    public void setConversationListener(IConversationListener listener) {
        this.mIConversationListener = listener;
    }

    public void setForeground(boolean isForground) {
        this.mIsForground = isForground;
    }

    public boolean isForground() {
        return this.mIsForground;
    }

    public void notifyForgroundConversationUnreadChanged(int unreadCount) {
        if (mIsForground && mIConversationListener != null) {
            mIConversationListener.onForegroundUnreadMessageChanged(unreadCount);
        }
    }



    public void forwardMessage(Message msgLocal, IWxCallback callback) {
        refreshMessageList(msgLocal);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("sendMessage 方法必须在UI线程调用");
        }
        if (!(msgLocal instanceof Message)) {
            throw new RuntimeException("发送的消息必须通过YWMessageFactory创建");
        }
        if (msgLocal.getSubType() == 9 || msgLocal.getSubType() == 67)
            return;
        initMessage(msgLocal);
        if (deprecatedList.addMessage(msgLocal, true) || msgLocal.getHasSend() != YWMessageType.SendState.sended) {
            mConversationModel.setLatestAuthorId(msgLocal.getAuthorId());
            mConversationModel.setLatestAuthorName(msgLocal.getAuthorName());
            mConversationModel.setLastestMessage(msgLocal);
            mConversationModel.setMessageTime(msgLocal.getTimestamp());
            updateConversation();
            final IWxCallback callbackWrapper = new SendMsgCallback(msgLocal, callback);
            callbackWrapper.onProgress(0);
            sendMessage(msgLocal, callbackWrapper);
        }
    }

    public void sendMessage(Message msgLocal, long lDuration, final IWxCallback callback) {
        refreshMessageList(msgLocal);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("sendMessage 方法必须在UI线程调用");
        }
        if (!(msgLocal instanceof Message)) {
            throw new RuntimeException("发送的消息必须通过YWMessageFactory创建");
        }
        if (msgLocal.getSubType() == 9 ||
                msgLocal.getSubType() == 67) {
            return;
        }
        initMessage(msgLocal);
        if (deprecatedList.addMessage(msgLocal, true) || msgLocal.getHasSend() != YWMessageType.SendState.sended) {
            mConversationModel.setLatestAuthorId(msgLocal.getAuthorId());
            mConversationModel.setLatestAuthorName(msgLocal.getAuthorName());
            mConversationModel.setLastestMessage(msgLocal);
            mConversationModel.setMessageTime(msgLocal.getTimestamp());
            updateConversation();
            callback.onProgress(0);
            final IWxCallback callbackWrapper = new SendMsgCallback(msgLocal, callback);
            // 这些类型或已是网络地址的图片直接发送，其余需先上传文件
            if (msgLocal.getSubType() == 0 || msgLocal.getSubType() == 20 || msgLocal.getSubType() == 69
                    || msgLocal.getSubType() == 5 ||
                    (!TextUtils.isEmpty(msgLocal.getImagePreUrl()) && (URLUtil.isHttpsUrl(msgLocal.getImagePreUrl()) || URLUtil.isHttpUrl(msgLocal.getImagePreUrl())))) {
                sendMessage(msgLocal, callbackWrapper);
            } else if (msgLocal.getSubType() == 2) {
                putSecurity(msgLocal, callbackWrapper, 2);
            } else if (msgLocal.getSubType() == 1) {
                sendImage(msgLocal, callbackWrapper);
            }
        }
    }

    private void refreshMessageList(final Message message) {
        UiHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!messageList.contains(message)) {
                    for (Message msgLocal : messageList) {
                        if ((msgLocal.getClientMsgId() == message.getClientMsgId() && message.getClientMsgId() != 0) || (msgLocal.getMsgId() == message.getMsgId() && message.getMsgId() != 0)) {
                            return;
                        }
                    }
                    messageList.add(message);
                } else {
                    if (messageList.contains(message)) {
                        messageList.remove(message);
                        messageList.add(message);
                    }
                }
            }
        });
    }

    private void sendImage(final Message imgMessage, final IWxCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (imgMessage.getImageType() == Message.EImageType.NORMAL) {
                    String imgOriginName = imgMessage.getImagePreUrl().substring(imgMessage.getImagePreUrl().lastIndexOf("/") + 1);
                    if (imgOriginName.endsWith(".jpg") || imgOriginName.endsWith(".png") || imgOriginName.endsWith(".gif") || imgOriginName.endsWith(".bmp"))
                        imgOriginName = imgOriginName.substring(0, imgOriginName.length() - 4);
                    else if (imgOriginName.endsWith(".jpeg")) {
                        imgOriginName = imgOriginName.substring(0, imgOriginName.length() - 5);
                    }
                    String compressPath = Utils.getSDPath() + "/demoapp/message/cache/imageCompress/" + imgOriginName;
                    File imgFile = new File(imgMessage.getImagePreUrl());
                    String compressPicPath = BitmapUtils.compressPicFile(imgFile, compressPath, 1920, 1);
                    imgMessage.setPreviewUrl(compressPicPath);
                }
                putSecurityImage(imgMessage, callback);
                return null;
            }
        }.execute();
    }

    private void sendMessage(Message message, IWxCallback callback) {
        SocketChannel.getInstance(IMAccount.getInstance().getSession()).sendMessage(message, callback);
    }

    public void sendReadMessage(MessageReadModel messageReadModel, IWxCallback callback) {
        SocketChannel.getInstance(IMAccount.getInstance().getSession()).sendMessageRead(messageReadModel, callback);
    }

    private void loadMessage(final long lastmsgId, int count, final long timeStamp, final boolean isLoadMore, final IWxCallback callback) {
        Call<BaseModelIM<List<Message>>> call = imHttpNetService.getMessageList(com.lanbebex.imcore.net.NetConfig.GET_MESSAGE_LIST_URL,
                mLoginKey, getConversationId(), lastmsgId, count);
        call.enqueue(new BaseCallbackIM<BaseModelIM<List<Message>>, List<Message>>() {

            @Override
            public void onSuccess(List<Message> response) {
                List<Message> finalMessageList;
                if (response.size() > 0) {
                    long startTime = 0;
                    if (lastmsgId != 0) {
                        startTime = response.get(0).getTimestamp();
                    }
                    long endTime = response.get(response.size() - 1).getTimestamp();
                    List<Message> messageDbList = loadDbMessage(startTime, endTime);
                    if (lastmsgId == 0)
                        messageDbList.addAll(loadDbMessage(endTime, Long.MAX_VALUE));
                    finalMessageList = mergeAndSortMessage(messageDbList, response);
                } else {
                    finalMessageList = loadDbMessage(-1, timeStamp);
                }
                if (!isLoadMore) {
                    finalMessageList.removeAll(messageList);
                    messageList.addAll(0, finalMessageList);
                } else {
                    finalMessageList.removeAll(messageList);
                    messageList.addAll(finalMessageList);
                }

                if (callback != null && finalMessageList != null) {
                    callback.onSuccess(1, finalMessageList.size());
                }

            }

            @Override
            public void onFail(String failReason) {
                List<Message> messageDbList = loadDbMessage(-1, timeStamp);
                if (!isLoadMore) {
                    messageList.addAll(0, messageDbList);
                } else {
                    messageList.addAll(messageDbList);
                }
                super.onFail(failReason);
                if (callback != null) {
                    callback.onSuccess(0, messageDbList.size());
                }
            }

        });

    }

    public void loadMessage(long startId, int count, long timeStamp, IWxCallback msgLoadCallback) {
        loadMessage(startId, count, timeStamp, false, msgLoadCallback);
    }

    public void loadMoreMessage(int count, IWxCallback msgLoadCallback) {
        loadMessage(0, count, 0, true, msgLoadCallback);
    }

    private List<Message> mergeAndSortMessage(List<Message> messageDbList, List<Message> response) {
        Map<Long, Message> mergedMessage = new HashMap<>();
        for (int i = 0; i < messageDbList.size(); i++) {
            Message message = messageDbList.get(i);
            if (message.getTimestamp() > response.get(0).getTimestamp()) {
                if (message.getMsgId() != 0) {
                    mergedMessage.put(message.getMsgId(), message);
                } else {
                    mergedMessage.put(message.getClientMsgId(), message);
                }
            }
        }
        for (int i = 0; i < response.size(); i++) {
            Message message = response.get(i);
            if (mergedMessage.containsKey(message.getClientMsgId())) {
                mergedMessage.put(message.getClientMsgId(), message);
            } else {
                mergedMessage.put(message.getMsgId(), message);
            }
        }
        List<Message> sortMessageList = new ArrayList<>();
        sortMessageList.addAll(mergedMessage.values());
        Collections.sort(sortMessageList, new Comparator<Message>() {
            @Override
            public int compare(Message o1, Message o2) {
                if (o1.getTimestamp() > o2.getTimestamp()) {
                    return 1;
                } else if (o1.getTimestamp() == o2.getTimestamp()) {
                    return o1.getMsgId() > o2.getMsgId() ? 1 : -1;
                }
                return -1;
            }
        });
        for (Message messageLocal : sortMessageList) {
            updateSendingState(messageLocal);
            mergeLocalState(messageLocal);
            updateMessage(messageLocal, false);
        }
        return sortMessageList;
    }

    private void updateSendingState(Message message) {
        if (message.getMsgId() == 0 && message.getHasSend() == YWMessageType.SendState.sending) {
            long time = IMAccount.getInstance().getServerTime();
            if (time - message.getTimestamp() > SENDING_TIMEOUT) {
                message.setHasSend(YWMessageType.SendState.failed);
            }
        }
    }

    private List<Message> loadDbMessage(long startTime, long endTime) {
        List<Message> messageDbList = new ArrayList<Message>(20);
        List<String> selectionL = new ArrayList<String>();
        String selection = " conversation_id=?";
        selectionL.add(getConversationModel().getConversationId());
        if (startTime != -1) {
            selection += " and time>? ";
            selectionL.add(startTime + "");
        }
        if (endTime != -1) {
            selection += " and time<? ";
            selectionL.add(endTime + "");
        }
        int limit = 20;
        if (startTime != -1 && endTime != -1) {
            limit = Integer.MAX_VALUE;
        }
        Cursor c = DataBaseUtils.doContentResolverQueryWrapper(mContext, MessagesConstract.Messages.CONTENT_URI, userId, null, selection, selectionL.toArray(new String[selectionL.size()])
                , "time desc, _id desc limit " + limit);
        if (c != null) {
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                Message message = new Message(c);
                messageDbList.add(message);
                c.moveToPrevious();
            }
            c.close();
        }
        return messageDbList;
    }


    private Message loadMessage(long clientMsgId) {
        Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(mContext, MessagesConstract.Messages.CONTENT_URI, userId, null,
                "conversation_id=? and client_message_id=?",
                new String[]{getConversationModel().getConversationId(), clientMsgId + ""}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            Message messageLocal = new Message(cursor);
            return messageLocal;
        }
        return null;
    }


    public void loadAtMessage(int count, IWxCallback result) {
        deprecatedList.loadAtMessage(count, result);
    }

    public void loadAtMessage(YWMessage messageId, int count, IWxCallback result) {
        deprecatedList.loadAtMessage(messageId, count, result);
    }

    public void deleteAllMessage() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("deleteAllMessage 方法必须在UI线程调用");
        }
        deprecatedList.removeAll();
        mConversationModel.setContent("");
        mConversationModel.setLatestAuthorName("");
        mConversationModel.setLatestAuthorId("");
        mConversationModel.setLastestMessage((YWMessage) null);
    }

    public void deleteMessage(YWMessage msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("deleteMessage 方法必须在UI线程调用");
        }
        IMsg obj_old = null;
        obj_old = deprecatedList.delMessage((IMsg) msg, true);
        if (obj_old != null) {
            if (obj_old != msg) {
                mConversationModel.setLastestMessage((YWMessage) obj_old);
                mConversationModel.setLatestAuthorId(obj_old.getAuthorId());
                mConversationModel.setLatestAuthorName(obj_old.getAuthorName());
            }
        } else {
            mConversationModel.setLastestMessage((YWMessage) null);
            mConversationModel.setContent("");
            mConversationModel.setLatestAuthorId("");
            mConversationModel.setLatestAuthorName("");
        }
        updateToDB();
    }

    public List<YWMessage> loadMsgContext(YWMessage msgId, int count, int direction, final IWxCallback callback) {
        deprecatedList.loadMsgContext(msgId, count, direction, new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int errCode, String des) {
                callback.onError(errCode, des);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
        return deprecatedList.getList();
    }

    public void loadAllImageMessage(IWxCallback callback) {
    }

    public void loadAllCustomMessage(IWxCallback callback, long startMsgId) {

    }

    class AsyncLoadImageMessageTask extends AsyncTask<Void, Void, List<Message>> {
        private IWxCallback mCallback;

        public AsyncLoadImageMessageTask(IWxCallback callback) {
            mCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCallback.onProgress(0);
        }

        @Override
        protected List<Message> doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(List<Message> result) {
            super.onPostExecute(result);
            mCallback.onSuccess(result);
        }
    }

    class AsyncLoadCustomMessageTask extends AsyncTask<Long, Void, List<Message>> {

        private IWxCallback mCallback;
        private int index = 0;

        public AsyncLoadCustomMessageTask(IWxCallback callback) {
            mCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCallback.onProgress(0);
        }

        @Override
        protected List<Message> doInBackground(Long... params) {
            return null;
        }

        @Override
        protected void onPostExecute(List<Message> result) {
            super.onPostExecute(result);
            mCallback.onSuccess(result, new Integer(index));
        }
    }

    public void addMessageListener(IYWMessageListener conversationListener) {

        mConversationListeners.add(conversationListener);

    }

    public void removeMessageListener(IYWMessageListener conversationListener) {
        mConversationListeners.remove(conversationListener);
        if (mConversationListeners.size() == 0) {
            deprecatedList.clear();
            deprecatedList.recycle();
        }
    }

    public void addSecurityListener(IYWSecurityListener msgListener) {
        mSercurityListener.add(msgListener);
    }

    public void removeSecurityListener(IYWSecurityListener msgListener) {
        mSercurityListener.remove(msgListener);
    }

    private void sendImageMessage(final YWMessage message, final long duration, final IWxCallback callback) {

    }

    protected IMessagePresenter.IMessageListener mListener = new IMessagePresenter.IMessageListener() {

        @Override
        public boolean onItemUpdated() {
            return false;
        }

        @Override
        public boolean onItemChanged() {
            for (IYWMessageListener listener : mConversationListeners) {
                listener.onItemUpdated();
            }
            return mConversationListeners.size() > 0;
        }

        @Override
        public boolean onItemComing() {
            for (IYWMessageListener listener : mConversationListeners) {
                listener.onItemComing();
            }
            return mConversationListeners.size() > 0;
        }

    };

    protected class SendMsgCallback implements IWxCallback {

        protected Message msg;
        private IWxCallback callback;

        protected SendMsgCallback(Message msg, IWxCallback callback) {
            this.msg = msg;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object... result) {
            msg.setHasSend(YWMessageType.SendState.sended);
            if (result != null && result[0] instanceof Message) {
                Message oMsgResp = (Message) result[0];
                msg.setMsgId(oMsgResp.getMsgId());
                msg.setTimestamp(oMsgResp.getTimestamp());
                updateToDB(msg);
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
            if (msgCallBack != null) {
                msgCallBack.itemUpdate(msg);
            }
            if (mMessageLifeCycleListener != null) {
                mMessageLifeCycleListener.onMessageLifeFinishSend(msg, YWMessageType.SendState.sended);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.onProgress(progress);
            }
            if (msgCallBack != null) {
                msgCallBack.itemUpdate(msg);
            }
        }

        @Override
        public void onError(int errCode, String des) {
            updateToDB(msg);
            if (callback != null) {
                callback.onError(errCode, des);
            }
            if (mMessageLifeCycleListener != null) {
                mMessageLifeCycleListener.onMessageLifeFinishSend(msg, YWMessageType.SendState.failed);
            }
            msg.setHasSend(YWMessageType.SendState.failed);
            if (msgCallBack != null) {
                msgCallBack.itemUpdate(msg);
            }
        }

    }

    private class MsgLoadCallback implements IWxCallback {

        private IWxCallback callback;

        MsgLoadCallback(IWxCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object... result) {
            if (deprecatedList.size() > 0) {
                IMsg msg;
                // 系统会话取最新的系统消息
                if (!TextUtils.equals(getConversationId(), "sysfrdreq") && !TextUtils.equals(getConversationId(), "sysTribe")) {
                    msg = (IMsg) deprecatedList.getLastestMsg();
                } else {
                    msg = (IMsg) deprecatedList.getLatestSysMsg();
                }
                mConversationModel.setLatestAuthorId(msg.getAuthorId());
                mConversationModel.setLatestAuthorName(msg.getAuthorName());
                TextUtils.equals(getConversationId(), "sysfrdreq");
                mConversationModel.setLastestMessage((YWMessage) msg);
                mConversationModel.setMessageTime(msg.getTimestamp());
                updateConversation();
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onError(int errCode, String des) {
            if (callback != null) {
                callback.onError(errCode, des);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.onProgress(progress);
            }
        }
    }

    @Override
    public YWMessageSender getMessageSender() {
        return sender;
    }

    @Override
    public YWMessageLoader getMessageLoader() {
        return null;
    }

    @Override
    public YWConversationBody getConversationBody() {
        return new YWConversationBody() {
        };
    }

    @Override
    public YWMessage getLastestMessage() {

        return mConversationModel.getLastestMessage();
    }

    @Override
    public void addUnreadChangeListener(IConversationUnreadChangeListener listener) {
        mConversationModel.getConversationUnreadChangeListeners().add(listener);
    }

    @Override
    public void removeUnreadChangeListener(IConversationUnreadChangeListener listener) {
        mConversationModel.getConversationUnreadChangeListeners().remove(listener);
    }

    private YWMessageSender sender = new YWSecurityMessageSender() {

        @Override
        public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
        }

        @Override
        public void addSecurityListener(IYWSecurityListener authListener) {
            Conversation.this.addSecurityListener(authListener);
        }

        @Override
        public void removeSecurityListener(IYWSecurityListener authListener) {
            Conversation.this.removeSecurityListener(authListener);
        }

    };

    @Override
    public boolean hasUnreadAtMsg() {
        return false;
    }

    @Override
    public YWMessage getLatestUnreadAtMsg() {
        return null;
    }

    @Override
    public void sendAtMsgReadAck(YWMessage msg, IWxCallback callback) {

    }

    @Override
    public void sendAtMsgReadAckBatch(List<YWMessage> msg, IWxCallback callback) {

    }

    @Override
    public void getAtMsgReadUnReadCount(List<YWMessage> msgList, IWxCallback callback) {

    }

    @Override
    public void getAtMsgReadUnReadCount(YWMessage msg, IWxCallback callback) {

    }

    @Override
    public void getAtMsgReadUnreadList(YWMessage msg, IWxCallback callback) {

    }

    @Override
    public void getAtMsgReadUnreadTribeMemberList(YWMessage msg, IWxCallback callback) {

    }

    @Override
    public List<YWMessage> getAtMsgInConversation(String userId, int direction) {
        return getAtMessageInConversation(userId, direction, false);
    }

    @Override
    public List<YWMessage> getUnreadAtMsgInConversation(String userId) {
        return getAtMessageInConversation(userId, 1, true);
    }

    private List<YWMessage> getAtMessageInConversation(String userId, int direction, boolean isUnread) {
        List<YWMessage> msgList = new ArrayList<>();
        return msgList;
    }

    @Override
    public void updateAtMsgInConversationRead(String userId) {

    }

    @Override
    public void updateAtMsgRead(YWMessage msg, String userId) {

    }

    @Override
    public void updateAtMsgsRead(List<YWMessage> msgs, String userId) {

    }

    public String getCvsName() {
        return mCvsName;
    }

    public void setCvsName(String cvsname) {
        mCvsName = cvsname;
    }

    public String getIcon() {
        return mCvsName;
    }

    public String[] getShortPinyins() {
        return shortNames;
    }

    public String[] getPinyins() {
        return nameSpells;
    }

    public boolean isFirstCharChinese() {
        return isFirstCharChinese;
    }

    private String firstChar = "";

    public String getFirstChar() {
        return firstChar;
    }

    public boolean isFirstCharEnglish() {
        return isFirstCharEnglish;
    }

    public String getId() {
        return getConversationId();
    }

    public String getUserId() {
        return mCvsName;
    }

    public String getShowName() {
        return mCvsName;
    }

    public void generateSpell() {
        String name = getShowName();
        if (TextUtils.isEmpty(name))
            return;

        ArrayList<String> shortNamescache = new ArrayList<String>();
        ArrayList<String> nameSpellscache = new ArrayList<String>();
        int length = name.length();

        for (int c = 0; c < length; c++) {
            ArrayList<String> pinyins = new ArrayList<String>();
            if (pinyins.size() > 0) {
                int snSize = shortNamescache.size();
                ArrayList<String> shortNamesTemp = new ArrayList<String>();
                ArrayList<String> nameSpellsTemp = new ArrayList<String>();

                for (int j = 0, size = pinyins.size(); j < size; j++) {
                    String pinyin = pinyins.get(j);
                    if (pinyin == null) {
                        continue;
                    }

                    if (snSize == 0) {
                        shortNamesTemp.add(String.valueOf(pinyin.charAt(0)));
                        nameSpellsTemp.add(pinyin);
                    } else {
                        for (int k = 0; k < snSize; k++) {
                            try {
                                shortNamesTemp.add(shortNamescache.get(k) + String.valueOf(pinyin.charAt(0)));
                                nameSpellsTemp.add(nameSpellscache.get(k) + pinyin);
                            } catch (OutOfMemoryError e) {
                            }
                        }
                    }

                }

                if (shortNamesTemp.size() > 0) {
                    shortNamescache.clear();
                    shortNamescache.addAll(shortNamesTemp);

                    nameSpellscache.clear();
                    nameSpellscache.addAll(nameSpellsTemp);
                }
            }
        }

        nameSpells = nameSpellscache.toArray(new String[0]);
        try {
            nameSpell = TextUtils.join(SPELL_SPLIT, nameSpells);
        } catch (OutOfMemoryError e) {
        }
        shortNames = shortNamescache.toArray(new String[0]);
        try {
            shortname = TextUtils.join(SPELL_SPLIT, shortNames);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (shortNames.length > 0 && !TextUtils.isEmpty(shortNames[0])) {
            char firstP = shortNames[0].charAt(0);
            firstChar = String.valueOf(firstP);

        }
    }

    @Override
    public int compareTo(Conversation another) {
        if (another == null) {
            return -1;
        }
        boolean isEng1 = isFirstCharEnglish();
        boolean isEng2 = another.isFirstCharEnglish();
        if (!isEng1) {
            if (isEng2) {
                return 1;
            }
        } else {
            if (!isEng2) {
                return -1;
            }
        }
        int code = collator.compare(getFirstChar(), another.getFirstChar());
        if (code == 0) {

            if (this.getShowName() == null) {
                if (another.getShowName() == null) {
                    code = 0;
                } else {
                    code = 1;
                }
            } else {
                if (another.getShowName() != null) {
                    code = collator.compare(getShowName(), another.getShowName());
                } else {
                    code = -1;
                }
            }
        }
        return code;
    }

    @Override
    public String getLatestMessageAuthorId() {
        return "";
    }

    @Override
    public String getLatestMessageAuthorAppKey() {
        return "";
    }

    public void setMsgReadedStatusToServer(YWMessage msg, IWxCallback callback) {
        List<YWMessage> msgList = new ArrayList<YWMessage>();
        msgList.add(msg);
        setMsgReadedStatusToServer(msgList, callback);
    }

    public void setMsgReadedStatusToServer(List<YWMessage> msgs, IWxCallback callback) {

    }

    public void getMsgReadedStatusFromServer(YWMessage msg, IWxCallback callback) {
        List<YWMessage> msgList = new ArrayList<YWMessage>();
        msgList.add(msg);
        getMsgReadedStatusFromServer(msgList, callback);
    }

    public void getMsgReadedStatusFromServer(List<YWMessage> msgs, IWxCallback callback) {

    }

    private class MyCallback implements IWxCallback {

        private IWxCallback mCallback;
        private List<YWMessage> msgList;
        private boolean isGetMsgReaded;

        MyCallback(List<YWMessage> msgs, IWxCallback eServiceCallBack, boolean isGetMsgReaded) {
            mCallback = eServiceCallBack;
            msgList = msgs;
            this.isGetMsgReaded = isGetMsgReaded;
        }

        @Override
        public void onSuccess(final Object... result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isGetMsgReaded) {
                        if (result[0] instanceof String) {
                            parseResult(result[0].toString());
                        }
                    } else {
                        Boolean bUpdate = false;
                        for (YWMessage msg : msgList) {

                        }

                        if (mCallback != null) {
                            mCallback.onSuccess(bUpdate);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(final int errCode, final String des) {
            if (mCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(errCode, des);
                    }
                });
            }
        }

        @Override
        public void onProgress(final int progress) {
            if (mCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onProgress(progress);
                    }
                });
            }
        }

        private void parseResult(String result) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray arrayResult = object.getJSONObject("result").getJSONArray("msgs");
                for (int i = 0; i < arrayResult.length(); i++) {
                    JSONObject obj = arrayResult.getJSONObject(i);
                    int readFlag = obj.getInt("readflag");
                    if (readFlag != 0) {
                        long msgid = obj.getLong("uuid");
                        long msgtime = obj.getLong("time");
                        Boolean bUpdate = false;
                        for (YWMessage msg : msgList) {

                            if (msg.getMsgId() == msgid && msg.getTimestamp() == msgtime) {
                                bUpdate = true;
                                msg.setMsgReadStatus(1);
                                updateMsgReallyReadFlagToDB((Message) msg);
                                break;
                            }
                        }
                        if (mCallback != null) {
                            mCallback.onSuccess(bUpdate);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadAtMessages(YWMessage fromMsg, int direction, int count, final IWxCallback callback) {
        deprecatedList.loadAtMessage(fromMsg, direction, count, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int errCode, String des) {
                callback.onError(errCode, des);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    public void loadLatestMessagesFromDB(int count, long lastAction, IWxCallback callback) {
        deprecatedList.loadLatestMessagesFromDB(count, lastAction, callback);
    }

    @Override
    public YWConversationDraft getConversationDraft() {
        return mConversationModel.getConversationDraft();
    }

    @Override
    public void setConversationDraft(YWConversationDraft conversationDraft) {
        this.mConversationModel.setConversationDraft((ConversationDraft) conversationDraft);
    }

    @Override
    public void saveDraft() {
        ConversationDraft conversationDraft = mConversationModel.getConversationDraft();
        ContentValues values = new ContentValues();
        if (conversationDraft == null) {
            values.put("draft", "");
            values.put("draft_time", 0);
        } else {
            values.put("draft", conversationDraft.getContent());
            values.put("draft_time", conversationDraft.getTime());
        }
        DataBaseUtils.updateValue(mContext, ConversationsConstract.Conversations.CONTENT_URI, AccountHelper.getInstance(mContext).getUserId(), "conversation_id=?",
                new String[]{mConversationModel.getConversationId()}, values);
    }

    @Override
    public String getLatestEServiceContactId() {
        String[] contactIds = mConversationModel.getUserIds();
        if (contactIds != null && contactIds.length > 0) {
            String contactId = contactIds[contactIds.length - 1];
            if (contactId.length() > 8)
                return contactIds[contactIds.length - 1].substring(8);
            else
                return null;
        } else {
            return null;
        }
    }

    @Override
    public void addFailedInternalMessageLocally(YWConversation eServiceConversation, YWMessage values) {
        if (values instanceof Message) {
            Message tmg = (Message) values;
            tmg.setHasSend(YWMessageType.SendState.failed);
            updateToDB(tmg);
        }
    }

    public void updateSelfReadStatusToDB(Message msg_im) {

    }

    @Override
    public YWConversationDraft createDraft() {
        ConversationDraft conversationDraft = new ConversationDraft();
        conversationDraft.setContent("");
        conversationDraft.setTime(0);
        setConversationDraft(conversationDraft);
        return conversationDraft;
    }

    @Override
    public YWConversationDraft createDraft(String content, long draftTime) {
        ConversationDraft conversationDraft = new ConversationDraft(content, draftTime);
        setConversationDraft(conversationDraft);
        return conversationDraft;
    }

    public void updateTribeSysMsgToDB(Message sysMsg, int state) {

    }

    public void saveNativeMessageToDb(Message message) {
        try {
            String json = GsonUtils.getDefaultGson().toJson(message);
            getConversationModel().setContent(json);
            IMAccount.getInstance().getConversationManager().updateConversationDb(Conversation.this);
        } catch (Exception e) {
        }
    }

    public void onReadMessage(MessageReadModel messageReadModel) {
        if (messageReadModel != null && msgCallBack != null) {
            msgCallBack.onReceiveReadMsg(messageReadModel);
        }
    }

    public void onMessage(Message message, String userId) {
        mConversationModel.initModel(message);
        DataBaseUtils.insertValue(IMSysUtil.sAppContext, MessagesConstract.Messages.CONTENT_URI, userId, message.getContentValues());
        if (message.getFrom().equals(userId)) {//发送消息回包
            if (msgCallBack != null) {
                refreshMessageList(message);
                msgCallBack.onReceiveMsg(message);
            }
            Cursor ownCursor = DataBaseUtils.doContentResolverQueryWrapper(IMSysUtil.sAppContext, MessagesConstract.Messages.CONTENT_URI, userId, null,
                    " conversation_id =? and client_message_id=?  ", new String[]{getConversationId(), message.getClientMsgId() + ""}, null);
            if (ownCursor == null || ownCursor.getCount() <= 0) {
                try {
                    String json = GsonUtils.getDefaultGson().toJson(message);
                    getConversationModel().setContent(json);
                    ownCursor.close();
                } catch (Exception e) {
                }
                IMAccount.getInstance().getConversationManager().updateConversationDb(Conversation.this);
            } else {
                ownCursor.close();
            }
        } else {
            IMAccount.getInstance().getConversationManager().updateConversationDb(Conversation.this);
            mConversationModel.setUnReadCount(getUnreadCount() + 1);
            if (msgCallBack != null) {
                refreshMessageList(message);
                msgCallBack.onReceiveMsg(message);
            }
        }
    }

    public void setMsgCallBack(IMsgCallBack msgCallBack) {
        this.msgCallBack = msgCallBack;
    }

    public IMsgCallBack getMsgCallBack(IMsgCallBack msgCallBack) {
        return this.msgCallBack;
    }

    public interface IMsgCallBack {
        void onReceiveMsg(Message message);

        void itemUpdate(Message message);

        void onReceiveReadMsg(MessageReadModel messageReadModel);
    }

    public interface IConversationListener {

        void onForegroundUnreadMessageChanged(int count);
    }

    public static String generateConversionId(String memberId, String userId) {
        String conversationId = "";
        if (memberId.compareTo(userId) > 0) {
            conversationId = userId + ":" + memberId;
        } else {
            conversationId = memberId + ":" + userId;
        }
        return conversationId;
    }

    public void sendClearUnreadCountMessage() {
        getConversationModel().setUnReadCount(0);
        SocketChannel.getInstance(IMAccount.getInstance().getSession()).markedReaded(getConversationModel());
    }

    public void clearData() {
        arrayListSendImageInfo.clear();
        mapSendMsgCallBack.clear();
        setMsgCallBack(null);
    }

    public void upDataConversation(Message message) {
        try {
            String json = GsonUtils.getDefaultGson().toJson(message);
            getConversationModel().setContent(json);
            initMessage(message);
        } catch (Exception e) {
        }
    }

    public List<Message> loadLocalMessageWithType(Context context, int type) {
        List<Message> messageList = new ArrayList<>();
        Cursor c = DataBaseUtils.doContentResolverQueryWrapper
                (context, MessagesConstract.Messages.CONTENT_URI,
                        AccountHelper.getInstance(context).getUserId(),
                        null,
                        "conversation_id=? and subtype=?",
                        new String[]{getConversationId(), String.valueOf(type)},
                        "time DESC");
        try {
            while (c != null && c.moveToNext()) {
                Message message = new Message(c);
                messageList.add(message);
            }
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }
        return messageList;
    }
}
