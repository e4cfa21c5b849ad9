package com.lanbebex.imcore.lib.presenter.contact;

/**
 * 联系人监听接口
 */
public interface IContactListListener {

	/**
	 * 联系人配置更改<br>
	 * 通知更改情况，根据通知的类型重新加载数据
	 */
	void onChange(int change);

	/**
	 * 通知删除的联系人ID
	 * 
	 * @param ids
	 *            被删除的联系人id
	 */
	void onDeleteContact(String[] ids);

}
