/*
 * Audio message contract that adds play time, MIME type and file size to the base message.
 */
package com.lanbebex.imcore.channel.message;

public interface IAudioMsg extends IMsg
{
	@Override
	String getContent();
	int getPlayTime();
	String getMimeType();
	int getFileSize();
}
