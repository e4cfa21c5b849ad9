package com.lanbebex.imcore.lib.presenter.conversation;

/**
 * 未读数量变化监听器
 */
public interface IUnreadCountChangeListener {
	/**
	 * 未读数变化回调
	 * 
	 * @param newUnreadCount
	 *            新未读数量
	 * @param oldChangeCount
	 *            差值
	 */
	void onUnreadCountChange(int newUnreadCount, int oldChangeCount);
}
