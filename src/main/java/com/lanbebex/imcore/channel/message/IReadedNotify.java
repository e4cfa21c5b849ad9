/*
 * Read-notification contract giving the conversation's contact, a message count and the last
 * message with its times.
 */
package com.lanbebex.imcore.channel.message;

public interface IReadedNotify{

	/**
	 * 取得该会话中最后一条消息的发件人，如果是群聊则为群ID,若是单聊则为对方的ID.
	 *
	 * @return 对端联系人的id（群或个人）.
	 */
	String getContact();

	int getMsgCount();

	long getLastMsgTime();
	IMsg getLastMsgItem();
	int getTimeStamp();
}
