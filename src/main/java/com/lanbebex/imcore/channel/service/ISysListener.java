/*
 * Callback for system events: an int event code with either an int or a string value.
 */
package com.lanbebex.imcore.channel.service;

public interface ISysListener {
	void onWXSysListener(int type,int value);
	void onWXInfoSysListener(int type,String value);
}
