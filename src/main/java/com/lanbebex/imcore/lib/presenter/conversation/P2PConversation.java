/*
 * One-to-one conversation built on the Conversation base class. The constructor takes the target
 * id from the model and, through the base handler, registers a contact listener that clears the
 * cached name on each change. sendMessage sends subtype 67 through the message presenter, handles
 * subtype -4 according to an Integer flag, and reports already sent messages through the callback.
 */
package com.lanbebex.imcore.lib.presenter.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.imcore.channel.constant.WXType;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.IYWMessageListener;
import com.lanbebex.imcore.conversation.YWConversationBody;
import com.lanbebex.imcore.conversation.YWConversationType;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.contact.IContactListListener;
import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.List;

/**
 * P2P会话（个人对个人）
 */
public class P2PConversation extends Conversation implements IP2PConversation {
	/**
	 * Stops the input status on the message list, then pushes status 0 to every registered message
	 * listener.
	 */
	private Runnable clearInputStatus = new Runnable() {

		@Override
		public void run() {
			deprecatedList.stopInputStatus();
			for (IYWMessageListener listener : mConversationListeners) {
				listener.onInputStatus((byte) 0);
			}
		}
	};                         //清除用户的输入状态
	/**
	 * 1000 ms times 30, which is 30 seconds.
	 */
	private static final int clearInputStatusInterval = 1000 * 30;
	private static boolean mEnableInputStatus;   //是否可以获取其他用户发送的输入状态
	protected String mTargetId;

	public P2PConversation(IConversation.IConversationListListener listener, ConversationModel conversationModel,
	                Context context) {
		super(listener, conversationModel, context);
		this.mTargetId = conversationModel.getConversationId();
		// Registration is posted to the handler rather than done inline, so it runs later on the
		// handler's thread, after the constructor returns.
		this.handler.post(new Runnable() {

			@Override
			public void run() {
				P2PConversation.this.mContactManager.registerContactsListener(new IContactListListener() {

					@Override
					public void onChange(int change) {
						// getConversationName returns this field as is, so after any contact
						// change it returns an empty string until the field is reassigned.
						P2PConversation.this.mCvsName = "";
					}

					@Override
					public void onDeleteContact(String[] ids) {
					}
				});
			}
		});
	}

	protected void onInputStatus(byte inputStatus, String sendId) {
	}

	@Override
	public void sendInputStatus(WXType.WXInpuState inpuState) {
	}

	private String checkTargetId(String targetId) {
		return "";
	}

	@Override
	public String getConversationName() {
		return this.mCvsName;
	}

	public void sendMessage(YWMessage msg, long timeout,
			final IWxCallback result) {
		// 67: 自动回复消息
		if (msg.getSubType() == 67) {
			mMessagePresenter.sendAutoReplyRsp(msg, timeout,
					result);
			return;
		}
		if(msg.getSubType() == -4){
			Object flag = msg.getMessageBody().getExtraData();
			if (flag == null) {
				return;
			}
			// The extra data must be an Integer here; any other type makes this cast throw
			// ClassCastException.
			int isLocal = (Integer) flag;
			// With flag 1, the first -4 message already in the list is removed, this one is saved
			// to the database and the conversation time moves to its timestamp; flag 2 returns at
			// once.
			if (isLocal == 1) {
				Message sendMsgToBlackContact = null;
				List<YWMessage> sendMsgToBlackContactList = this.deprecatedList
						.getList();
				for (YWMessage wxMessage : sendMsgToBlackContactList) {
					if (wxMessage.getSubType() == -4) {
						sendMsgToBlackContact = (Message) wxMessage;
						break;
					}
				}
				if (sendMsgToBlackContact != null) {
					this.deprecatedList
							.delMessage(sendMsgToBlackContact, false);
				}
				this.updateMessageTODB(msg);
				this.mConversationModel.setMessageTime((msg.getTimestamp()));
			} else if (isLocal == 2) {
				return;
			}
		}
		// A message already marked sended is not sent again; the success code comes through
		// onError, so callers must check the code there.
		if (msg.getHasSend() == YWMessageType.SendState.sended) {
			LogUtil
					.i("im@msgsend",
							"[MsgSend-sendMessage]消息已经发送过");
			if (result != null) {
				result.onError(IConversation.SEND_MSG_SUCCESS, "");
			}
			return;
		}
		// This cast requires msg to be a Message instance.
		String from = ((Message) msg).getFrom();
		if (!TextUtils.isEmpty(from) && from.equals("local")) {
		}
		mContactManager.getContact(mConversationModel.getConversationId(), null);
	}

	@Override
	public String getLatestAuthorName() {
		return mConversationModel.getLatestAuthorName();
	}

	@Override
	public String getLatestAuthorId() {
		return mConversationModel.getLatestAuthorId();
	}

	protected void setTargetId(String targetId) {
	}

	@Override
	public boolean isP2PConversation() {
		// True only when the model's type is P2P, so a P2PConversation holding any other model
		// type reports false.
		if (mConversationModel.getConversationType() == YWConversationType.P2P) {
			return true;
		}
		return false;
	}

	@Override
	public String getConversationId() {
		return mConversationModel.getConversationId();
	}
	@Override
	public YWConversationBody getConversationBody() {
		return null;
	}
	
	/**
	 * Public entry to the inherited updateToDB; the argument must be a Message instance.
	 */
	public void updateMessageTODB(YWMessage message){
		this.updateToDB((Message) message);
	}
}
