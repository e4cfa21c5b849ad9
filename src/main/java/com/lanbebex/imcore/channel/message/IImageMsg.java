/*
 * Image message contract that adds a preview URL, pixel dimensions, file size, MIME type and a
 * subtype setter.
 */
package com.lanbebex.imcore.channel.message;

public interface IImageMsg extends IMsg
{
	@Override
	String getContent();
	String getImagePreUrl();

	int getWidth();
	int getHeight();
	int getFileSize();

	void setSubType(int nSubType);
	String getMimeType();
}
