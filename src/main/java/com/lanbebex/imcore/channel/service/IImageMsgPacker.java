/*
 * Supplies a default image format, the original image size and a preview size derived from the
 * original.
 */
package com.lanbebex.imcore.channel.service;

import android.graphics.Rect;

public interface IImageMsgPacker
{
	String getDefaultImageFormat();
	Rect getOriImageSize();
	Rect getPreImageSize(Rect oriSize);
}
