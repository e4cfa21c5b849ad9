/*
 * Keeps one conversation's messages in an in-memory list, merges cloud sync results into it, and
 * mirrors additions and deletions to the messages content provider. Changes flow through
 * addMessage, insertMessage, delMessage, changeTarget and onFinishSync, and each of these then
 * notifies the registered IMessageListener set so views can refresh. Duplicates are filtered
 * through the inherited mDistinct set using getDistinctKey, while a static key set shared by every
 * instance records keys across conversations. Deletions are soft: rows get deleted=1 and hasRead=1
 * instead of being removed. Entries with subtype -3 are local notices that getLastestMsg skips.
 */
package com.lanbebex.imcore.lib.presenter.message;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanbebex.imcore.channel.cloud.AutoCloudChatNotify;
import com.lanbebex.imcore.channel.cloud.AutoSyncInfo;
import com.lanbebex.imcore.channel.cloud.ICloudMessageManager;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.channel.message.IMsg;
import com.lanbebex.imcore.channel.util.WXUtil;
import com.lanbebex.imcore.conversation.YWAudioMessageBody;
import com.lanbebex.imcore.conversation.YWConversationType;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.contact.IContact;
import com.lanbebex.imcore.util.IMLRUSet;
import com.lanbebex.steel.libutils.db.IDBModel;
import com.lanbebex.steel.libutils.db.MessagesConstract;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MessageList extends MessageLoader implements AutoCloudChatNotify {
    private static final String TAG = MessageList.class.getSimpleName();
	/**
	 * Static and public, so every MessageList instance and initCacheMessage read and write the
	 * same set; getCacheMessages hands out this shared instance.
	 */
	public static Set<String> mCacheMessages = new IMLRUSet<String>(100);
	/**
	 * Bound to the main looper, so runnables posted here, such as the one in loadFromLocal,
	 * deliver their callbacks on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The live message list for the conversation; getList returns this same instance, so callers
	 * see later changes and can alter it.
	 */
	private List<YWMessage> mList = new ArrayList<YWMessage>();
	
	public List<YWMessage> mTribeList = new ArrayList<YWMessage>();
	private List<YWMessage> mAtMsgList = new ArrayList<YWMessage>();
    /**
     * A HashSet, so registering the same listener twice has no extra effect, and the order in
     * which listeners are notified is not defined.
     */
    private Set<IMessagePresenter.IMessageListener> mListeners = new HashSet<IMessagePresenter.IMessageListener>();
    private Message inputStatusMsg;

	private boolean isShowInputStatusMsg = false;
	/**
	 * Holds the single hint entry created by changeTarget, so the next call can remove it before
	 * adding a new one.
	 */
	private Message mHintMessage;
	private YWMessage mLastestMsg;

	private MsgPacker mPacker;

    /**
     * Set true only by the four-argument constructor for P2P, Tribe, SHOP and HJTribe
     * conversations; loadMoreMessage reads the database only when it is false.
     */
    private boolean mIsCloud = false;
    private boolean mIsTribeUnBlocked = true;
    
    public interface ICloudFastCallback{
    	public void updateConversation(YWMessage msg);
    }

    private ICloudFastCallback mFastCallback;

	/**
	 * Running index passed through setMsgTimeIndexer by addMessage and changeTarget; removeAll
	 * resets it to 0.
	 */
	private long mIndexTime = 0;


	/**
	 * Rebuilds the shared key set from the latest 100 stored messages, using a throwaway
	 * two-argument instance only to reach loadMessages. The set is cleared only after loading, so
	 * if loadMessages throws, the old keys stay in place.
	 */
	public static void initCacheMessage(Context context, String userId) {
		MessageList helper = new MessageList(context, userId);
		List<Message> list = helper.loadMessages(100, true);
		mCacheMessages.clear();
		for (Message message : list) {
			mCacheMessages.add(getDistinctKey(message));
		}
	}

	public MessageList(Context context, String uid) {
		super(context, uid);
	}

	/**
	 * Only this constructor creates mPacker, so unpackMsg needs an instance built this way.
	 */
	public MessageList(Context context, String uid, String target, YWConversationType conversationType) {
		super(context, uid, target, conversationType);
        if (mConversationType == YWConversationType.P2P || mConversationType == YWConversationType.Tribe || mConversationType == YWConversationType.SHOP
                || mConversationType == YWConversationType.HJTribe) {
            mIsCloud = true;
        }
        mPacker = new MsgPacker();

	}

	public Set<String> getCacheMessages() {
		return mCacheMessages;
	}

    public Set<String> getSysMsgIds() {
        return sysMsgIds;
    }
	
	public Set<String> getTribeSysIds(){
		return tribeSysIds ;
	}

	public List<YWMessage> getTribeList(){
		return mTribeList;
	}

    private boolean mIsBatchSuccess = false;

    /**
     * Starts the local load with startTime 0 and sizeInc false, relaying success, error and
     * progress to result only when it is non-null.
     */
    public void loadMessage(int count, int nTotal, final IWxCallback result) {
		loadMessageFromlocal(count, 0, false, new IWxCallback() {
			@Override
			public void onSuccess(Object... arg0) {
				if (result != null) {
					result.onSuccess(arg0);
				}
			}

			@Override
			public void onError(int arg0, String arg1) {
				if (result != null) {
					result.onError(arg0, arg1);
				}
			}

			@Override
			public void onProgress(int arg0) {
				if (result != null) {
					result.onProgress(arg0);
				}
			}
		});
	}

	/**
	 * Stores startTime into the inherited msgMinTime before the query, so the database load runs
	 * with that value; sizeInc is passed as the query flag and the load is not marked as
	 * load-more.
	 */
	public void loadMessageFromlocal(final int count, final long startTime, boolean sizeInc, final IWxCallback result) {
		msgMinTime = startTime;
		// 从本地数据库获取消息
		loadFromDb(count, sizeInc, result, false);
	}

	public void loadAtMessage(int nTotal,final IWxCallback result){
		loadAtMsgFromCloud(nTotal, result);
	}
	public void loadAtMessage(YWMessage starEdge,int nTotal,final IWxCallback callback) {

	}
	public void loadAtMessage(YWMessage starEdge,int direction,int nTotal,final IWxCallback callback) {

	}
	private boolean mIsFirstTimeUserActionSuccess = false;
	private String mNextKey = null;
	private int mLastTimeResultCode;
	private void loadAtMsgFromCloud(int nTotal, final IWxCallback result) {

	}

	/**
	 * With msgMinTime at zero or below, loader state is cleared and reloaded from the database;
	 * otherwise no query runs and the current mList is posted back on the main thread.
	 */
	private void loadFromLocal(int count, int nTotal, final IWxCallback result) {
		if (msgMinTime <= 0) {
			super.clear();
			// 从本地数据库获取消息
			loadFromDb(count, true, result, false);
		} else {
			handler.post(new Runnable() {
				public void run() {
					if (result != null) {
						result.onSuccess(mList);
					}
				}
			});
		}
	}

	public void loadMsgContext(YWMessage msg,int context,int direction,final IWxCallback result){

	}

	public void loadMoreMessage(int count, final IWxCallback callback) {
		IWxCallback loadFromDBCallBack = new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				if (callback != null) {
					callback.onSuccess(result);
				}
			}

			@Override
			public void onError(int code, String info) {
				if (callback != null) {
					callback.onError(code, info);
				}
			}

			@Override
			public void onProgress(int progress) {
				if (callback != null) {
					callback.onProgress(progress);
				}
			}
		};
		// Only non-cloud conversations take the database path here, with isLoadMoreMessage set to
		// true.
		if (! mIsCloud) {
			loadFromDb(count, true, loadFromDBCallBack, true);
			return;
		}

	}

	@Override
	public void loadLatestMessagesFromDB(int count,long time,IWxCallback callback){
		super.loadLatestMessagesFromDB(count,time, callback);

	}

    /**
     * Returns null for a null input. When the message carries no author name, getAuthorName is
     * asked using the author id before mPacker converts it.
     */
    public Message unpackMsg(IMsg msg) {
        if (msg == null) {
            return null;
        }
        String name = msg.getAuthorName();
        if (TextUtils.isEmpty(name)) {
            name = getAuthorName(msg.getAuthorId(), msg.getAuthorName());
        }
        Message UIMsg = mPacker.unpackMessage(msg, name);
        return UIMsg;
    }

    private void loadFromDb(int count, boolean bQueryFlag, IWxCallback modelResult, boolean isLoadMoreMessage) {

	}

	public int size() {
		return mList.size();
	}

	public void addListener(IMessagePresenter.IMessageListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(IMessagePresenter.IMessageListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * Listeners hear onItemChanged after mList is emptied but before the inherited state is
	 * cleared.
	 */
	@Override
	public void clear() {
		mList.clear();
		for (IMessagePresenter.IMessageListener listener : mListeners) {
			listener.onItemChanged();
		}
		super.clear();
	}

	/**
	 * Unlike clear, this also resets mIndexTime and soft-deletes every stored row of this
	 * conversation by setting deleted and hasRead to 1, then notifies listeners.
	 */
	public void removeAll() {
		mIndexTime = 0;
		mList.clear();
		super.clear();
		// 清理历史消息
		ContentValues values = new ContentValues();
		values.put("deleted", 1);
		values.put("hasRead", 1);
		DataBaseUtils.updateValue(mContext, MessagesConstract.Messages.CONTENT_URI, mUserId,
				"conversationId=?", new String[] { mConversationId }, values);

		for (IMessagePresenter.IMessageListener listener : mListeners) {
			listener.onItemChanged();
		}
	}

	/**
	 * Removes msg from the list, and from the database when delDB is set, then reports whether the
	 * tail changed. It returns msg if the last element is the same object as before, otherwise the
	 * new last element, or null. With [a, b, c], deleting c returns b, deleting a returns a, and
	 * deleting the only element returns null. Inputs that are not Message are returned untouched.
	 */
	public IMsg delMessage(IMsg msg, boolean delDB) {
		if (!(msg instanceof Message)) {
			return msg;
		}
        IMsg lastMsg = null;
        YWMessage lastMsgInList = null;
        if (mList.size() > 0) {
            // Captured before removal so the old tail can be compared by reference afterwards.
            lastMsgInList = mList.get(mList.size() - 1);
        }
		mList.remove(msg);
		// The author id is also dropped from the inherited sysMsgIds set.
		sysMsgIds.remove(msg.getAuthorId());
		long indexTime = 0;
		// Reruns the indexer over the remaining messages, starting again from 0.
		for (YWMessage m : mList) {
			indexTime = setMsgTimeIndexer((Message) m, indexTime);
		}
		if (delDB) {
			deleteFromDB((Message) msg);
			if (msg.getAtFlag() > 0) {
				deleteAtMsgFromDB((Message) msg);
			}
		}
		for (IMessagePresenter.IMessageListener listener : mListeners) {
			listener.onItemChanged();
		}
        if (mList.size() > 0) {
            lastMsg = (IMsg) mList.get(mList.size() - 1);
        }
        if (lastMsg == lastMsgInList) {
            return msg;
        }
        return lastMsg;
	}


	/**
	 * Listeners are asked onItemComing in turn until one returns true, and later ones are skipped.
	 * If none does, or there are no listeners, clear() empties the list and notifies
	 * onItemChanged. The return value is pushMessage's result.
	 */
	public boolean onPushMessage(final String otherSideId, final List<IMsg> msgList) {
		boolean result = pushMessage(otherSideId, msgList);
		boolean bShow = false;
		for (IMessagePresenter.IMessageListener listener : mListeners) {
			if (! bShow) {
				bShow = listener.onItemComing();
			}
		}
		if (! bShow) {
			clear();
		}
		return result;
	}

	private long setMsgTimeIndexer(Message msg, long index) {
		long timestamp = msg.getTimestamp();
		return index;
	}

	private boolean pushMessage(final String otherSideId, final List<IMsg> msgList) {
		return false;
	}

	/**
	 * Replaces any earlier hint with a new subtype -3 notice whose author id is unreadInfo, with
	 * timestamp 0 and text message. It is appended, and onItemComing fires with the listeners'
	 * answers ignored. The hint is neither stored in the database nor added to mDistinct.
	 */
	public void changeTarget(String unreadInfo, String message) {
		if (mHintMessage != null) {
			mList.remove(mHintMessage);
		}
		mHintMessage = new Message();
		mHintMessage.setClientMsgId(WXUtil.getClientMessageId());
		mHintMessage.setAuthorId(unreadInfo);
		mHintMessage.setAuthorName("");
		mHintMessage.setSubType(-3);
		mHintMessage.setTimestamp(0);
		mHintMessage.setTextContent(message);
		mIndexTime = setMsgTimeIndexer(mHintMessage, mIndexTime);
		mList.add(mHintMessage);
		for (IMessagePresenter.IMessageListener listener : mListeners) {
			listener.onItemComing();
		}
	}

	private void insertToDB(Message msg) {
		DataBaseUtils.insertValue(mContext, MessagesConstract.Messages.CONTENT_URI, mUserId, msg);
	}

	private void insertAtMsgToDB(Message msg) {
	}

	/**
	 * Soft delete: the message's full content values are written back with deleted and hasRead
	 * forced to 1, matched on message id, sender, conversation and time.
	 */
	private void deleteFromDB(Message msg) {
		ContentValues cv = msg.getContentValues();
		cv.put("deleted", 1);
		cv.put("hasRead", 1);
		DataBaseUtils.updateValue(mContext, MessagesConstract.Messages.CONTENT_URI, mUserId,
						"messageId = ? and sendId = ? and conversationId = ? and time = ?",
						new String[] { String.valueOf(msg.getMsgId()), msg.getAuthorId(),
								msg.getConversationId(), String.valueOf(msg.getTimestamp()) }, cv);
	}

	private void deleteAtMsgFromDB(Message msg) {

	}

	public List<YWMessage> getList() {
		return mList;
	}

	/**
	 * The key is recorded in the shared cache even for duplicates; the message is added only when
	 * mDistinct accepts the key. Returns true when added and false for a duplicate.
	 */
	public boolean addMessage(Message msg, boolean insertDB) {
		final String key = getDistinctKey(msg);
		mCacheMessages.add(key);
		if (mDistinct.add(key)) {
            // When the input status row is showing, the new message goes before the last element
            // so that row stays last; with three entries it lands at index 2.
            if (isShowInputStatusMsg) {
                // 输入状态消息保持在列表末尾
                if (mList.size() > 0) {
                    mList.add(mList.size() - 1, msg);
                } else {
                    mList.add(msg);
                }
            } else {
                mList.add(msg);
            }
			if (insertDB) {
			    LogUtil.i("im@msgsend", "[MsgSend-addMessage]消息入库！");
				insertToDB(msg);
			}

            mIndexTime = setMsgTimeIndexer(msg, mIndexTime);

			// Every listener gets onItemChanged; onItemUpdated follows only when the message was
			// written to the database.
			for (IMessagePresenter.IMessageListener listener : mListeners) {
				listener.onItemChanged();
				if (insertDB) {
					listener.onItemUpdated();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Adds a subtype -3 warning right after the first list message whose id equals preMsgId,
	 * copying its conversation, timestamp and author. If no id matches, a blank Message is
	 * returned without being added or stored.
	 */
	public Message insertMessage(long preMsgId, boolean insertDB) {
		Message insertMessage = new Message();
		for (YWMessage msg : mList){
			if (msg.getMsgId() == preMsgId){
				int index = mList.indexOf(msg);
				// msg.getMsgId() equals preMsgId here, so if preMsgId is 41 the notice gets 42.
				insertMessage.setMsgId(msg.getMsgId() + 1);
				insertMessage.setConversationId(((Message) msg).getConversationId());
				insertMessage.setTimestamp(msg.getTimestamp());
				insertMessage.setAuthorId(((IMsg) msg).getAuthorId());
				insertMessage.setSubType(-3);
				insertMessage.setTextContent("您的消息无法发送给对方，因其中可能包含了恶意网址、违规广告及其他类关键词，请停止发送类似消息。");
				mList.add(index + 1, insertMessage);
				if (insertDB) {
					insertToDB(insertMessage);
				}
				for (IMessagePresenter.IMessageListener listener : mListeners) {
					listener.onItemChanged();
				}
				// Returning right after mList.add ends the for-each loop; continuing over the
				// changed list would throw ConcurrentModificationException.
				return insertMessage;
			}
		}
		return insertMessage;
	}

	public Message insertMessage(long preMsgId, List<String> warmPrompt, boolean insertDB, int  insertCount) {
		Message insertMessage = new Message();
		return insertMessage;
	}
	/**
	 * Walks back from the end past subtype -3 notices: with [m1, m2, hint] it returns m2. If every
	 * entry is a notice, the first one is returned. With an empty list it returns the value cached
	 * by the previous call to this method or getLatestSysMsg, or null if there was none.
	 */
	public YWMessage getLastestMsg() {
		if (mList.size() > 0) {
			mLastestMsg = mList.get(mList.size() - 1);
			int index = mList.size() - 1;

			while (mLastestMsg.getSubType() == -3) {
				if (--index >= 0) {
					YWMessage temp = mList.get(index);
					mLastestMsg = temp;
				} else {
					break;
				}
			}
		}

		return mLastestMsg;
	}

	/**
	 * Returns the first list element and also caches it in mLastestMsg, which getLastestMsg falls
	 * back on when the list is empty.
	 */
	public YWMessage getLatestSysMsg() {
		if (mList.size() > 0) {
			mLastestMsg = mList.get(0);
			return mLastestMsg;
		}
		return null;
	}

	/**
	 * Only subtype 2 entries are cast to YWAudioMessageBody. Those not yet in read state are
	 * set to read and written back.
	 */
	public void markAllRead() {
		for (YWMessage msg : mList) {
			if (msg.getSubType() != 2) {
				continue;
			}
			YWAudioMessageBody body = (YWAudioMessageBody) msg.getMessageBody();
			if (body.getHasRead() != YWMessageType.ReadState.read) {
				body.setHasRead(YWMessageType.ReadState.read);
				updateToDB((Message) msg);
			}
		}
	}

	private Message createInputStatusMessage(IContact c) {
		Message msg = new Message();

		return msg;
	}

	public void stopInputStatus() {
	}

	@Override
	public void onStartAutoSync(IWxCallback result) {
		if (result != null) {
			result.onProgress(0);
		}
	}

    /**
     * Incoming messages whose distinct key mDistinct already holds are removed from msgList in
     * place, and the keys of the rest are added to mDistinct as a side effect. Removal happens in
     * a second pass so the list is not changed while its iterator is open. Null or empty lists are
     * returned as is.
     */
    private List<YWMessage> removeRepetition(List<YWMessage> msgList){
        if(msgList == null || msgList.isEmpty()) return msgList;
        List<YWMessage> removeList = new ArrayList<>();
        Iterator<YWMessage> iterator = msgList.iterator();
        while(iterator.hasNext()){
            YWMessage msg = iterator.next();
            boolean isAddSuc = mDistinct.add(getDistinctKey((Message) msg));

            if(!isAddSuc){
                removeList.add(msg);
            }
        }
        iterator = removeList.iterator();
        while (iterator.hasNext()){
            YWMessage msg = iterator.next();
            msgList.remove(msg);
        }
        return msgList;
    }
	@Override
	public void onFinishSync(String changedConversation, int result, List<YWMessage> msgs, IWxCallback wxCallback) {
		if (wxCallback == null) {
			return;
		}
		if (mList == null) {
			wxCallback.onSuccess(0);
			return;
		}
        msgs = removeRepetition(msgs);
		boolean isNeedNotifyUI = true;
		long earliestMsgTime = 0;
		if (msgs != null && !msgs.isEmpty()) {
			// Taken from the last element of the filtered batch. It stays 0 for a null or empty
			// batch, so the trims below then drop only negative timestamps.
			earliestMsgTime = msgs.get(msgs.size() - 1).getTimestamp();
		}
		// 按云端同步结果码处理
		switch (result) {
		// These codes merge nothing but still notify.
		case 0:
		case 21:
			isNeedNotifyUI = true;
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 17:
		case 18:
		case 19:
		case 33:
		case 34:
		case 88:
			if (msgs != null) {
				setIndexerAndDistinct(msgs);
				// A batch right after a code 16 result first trims local messages older than
				// earliestMsgTime. Incoming messages matching a local one by id, timestamp and
				// author are then dropped before prepending.
				if (mLastTimeResultCode == 16) {
					removeDuplicate(earliestMsgTime, mList);
				}
				removeDuplicateById(mList, msgs);
				mList.addAll(0, msgs);
			}
			mIsFirstTimeUserActionSuccess = true;
			mLastTimeResultCode = result;
			break;
		// Always trims older local messages but skips the id check before prepending.
		case 26:
		case 28:
			if (msgs != null) {
				setIndexerAndDistinct(msgs);
				removeDuplicate(earliestMsgTime, mList);
				mList.addAll(0, msgs);
			}
			mIsFirstTimeUserActionSuccess = true;
			mLastTimeResultCode = result;
			break;
		// Prepends and then sorts the whole list by time, marks auto sync as done for this
		// conversation, and sets mIsBatchSuccess.
		case 40:
			if (msgs != null) {
				setIndexerAndDistinct(msgs);
				mList.addAll(0, msgs);
				sortList(mList);
			}
			AutoSyncInfo.setAutoSyncSuccess(mConversationId);
			mIsFirstTimeUserActionSuccess = true;
			mIsBatchSuccess = true;
            AutoSyncInfo.setAutoSyncSuccess(mConversationId);
			mLastTimeResultCode = result;
			break;
		// Merges using the id and timestamp match plus a sort. It records 16 so the next result in
		// the first merging group trims first, and it clears mIsFirstTimeUserActionSuccess.
		case 16:
			if (msgs != null && !msgs.isEmpty()) {
				setIndexerAndDistinct(msgs);
				removeDuplicateAndSort(msgs, mList);
			}
			mLastTimeResultCode = result;
			mIsFirstTimeUserActionSuccess = false;
			break;
		case 9:
			isNeedNotifyUI = false;
			wxCallback.onError(5, "漫游密码错误");
			break;
		case 8:
		case 10:
		case 42:
		default:
			isNeedNotifyUI = false;
			break;
		}
		if (isNeedNotifyUI) {
			if (mList != null && !mList.isEmpty() && mFastCallback != null) {
				mFastCallback.updateConversation(getLastestMsg());
			}
			for (IMessagePresenter.IMessageListener listener : mListeners) {
				listener.onItemChanged();
			}
			wxCallback.onSuccess(msgs);
		}

	}

	/**
	 * Drops from updateList each entry whose msgId, timestamp and author id all equal those of
	 * some entry in currList; nothing happens if either list is null or empty. Cost grows with the
	 * product of the two sizes.
	 */
	private void removeDuplicateById(List<YWMessage> currList, List<YWMessage> updateList){
		if(updateList != null && updateList.size() > 0
				&& currList != null && currList.size() > 0 ){
			List<YWMessage> toRemove = new ArrayList<>();
			for(YWMessage msg : updateList){
				for(YWMessage local : currList){
					if(msg.getMsgId() == local.getMsgId() && msg.getTimestamp() == local.getTimestamp()
							&& msg.getAuthorId().equals(local.getAuthorId())){
						toRemove.add(msg);
					}
				}
			}
			updateList.removeAll(toRemove);
		}
	}
	/**
	 * Feeds each batch message through setMsgTimeIndexer starting from 0; it does not touch
	 * mDistinct.
	 */
	private void setIndexerAndDistinct(List<YWMessage> msgs){
		long indexTime = 0;
		for (YWMessage msg : msgs) {
			indexTime = setMsgTimeIndexer((Message) msg, indexTime);
		}
	}

	/**
	 * Removes entries with timestamps strictly below earliestMsgTime and returns the remaining
	 * size; the parameter shadows the field of the same name. With earliestMsgTime 1000 and local
	 * times 900, 1000 and 1200, only 900 goes and 2 is returned.
	 */
	private int removeDuplicate(long earliestMsgTime, List<YWMessage> mList){
		if(mList.isEmpty()){
			return 0;
		}
		List<YWMessage> removeList = new ArrayList<>();
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getTimestamp() < earliestMsgTime) {
				removeList.add(mList.get(i));
			}
		}
		mList.removeAll(removeList);
		return mList.size();
	}
	/**
	 * Unlike removeDuplicateById, this matches on msgId and timestamp only, ignoring the author.
	 * Survivors are prepended and the whole list is sorted. Returns its size, or 0 with no changes
	 * when either list is null or msgs is empty.
	 */
	private int removeDuplicateAndSort(List<YWMessage> msgs, List<YWMessage> mList){
		if(mList == null || msgs == null || msgs.isEmpty() ) return 0;
		List<YWMessage> removeList = new ArrayList<>();
		for(YWMessage msg : msgs){
			for(YWMessage local : mList){
				if(local.getMsgId() == msg.getMsgId() && local.getTimestamp() == msg.getTimestamp()){
					removeList.add(msg);
				}
			}
		}
		msgs.removeAll(removeList);
		mList.addAll(0, msgs);
		sortList(mList);
		return mList.size();
	}
	/**
	 * Ascending by timestamp, with ties broken by ascending msgId: (5, id 2), (5, id 1) and (3, id
	 * 9) sort to (3, 9), (5, 1), (5, 2). Collections.sort is stable, so entries equal on both keys
	 * keep their order.
	 */
	private void sortList(List<YWMessage> list){
		if(list != null && !list.isEmpty()){
			Collections.sort(list, new Comparator<YWMessage>() {
				@Override
				public int compare(YWMessage arg0, YWMessage arg1) {
					int ret = 0;
					if(arg0.getTimestamp() > arg1.getTimestamp()){
						ret = 1;
					}else if(arg0.getTimestamp() < arg1.getTimestamp()){
						ret = -1;
					}else if(arg0.getTimestamp() == arg1.getTimestamp()){
						if(arg0.getMsgId() > arg1.getMsgId()){
							ret = 1;
						}else if(arg0.getMsgId() < arg1.getMsgId()){
							ret = -1;
						}else {
							ret = 0;
						}
					}
					return ret;
				}
			});
		}
	}
	private ICloudMessageManager mCloudMsgMgr;
	/*
	 * 释放当前对象的云端消息管理器
	 */
	public void recycle() {
		// Releases the cloud manager and nulls the field, so later sync password, sync state and
		// cancel calls become no-ops.
		if(mCloudMsgMgr != null){
			mCloudMsgMgr.recycleManager();
			mCloudMsgMgr = null;
		}
	}
	
	//设置同步密码
	public void setSyncPassword(String password, IWxCallback cb) {
		if(mCloudMsgMgr != null){
			mCloudMsgMgr.setCloudPassword(password, cb);
		}
	}
	
	public void setSyncState(boolean open, IWxCallback cb) {
		if(mCloudMsgMgr != null){
			mCloudMsgMgr.setCloudState(open, cb);
		}
	}
	
	public void cancelLoadMessage(String conversationId,Object extObj, IWxCallback cb) {
		if(mCloudMsgMgr != null){
			// Passes this instance to the manager as the notify target.
			mCloudMsgMgr.cancelLoadMessage(conversationId, extObj, this, cb);
		}
	}
	
	private void updateUnreadCount(List<IDBModel> msgList) {

	}



    /**
     * Fires onItemChanged on every listener without changing the list.
     */
    public void notifyMsgListChanged() {
        for (IMessagePresenter.IMessageListener listener : mListeners)
            listener.onItemChanged();
    }
}
