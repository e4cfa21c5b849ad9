package com.lanbebex.imcore.lib.presenter.conversation;

/**
 * P2P会话（个人对个人）
 */
public interface IP2PConversation extends IConversation {
	/**
	 * 获取消息最后的作者昵称，APP层可以用来展示
	 * @return
	 */
	String getLatestAuthorName();

	/**
	 * 获取消息最后的作者id，APP层可以用来获取contact
	 * @return
	 */
	String getLatestAuthorId();

}
